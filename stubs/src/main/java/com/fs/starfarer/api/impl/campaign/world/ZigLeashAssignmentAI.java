// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.world;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FleetAssignment;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.impl.campaign.procgen.themes.BaseAssignmentAI;
import com.fs.starfarer.api.util.Misc;

/** Keeps a fleet on an aggressive orbit of what it guards, and pulls it back when it strays too far. */
public class ZigLeashAssignmentAI extends BaseAssignmentAI {
    public static float LEASH_RANGE = 2000f;
    protected SectorEntityToken toGuard;

    public ZigLeashAssignmentAI(CampaignFleetAPI fleet, SectorEntityToken toGuard) {
        this.fleet = fleet;
        this.toGuard = toGuard;
        giveInitialAssignments();
    }

    protected void giveInitialAssignments() { pickNext(); }
    protected void pickNext() { fleet.addAssignment(FleetAssignment.ORBIT_AGGRESSIVE, toGuard, 100f); }

    public void advance(float amount) {
        if (Misc.getDistance(fleet.getLocation(), toGuard.getLocation()) > LEASH_RANGE) {
            fleet.clearAssignments();
            fleet.addAssignment(FleetAssignment.GO_TO_LOCATION, toGuard, 10f);
        }
        super.advance(amount);
        if (fleet.getCurrentAssignment() == null) pickNext();
    }
}
