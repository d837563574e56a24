/*
 * Defines a single-use industry item: installing it on any BaseIndustry adds a market condition
 * and then clears the industry's item slot. apply checks for the condition first, so repeated
 * installs never stack a second copy. unapply is empty, so the condition stays on the market after
 * the item is gone. Installation is allowed only on markets with an inimical biosphere, and the
 * tooltip text depends on where it is shown.
 */
package data.scripts.campaign.items;

import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.InstallableIndustryItemPlugin;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.MarketConditionAPI;
import com.fs.starfarer.api.impl.campaign.econ.ResourceDepositsCondition;
import com.fs.starfarer.api.impl.campaign.econ.impl.BaseIndustry;
import com.fs.starfarer.api.impl.campaign.econ.impl.BaseInstallableItemEffect;
import com.fs.starfarer.api.impl.campaign.ids.Conditions;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Mimikko_suna_notebook_bio extends BaseInstallableItemEffect {

    public Mimikko_suna_notebook_bio(String id) {
        super(id);
    }

    /**
     * The value is held here, but nothing in this class applies it.
     */
    public static final int SUPPLY_BONUS = 1;
    public static final String HAVE_BIO = "有}敌意生物圈}";

    public static List<String> MANTLE_BORE_COMMODITIES = new ArrayList<String>();

    static {
        MANTLE_BORE_COMMODITIES.add("food");
    }

    /**
     * Walks every market condition, maps it to a commodity through the resource-deposit table, and
     * keeps matches from the list, here only "food". A condition with no mapping gives null, which
     * equals no entry, and the set means several food deposits still yield one "food".
     */
    @Override
    protected Set<String> getAffectedCommodities(Industry industry) {
        MarketAPI market = industry.getMarket();
        Set<String> result = new LinkedHashSet<String>();
        // check for food-producing deposit conditions
        for (MarketConditionAPI mc : market.getConditions()) {
            String cid = mc.getId();

            String commodity = ResourceDepositsCondition.COMMODITY.get(cid);
            for (String curr : MANTLE_BORE_COMMODITIES) {
                if (curr.equals(commodity)) {
                    result.add(curr);
                }
            }
        }
        return result;
    }

    @Override
    public void apply(Industry industry) {
        if(industry == null || industry.getMarket() == null){
            return;
        }

        if (industry instanceof BaseIndustry) {
            // The presence check keeps the condition single even if the item is installed on
            // several industries of the same market.
            if(!industry.getMarket().hasCondition("mm_suna_notebook_bio_condition")){
                industry.getMarket().addCondition("mm_suna_notebook_bio_condition");
            }
            // the item is consumed once installed
            industry.setSpecialItem(null);
        }
    }

    @Override
    public void unapply(Industry industry) {
    }

    @Override
    public void addItemDescriptionImpl(Industry industry, TooltipMakerAPI text, SpecialItemData data, InstallableIndustryItemPlugin.InstallableItemDescriptionMode mode, String pre, float pad) {
        Color highlight = Mimikko_color.MIMIKKO_NONONA;
        if (mode.equals(InstallableIndustryItemPlugin.InstallableItemDescriptionMode.CARGO_TOOLTIP)) {
            text.addPara(Mimikko_tools.mmGetItemTxt("item_warn"), Misc.getGrayColor(), 10f);
            // The cargo tooltip warns up front that installing the item uses it up; the hazard
            // figure is display text, and this class changes no hazard value itself.
            text.addPara(pre + "安装于设施后}%s}。", pad, Misc.getNegativeHighlightColor(), "被消耗");
            text.addPara("使殖民地}危险度}%s}。", pad, highlight, "-15%");
            LabelAPI label = text.addPara("%s", pad, Misc.getGrayColor(), "仅会生效一次。");
            // Italic grey marks the note that the effect applies only once.
            label.italicize();
        }

        // Industry views repeat the hazard line and the consumption warning, in reverse order.
        if (mode.equals(InstallableIndustryItemPlugin.InstallableItemDescriptionMode.INDUSTRY_TOOLTIP) ||
                mode.equals(InstallableIndustryItemPlugin.InstallableItemDescriptionMode.MANAGE_ITEM_DIALOG_LIST) ||
                mode.equals(InstallableIndustryItemPlugin.InstallableItemDescriptionMode.MANAGE_ITEM_DIALOG_INSTALLED)) {
            text.addPara("使殖民地}危险度}%s}。", pad, highlight, "-15%");
            text.addPara("安装后}%s}", pad, Misc.getNegativeHighlightColor(), "被消耗");
        }
    }

    @Override
    public String[] getSimpleReqs(Industry industry) {
        return new String[] {HAVE_BIO};
    }

    @Override
    public List<String> getUnmetRequirements(Industry industry) {
        List<String> unmet = new ArrayList<String>();
        if (industry == null) return unmet;

        MarketAPI market = industry.getMarket();
        if (!market.hasCondition(Conditions.INIMICAL_BIOSPHERE)) {
            unmet.add(HAVE_BIO);
        }
        return unmet;
    }
}
