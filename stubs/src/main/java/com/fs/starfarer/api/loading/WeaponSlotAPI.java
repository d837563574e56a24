// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.loading;

import com.fs.starfarer.api.combat.WeaponAPI;
import org.lwjgl.util.vector.Vector2f;

public interface WeaponSlotAPI {
    String getId();
    Vector2f getLocation();
    WeaponAPI.WeaponSize getSlotSize();
    WeaponAPI.WeaponType getWeaponType();
    boolean isBuiltIn();
    boolean isDecorative();
    boolean isStationModule();
    boolean isSystemSlot();
    boolean isTurret();
    boolean isHardpoint();
}
