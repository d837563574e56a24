// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.combat.MutableStat;

/** How much of one commodity an industry supplies or demands, with the sources of the amount. */
public class MutableCommodityQuantity {
    private final String commodityId;
    private final MutableStat quantity = new MutableStat(0f);

    public MutableCommodityQuantity(String commodityId) { this.commodityId = commodityId; }

    public String getCommodityId() { return commodityId; }
    public MutableStat getQuantity() { return quantity; }
}
