// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

public interface WeaponAPI {
    enum AIHints { PD }

    WeaponSlotAPI getSlot();
    WeaponSpecAPI getSpec();
    boolean isFiring();
    void setForceFireOneFrame(boolean forceFire);
    void setCurrAngle(float angle);
}
