// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import java.awt.Color;
import org.lwjgl.util.vector.Vector2f;

public interface ShieldAPI {
    /**
     * Only NONE and OMNI here; the game's ShieldType also has FRONT and PHASE.
     */
    enum ShieldType { NONE, OMNI }

    boolean isOn();
    float getFacing();
    float getArc();
    float getActiveArc();
    void setActiveArc(float arc);
    float getRadius();
    Vector2f getLocation();
    boolean isWithinArc(Vector2f point);
    void setType(ShieldType type);
    void setRadius(float radius);
    void setInnerColor(Color color);
    void setRingColor(Color color);
}
