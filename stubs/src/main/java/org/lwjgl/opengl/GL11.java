// Stand-in for LWJGL's GPU: GL calls do nothing and return 0 (no GPU, no display here).
package org.lwjgl.opengl;

import java.nio.FloatBuffer;

public class GL11 {
    public static final int GL_ONE = 1;
    public static final int GL_TRIANGLE_STRIP = 5;
    public static final int GL_QUADS = 7;
    public static final int GL_QUAD_STRIP = 8;
    public static final int GL_SRC_ALPHA = 770;
    public static final int GL_ONE_MINUS_SRC_ALPHA = 771;
    public static final int GL_BLEND = 3042;
    public static final int GL_TEXTURE_2D = 3553;
    public static final int GL_TEXTURE_BORDER_COLOR = 4100;
    public static final int GL_ALPHA = 6406;
    public static final int GL_TEXTURE_WRAP_S = 10242;
    public static final int GL_TEXTURE_WRAP_T = 10243;
    public static final int GL_COLOR_BUFFER_BIT = 16384;

    public static void glBegin(int mode) { }
    public static void glEnd() { }
    public static void glEnable(int cap) { }
    public static void glDisable(int cap) { }
    public static void glBindTexture(int target, int texture) { }
    public static void glBlendFunc(int sfactor, int dfactor) { }
    public static void glClear(int mask) { }
    public static void glClearColor(float r, float g, float b, float a) { }
    public static void glColor4ub(byte r, byte g, byte b, byte a) { }
    /**
     * Every call gives 0 in this stub, so all textures share one name, unlike OpenGL, which never
     * hands out 0 as a new texture name.
     */
    public static int glGenTextures() { return 0; }
    public static void glDeleteTextures(int texture) { }
    public static void glDrawArrays(int mode, int first, int count) { }
    /**
     * Gives 0 for any query, where OpenGL returns the current value of the queried state.
     */
    public static int glGetInteger(int pname) { return 0; }
    public static void glLoadIdentity() { }
    public static void glMatrixMode(int mode) { }
    public static void glOrtho(double l, double r, double b, double t, double n, double f) { }
    public static void glPushAttrib(int mask) { }
    public static void glPopAttrib() { }
    public static void glPushMatrix() { }
    public static void glPopMatrix() { }
    public static void glRotatef(float angle, float x, float y, float z) { }
    public static void glTranslatef(float x, float y, float z) { }
    public static void glTexCoord2f(float s, float t) { }
    public static void glTexParameter(int target, int pname, FloatBuffer params) { }
    public static void glTexParameteri(int target, int pname, int param) { }
    public static void glVertex2f(float x, float y) { }
    public static void glVertex3f(float x, float y, float z) { }
    public static void glViewport(int x, int y, int width, int height) { }
}
