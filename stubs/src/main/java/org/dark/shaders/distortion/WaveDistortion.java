// Stand-in for GraphicsLib (a renderer): keeps what it is given, draws nothing.
package org.dark.shaders.distortion;

import org.lwjgl.util.vector.Vector2f;

/** A wave: its location is kept. */
public class WaveDistortion implements DistortionAPI {
    private final Vector2f location = new Vector2f();

    public Vector2f getLocation() { return location; }
}
