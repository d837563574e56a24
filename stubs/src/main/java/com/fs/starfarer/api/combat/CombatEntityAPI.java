// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

public interface CombatEntityAPI {
    Vector2f getLocation();
    float getFacing();
    int getOwner();
    void setOwner(int owner);
    void setCollisionClass(CollisionClass collisionClass);
    float getCollisionRadius();
}
