// Stand-in for Minecraft's registry: maps ids to entries.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2378<T> {

    public final Map<class_2960, T> entries = new HashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        // A repeated id overwrites here, while Minecraft's registry throws.
        registry.entries.put(id, value);
        return value;
    }
}
