// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.fleets;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.impl.campaign.procgen.themes.BaseAssignmentAI;

/** The host's patrol orders for a route's fleet; the stand-in has no fleet movement. */
public class PatrolAssignmentAIV4 extends BaseAssignmentAI {
    protected RouteManager.RouteData route;

    public PatrolAssignmentAIV4(CampaignFleetAPI fleet, RouteManager.RouteData route) {
        super(fleet);
        this.route = route;
    }

    protected void giveInitialAssignments() { }
    protected void pickNext() { }
}
