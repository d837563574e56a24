// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

public interface ViewportAPI {
    float getViewMult();
    float getAlphaMult();
    Vector2f getCenter();
    boolean isNearViewport(Vector2f loc, float nearDistance);
}
