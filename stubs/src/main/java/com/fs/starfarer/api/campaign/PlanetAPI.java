// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.campaign.econ.MarketAPI;

public interface PlanetAPI extends SectorEntityToken {
    MarketAPI getMarket();
    String getTypeId();
    PlanetSpecAPI getSpec();
    boolean isStar();
}
