// Stand-in for LWJGL's GPU: GL calls do nothing and return 0 (no GPU, no display here).
package org.lwjgl.opengl;

public class GL14 {
    public static final int GL_ONE_MINUS_CONSTANT_ALPHA = 32772;
}
