// Stand-in for LWJGL's GPU, keyboard and mouse: GL calls do nothing, keys are up unless the host presses them.
package org.lwjgl.input;

import java.util.HashSet;
import java.util.Set;

public class Keyboard {
    public static final int KEY_LSHIFT = 42;
    public static final int KEY_LMENU = 56;

    private static final Set<Integer> down = new HashSet<>();

    public static boolean isKeyDown(int key) { return down.contains(key); }

    /** The host presses or releases a key. */
    public static void setKeyDown(int key, boolean isDown) {
        if (isDown) down.add(key);
        else down.remove(key);
    }
    private static final java.util.Map<String, Integer> names = new java.util.HashMap<>();
    static {
        // Codes match LWJGL's up to F10 (68); later names such as F11 give 0 here.
        String[] rows = {"ESCAPE", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "MINUS", "EQUALS", "BACK", "TAB",
                "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "LBRACKET", "RBRACKET", "RETURN", "LCONTROL",
                "A", "S", "D", "F", "G", "H", "J", "K", "L", "SEMICOLON", "APOSTROPHE", "GRAVE", "LSHIFT", "BACKSLASH",
                "Z", "X", "C", "V", "B", "N", "M", "COMMA", "PERIOD", "SLASH", "RSHIFT", "MULTIPLY", "LMENU", "SPACE", "CAPITAL",
                "F1", "F2", "F3", "F4", "F5", "F6", "F7", "F8", "F9", "F10"};
        for (int i = 0; i < rows.length; i++) names.put(rows[i], i + 1);
    }

    /** The key code of a key name (as KEY_<name>); an unknown name gives 0 (KEY_NONE). */
    public static int getKeyIndex(String name) { return names.getOrDefault(name, 0); }
}
