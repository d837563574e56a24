/*
 * Single-use colony item for organics: apply puts a marker condition on the industry's market and
 * then empties the industry's special-item slot, so the item is used up while the condition
 * persists. getUnmetRequirements permits installation only when the market has an organics deposit
 * of some grade, matching the text from getSimpleReqs. getAffectedCommodities reduces the market's
 * deposits to organics, and addItemDescriptionImpl fills the tooltip for each display mode.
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
 * Mimikko_suna_notebook_org
 * 安装后为市场添加条件（有机物产量+1），随后消耗本道具
 */
public class Mimikko_suna_notebook_org extends BaseInstallableItemEffect {
    public static final int SUPPLY_BONUS = 1;// buff加成 产量+1
    public static final String HAVE_ORG = "有}有机物}";

    public Mimikko_suna_notebook_org(String id) {
        super(id);
    }

    /**
     * Read by getAffectedCommodities as the filter for deposit commodities; set once in the static
     * block.
     */
    public static List<String> MANTLE_BORE_COMMODITIES = new ArrayList<>();

    static {
        MANTLE_BORE_COMMODITIES.add(Commodities.ORGANICS);
    }

    /**
     * Condition ids not in the deposit table return null and fail the equals test. A market with
     * an organics deposit among other conditions gives {organics}, and the set cannot hold that
     * entry twice.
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
        // With no industry or market, nothing happens and the slot is not cleared.
        if (industry == null || industry.getMarket() == null) return;

        // Industries that are not BaseIndustry get neither the condition nor the slot clearing.
        if (industry instanceof BaseIndustry baseIndustry) {
            // Added only once per market, however many notebooks are installed on it.
            if (!industry.getMarket().hasCondition("mm_suna_notebook_org_condition")) {
                industry.getMarket().addCondition("mm_suna_notebook_org_condition");
            }
            // Clearing the slot is the consumption step, and it runs only after the condition is
            // added.
            industry.setSpecialItem(null);//加入buff后移除本道具
        }
    }

    /**
     * Does nothing, so the condition that apply added outlives the item.
     */
    @Override
    public void unapply(Industry industry) {

    }

    /**
     * Cargo mode adds the item_warn text, the consumption line, the organics +1 line and an italic
     * gray one-time note. Industry and install-dialog modes add only the effect and consumption
     * lines, and other modes add nothing. Each %s takes the trailing strings in order.
     */
    public void addItemDescriptionImpl(Industry industry, TooltipMakerAPI text, SpecialItemData itemData,
                                       InstallableIndustryItemPlugin.InstallableItemDescriptionMode mode,
                                       String pre, float pad) {
        Color h = Mimikko_color.MIMIKKO_NONONA;
        if (mode.equals(InstallableIndustryItemPlugin.InstallableItemDescriptionMode.CARGO_TOOLTIP)) {//货舱界面
            // Uses a fixed 10f gap, unlike the pad-spaced lines after it.
            text.addPara(Mimikko_tools.mmGetItemTxt("item_warn"), Misc.getGrayColor(), 10f);
            text.addPara(pre + "安装于设施后}%s}。",
                    pad,
                    Misc.getNegativeHighlightColor(),
                    "被消耗");
            text.addPara("使产出}%s}的设施产量}%s}。",
                    pad,
                    h,
                    "有机物", "+1");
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
                    "有机物", "+1");
            text.addPara("安装后}%s}",
                    pad,
                    Misc.getNegativeHighlightColor(),
                    "被消耗");
        }
    }

    @Override
    public String[] getSimpleReqs(Industry industry) {
        return new String[]{
                HAVE_ORG
        };
    }

    /**
     * Any of the four organics grades qualifies. Without one, HAVE_ORG is the single unmet entry.
     * A null industry gives an empty list.
     */
    public List<String> getUnmetRequirements(Industry industry) {//道具能安装的条件
        List<String> unmet = new ArrayList<>();
        if (industry == null) return unmet;

        MarketAPI market = industry.getMarket();

        if (!(market.hasCondition(Conditions.ORGANICS_COMMON)
                || market.hasCondition(Conditions.ORGANICS_TRACE)
                || market.hasCondition(Conditions.ORGANICS_ABUNDANT)
                || market.hasCondition(Conditions.ORGANICS_PLENTIFUL)
        )) {
            unmet.add(HAVE_ORG);
        }
        return unmet;
    }
}
