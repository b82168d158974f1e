// Stand-in for Minecraft's mutable text: a literal with a style, and the texts appended to it.
package net.minecraft;

import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {

    public record Style(boolean bold, int rgb) {
        public Style method_10978(boolean bold) { return new Style(bold, rgb); }
        public Style method_36139(int rgb) { return new Style(bold, rgb); }
    }

    private final StringBuilder text;
    /**
     * Style is stored but never read, so bold and colour reach no output.
     */
    private Style style = new Style(false, 0xFFFFFF);

    class_5250(String literal) { text = new StringBuilder(literal); }

    public class_5250 method_27694(UnaryOperator<Style> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }

    public class_5250 method_10852(class_2561 sibling) {
        text.append(sibling);
        return this;
    }

    @Override
    public String toString() { return text.toString(); }
}
