// Stand-in for LWJGL's GPU, keyboard and mouse: GL calls do nothing, keys are up unless the host presses them.
package org.lwjgl.input;

/** The mouse: its cursor position is kept. */
public class Mouse {
    private static int x, y;

    public static void setCursorPosition(int newX, int newY) { x = newX; y = newY; }
    public static int getX() { return x; }
    public static int getY() { return y; }
}
