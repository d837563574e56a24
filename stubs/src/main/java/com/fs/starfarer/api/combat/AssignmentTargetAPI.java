// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

/** What a combat assignment points at. */
public interface AssignmentTargetAPI {
    Vector2f getLocation();
}
