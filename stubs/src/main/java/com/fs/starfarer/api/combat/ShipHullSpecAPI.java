// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import java.util.Set;
import java.util.List;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import java.util.EnumSet;

public interface ShipHullSpecAPI {
    float getCargo();
    float getFuel();
    String getBaseHullId();
    String getHullName();
    int getFleetPoints();
    String getHullId();
    String getHullNameWithDashClass();
    float getHitpoints();
    float getRarity();
    String getSpriteName();
    Set<String> getTags();
    List<String> getBuiltInMods();
    int getFighterBays();
    boolean isPhase();
    List<WeaponSlotAPI> getAllWeaponSlotsCopy();
    WeaponSlotAPI getWeaponSlot(String slotId);
    ShipAPI.HullSize getHullSize();
    float getMinCrew();
    float getBaseValue();
    String getDesignation();
    float getSuppliesToRecover();
    interface EngineSpecAPI { float getMaxSpeed(); }
    interface ShieldSpecAPI { float getArc(); }
    EngineSpecAPI getEngineSpec();
    ShieldSpecAPI getShieldSpec();
    enum ShipTypeHints { CIVILIAN }
    EnumSet<ShipTypeHints> getHints();
}
