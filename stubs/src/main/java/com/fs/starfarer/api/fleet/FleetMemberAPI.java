// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.fleet;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;

public interface FleetMemberAPI {
    MutableShipStatsAPI getStats();
    ShipVariantAPI getVariant();
    PersonAPI getCaptain();
    void setCaptain(PersonAPI captain);
    FleetDataAPI getFleetData();
    float getDeploymentPointsCost();
    String getId();
}
