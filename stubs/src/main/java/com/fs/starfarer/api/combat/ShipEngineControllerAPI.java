// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import java.awt.Color;
import java.util.List;
import org.lwjgl.util.vector.Vector2f;

public interface ShipEngineControllerAPI {
    interface ShipEngineAPI {
        Vector2f getLocation();
        boolean isDisabled();
        EngineSlotAPI getEngineSlot();
        void repair();
    }

    List<ShipEngineAPI> getShipEngines();
    void extendFlame(Object source, float extendLengthFraction, float extendWidthFraction, float extendGlowFraction);
    void fadeToOtherColor(Object source, Color color, Color contrailColor, float effectLevel, float maxBlend);
    void forceShowAccelerating();
}
