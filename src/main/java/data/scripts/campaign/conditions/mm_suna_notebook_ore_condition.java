/*
 * Adds a flat +1 to ore and to rare ore supply for each industry on the market that already
 * supplies that commodity, and takes both away on unapply. The two checks are independent, so an
 * industry that supplies both ores gets +1 on each. apply registers each bonus under the condition
 * id through the industry's supply call. unapply strips the flat modifier with that same id from
 * every matching supply entry.
 */
package data.scripts.campaign.conditions;

import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MutableCommodityQuantity;
import com.fs.starfarer.api.impl.campaign.econ.BaseHazardCondition;
import com.fs.starfarer.api.impl.campaign.ids.Commodities;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

public class mm_suna_notebook_ore_condition extends BaseHazardCondition {

    @Override
    public void apply(String id) {
        super.apply(id);
        // These guards skip an empty industry list and any industry with no supply entries.
        if (market.getIndustries().size() > 0f) {
            for (Industry ind : market.getIndustries()) {
                if (ind.getAllSupply().size() > 0f) {
                    for (MutableCommodityQuantity commodity : ind.getAllSupply()) {
                        if (commodity.getCommodityId().contentEquals(Commodities.ORE)){
                            ind.supply(id, Commodities.ORE, 1, "附魂笔记");
                        }
                        // This is a separate if rather than an else-if, so each entry is tested
                        // against both ids, even though a single entry can match only one of them.
                        if (commodity.getCommodityId().contentEquals(Commodities.RARE_ORE)){
                            ind.supply(id, Commodities.RARE_ORE, 1, "附魂笔记");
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
                // Both commodities are cleared in a single pass because apply may have modified
                // either one.
                if (commodity.getCommodityId().contentEquals(Commodities.ORE)
                        || commodity.getCommodityId().contentEquals(Commodities.RARE_ORE)) {
                    commodity.getQuantity().unmodifyFlat(id);
                }
            }
        }
    }

    @Override
    protected void createTooltipAfterDescription(TooltipMakerAPI tooltip, boolean expanded) {
        super.createTooltipAfterDescription(tooltip, expanded);
        // There are three %s slots: the highlighted "+1", then the two commodity names.
        tooltip.addPara("%s}单位所有设施的%s和%s产出", 10f, Misc.getHighlightColor(),  "+1", "矿石", "稀有矿石");
    }
}
