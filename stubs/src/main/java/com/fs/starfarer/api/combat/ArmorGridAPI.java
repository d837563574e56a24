// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

public interface ArmorGridAPI {
    float[][] getGrid();
    float getArmorValue(int x, int y);
    void setArmorValue(int x, int y, float value);
    float getMaxArmorInCell();
    float getArmorFraction(int x, int y);
    Vector2f getLocation(int x, int y);
}
