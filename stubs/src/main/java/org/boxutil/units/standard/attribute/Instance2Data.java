// Stand-in for BoxUtil (a renderer): keeps what it is given, draws nothing.
package org.boxutil.units.standard.attribute;

import org.boxutil.base.api.InstanceDataAPI;
import org.lwjgl.util.vector.Vector2f;

/** One 2D instance: location, velocity, scale and timer, kept as set. */
public class Instance2Data implements InstanceDataAPI {
    private final Vector2f location = new Vector2f(), velocity = new Vector2f(), scale = new Vector2f(1f, 1f);
    private final float[] timer = new float[3];

    public Vector2f getLocation() { return location; }
    public void setLocation(float x, float y) { location.set(x, y); }
    public void setLocation(Vector2f loc) { location.set(loc); }
    public void setVelocity(float x, float y) { velocity.set(x, y); }
    public void setScale(float x, float y) { scale.set(x, y); }
    public void setTimer(float fadeIn, float full, float fadeOut) { timer[0] = fadeIn; timer[1] = full; timer[2] = fadeOut; }
}
