// Stand-in for LWJGL's GPU: GL calls do nothing and return 0 (no GPU, no display here).
package org.lwjgl.opengl;

import java.nio.ShortBuffer;
import java.nio.FloatBuffer;

public class GL15 {
    public static final int GL_STREAM_DRAW = 35040;
    public static final int GL_DYNAMIC_COPY = 35050;

    public static int glGenBuffers() { return 0; }
    public static void glDeleteBuffers(int buffer) { }
    public static void glBindBuffer(int target, int buffer) { }
    public static void glBufferData(int target, FloatBuffer data, int usage) { }
    public static void glBufferData(int target, long size, int usage) { }
    public static void glBufferSubData(int target, long offset, FloatBuffer data) { }
    public static void glBufferSubData(int target, long offset, ShortBuffer data) { }
}
