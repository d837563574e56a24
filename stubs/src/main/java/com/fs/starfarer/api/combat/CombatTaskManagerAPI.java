// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

public interface CombatTaskManagerAPI {
    CombatFleetManagerAPI.AssignmentInfo getAssignmentFor(ShipAPI ship);
    void orderRetreat(DeployedFleetMemberAPI member, boolean withSameCommand, boolean direct);
    boolean isInFullRetreat();
}
