// Stand-in for LWJGL's GPU: GL calls do nothing and return 0 (no GPU, no display here).
package org.lwjgl.opengl;

import java.nio.FloatBuffer;

public class GL20 {
    public static final int GL_FRAGMENT_SHADER = 35632;
    public static final int GL_VERTEX_SHADER = 35633;

    /**
     * Gives 0, a valid location, for every name in this stub, unlike OpenGL, which gives -1 for an
     * unknown uniform.
     */
    public static int glGetUniformLocation(int program, String name) { return 0; }
    public static void glUseProgram(int program) { }
    public static void glUniform1f(int location, float v0) { }
    public static void glUniform1i(int location, int v0) { }
    public static void glUniform2f(int location, float v0, float v1) { }
    public static void glUniform3f(int location, float v0, float v1, float v2) { }
    public static void glUniform4f(int location, float v0, float v1, float v2, float v3) { }
    public static void glUniform3(int location, FloatBuffer values) { }
    public static void glUniform4(int location, FloatBuffer values) { }
    public static void glUniformMatrix3(int location, boolean transpose, FloatBuffer matrices) { }
}
