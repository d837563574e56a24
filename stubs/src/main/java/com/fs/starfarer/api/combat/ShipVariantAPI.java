// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import java.util.Set;
import java.util.List;
import java.util.Collection;
import com.fs.starfarer.api.loading.WeaponGroupSpec;

public interface ShipVariantAPI {
    ShipHullSpecAPI getHullSpec();
    int getNumFluxCapacitors();
    int getNumFluxVents();
    void addWeapon(String slotId, String weaponId);
    void addWeaponGroup(WeaponGroupSpec group);
    void addMod(String id);
    void removeMod(String id);
    void addPermaMod(String id);
    void removePermaMod(String id);
    Collection<String> getHullMods();
    Set<String> getSMods();
    boolean hasHullMod(String id);
    void addTag(String tag);
    boolean hasTag(String tag);
    void clearSlot(String slotId);
    String getWeaponId(String slotId);
    List<String> getWings();
    ShipVariantAPI clone();
}
