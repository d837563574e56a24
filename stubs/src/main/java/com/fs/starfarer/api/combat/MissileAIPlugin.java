// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

/** A missile's guidance, advanced each frame. */
public interface MissileAIPlugin {
    void advance(float amount);
}
