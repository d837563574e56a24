// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.fleet.FleetMemberAPI;

public interface DeployedFleetMemberAPI {
    ShipAPI getShip();
    FleetMemberAPI getMember();
    boolean isFighterWing();
    boolean isStationModule();
}
