// Stand-in for LWJGL's GPU, keyboard and mouse: GL calls do nothing, keys are up unless the host presses them.
package org.lwjgl.input;

public class Keyboard {
}
