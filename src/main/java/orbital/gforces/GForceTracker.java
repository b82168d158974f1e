/*
 * Turns the player's velocity into a smoothed g reading once per client tick and publishes the
 * results in static fields that the HUD reads. Each flying tick sums a climb-angle term, a
 * turn-rate term and a vertical-acceleration term, averages the last five sums, and feeds the
 * result to a hysteresis zone machine. Dangerous exposure drives the vignette, blackout with its
 * 60-tick lock, the flashing warning with sound, and view jitter. Off flight these effects decay,
 * and a missing player resets everything.
 */
package orbital.gforces;

import java.util.Random;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1109;
import net.minecraft.class_243;
import net.minecraft.class_746;

public class GForceTracker {

    private static final double GRAVITY       = 0.08;
    private static final double MIN_SPEED     = 0.05;
    private static final double CENTRIPETAL_SCALE = 4.5;
    private static final double DYNAMIC_SCALE     = 2.0;

    /**
     * Ring buffer of raw readings; histHead is the next slot to write and histFill the count of
     * valid slots, at most HISTORY_SIZE.
     */
    private static final int HISTORY_SIZE = 5;
    private static final double[] history = new double[HISTORY_SIZE];
    private static int histHead = 0;
    private static int histFill = 0;

    // Ticks before overlay starts appearing (3 s delay)
    private static final int V_DELAY      = 60;
    // 3–5 s: 0 → 30% opacity
    private static final int V_RAMP30_END = 100;
    // 5–12 s: hold 30%
    private static final int V_HOLD_END   = 240;
    // 12–19 s: 30% → 100%
    private static final int V_RAMP100_END= 380;
    // 19 s+: full opacity

    private static final float VIGNETTE_FADE    = 0.015f;
    /**
     * Blackout rises 0.005 per dangerous tick, so going from 0 to 1 takes 200 ticks; it falls
     * twice as fast, taking 100 ticks from full.
     */
    private static final float BLACKOUT_RATE_UP = 0.005f;
    private static final float BLACKOUT_RATE_DOWN = 0.010f;
    private static final int   BLACKOUT_LOCK_TICKS = 60;

    private static final float SPIN_THRESHOLD = 0.85f;
    private static final float MAX_SPIN_YAW   = 1.2f;
    private static final float MAX_SPIN_PITCH = 0.5f;

    private static final int FLASH_HALF_PERIOD = 10;

    /**
     * Hysteresis: leaving a zone needs a reading outside the wider LEAVE range, while returning
     * needs one inside the narrower ENTER range, so readings near a border do not flicker.
     */
    private static final float SAFE_ENTER_MIN = -0.5f;
    private static final float SAFE_ENTER_MAX =  2.5f;
    private static final float SAFE_LEAVE_MIN = -1.0f;
    private static final float SAFE_LEAVE_MAX =  3.0f;
    private static final float WARN_ENTER_MIN = -2.0f;
    private static final float WARN_ENTER_MAX =  4.5f;
    private static final float WARN_LEAVE_MIN = -2.5f;
    private static final float WARN_LEAVE_MAX =  5.0f;

    private static int zone = 0;

    public static float currentGForce    = 1.0f;
    public static float vignetteProgress = 0.0f;
    public static float blackoutProgress = 0.0f;
    public static boolean isNegativeG    = false;
    public static boolean isFlying       = false;
    public static boolean isLockedOut    = false;

    public static boolean safe    = true;
    public static boolean warning = false;
    public static boolean dangerous  = false;
    public static boolean overloadVisible = false;

    private static int dangerousTicks = 0;
    private static int drainCounter   = 0;

    private static float targetVignette = 0.0f;

    private static int  lockoutTimer = 0;

    private static int     flashTick  = 0;
    private static boolean prevFlash  = false;

    private static class_243 prevVelocity = class_243.field_1353;

    private static final Random RANDOM = new Random();

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            class_746 player = client.field_1724;
            if (player == null) { reset(); return; }

            class_243 vel = player.method_18798();
            isFlying = player.method_6128();

            // Not flying: the reading is fixed at 1 g, exposure drains by 2 per tick, the vignette
            // and any unlocked blackout fade, and a running lockout keeps counting down. The
            // velocity is stored so the first flying tick compares against a current value rather
            // than a stale one.
            if (!isFlying) {
                currentGForce = 1.0f;
                dangerousTicks = Math.max(0, dangerousTicks - 2);
                targetVignette = computeTargetVignette(dangerousTicks);
                vignetteProgress = approach(vignetteProgress, targetVignette, VIGNETTE_FADE);
                if (!isLockedOut) blackoutProgress = Math.max(0, blackoutProgress - BLACKOUT_RATE_DOWN);
                if (lockoutTimer > 0) { lockoutTimer--; isLockedOut = lockoutTimer > 0; }
                else isLockedOut = false;
                overloadVisible = false; prevFlash = false; flashTick = 0;
                prevVelocity = vel;
                zone = 0; safe = true; warning = false; dangerous = false;
                clearHistory();
                return;
            }

