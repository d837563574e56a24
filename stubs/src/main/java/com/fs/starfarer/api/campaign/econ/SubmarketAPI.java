// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.SubmarketPlugin;

public interface SubmarketAPI {
    String getSpecId();
    void setFaction(FactionAPI faction);
    SubmarketPlugin getPlugin();
    com.fs.starfarer.api.campaign.CargoAPI getCargo();
    com.fs.starfarer.api.campaign.FactionAPI getFaction();
    MarketAPI getMarket();
}
