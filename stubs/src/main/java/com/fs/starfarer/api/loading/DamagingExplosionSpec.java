// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.loading;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.DamageType;
import java.awt.Color;

/** An explosion that deals damage: its duration, radii, damage and look. */
public class DamagingExplosionSpec {
    public final float duration, radius, coreRadius, maxDamage, minDamage;
    public final CollisionClass collisionClass, collisionClassByFighter;
    private DamageType damageType = DamageType.ENERGY;
    private String soundSetId;

    public DamagingExplosionSpec(float duration, float radius, float coreRadius, float maxDamage, float minDamage,
            CollisionClass collisionClass, CollisionClass collisionClassByFighter, float particleSizeMin, float particleSizeRange,
            float particleDuration, int particleCount, Color particleColor, Color explosionColor) {
        this.duration = duration;
        this.radius = radius;
        this.coreRadius = coreRadius;
        this.maxDamage = maxDamage;
        this.minDamage = minDamage;
        this.collisionClass = collisionClass;
        this.collisionClassByFighter = collisionClassByFighter;
    }

    public void setDamageType(DamageType type) { damageType = type; }
    public DamageType getDamageType() { return damageType; }
    public void setSoundSetId(String id) { soundSetId = id; }
    public void setUseDetailedExplosion(boolean detailed) { }
}
