// Stand-in for the game's text: a literal, or a translation key read in the loaded language.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2561 {
    public static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String string;

    private class_2561(String string) {
        this.string = string;
    }

    public static class_2561 method_30163(String string) {
        return new class_2561(string);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(LANGUAGE.getOrDefault(key, key));
    }

    @Override
    public String toString() {
        return string;
    }
}
