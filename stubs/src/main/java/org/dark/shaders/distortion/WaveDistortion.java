// Stand-in for GraphicsLib (a renderer): keeps what it is given, draws nothing.
package org.dark.shaders.distortion;

import org.lwjgl.util.vector.Vector2f;

/** A wave: its location is kept. */
public class WaveDistortion implements DistortionAPI {
    private final Vector2f location = new Vector2f();

    public Vector2f getLocation() { return location; }
    private final Vector2f velocity = new Vector2f();
    private float size, intensity, arcStart, arcEnd;
    private boolean flipped;

    public WaveDistortion() { }
    public WaveDistortion(Vector2f location, Vector2f velocity) {
        this.location.set(location);
        this.velocity.set(velocity);
    }
    public float getSize() { return size; }
    public void setSize(float size) { this.size = size; }
    public float getIntensity() { return intensity; }
    public void setIntensity(float intensity) { this.intensity = intensity; }
    public void setArc(float start, float end) { arcStart = start; arcEnd = end; }
    public void flip(boolean flipped) { this.flipped = flipped; }
}
