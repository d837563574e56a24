// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign;

import com.fs.starfarer.api.campaign.CustomCampaignEntityPlugin;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.special.ShipRecoverySpecial;

/** The plugin of a derelict ship entity: the ship it holds. */
public class DerelictShipEntityPlugin implements CustomCampaignEntityPlugin {
    public static class DerelictShipData {
        public ShipRecoverySpecial.PerShipData ship;
        public boolean canHaveExtraCargo;

        public DerelictShipData(ShipRecoverySpecial.PerShipData ship, boolean canHaveExtraCargo) {
            this.ship = ship;
            this.canHaveExtraCargo = canHaveExtraCargo;
        }
    }

    private final DerelictShipData data;

    public DerelictShipEntityPlugin(DerelictShipData data) { this.data = data; }
    public DerelictShipData getData() { return data; }
}
