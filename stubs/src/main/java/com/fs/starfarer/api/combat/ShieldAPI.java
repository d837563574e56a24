// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

public interface ShieldAPI {
    enum ShieldType { NONE }

    boolean isOn();
    float getFacing();
    float getArc();
    float getActiveArc();
    void setActiveArc(float arc);
    float getRadius();
    Vector2f getLocation();
    boolean isWithinArc(Vector2f point);
}
