// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.procgen.themes;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;

public class RemnantThemeGenerator {
    /** Gives the fleet the remnant encounter's dialog setup. */
    public static void addRemnantStationInteractionConfig(CampaignFleetAPI fleet) {
        fleet.getMemoryWithoutUpdate().set("$fidConifgGen", new RemnantSeededFleetManager.RemnantFleetInteractionConfigGen());
    }
}
