// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;
import com.fs.starfarer.api.AnimationAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.MuzzleFlashSpec;
import java.util.List;
import org.lwjgl.util.vector.Vector2f;

public interface WeaponAPI {
    enum AIHints { PD, PD_ALSO }

    WeaponSlotAPI getSlot();
    WeaponSpecAPI getSpec();
    boolean isFiring();
    void setCurrAngle(float angle);
    enum WeaponType { BALLISTIC, ENERGY, MISSILE, DECORATIVE }
    enum WeaponSize { SMALL, MEDIUM, LARGE }
    String getId();
    WeaponType getType();
    WeaponSize getSize();
    DamageType getDamageType();
    DamageAPI getDamage();
    ShipAPI getShip();
    Vector2f getLocation();
    Vector2f getFirePoint(int barrel);
    float getCurrAngle();
    void setFacing(float facing);
    float getRange();
    float getCooldown();
    float getCooldownRemaining();
    void setRemainingCooldownTo(float cooldown);
    float getChargeLevel();
    float getFluxCostToFire();
    boolean isBeam();
    boolean isDecorative();
    boolean isDisabled();
    void disable();
    void repair();
    void setCurrHealth(float health);
    void setForceFireOneFrame(boolean force);
    void setForceNoFireOneFrame(boolean force);
    AmmoTrackerAPI getAmmoTracker();
    List<BeamAPI> getBeams();
    MuzzleFlashSpec getMuzzleFlashSpec();
    AnimationAPI getAnimation();
    SpriteAPI getSprite();
    SpriteAPI getBarrelSpriteAPI();
    SpriteAPI getGlowSpriteAPI();
    SpriteAPI getUnderSpriteAPI();
    int getAmmo();
    int getMaxAmmo();
    void resetAmmo();
    void setPD(boolean pd);
    void setPDAlso(boolean pdAlso);
}
