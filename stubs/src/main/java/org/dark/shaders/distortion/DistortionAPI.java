// Stand-in for GraphicsLib (a renderer): keeps what it is given, draws nothing.
package org.dark.shaders.distortion;

import org.lwjgl.util.vector.Vector2f;

/** A distortion of the screen around a point. */
public interface DistortionAPI {
    /**
     * GraphicsLib's interface also asks for advance, getIntensity and more; this one asks only for
     * the location.
     */
    Vector2f getLocation();
}
