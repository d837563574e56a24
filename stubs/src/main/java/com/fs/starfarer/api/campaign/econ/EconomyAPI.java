// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign.econ;

import java.util.List;
public interface EconomyAPI {
    void forceStockpileUpdate(MarketAPI market);
    boolean isSimMode();
    List<MarketAPI> getMarketsCopy();
    MarketAPI getMarket(String id);
}
