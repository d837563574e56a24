// Stand-in for LWJGL's GPU: GL calls do nothing and return 0 (no GPU, no display here).
package org.lwjgl.opengl;

public class GL43 {
    public static final int GL_SHADER_STORAGE_BUFFER = 37074;
}
