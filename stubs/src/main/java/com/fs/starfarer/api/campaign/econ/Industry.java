// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.loading.IndustrySpecAPI;

public interface Industry {
    enum IndustryTooltipMode { NORMAL }

    String getId();
    IndustrySpecAPI getSpec();
    MarketAPI getMarket();
    boolean isFunctional();
    void setSpecialItem(SpecialItemData item);
    SpecialItemData getSpecialItem();
    void apply();
    void unapply();
    void advance(float amount);
    MutableStat getSupplyBonus();
}
