/*
 * Defines an industry-installable item with two effects chosen by which industry holds it. apply
 * gives the industry with spec id "mmRuryPalace" a flat accessibility bonus and gives any other
 * BaseIndustry extra output of every commodity it already supplies. unapply clears the supply
 * entries and the accessibility modifier whatever the branch, so the two methods must keep using
 * the same source keys. Installation requires a water-surface condition and no pollution, and the
 * tooltip text changes with where it is shown.
 */
package data.scripts.campaign.items;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.InstallableIndustryItemPlugin;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.MutableCommodityQuantity;
import com.fs.starfarer.api.impl.campaign.econ.impl.BaseIndustry;
import com.fs.starfarer.api.impl.campaign.econ.impl.BaseInstallableItemEffect;
import com.fs.starfarer.api.impl.campaign.ids.Conditions;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Mimikko_rury_specialitem extends BaseInstallableItemEffect {

    public Mimikko_rury_specialitem(String id) {
        super(id);
    }

    /**
     * This field, not the constructor argument, is what apply and unapply use as the accessibility
     * modifier key and to look up the display name of the special item.
     */
    public String id = "mm_rury_specialitem";
    /**
     * Flat units added to each supplied commodity; the tooltips show it as "+4" because
     * Math.round(4 + 0.01) is 4.
     */
    public static final int SUPPLY_BONUS = 4;
    /**
     * These labels are both shown as requirements and returned as the unmet entries, so each must
     * match exactly between getSimpleReqs and getUnmetRequirements.
     */
    public static final String HAVE_SEA = "有 海洋覆盖", NOT_POLLUTION = "没有 污染";

    public static List<String> MANTLE_BORE_COMMODITIES = new ArrayList<String>();

    static {
        MANTLE_BORE_COMMODITIES.add("food");
        MANTLE_BORE_COMMODITIES.add("lobster");
        MANTLE_BORE_COMMODITIES.add("organics");
    }

    @Override
    protected Set<String> getAffectedCommodities(Industry industry) {
        MarketAPI market = industry.getMarket();
        Set<String> result = new LinkedHashSet<String>();

        if (industry instanceof BaseIndustry base) {
            for (MutableCommodityQuantity mc : base.getAllSupply()) {
                result.add(mc.getCommodityId());
            }
        }
        return result;
    }


    @Override
    public void apply(Industry industry) {
        // Without a market there is nothing to modify, so both apply and unapply return early.
        if(industry == null || industry.getMarket() == null){
            return;
        }

        if (industry instanceof BaseIndustry base) {
            // contentEquals compares by value, so only the palace spec takes the accessibility
            // branch and gets no supply bonus.
            if(base.getSpec().getId().contentEquals("mmRuryPalace")){
                //可达性
                industry.getMarket().getAccessibilityMod().modifyFlat(id, 0.10f);
            } else {
                //普通加产
                for (MutableCommodityQuantity mc : base.getAllSupply()) {
                    // The source key is spec.getId(), so the same key in unapply overwrites this
                    // bonus; for example, a farm supplying food and organics gets +4 of each.
                    base.supply(spec.getId(), mc.getCommodityId(), SUPPLY_BONUS, Global.getSettings().getSpecialItemSpec(id).getName());
                }
            }
        }
    }

    @Override
    public void unapply(Industry industry) {
        if(industry == null || industry.getMarket() == null){
            return;
        }

        if (industry instanceof BaseIndustry base) {
            for (MutableCommodityQuantity mc : base.getAllSupply()) {
                // Setting the amount to 0 under the same key cancels the bonus added in apply.
                base.supply(spec.getId(), mc.getCommodityId(), 0, Global.getSettings().getSpecialItemSpec(id).getName());
            }
        }

        // Runs for every industry, not just the palace, so it also clears the bonus if the item is
        // moved off the palace.
        industry.getMarket().getAccessibilityMod().unmodify(id);
    }

    @Override
    public void addItemDescriptionImpl(Industry industry, TooltipMakerAPI text, SpecialItemData data, InstallableIndustryItemPlugin.InstallableItemDescriptionMode mode, String pre, float pad) {
        Color highlight = Mimikko_color.MIMIKKO_ZERO;
        // The cargo tooltip explains both effects in general terms, because it has no specific
        // industry to choose from.
        if (mode.equals(InstallableIndustryItemPlugin.InstallableItemDescriptionMode.CARGO_TOOLTIP)) {
            text.addPara(Mimikko_tools.mmGetItemTxt("item_warn"), Misc.getGrayColor(), 10f);
            text.addPara(Mimikko_tools.mmGetItemTxt("rury_specialitem_des"), 3f, highlight, "+" + Math.round((SUPPLY_BONUS+0.01f)));
            text.addPara(Mimikko_tools.mmGetItemTxt("rury_specialitem_des2"), 3f, highlight, "10%");
        }

        String accessibilityLabel = Mimikko_tools.mmGetItemTxt("stat_accessibility");

        if (mode.equals(InstallableIndustryItemPlugin.InstallableItemDescriptionMode.INDUSTRY_TOOLTIP) ||
                mode.equals(InstallableIndustryItemPlugin.InstallableItemDescriptionMode.MANAGE_ITEM_DIALOG_LIST) ||
                mode.equals(InstallableIndustryItemPlugin.InstallableItemDescriptionMode.MANAGE_ITEM_DIALOG_INSTALLED)) {
            // In industry views the text names only the effect that apply will give this industry:
            // "+10%" accessibility for the palace, "+4" supply elsewhere.
            if(industry.getSpec().getId().contentEquals("mmRuryPalace")){
                text.addPara(pre + accessibilityLabel + ":}%s", pad, highlight, "+10%");
            } else {
                text.addPara(pre + Mimikko_tools.mmGetItemTxt("stat_supply") + "%s", pad, highlight, "+"+Math.round(SUPPLY_BONUS+0.01f));
            }
        }
    }

    @Override
    public String[] getSimpleReqs(Industry industry) {
        return new String[] {HAVE_SEA, NOT_POLLUTION};
    }


    @Override
    public List<String> getUnmetRequirements(Industry industry) {
        List<String> unmet = new ArrayList<String>();
        if (industry == null) return unmet;

        MarketAPI market = industry.getMarket();
        if (!market.hasCondition(Conditions.WATER_SURFACE)) {
            unmet.add(HAVE_SEA);
        }
        if (market.hasCondition(Conditions.POLLUTION)) {
            unmet.add(NOT_POLLUTION);
        }
        return unmet;
    }

}
