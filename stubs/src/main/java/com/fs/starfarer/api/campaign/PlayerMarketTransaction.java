// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import java.util.List;

public interface PlayerMarketTransaction {
    /** A ship the player sold. */
    class ShipSaleInfo {
        private final FleetMemberAPI member;

        public ShipSaleInfo(FleetMemberAPI member) { this.member = member; }

        public FleetMemberAPI getMember() { return member; }
    }

    SubmarketAPI getSubmarket();
    List<ShipSaleInfo> getShipsSold();
    CargoAPI getSold();
    CargoAPI getBought();
    List<ShipSaleInfo> getShipsBought();
    com.fs.starfarer.api.campaign.econ.MarketAPI getMarket();
}
