// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import java.util.List;
import org.lwjgl.util.vector.Vector2f;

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
    List<FleetMemberAPI> getReservesCopy();
    ShipAPI spawnFleetMember(FleetMemberAPI member, Vector2f location, float facing, float initialBurnDur);
    List<FleetMemberAPI> getDeployedCopy();
    List<FleetMemberAPI> getRetreatedCopy();
    ShipAPI getShipFor(FleetMemberAPI member);
    ShipAPI spawnShipOrWing(String specId, Vector2f location, float facing, float initialBurnDur);
    ShipAPI spawnShipOrWing(String specId, Vector2f location, float facing);
}
