// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.procgen.themes;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;

/** A fleet's script that gives it assignments: the first ones, then the next when it has none. */
public abstract class BaseAssignmentAI implements EveryFrameScript {
    protected CampaignFleetAPI fleet;

    public BaseAssignmentAI() { }

    public BaseAssignmentAI(CampaignFleetAPI fleet) {
        this.fleet = fleet;
        giveInitialAssignments();
    }

    protected abstract void giveInitialAssignments();
    protected abstract void pickNext();

    public boolean isDone() { return false; }
    public boolean runWhilePaused() { return false; }
    /** Gives the next assignment when the fleet has none. */
    public void advance(float amount) { if (fleet.getCurrentAssignment() == null) pickNext(); }
}
