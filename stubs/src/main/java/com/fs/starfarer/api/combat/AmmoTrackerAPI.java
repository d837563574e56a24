// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

public interface AmmoTrackerAPI {
    int getAmmo();
    void setAmmo(int ammo);
    int getMaxAmmo();
    float getAmmoPerSecond();
    float getReloadSize();
    float getReloadProgress();
    void setReloadProgress(float progress);
}
