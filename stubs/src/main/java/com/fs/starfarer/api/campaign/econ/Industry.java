// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign.econ;

import java.util.List;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.loading.IndustrySpecAPI;
import com.fs.starfarer.api.combat.MutableStat;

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
    List<MutableCommodityQuantity> getAllSupply();
    List<MutableCommodityQuantity> getAllDemand();
    MutableCommodityQuantity getSupply(String commodityId);
    MutableCommodityQuantity getDemand(String commodityId);
    void supply(String modId, String commodityId, int quantity, String desc);
    MutableStat getSupplyBonus();
}
