// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import java.awt.Color;

public interface EngineSlotAPI {
    Color getColor();
    void setColor(Color color);
}
