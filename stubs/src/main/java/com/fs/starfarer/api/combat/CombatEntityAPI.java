// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import java.util.Map;
import org.lwjgl.util.vector.Vector2f;

public interface CombatEntityAPI {
    Vector2f getLocation();
    float getFacing();
    int getOwner();
    void setOwner(int owner);
    void setCollisionClass(CollisionClass collisionClass);
    CollisionClass getCollisionClass();
    float getCollisionRadius();
    Map<String, Object> getCustomData();
    void setCustomData(String key, Object data);
    ShieldAPI getShield();
    Vector2f getVelocity();
    boolean isExpired();
    void setFacing(float facing);
    float getHitpoints();
    float getMaxHitpoints();
    void setHitpoints(float hitpoints);
    float getMass();
    BoundsAPI getExactBounds();
}
