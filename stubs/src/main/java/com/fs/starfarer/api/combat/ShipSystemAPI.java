// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

public interface ShipSystemAPI {
    enum SystemState { IDLE, IN, ACTIVE, OUT, COOLDOWN }

    ShipSystemSpecAPI getSpecAPI();
    SystemState getState();
    boolean isActive();
    boolean isOn();
    boolean isChargeup();
    boolean isStateActive();
    boolean isChargedown();
    boolean isCoolingDown();
    boolean isOutOfAmmo();
    boolean canBeActivated();
    void deactivate();
    float getEffectLevel();
    float getChargeUpDur();
    float getFluxPerUse();
    float getCooldown();
    float getCooldownRemaining();
    void setCooldownRemaining(float remaining);
    int getAmmo();
    void setAmmo(int ammo);
    int getMaxAmmo();
    float getAmmoPerSecond();
    float getAmmoReloadProgress();
    void setAmmoReloadProgress(float progress);
}
