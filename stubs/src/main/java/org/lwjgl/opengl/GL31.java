// Stand-in for LWJGL's GPU: GL calls do nothing and return 0 (no GPU, no display here).
package org.lwjgl.opengl;

public class GL31 {
    public static final int GL_TEXTURE_BUFFER = 35882;

    public static void glDrawArraysInstanced(int mode, int first, int count, int primcount) { }
    public static void glTexBuffer(int target, int internalformat, int buffer) { }
}
