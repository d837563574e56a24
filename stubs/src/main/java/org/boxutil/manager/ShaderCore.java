// Stand-in for BoxUtil (a renderer): keeps what it is given, draws nothing.
package org.boxutil.manager;

import org.boxutil.base.api.SimpleVAOAPI;

/** The renderer's shared GPU objects: none here, and no screen (size 0). */
public class ShaderCore {
    /** A frame buffer with its textures. */
    public interface FrameBufferAPI {
        int getFBO();
        int[] getResultTex();
    }

    public static SimpleVAOAPI getDefaultQuadObject() { return null; }
    public static FrameBufferAPI getPublicFBO() { return null; }
    public static boolean isPublicFBOValid() { return false; }
    public static void refreshPublicFBO() { }
    public static void glBeginDraw() { }
    public static void glEndDraw() { }
    public static int getScreenWidth() { return 0; }
    public static int getScreenHeight() { return 0; }
    public static float getScreenScaleWidth() { return 0f; }
    public static float getScreenScaleHeight() { return 0f; }
}
