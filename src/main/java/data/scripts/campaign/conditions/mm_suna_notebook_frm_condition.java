/*
 * Adds a flat +1 food supply to each industry on the market that already lists food among its
 * supplies, and takes it away again on unapply. The bonus is registered under the condition id in
 * apply and removed by that same id in unapply, so both calls must receive the same id. The
 * tooltip states the bonus below the hazard description.
 */
package data.scripts.campaign.conditions;

import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MutableCommodityQuantity;
import com.fs.starfarer.api.impl.campaign.econ.BaseHazardCondition;
import com.fs.starfarer.api.impl.campaign.ids.Commodities;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

public class mm_suna_notebook_frm_condition extends BaseHazardCondition {

    @Override
    public void apply(String id) {
        super.apply(id);
        if (market.getIndustries().size() > 0f) {
            for (Industry ind : market.getIndustries()) {
                if (ind.getAllSupply().size() > 0f) {
                    for (MutableCommodityQuantity commodity : ind.getAllSupply()) {
                        // Only industries that already supply food get the bonus, so an industry
                        // that supplies only ore gains no food.
                        if (commodity.getCommodityId().contentEquals(Commodities.FOOD)){
                            ind.supply(id, Commodities.FOOD, 1, "附魂笔记");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void unapply(String id) {
        super.unapply(id);
        for (Industry ind : market.getIndustries()) {
            for (MutableCommodityQuantity commodity : ind.getAllSupply()) {
                if (commodity.getCommodityId().contentEquals(Commodities.FOOD)) {
                    // Removes only the flat modifier stored under this id, so food supply from
                    // other sources stays on the industry.
                    commodity.getQuantity().unmodifyFlat(id);
                }
            }
        }
    }

    @Override
    protected void createTooltipAfterDescription(TooltipMakerAPI tooltip, boolean expanded) {
        super.createTooltipAfterDescription(tooltip, expanded);
        // "+1" and the commodity name fill the two %s slots in the highlight color.
        tooltip.addPara("%s}单位所有设施的%s产出", 10f, Misc.getHighlightColor(),  "+1", "食物");
    }
}
