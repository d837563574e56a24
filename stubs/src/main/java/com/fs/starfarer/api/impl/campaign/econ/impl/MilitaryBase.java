// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.econ.impl;

import com.fs.starfarer.api.impl.campaign.fleets.FleetFactory;

public class MilitaryBase {
    /** What a patrol route carries: its type and the fleet points it was spawned with. */
    public static class PatrolFleetData {
        public FleetFactory.PatrolType type;
        public float spawnFP;

        public PatrolFleetData(FleetFactory.PatrolType type) { this.type = type; }
    }
}
