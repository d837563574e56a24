// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign.econ;

public interface CommodityOnMarketAPI {
    int getAvailable();
    String getId();
    CommoditySpecAPI getCommodity();
}
