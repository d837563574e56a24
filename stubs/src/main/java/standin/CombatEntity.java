// Stand-in engine (the host game): what every combat entity keeps: place, motion, side, size, hitpoints, custom data.
package standin;

import com.fs.starfarer.api.combat.BoundsAPI;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.ShieldAPI;
import java.util.HashMap;
import java.util.Map;
import org.lwjgl.util.vector.Vector2f;

/**
 * Keeps place, motion, side, size, hitpoints and custom data in plain fields; hitpoints and max
 * hitpoints start at 1, mass at 100, and shield and exact bounds are always null.
 */
public class CombatEntity implements CombatEntityAPI {
    protected final Vector2f location = new Vector2f(), velocity = new Vector2f();
    protected float facing, angularVelocity, collisionRadius, hitpoints = 1f, maxHitpoints = 1f, mass = 100f;
    protected int owner;
    protected CollisionClass collisionClass;
    protected boolean expired;
    protected final Map<String, Object> customData = new HashMap<>();

    public Vector2f getLocation() { return location; }
    public Vector2f getVelocity() { return velocity; }
    public float getFacing() { return facing; }
    public void setFacing(float facing) { this.facing = facing; }
    public float getAngularVelocity() { return angularVelocity; }
    public void setAngularVelocity(float angularVelocity) { this.angularVelocity = angularVelocity; }
    public int getOwner() { return owner; }
    public void setOwner(int owner) { this.owner = owner; }
    public CollisionClass getCollisionClass() { return collisionClass; }
    public void setCollisionClass(CollisionClass collisionClass) { this.collisionClass = collisionClass; }
    public float getCollisionRadius() { return collisionRadius; }
    public void setCollisionRadius(float radius) { this.collisionRadius = radius; }
    public Map<String, Object> getCustomData() { return customData; }
    public void setCustomData(String key, Object data) { customData.put(key, data); }
    public ShieldAPI getShield() { return null; }
    public boolean isExpired() { return expired; }
    public void setExpired(boolean expired) { this.expired = expired; }
    public float getHitpoints() { return hitpoints; }
    public float getMaxHitpoints() { return maxHitpoints; }
    public void setHitpoints(float hitpoints) { this.hitpoints = hitpoints; }
    public void setMaxHitpoints(float maxHitpoints) { this.maxHitpoints = maxHitpoints; }
    public float getMass() { return mass; }
    public BoundsAPI getExactBounds() { return null; }
}
