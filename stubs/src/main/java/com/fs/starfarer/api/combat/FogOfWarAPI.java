// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

public interface FogOfWarAPI {
    void revealAroundPoint(Object source, float x, float y, float radius);
}
