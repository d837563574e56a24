// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.econ;

import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.MarketConditionAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

/** A market condition's plugin: its market and condition; applying does nothing unless a subclass does. */
public class BaseMarketConditionPlugin {
    protected MarketAPI market;
    protected MarketConditionAPI condition;

    public void init(MarketAPI market, MarketConditionAPI condition) {
        this.market = market;
        this.condition = condition;
    }
    public void apply(String id) { }
    public void unapply(String id) { }
    protected void createTooltipAfterDescription(TooltipMakerAPI tooltip, boolean expanded) { }
}
