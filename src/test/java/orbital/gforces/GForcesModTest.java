/*
 * Drives the G-force mod end to end through the stub client: the mod is started once from its
 * fabric.mod.json entrypoint, and each test feeds ticks of gliding flag and velocity through
 * Main.tick. Assertions read GForceTracker's static fields and the line Main.tick returns, which
 * lists that tick's HUD texts, fills and sounds, then the player's yaw and pitch. Tracker,
 * registries and client are static and outlive each test, so every test starts from the reset done
 * before it. Heading and vertical speed belong to the test instance and carry over between glide
 * calls within one test.
 */
package orbital.gforces;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_310;
import net.minecraft.class_7923;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GForcesModTest {

    /**
     * The one shared stub client; tests set and clear its player directly.
     */
    private static final class_310 CLIENT = class_310.method_1551();

    /**
     * Sound registry keys as they stood right after start, before any test ran.
     */
    private static String soundsAtStart;

    /**
     * Heading in radians and vertical speed per tick, summed by glide across calls; JUnit makes a
     * new instance for each test, so both start at 0.
     */
    private double heading;
    private double vy;

    @BeforeAll
    static void startMod() throws Exception {
        // Reads the client entrypoint from fabric.mod.json and runs its initializer once, filling
        // the static sound, tick-listener and HUD registries that all tests use.
        Main.start();
        soundsAtStart = class_7923.field_41172.entries.keySet().toString();
    }

    // No player: the tracker resets; the next tick brings a new player
    @BeforeEach
    void removePlayer() {
        CLIENT.field_1724 = null;
        // The listeners are fired directly because Main.tick would create a new player before they
        // run.
        ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(CLIENT));
    }

    // Glides at 1.5 blocks a tick across, turning by turnRate and changing the vertical speed by vyStep each tick
    private List<String> glide(int ticks, double turnRate, double vyStep) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < ticks; i++) {
            heading += turnRate;
            vy += vyStep;
            // The heading grows before the velocity is built, so the first tick already turns:
            // glide(1, 0.05, 0) from heading 0 sends about (1.498, 0, 0.075).
            lines.add(Main.tick(true, 1.5 * Math.cos(heading), vy, 1.5 * Math.sin(heading)));
        }
        return lines;
    }

    private static String zone() {
        // Checks the flags in the order safe, warning, dangerous and takes the first one set; with
        // none set the result is none.
        return GForceTracker.isSafe() ? "safe" : GForceTracker.isWarning() ? "warning" : GForceTracker.isDangerous() ? "dangerous" : "none";
    }

    @Test
    void startRegistersSoundTickListenerAndHudElements() {
        assertEquals("[gforces:overload_warning]", soundsAtStart);
        assertSame(GForceSounds.OVERLOAD_WARNING, class_7923.field_41172.entries.get(GForceSounds.OVERLOAD_WARNING_ID));
        // Exactly one end-tick listener, the same one removePlayer fires to reset the tracker.
        assertEquals(1, ClientTickEvents.END_CLIENT_TICK.listeners.size());
        // The list is the drawing order Main.tick follows: readout and flash are drawn before
        // chat, vignette and blackout after it.
        assertEquals("[gforces:gforce_display, gforces:overload_flash, minecraft:chat, gforces:vignette, gforces:blackout_overlay]",
            HudElementRegistry.IDS.toString());
    }

    @Test
    void measuresGFromVelocityAndSetsZone() {
        glide(5, 0, 0);
        assertEquals(3.0f, GForceTracker.currentGForce, 1e-4f);    // level: gravity 1 + dynamic 2
        assertEquals("safe", zone());
        glide(5, 0.05, 0);
        assertEquals(7.21875f, GForceTracker.currentGForce, 1e-4f);  // centripetal 1.5 * 0.05 / 0.08 * 4.5 more
        assertEquals("dangerous", zone());

        // The first tick after landing has no history: the raw G of a 0.1 rad push-over
        Main.tick(false, 1.5, 0, 0);
        Main.tick(true, 1.5 * Math.cos(0.1), -1.5 * Math.sin(0.1), 0);
        assertEquals(1 - Math.sin(0.1) - 8.4375 + (0.08 - 1.5 * Math.sin(0.1)) / 0.08 * 2, GForceTracker.currentGForce, 1e-4);
        assertTrue(GForceTracker.isNegativeG);
    }

    @Test
    void readoutShowsGInZoneColourWhileGliding() {
        // Level glide holds 3.0 G, which the next test puts in the safe zone, so this is that
        // zone's colour; yaw and pitch stay 0.
        assertEquals("gforces:gforce_display \"g: +3.00 G\" #FF00FF55 at 290,120 | yaw 0.00 pitch 0.00", glide(5, 0, 0).get(4));
        List<String> turn = glide(3, 0.05, 0);
        assertTrue(turn.get(0).startsWith("gforces:gforce_display \"g: +3.84 G\" #FFFFFF55 at 290,120"));
        assertTrue(turn.get(2).startsWith("gforces:gforce_display \"g: +5.53 G\" #FFFF3333 at 290,120"));
        assertFalse(Main.tick(false, 0, 0, 0).contains("gforce_display"));
    }

    @Test
    void overloadFlashesTenTicksWithSoundAtEachFlash() {
        glide(2, 0.05, 0);
        StringBuilder flashes = new StringBuilder();
        // '!' marks a tick that played the overload sound, '#' a tick with the flash but no sound,
        // '.' neither; the sound test comes first, so a tick with both shows '!'.
        for (String line : glide(40, 0.05, 0))
            flashes.append(line.contains("sound gforces:overload_warning 1.0 0.7") ? '!' : line.contains("overload_flash") ? '#' : '.');
        assertEquals("!########..........!#########..........!", flashes.toString());
        assertTrue(glide(1, 0.05, 0).get(0).contains("gforces:overload_flash \"OVERLOAD 7G\" #FF8B0000 at 180,12"));
    }

    @Test
    void vignetteDarkensEdgesAfterSixtyDangerousTicks() {
        List<String> turn = glide(62, 0.05, 0);
        assertFalse(turn.stream().anyMatch(line -> line.contains("vignette")));
        assertTrue(glide(40, 0.05, 0).get(39).contains("gforces:vignette 84 fills #000000 alpha 39"));
        // With no turn and vertical speed falling 0.3 a tick, the vignette fill colour changes
        // from the black seen in the turn.
        assertTrue(glide(3, 0, -0.3).get(2).contains("fills #550000"));
    }

    @Test
    void blackoutBuildsLocksSpinsAndFallsOnceReleased() {
        glide(52, 0.05, 0);
        assertEquals(0.25f, GForceTracker.blackoutProgress, 1e-4f);
        assertTrue(glide(120, 0.05, 0).get(119).endsWith("yaw 0.00 pitch 0.00"));   // no spin up to 0.85
        // Pitch is set to 90 so a spin that lowers it can be seen; the loop checks it never goes
        // above 90.
        CLIENT.field_1724.method_36457(90f);
        float lowestPitch = 90f;
        while (!GForceTracker.isLockedOut) {
            glide(1, 0.05, 0);
            assertTrue(CLIENT.field_1724.method_36455() <= 90f);
            lowestPitch = Math.min(lowestPitch, CLIENT.field_1724.method_36455());
        }
        assertEquals(1f, GForceTracker.blackoutProgress);
        assertNotEquals(0f, CLIENT.field_1724.method_36454());
        assertTrue(lowestPitch < 90f);

        // Locked for 60 ticks, then falling once landed
        for (int i = 0; i < 59; i++) Main.tick(false, 0, 0, 0);
        assertEquals(1f, GForceTracker.blackoutProgress);
        Main.tick(false, 0, 0, 0);
        assertEquals(0.99f, GForceTracker.blackoutProgress, 1e-4f);

        // Locked again, then released and falling while still gliding
        while (!GForceTracker.isLockedOut) glide(1, 0.05, 0);
        // 59 more level ticks end the lock, yet progress still reads 1; it first falls on the tick
        // after, as the 60th landed tick did above.
        glide(59, 0, 0);
        assertFalse(GForceTracker.isLockedOut);
        assertEquals(1f, GForceTracker.blackoutProgress);
        glide(1, 0, 0);
        assertEquals(0.99f, GForceTracker.blackoutProgress, 1e-4f);
    }

    @Test
    void zonesNeedTwoTicksUpAndHaveHysteresisBothWays() {
        Main.tick(false, 1.5, 0, 0);
        Main.tick(true, 1.5 * Math.cos(0.2), 1.5 * Math.sin(0.2), 0);
        assertEquals(10f, GForceTracker.currentGForce);    // clamped
        assertEquals("warning", zone());                   // not yet dangerous

        // Resets the tracker mid-test; heading and vy are still 0 here, since nothing has glided
        // yet.
        removePlayer();
        glide(7, 0, 0);
        glide(2, 0.05, 0);
        assertEquals(4.6875f, GForceTracker.currentGForce, 1e-4f);
        assertEquals("warning", zone());                   // leaves warning above 5.0
        glide(5, 0.05, 0);
        glide(3, 0, 0);
        assertEquals(4.6875f, GForceTracker.currentGForce, 1e-4f);
        assertEquals("dangerous", zone());                 // comes back at 4.5
        glide(5, 0, 0);
        assertEquals(3.0f, GForceTracker.currentGForce, 1e-4f);
        assertEquals("warning", zone());                   // safe again only at 2.5
    }

    @Test
    void landingAndNoPlayerReset() {
        glide(5, 0.05, 0);
        Main.tick(false, 0, 0, 0);
        assertEquals(1f, GForceTracker.currentGForce);
        assertEquals("safe", zone());
        glide(1, 0, 0);
        assertEquals(3.0f, GForceTracker.currentGForce, 1e-4f);  // history cleared

        glide(100, 0.05, 0);
        removePlayer();
        assertEquals(1f, GForceTracker.currentGForce);
        assertEquals(0f, GForceTracker.vignetteProgress);
        assertEquals(0f, GForceTracker.blackoutProgress);
        assertFalse(GForceTracker.isFlying);
        assertEquals("safe", zone());
    }

    @Test
    void glideBelowMinimumSpeedHasNoFlightAngle() {
        Main.tick(false, 0, 0, 0);
        Main.tick(true, 0, 0.03, 0);
        assertEquals(3.75f, GForceTracker.currentGForce, 1e-4f);  // gravity 1 + dynamic 0.11 / 0.08 * 2
    }
}
