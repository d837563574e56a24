/*
 * Adds a flat +1 volatiles supply to each industry on the market that already supplies volatiles,
 * and removes it again on unapply. Both methods use the condition id as the modifier key, so the
 * bonus comes off only when unapply receives the id that apply used.
 */
package data.scripts.campaign.conditions;

import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MutableCommodityQuantity;
import com.fs.starfarer.api.impl.campaign.econ.BaseHazardCondition;
import com.fs.starfarer.api.impl.campaign.ids.Commodities;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

public class mm_suna_notebook_vol_condition extends BaseHazardCondition {

    @Override
    public void apply(String id) {
        super.apply(id);
        // These checks skip markets with no industries and industries with no supply entries.
        if (market.getIndustries().size() > 0f) {
            for (Industry ind : market.getIndustries()) {
                if (ind.getAllSupply().size() > 0f) {
                    for (MutableCommodityQuantity commodity : ind.getAllSupply()) {
                        // The bonus is added only where volatiles are already produced, for
                        // example by an industry whose supply list includes volatiles.
                        if (commodity.getCommodityId().contentEquals(Commodities.VOLATILES)){
                            ind.supply(id, Commodities.VOLATILES, 1, "附魂笔记");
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
                if (commodity.getCommodityId().contentEquals(Commodities.VOLATILES)) {
                    // Removes just this condition's flat modifier, keyed by id, from the volatiles
                    // supply entry.
                    commodity.getQuantity().unmodifyFlat(id);
                }
            }
        }
    }

    @Override
    protected void createTooltipAfterDescription(TooltipMakerAPI tooltip, boolean expanded) {
        super.createTooltipAfterDescription(tooltip, expanded);
        // "+1" and the commodity name fill the two %s slots in the highlight color.
        tooltip.addPara("%s}单位所有设施的%s产出", 10f, Misc.getHighlightColor(),  "+1", "挥发物");
    }
}
