// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.loading;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.DamageType;
import java.awt.Color;

/** A damaging explosion as the host spawns it: its values are kept as given. */
public class DamagingExplosionSpec {
    private final float duration, radius, coreRadius, maxDamage, minDamage;
    private DamageType damageType = DamageType.HIGH_EXPLOSIVE;
    private String soundSetId;
    private boolean useDetailedExplosion;

    /**
     * Drops the particle and colour arguments, which the game's spec keeps and exposes through its
     * getters.
     */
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

    public float getDuration() { return duration; }
    public float getRadius() { return radius; }
    public float getCoreRadius() { return coreRadius; }
    public float getMaxDamage() { return maxDamage; }
    public float getMinDamage() { return minDamage; }
    public DamageType getDamageType() { return damageType; }
    public void setDamageType(DamageType damageType) { this.damageType = damageType; }
    public String getSoundSetId() { return soundSetId; }
    public void setSoundSetId(String id) { this.soundSetId = id; }
    public boolean isUseDetailedExplosion() { return useDetailedExplosion; }
    public void setUseDetailedExplosion(boolean use) { this.useDetailedExplosion = use; }
    public final CollisionClass collisionClass, collisionClassByFighter;
}