            double speed  = vel.method_1033();
            double velXZ  = Math.sqrt(vel.field_1352 * vel.field_1352 + vel.field_1350 * vel.field_1350);
            // Below MIN_SPEED the direction is poorly defined, so the climb angle counts as level;
            // the load is 1 when level, 2 straight up and 0 straight down.
            double flightAngle = (speed > MIN_SPEED) ? Math.atan2(vel.field_1351, velXZ) : 0;

            double gravityLoad = 1.0 + Math.sin(flightAngle);

            class_243 delta  = vel.method_1020(prevVelocity);
            double centripetalG = 0;
            double prevSpeed = prevVelocity.method_1033();
            if (speed > MIN_SPEED && prevSpeed > MIN_SPEED) {
                class_243 currDir = vel.method_1029();
                class_243 prevDir = prevVelocity.method_1029();
                // Clamped because rounding can push the dot product of unit vectors just past ±1,
                // where acos returns NaN.
                double cosA  = Math.max(-1.0, Math.min(1.0, prevDir.method_1026(currDir)));
                double omega = Math.acos(cosA);

                // The velocity change with its component along the old direction removed; the sign
                // of its vertical part tells whether the path curves up or down.
                class_243 perp = delta.method_1020(prevDir.method_1021(delta.method_1026(prevDir)));
                double sign = perp.field_1351 >= 0 ? 1.0 : -1.0;

                // Example: average speed 1.5 turning 0.02 rad per tick gives 1.5 × 0.02 / 0.08 ×
                // 4.5 ≈ 1.69 g.
                centripetalG = sign * ((speed + prevSpeed) * 0.5) * omega / GRAVITY * CENTRIPETAL_SCALE;
            }

            class_243 felt   = delta.method_1031(0, GRAVITY, 0);
            // Adding GRAVITY back means free fall (Δy = -0.08) yields 0, while no vertical change
            // yields 2.0.
            double dynamicG  = (felt.field_1351 / GRAVITY) * DYNAMIC_SCALE;

            double rawG = gravityLoad + centripetalG + dynamicG;

            history[histHead] = rawG;
            histHead = (histHead + 1) % HISTORY_SIZE;
            if (histFill < HISTORY_SIZE) histFill++;
            double sum = 0;
            // Until the buffer fills, slots 0 to histFill-1 are exactly the ones written, so the
            // average covers only real readings.
            for (int i = 0; i < histFill; i++) sum += history[i];
            currentGForce = Math.max(-10f, Math.min(10f, (float)(sum / histFill)));
            isNegativeG   = currentGForce < 0f;
            prevVelocity  = vel;

            updateZone(currentGForce);

            // Exposure changes by +1 per dangerous tick, -1 per four warning ticks and -2 per safe
            // tick, and never goes below 0.
            if (dangerous) {
                dangerousTicks++;
                drainCounter = 0;
            } else if (warning) {
                drainCounter++;
                if (drainCounter >= 4) { dangerousTicks = Math.max(0, dangerousTicks - 1); drainCounter = 0; }
            } else {
                dangerousTicks = Math.max(0, dangerousTicks - 2);
                drainCounter   = 0;
            }

            targetVignette   = computeTargetVignette(dangerousTicks);
            vignetteProgress = approach(vignetteProgress, targetVignette, VIGNETTE_FADE);

            if (dangerous && !isLockedOut) blackoutProgress = Math.min(1.0f, blackoutProgress + BLACKOUT_RATE_UP);
            else if (!isLockedOut)         blackoutProgress = Math.max(0.0f,  blackoutProgress - BLACKOUT_RATE_DOWN);

            // Reaching full starts a 60-tick timer that is decremented in the same tick, and
            // blackout is held at 1 until it runs out. If the zone is still dangerous afterwards,
            // the next tick finds blackout at 1 and locks again.
            if (blackoutProgress >= 1.0f && lockoutTimer == 0) lockoutTimer = BLACKOUT_LOCK_TICKS;
            if (lockoutTimer > 0) { lockoutTimer--; isLockedOut = lockoutTimer > 0; blackoutProgress = 1.0f; }
            else isLockedOut = false;

