/*
 * Registers one sound event under the mod's id when the class loads; the tracker plays it. The
 * empty initialize() exists only so that calling it forces that loading.
 */
package orbital.gforces;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public class GForceSounds {

    public static final class_2960 OVERLOAD_WARNING_ID =
            class_2960.method_60655(GForcesMod.MOD_ID, "overload_warning");

    public static final class_3414 OVERLOAD_WARNING = class_2378.method_10230(
            class_7923.field_41172,
            OVERLOAD_WARNING_ID,
            class_3414.method_47908(OVERLOAD_WARNING_ID)
    );

    public static void initialize() {
        // Called from mod initializer to ensure static init runs
    }
}
