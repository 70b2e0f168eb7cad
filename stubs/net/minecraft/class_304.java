// Stand-in for the game's key binding: counts the presses of the key it is bound to.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_304 {
    public static final Map<String, class_304> BY_TRANSLATION_KEY = new HashMap<>();
    private int code;
    private int presses;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.code = code;
        BY_TRANSLATION_KEY.put(translationKey, this);
    }

    public static void press(int code) {
        for (class_304 binding : BY_TRANSLATION_KEY.values()) {
            if (binding.code == code) binding.presses++;
        }
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }
}
