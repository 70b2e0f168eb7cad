// Stand-in for the game client: the frame rate that the start sets, the window, the font and the player.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public final class_327 field_1772 = new class_327();
    public final class_746 field_1724 = new class_746();
    private final class_1041 window = new class_1041();
    public int currentFps;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public int method_47599() {
        return currentFps;
    }

    public class_1041 method_22683() {
        return window;
    }
}
