// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.loading.ProjectileSpecAPI;

public interface DamagingProjectileAPI extends CombatEntityAPI {
    ProjectileSpecAPI getProjectileSpec();
    boolean isExpired();
    String getProjectileSpecId();
    ShipAPI getSource();
    WeaponAPI getWeapon();
    DamageAPI getDamage();
    float getDamageAmount();
    DamageType getDamageType();
    float getEmpAmount();
    boolean didDamage();
    boolean isFading();
    CombatEntityAPI getDamageTarget();
    boolean isFromMissile();
}
