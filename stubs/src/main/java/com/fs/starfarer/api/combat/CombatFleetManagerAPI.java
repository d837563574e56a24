// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import java.util.List;

public interface CombatFleetManagerAPI {
    interface AssignmentInfo {
        CombatAssignmentType getType();
        AssignmentTargetAPI getTarget();
    }

    List<DeployedFleetMemberAPI> getDeployedCopyDFM();
    List<FleetMemberAPI> getDestroyedCopy();
    ShipAPI getShipFor(PersonAPI captain);
    DeployedFleetMemberAPI getDeployedFleetMember(ShipAPI ship);
    CombatTaskManagerAPI getTaskManager(boolean ally);
    List<FleetMemberAPI> getDeployedCopy();
    ShipAPI getShipFor(FleetMemberAPI member);
}
