// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import java.util.List;
import com.fs.starfarer.api.loading.VariantSource;
import com.fs.starfarer.api.loading.WeaponGroupSpec;
import java.util.Set;
import java.util.Collection;
import com.fs.starfarer.api.loading.WeaponSlotAPI;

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
    void removeMod(String id);
    void addPermaMod(String id);
    void removePermaMod(String id);
    Collection<String> getHullMods();
    Set<String> getSMods();
    boolean hasTag(String tag);
    void clearSlot(String slotId);
    String getWeaponId(String slotId);
    java.util.Collection<String> getTags();
    void setHullVariantId(String id);
    String getHullVariantId();
    List<String> getModuleSlots();
    ShipVariantAPI getModuleVariant(String slotId);
    List<String> getNonBuiltInWeaponSlots();
    List<String> getNonBuiltInWings();
    WeaponSlotAPI getSlot(String slotId);
    VariantSource getSource();
}
