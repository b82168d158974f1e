/*
 * Draws four HUD layers from the static state GForceTracker updates each client tick: a
 * zone-coloured g readout, a flashing OVERLOAD label, a vignette that is dark red under negative g
 * and black otherwise, and a blackout overlay. register() attaches the two text layers before the
 * chat layer and appends the two overlays with addLast. Each callback reads the tracker's fields
 * at draw time and returns early when its flag or progress says there is nothing to show. Both
 * overlays are drawn by drawVignette.
 */
package orbital.gforces;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5250;

public class GForceHudRenderer {

    private static final class_2960 HUD_ID =
            class_2960.method_60655(GForcesMod.MOD_ID, "gforce_display");
    private static final class_2960 OVERLOAD_ID =
            class_2960.method_60655(GForcesMod.MOD_ID, "overload_flash");
    private static final class_2960 VIGNETTE_ID =
            class_2960.method_60655(GForcesMod.MOD_ID, "vignette");
    private static final class_2960 BLACKOUT_ID =
            class_2960.method_60655(GForcesMod.MOD_ID, "blackout_overlay");

    private static final int GREEN       = 0xFF00FF55;
    private static final int YELLOW      = 0xFFFFFF55;
    private static final int RED         = 0xFFFF3333;
    private static final int OVERLOAD_COL = 0xFF8B0000;

    /**
     * Darkens the screen edges in 2-pixel strips: full-width rows graded by vertical distance from
     * the centre, then full-height columns graded by horizontal distance, so the corners, covered
     * by both passes, come out darkest. Distance runs from 0 at the centre to about 1 at the edge.
     * Inside clearFraction alpha is 0; beyond it alpha grows with the square of the remaining
     * fraction, up to 65% of peakAlpha times progress.
     */
    private static void drawVignette(class_332 ctx, int sw, int sh,
                                      float progress, float clearFraction,
                                      int peakAlpha, int r, int g, int b) {
        float cx = sw * 0.5f;
        float cy = sh * 0.5f;
        int s = 2;
        int half = (int) (peakAlpha * 0.65f);

        // Top and bottom
        for (int y = 0; y < sh; y += s) {
            float dy = Math.abs(y + s * 0.5f - cy) / cy;
            // Example: clearFraction 0.70, dy 0.85, progress 1 and peakAlpha 200 (half 130) give
            // outside 0.5 and alpha (int)(0.25 × 130) = 32.
            float outside = Math.max(0f, (dy - clearFraction) / (1f - clearFraction));
            int alpha = (int) (progress * outside * outside * half);
            if (alpha > 0) {
                int col = (alpha << 24) | (r << 16) | (g << 8) | b;
                // Math.min keeps the last strip on screen when the size is odd.
                ctx.method_25294(0, y, sw, Math.min(y + s, sh), col);
            }
        }

        // Left and right
        for (int x = 0; x < sw; x += s) {
            float dx = Math.abs(x + s * 0.5f - cx) / cx;
            float outside = Math.max(0f, (dx - clearFraction) / (1f - clearFraction));
            int alpha = (int) (progress * outside * outside * half);
            if (alpha > 0) {
                int col = (alpha << 24) | (r << 16) | (g << 8) | b;
                ctx.method_25294(x, 0, Math.min(x + s, sw), sh, col);
            }
        }
    }

    public static void register() {

        // ── G-force text ──────────────────────────────────────────────────────
        HudElementRegistry.attachElementBefore(
            VanillaHudElements.CHAT,
            HUD_ID,
            (context, tickCounter) -> {
                class_310 client = class_310.method_1551();
                if (client.field_1724 == null || !GForceTracker.isFlying) return;

                float g = GForceTracker.currentGForce;

                // Color based on zone
                int color = GForceTracker.isSafe()    ? GREEN
                          : GForceTracker.isWarning() ? YELLOW
                          : RED;

                // Bold label followed by the plain value, both in the zone color
                int rgb = color & 0x00FFFFFF;
                class_5250 gLabel = class_2561.method_43470("g: ")
                    .method_27694(s -> s.method_10978(true).method_36139(rgb));

                // For example, 1.5 shows as "+1.50 G" and -0.75 as "-0.75 G".
                class_5250 gValue = class_2561.method_43470(
                        String.format("%+.2f G", g))
                    .method_27694(s -> s.method_10978(false).method_36139(rgb));

                class_5250 full = gLabel.method_10852(gValue);

                int sw = client.method_22683().method_4486();
                int sh = client.method_22683().method_4502();
                // The measured width centres the styled text on the line at three quarters of the
                // screen width, at half the screen height.
                int w = client.field_1772.method_27525(full);
                context.method_27535(client.field_1772, full,
                    (int)(sw * 0.75f) - w / 2, sh / 2, color);
            }
        );

        // ── OVERLOAD text ─────────────────────────────────────────────────────
        HudElementRegistry.attachElementBefore(
            VanillaHudElements.CHAT,
            OVERLOAD_ID,
            (context, tickCounter) -> {
                if (!GForceTracker.overloadVisible) return;
                class_310 client = class_310.method_1551();
                if (client.field_1724 == null) return;

                // Both -6.4 and 6.4 read "OVERLOAD 6G".
                int rounded = Math.abs(Math.round(GForceTracker.currentGForce));
                String label = "OVERLOAD " + rounded + "G";

                int sw = client.method_22683().method_4486();
                int w = client.field_1772.method_1727(label);
                context.method_25303(client.field_1772, label,
                    sw / 2 - w / 2, 12, OVERLOAD_COL);
            }
        );

        // ── Vignette ──────────────────────────────────────────────────────────
        HudElementRegistry.addLast(
            VIGNETTE_ID,
            (context, tickCounter) -> {
                float vp = GForceTracker.vignetteProgress;
                if (vp <= 0f) return;

                class_310 client = class_310.method_1551();
                int sw = client.method_22683().method_4486();
                int sh = client.method_22683().method_4502();

                // Negative g gives a faint dark-red edge (peak 70, clear within 62% of the centre
                // distance); otherwise a heavier black edge (peak 200, clear within 70%).
                if (GForceTracker.isNegativeG) {
                    drawVignette(context, sw, sh, vp, 0.62f, 70, 85, 0, 0);
                } else {
                    drawVignette(context, sw, sh, vp, 0.70f, 200, 0, 0, 0);
                }
            }
        );

        // ── Blackout ──────────────────────────────────────────────────────────
        HudElementRegistry.addLast(
            BLACKOUT_ID,
            (context, tickCounter) -> {
                float bp = GForceTracker.blackoutProgress;
                if (bp <= 0f) return;

                class_310 client = class_310.method_1551();
                int sw = client.method_22683().method_4486();
                int sh = client.method_22683().method_4502();
                // Peak 255 with only the inner half left clear, so it reaches further in and
                // darker than either vignette.
                drawVignette(context, sw, sh, bp, 0.50f, 255, 0, 0, 0);
            }
        );
    }
}
