// Stand-in for Minecraft's client: the player, a fixed scaled window, a text renderer with a fixed
// advance per character, and a sound manager that records what it plays.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_310 {

    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public final TextRenderer field_1772 = new TextRenderer();
    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();

    public static class_310 method_1551() { return INSTANCE; }

    public Window method_22683() { return window; }

    public SoundManager method_1483() { return soundManager; }

    public static class Window {
        public int method_4486() { return 427; }
        public int method_4502() { return 240; }
    }

    public static class TextRenderer {
        public int method_27525(class_2561 text) { return method_1727(text.toString()); }
        /**
         * Six pixels per character; Minecraft's renderer sums each glyph's width.
         */
        public int method_1727(String text) { return text.length() * 6; }
    }

    public static class SoundManager {
        public final List<class_1109> played = new ArrayList<>();

        public void method_4873(class_1109 sound) { played.add(sound); }
    }
}
