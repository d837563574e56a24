// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.fleet;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;

public interface FleetMemberAPI {
    String getId();
    void setId(String id);
    MutableShipStatsAPI getStats();
    ShipVariantAPI getVariant();
    void setVariant(ShipVariantAPI variant, boolean withRefit, boolean withStatsUpdate);
    ShipHullSpecAPI getHullSpec();
    PersonAPI getCaptain();
    void setCaptain(PersonAPI captain);
    RepairTrackerAPI getRepairTracker();
    FleetMemberStatusAPI getStatus();
    boolean isCapital();
    FleetDataAPI getFleetData();
    float getDeploymentPointsCost();
    com.fs.starfarer.api.campaign.BuffManagerAPI getBuffManager();
    float getCrewFraction();
    String getShipName();
    boolean canBeDeployedForCombat();
    boolean isFighterWing();
    void setFlagship(boolean flagship);
    boolean isFlagship();
    String getHullId();
    boolean isDestroyer();
    boolean isFrigate();
    boolean isMothballed();
    float getUnmodifiedDeploymentPointsCost();
}
