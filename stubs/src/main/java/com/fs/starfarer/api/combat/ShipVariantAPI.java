// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.loading.WeaponGroupSpec;

public interface ShipVariantAPI {
    ShipHullSpecAPI getHullSpec();
    int getNumFluxCapacitors();
    int getNumFluxVents();
    void addWeapon(String slotId, String weaponId);
    void addWeaponGroup(WeaponGroupSpec group);
}
