// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.fleets;

public class FleetFactory {
    public enum PatrolType {
        FAST("patrolSmall"), COMBAT("patrolMedium");

        private final String fleetType;

        PatrolType(String fleetType) { this.fleetType = fleetType; }

        public String getFleetType() { return fleetType; }
    }
}
