/*
 * Single-use colony item for ore and rare ore: apply adds a marker condition to the industry's
 * market and then clears the industry's special-item slot, consuming the item while the condition
 * stays. getUnmetRequirements allows installation when any ore or rare-ore deposit grade is
 * present, and getSimpleReqs lists the two options joined by OR. getAffectedCommodities filters
 * the market's deposits down to these two commodities, and addItemDescriptionImpl writes the
 * tooltip for each screen.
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
import com.fs.starfarer.api.impl.campaign.ids.Commodities;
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

/**
 * Mimikko_suna_notebook_ore
 * 安装后为市场添加条件（矿石和稀有矿石产量+1），随后消耗本道具
 */
public class Mimikko_suna_notebook_ore extends BaseInstallableItemEffect {
    public static final int SUPPLY_BONUS = 1;// buff加成 产量+1
    public static final String HAVE_ORE = "有}矿石}";
    /**
     * Placed between the two requirement strings in getSimpleReqs, so either kind of deposit
     * satisfies the item.
     */
    public static final String OR = "或";
    public static final String HAVE_RARA_ORE = "有}稀有矿石}";

    public Mimikko_suna_notebook_ore(String id) {
        super(id);
    }

    /**
     * getAffectedCommodities checks both entries. The order of its result follows the market's
     * conditions, not this list.
     */
    public static List<String> MANTLE_BORE_COMMODITIES = new ArrayList<>();

    static {
        MANTLE_BORE_COMMODITIES.add(Commodities.ORE);
        MANTLE_BORE_COMMODITIES.add(Commodities.RARE_ORE);
    }

    /**
     * Maps each condition id through the deposit table and keeps the id if its commodity is
     * listed; unmapped ids give null and are skipped. With a rare-ore deposit listed before an ore
     * deposit, the result is {rare ore, ore}, because the set keeps first-seen order and drops
     * repeats.
     */
    @Override
    protected Set<String> getAffectedCommodities(Industry industry) {
        MarketAPI market = industry.getMarket();
        Set<String> result = new LinkedHashSet<>();
        for (MarketConditionAPI mc : market.getConditions()) {
            String cid = mc.getId();
            String commodity = ResourceDepositsCondition.COMMODITY.get(cid);
            for (String curr : MANTLE_BORE_COMMODITIES) {
                if (curr.equals(commodity)) result.add(curr);
            }
        }
        return result;
    }

    public void apply(Industry industry) {
        // Returns without consuming the item when there is no industry or market.
        if (industry == null || industry.getMarket() == null) return;

        if (industry instanceof BaseIndustry baseIndustry) {
            // This guard keeps a single condition per market even if several notebooks are
            // installed there.
            if (!industry.getMarket().hasCondition("mm_suna_notebook_ore_condition")) {
                industry.getMarket().addCondition("mm_suna_notebook_ore_condition");
            }
            // Consumes the item; the slot is emptied only after the condition is in place, and
            // only for BaseIndustry instances.
            industry.setSpecialItem(null);//加入buff后移除本道具
        }
    }

    /**
     * Empty, so taking the item out of the industry later leaves the market condition untouched.
     */
    @Override
    public void unapply(Industry industry) {

    }

    /**
     * Cargo mode prints the item_warn text, the consumption line, the ore and rare ore +1 line and
     * an italic gray one-time note. Industry and both install-dialog modes print only the effect
     * and consumption lines. The effect line has three %s slots, filled in order by the three
     * trailing strings.
     */
    public void addItemDescriptionImpl(Industry industry, TooltipMakerAPI text, SpecialItemData itemData,
                                       InstallableIndustryItemPlugin.InstallableItemDescriptionMode mode,
                                       String pre, float pad) {
        Color h = Mimikko_color.MIMIKKO_NONONA;
        if (mode.equals(InstallableIndustryItemPlugin.InstallableItemDescriptionMode.CARGO_TOOLTIP)) {//货舱界面
            // Fixed 10f gap; pre prefixes only the following line.
            text.addPara(Mimikko_tools.mmGetItemTxt("item_warn"), Misc.getGrayColor(), 10f);
            text.addPara(pre + "安装于设施后}%s}。",
                    pad,
                    Misc.getNegativeHighlightColor(),
                    "被消耗");
            text.addPara("使产出}%s}和}%s}的设施产量}%s}。",
                    pad,
                    h,
                    "矿石", "稀有矿石", "+1");
            LabelAPI lab = text.addPara("%s", pad,
                    Misc.getGrayColor(),
                    "仅会生效一次");
            lab.italicize();
        }

        //设施与安装界面
        if (mode.equals(InstallableIndustryItemPlugin.InstallableItemDescriptionMode.INDUSTRY_TOOLTIP)//殖民地产业界面
                || mode.equals(InstallableIndustryItemPlugin.InstallableItemDescriptionMode.MANAGE_ITEM_DIALOG_LIST)//安装道具Dialog
                || mode.equals(InstallableIndustryItemPlugin.InstallableItemDescriptionMode.MANAGE_ITEM_DIALOG_INSTALLED)) {//已安装的道具
            text.addPara("使产出}%s}和}%s}的设施产量}%s}。",
                    pad,
                    h,
                    "矿石", "稀有矿石", "+1");
            text.addPara("安装后}%s}",
                    pad,
                    Misc.getNegativeHighlightColor(),
                    "被消耗");
        }
    }

    @Override
    public String[] getSimpleReqs(Industry industry) {
        return new String[]{
                HAVE_ORE,
                OR,
                HAVE_RARA_ORE
        };
    }

    public List<String> getUnmetRequirements(Industry industry) {//道具能安装的条件
        List<String> unmet = new ArrayList<>();
        if (industry == null) return unmet;

        MarketAPI market = industry.getMarket();

        // Any single grade of either deposit type passes. When none is present, both strings are
        // reported, since either would satisfy the requirement. A null industry returns an empty
        // list.
        if (!(market.hasCondition(Conditions.ORE_RICH)
                || market.hasCondition(Conditions.ORE_SPARSE)
                || market.hasCondition(Conditions.ORE_MODERATE)
                || market.hasCondition(Conditions.ORE_ABUNDANT)
                || market.hasCondition(Conditions.ORE_ULTRARICH)
                || market.hasCondition(Conditions.RARE_ORE_RICH)
                || market.hasCondition(Conditions.RARE_ORE_SPARSE)
                || market.hasCondition(Conditions.RARE_ORE_MODERATE)
                || market.hasCondition(Conditions.RARE_ORE_ABUNDANT)
                || market.hasCondition(Conditions.RARE_ORE_ULTRARICH)
        )) {
            unmet.add(HAVE_ORE);
            unmet.add(HAVE_RARA_ORE);
        }
        return unmet;
    }
}
