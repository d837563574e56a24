// Stand-in for LWJGL's GPU, keyboard and mouse: GL calls do nothing, keys are up unless the host presses them.
package org.lwjgl.input;

import java.util.HashSet;
import java.util.Set;

public class Keyboard {
    public static final int KEY_LSHIFT = 42;
    private static final Set<Integer> down = new HashSet<>();

    public static boolean isKeyDown(int key) { return down.contains(key); }
    /** The host presses or releases a key. */
    public static void setKeyDown(int key, boolean isDown) { if (isDown) down.add(key); else down.remove(key); }
}