            if (dangerous) {
                flashTick++;
                // flashTick rises first, so the label is on for ticks 1–9, off for 10–19, on for
                // 20–29 and so on. The sound plays at each off-to-on edge, including the first
                // dangerous tick.
                boolean flashOn = (flashTick % (FLASH_HALF_PERIOD * 2)) < FLASH_HALF_PERIOD;
                overloadVisible = flashOn;
                if (flashOn && !prevFlash)
                    client.method_1483().method_4873(
                        class_1109.method_4757(GForceSounds.OVERLOAD_WARNING, 1.0f, 0.7f));
                prevFlash = flashOn;
            } else {
                overloadVisible = false; prevFlash = false; flashTick = 0;
            }

            // Jitter scale grows linearly from 0 at 0.85 to 1 at full; blackout 0.925 gives scale
            // 0.5, so yaw moves up to ±0.6 and pitch up to ±0.25 per tick.
            if (blackoutProgress > SPIN_THRESHOLD) {
                float scale = (blackoutProgress - SPIN_THRESHOLD) / (1.0f - SPIN_THRESHOLD);
                float yawOff   = (RANDOM.nextFloat() - 0.5f) * 2.0f * MAX_SPIN_YAW   * scale;
                float pitchOff = (RANDOM.nextFloat() - 0.5f) * 2.0f * MAX_SPIN_PITCH * scale;
                player.method_36456(player.method_36454() + yawOff);
                player.method_36457(Math.max(-90f, Math.min(90f, player.method_36455() + pitchOff)));
            }
        });
    }

    /**
     * Maps exposure to a target of 0 until tick 60, rising linearly to 0.30 at 100, holding until
     * 240, then rising to 1.0 at 380; for example, 80 ticks gives 0.15 and 310 gives 0.65.
     */
    private static float computeTargetVignette(int ticks) {
        if (ticks < V_DELAY)       return 0f;
        if (ticks < V_RAMP30_END)  return ((ticks - V_DELAY) / (float)(V_RAMP30_END - V_DELAY)) * 0.30f;
        if (ticks < V_HOLD_END)    return 0.30f;
        if (ticks < V_RAMP100_END) return 0.30f + ((ticks - V_HOLD_END) / (float)(V_RAMP100_END - V_HOLD_END)) * 0.70f;
        return 1.0f;
    }

    /**
     * Steps toward target without overshooting; at 0.015 per tick, a full 0-to-1 vignette change
     * takes 67 ticks.
     */
    private static float approach(float current, float target, float rate) {
        if (current < target) return Math.min(target, current + rate);
        if (current > target) return Math.max(target, current - rate);
        return current;
    }

    /**
     * The dangerous zone steps only down to warning, so reaching safe takes at least one more
     * tick. A reading of 2.8 g keeps either safe or warning unchanged.
     */
    private static void updateZone(float g) {
        switch (zone) {
            case 0:
                if (g < SAFE_LEAVE_MIN || g > SAFE_LEAVE_MAX) { zone = 1; safe = false; warning = true; dangerous = false; }
                else { safe = true; warning = false; dangerous = false; }
                break;
            case 1:
                if (g >= SAFE_ENTER_MIN && g <= SAFE_ENTER_MAX) { zone = 0; safe = true; warning = false; dangerous = false; }
                else if (g < WARN_LEAVE_MIN || g > WARN_LEAVE_MAX) { zone = 2; safe = false; warning = false; dangerous = true; }
                else { safe = false; warning = true; dangerous = false; }
                break;
            case 2:
                if (g >= WARN_ENTER_MIN && g <= WARN_ENTER_MAX) { zone = 1; safe = false; warning = true; dangerous = false; }
                else { safe = false; warning = false; dangerous = true; }
                break;
        }
    }

    public static boolean isSafe()      { return safe; }
    public static boolean isWarning()   { return warning; }
    public static boolean isDangerous() { return dangerous; }

    private static void clearHistory() {
        for (int i = 0; i < HISTORY_SIZE; i++) history[i] = 1.0;
        histHead = 0; histFill = 0;
    }

    private static void reset() {
        currentGForce = 1.0f; vignetteProgress = 0f; blackoutProgress = 0f;
        targetVignette = 0f; isNegativeG = false; isLockedOut = false;
        dangerousTicks = 0; drainCounter = 0; lockoutTimer = 0;
        isFlying = false; overloadVisible = false; prevFlash = false; flashTick = 0;
        prevVelocity = class_243.field_1353;
        zone = 0; safe = true; warning = false; dangerous = false;
        clearHistory();
    }
}
