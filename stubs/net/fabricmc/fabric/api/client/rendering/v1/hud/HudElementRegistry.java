// Stand-in for Fabric API's HUD element registry: keeps the HUD elements in drawing order.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_332;

public final class HudElementRegistry {

    public interface HudElement {
        void render(class_332 context, Object tickCounter);
    }

    public static final List<class_2960> IDS = new ArrayList<>(List.of(VanillaHudElements.CHAT));
    public static final Map<class_2960, HudElement> ELEMENTS =
            new HashMap<>(Map.of(VanillaHudElements.CHAT, (context, tickCounter) -> { }));

    public static void attachElementBefore(class_2960 before, class_2960 id, HudElement element) {
        IDS.add(IDS.indexOf(before), id);
        ELEMENTS.put(id, element);
    }

    public static void addLast(class_2960 id, HudElement element) {
        IDS.add(id);
        ELEMENTS.put(id, element);
    }
}
