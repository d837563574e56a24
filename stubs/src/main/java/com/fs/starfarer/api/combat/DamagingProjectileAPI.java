// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.loading.ProjectileSpecAPI;

public interface DamagingProjectileAPI extends CombatEntityAPI {
    ProjectileSpecAPI getProjectileSpec();
    boolean isExpired();
    String getProjectileSpecId();
    WeaponAPI getWeapon();
}
