// Stand-in for Minecraft's draw context: records the texts and fills drawn instead of rendering them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {

    public final List<String> texts = new ArrayList<>();
    public final List<Integer> fills = new ArrayList<>();

    /**
     * Keeps only the colour, while Minecraft draws the rectangle.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        fills.add(argb);
    }

    public void method_27535(class_310.TextRenderer renderer, class_2561 text, int x, int y, int argb) {
        method_25303(renderer, text.toString(), x, y, argb);
    }

    public void method_25303(class_310.TextRenderer renderer, String text, int x, int y, int argb) {
        texts.add(String.format("\"%s\" #%08X at %d,%d", text, argb, x, y));
    }
}
