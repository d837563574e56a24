// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.procgen.themes;

import com.fs.starfarer.api.impl.campaign.FleetInteractionDialogPluginImpl;

public class RemnantSeededFleetManager {
    /** The host's dialog setup for remnant fleets: its delegate adds nothing here. */
    public static class RemnantFleetInteractionConfigGen implements FleetInteractionDialogPluginImpl.FIDConfigGen {
        public FleetInteractionDialogPluginImpl.FIDConfig createConfig() {
            FleetInteractionDialogPluginImpl.FIDConfig config = new FleetInteractionDialogPluginImpl.FIDConfig();
            config.delegate = new FleetInteractionDialogPluginImpl.BaseFIDDelegate();
            return config;
        }
    }
}
