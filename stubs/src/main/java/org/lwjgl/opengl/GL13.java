// Stand-in for LWJGL's GPU: GL calls do nothing and return 0 (no GPU, no display here).
package org.lwjgl.opengl;

public class GL13 {
    public static final int GL_TEXTURE0 = 33984;
    public static final int GL_TEXTURE1 = 33985;
    public static final int GL_TEXTURE10 = 33994;

    public static void glActiveTexture(int texture) { }
}
