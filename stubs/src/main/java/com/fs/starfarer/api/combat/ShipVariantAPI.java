// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.loading.WeaponSlotAPI;
import java.util.List;
import com.fs.starfarer.api.loading.VariantSource;
import com.fs.starfarer.api.loading.WeaponGroupSpec;

public interface ShipVariantAPI {
    ShipHullSpecAPI getHullSpec();
    int getNumFluxCapacitors();
    int getNumFluxVents();
    void addWeapon(String slotId, String weaponId);
    void addWeaponGroup(WeaponGroupSpec group);
    void addTag(String tag);
    ShipVariantAPI clone();
    void setSource(VariantSource source);
    boolean hasHullMod(String id);
    List<String> getWings();
    void addMod(String id);
    void addPermaMod(String id);
    java.util.Collection<String> getHullMods();
    java.util.Collection<String> getTags();
    boolean hasTag(String tag);
    void setHullVariantId(String id);
    String getHullVariantId();
    java.util.Collection<String> getSMods();
    List<String> getModuleSlots();
    ShipVariantAPI getModuleVariant(String slotId);
    List<String> getNonBuiltInWeaponSlots();
    List<String> getNonBuiltInWings();
    WeaponSlotAPI getSlot(String slotId);
    VariantSource getSource();
    String getWeaponId(String slotId);
}
