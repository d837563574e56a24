// Stand-in for LWJGL's GPU: GL calls do nothing and return 0 (no GPU, no display here).
package org.lwjgl.opengl;

public class GL30 {
    public static final int GL_RGBA16F = 34842;
    public static final int GL_FRAMEBUFFER = 36160;

    public static void glBindBufferBase(int target, int index, int buffer) { }
    public static void glBindFramebuffer(int target, int framebuffer) { }
    public static void glBindVertexArray(int array) { }
}
