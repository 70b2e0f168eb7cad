// Stand-in for the game's font: 6 pixels a character.
package net.minecraft;

public class class_327 {
    public int method_27525(class_2561 text) {
        return 6 * text.toString().length();
    }
}
