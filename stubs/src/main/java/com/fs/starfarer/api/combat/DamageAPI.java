// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

public interface DamageAPI {
    float getBaseDamage();
    float getDamage();
    void setDamage(float damage);
    DamageType getType();
    void setType(DamageType type);
    MutableStat getModifier();
    float getDpsDuration();
    float getFluxComponent();
    boolean isForceHardFlux();
    boolean isSoftFlux();
}
