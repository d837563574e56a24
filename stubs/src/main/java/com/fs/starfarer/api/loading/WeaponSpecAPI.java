// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.loading;

import com.fs.starfarer.api.combat.WeaponAPI;
import java.util.EnumSet;

public interface WeaponSpecAPI {
    EnumSet<WeaponAPI.AIHints> getAIHints();
    String getWeaponId();
    WeaponAPI.WeaponType getType();
    String getWeaponName();
    String getTurretSpriteName();
    Object getProjectileSpec();
}
