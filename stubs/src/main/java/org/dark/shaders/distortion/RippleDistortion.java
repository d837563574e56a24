// Stand-in for GraphicsLib (a renderer): keeps what it is given, draws nothing.
package org.dark.shaders.distortion;

import org.lwjgl.util.vector.Vector2f;

/** A ripple: its settings are kept. */
public class RippleDistortion implements DistortionAPI {
    private final Vector2f location = new Vector2f();
    private float size, intensity, frameRate, currentFrame, lifetime;
    private boolean flipped;

    public Vector2f getLocation() { return location; }
    public void setLocation(Vector2f location) { this.location.set(location); }
    public float getSize() { return size; }
    public void setSize(float size) { this.size = size; }
    public float getIntensity() { return intensity; }
    public void setIntensity(float intensity) { this.intensity = intensity; }
    public void setFrameRate(float frameRate) { this.frameRate = frameRate; }
    public void setCurrentFrame(float frame) { this.currentFrame = frame; }
    public float getLifetime() { return lifetime; }
    public void setLifetime(float lifetime) { this.lifetime = lifetime; }
    /**
     * Both fade methods are empty in this stub, so size and intensity stay fixed, unlike
     * GraphicsLib, which fades them over the given time.
     */
    public void fadeInSize(float time) { }
    public void fadeOutIntensity(float time) { }
    public void flip(boolean flipped) { this.flipped = flipped; }
}
