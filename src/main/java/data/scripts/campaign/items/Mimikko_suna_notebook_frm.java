/*
 * Implements a single-use colony item: applying it adds a marker condition to the industry's
 * market, then empties the industry's special-item slot, so the item is consumed and only the
 * condition remains. getUnmetRequirements allows installation when the market has any farmland
 * grade, and getSimpleReqs shows the same requirement text. getAffectedCommodities narrows the
 * market's deposits to food, and addItemDescriptionImpl builds the tooltip for each screen.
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
 * Mimikko_suna_notebook_frm
 * 安装后为市场添加条件（食物产量+1），随后消耗本道具
 */
public class Mimikko_suna_notebook_frm extends BaseInstallableItemEffect {
    public static final int SUPPLY_BONUS = 1;// buff加成 产量+1
    public static final String HAVE_FRM = "有}耕地}";

    public Mimikko_suna_notebook_frm(String id) {
        super(id);
    }

    /**
     * Filled once in the static block below; getAffectedCommodities keeps only deposits whose
     * commodity is in this list.
     */
    public static List<String> MANTLE_BORE_COMMODITIES = new ArrayList<>();

    static {
        MANTLE_BORE_COMMODITIES.add(Commodities.FOOD);
    }

    /**
     * Each market condition id is mapped through the deposit table; ids that are not deposits map
     * to null and never match. A market with a farmland deposit gives {food}, and one without
     * gives an empty set.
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
        // With no industry or market, the item is neither applied nor consumed.
        if (industry == null || industry.getMarket() == null) return;

        if (industry instanceof BaseIndustry baseIndustry) {
            // Skipping when the condition is already present means a second notebook on the same
            // market adds no second condition.
            if (!industry.getMarket().hasCondition("mm_suna_notebook_frm_condition")) {
                industry.getMarket().addCondition("mm_suna_notebook_frm_condition");
            }
            // Emptying the slot after the condition is added is what consumes the item; industries
            // that are not BaseIndustry skip both steps.
            industry.setSpecialItem(null);//加入buff后移除本道具
        }
    }

    /**
     * Nothing is undone here, so the condition added by apply stays on the market after the item
     * is gone.
     */
    @Override
    public void unapply(Industry industry) {

    }

    /**
     * Cargo tooltips show the item_warn text, the consumption line, the food +1 line and an italic
     * one-time note. Industry and install-dialog modes show only the effect and consumption lines,
     * and any other mode adds nothing. Each %s is filled in order by the trailing strings, in the
     * given color.
     */
    public void addItemDescriptionImpl(Industry industry, TooltipMakerAPI text, SpecialItemData itemData,
                                       InstallableIndustryItemPlugin.InstallableItemDescriptionMode mode,
                                       String pre, float pad) {
        Color h = Mimikko_color.MIMIKKO_NONONA;
        if (mode.equals(InstallableIndustryItemPlugin.InstallableItemDescriptionMode.CARGO_TOOLTIP)) {//货舱界面
            // Uses a fixed 10f gap instead of pad; pre is prefixed only to the next line.
            text.addPara(Mimikko_tools.mmGetItemTxt("item_warn"), Misc.getGrayColor(), 10f);
            text.addPara(pre + "安装于设施后}%s}。",
                    pad,
                    Misc.getNegativeHighlightColor(),
                    "被消耗");
            text.addPara("使产出}%s}的设施产量}%s}。",
                    pad,
                    h,
                    "食物", "+1");
            LabelAPI lab = text.addPara("%s", pad,
                    Misc.getGrayColor(),
                    "仅会生效一次");
            lab.italicize();
        }

        //设施与安装界面
        if (mode.equals(InstallableIndustryItemPlugin.InstallableItemDescriptionMode.INDUSTRY_TOOLTIP)//殖民地产业界面
                || mode.equals(InstallableIndustryItemPlugin.InstallableItemDescriptionMode.MANAGE_ITEM_DIALOG_LIST)//安装道具Dialog
                || mode.equals(InstallableIndustryItemPlugin.InstallableItemDescriptionMode.MANAGE_ITEM_DIALOG_INSTALLED)) {//已安装的道具
            text.addPara("使产出}%s}的设施产量}%s}。",
                    pad,
                    h,
                    "食物", "+1");
            text.addPara("安装后}%s}",
                    pad,
                    Misc.getNegativeHighlightColor(),
                    "被消耗");
        }
    }

    @Override
    public String[] getSimpleReqs(Industry industry) {
        return new String[]{
                HAVE_FRM
        };
    }

    /**
     * Any one of the four farmland grades is enough. Otherwise HAVE_FRM, the same string
     * getSimpleReqs returns, is the single entry. A null industry yields an empty list, which
     * means nothing is unmet.
     */
    public List<String> getUnmetRequirements(Industry industry) {//道具能安装的条件
        List<String> unmet = new ArrayList<>();
        if (industry == null) return unmet;

        MarketAPI market = industry.getMarket();

        if (!(market.hasCondition(Conditions.FARMLAND_POOR)//贫瘠
                || market.hasCondition(Conditions.FARMLAND_RICH)//高产
                || market.hasCondition(Conditions.FARMLAND_ADEQUATE)//中产
                || market.hasCondition(Conditions.FARMLAND_BOUNTIFUL))) {//丰饶
            unmet.add(HAVE_FRM);
        }
        return unmet;
    }
}
