// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

public interface ViewportAPI {
    float getViewMult();
    org.lwjgl.util.vector.Vector2f getCenter();
}
