/*
 * Single-use colony item for volatiles: apply attaches a marker condition to the industry's market
 * and then clears the industry's special-item slot, so only the condition remains once the item is
 * installed. getUnmetRequirements lets the item be installed only where some volatiles deposit
 * grade exists, using the text that getSimpleReqs displays. getAffectedCommodities filters the
 * market's deposits to volatiles, and addItemDescriptionImpl chooses the tooltip lines by display
 * mode.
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
 * Mimikko_suna_notebook_vol
 * 安装后为市场添加条件（挥发物产量+1），随后消耗本道具
 */
public class Mimikko_suna_notebook_vol extends BaseInstallableItemEffect {
    public static final int SUPPLY_BONUS = 1;// buff加成 产量+1
    public static final String HAVE_VOL = "有}挥发物}";

    public Mimikko_suna_notebook_vol(String id) {
        super(id);
    }

    /**
     * The only commodity getAffectedCommodities accepts; filled once by the static block.
     */
    public static List<String> MANTLE_BORE_COMMODITIES = new ArrayList<>();

    static {
        MANTLE_BORE_COMMODITIES.add(Commodities.VOLATILES);
    }

    /**
     * Every condition id goes through the deposit table; null lookups for conditions that are not
     * deposits never match. A market with a volatiles deposit yields {volatiles}, and a market
     * without one yields an empty set.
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
        // A missing industry or market returns early, leaving the item in its slot.
        if (industry == null || industry.getMarket() == null) return;

        if (industry instanceof BaseIndustry baseIndustry) {
            // The presence check keeps repeated installs on one market from stacking the
            // condition.
            if (!industry.getMarket().hasCondition("mm_suna_notebook_vol_condition")) {
                industry.getMarket().addCondition("mm_suna_notebook_vol_condition");
            }
            // The slot is cleared after the condition is added, which is how the item is consumed;
            // this happens only for BaseIndustry instances.
            industry.setSpecialItem(null);//加入buff后移除本道具
        }
    }

    /**
     * Left empty, so the condition placed by apply remains after the item is removed.
     */
    @Override
    public void unapply(Industry industry) {

    }

    /**
     * Cargo tooltips add the item_warn text, the consumption line, the volatiles +1 line and an
     * italic gray one-time note. Industry and both install-dialog modes add only the effect and
     * consumption lines, and any other mode adds nothing.
     */
    public void addItemDescriptionImpl(Industry industry, TooltipMakerAPI text, SpecialItemData itemData,
                                       InstallableIndustryItemPlugin.InstallableItemDescriptionMode mode,
                                       String pre, float pad) {
        Color h = Mimikko_color.MIMIKKO_NONONA;
        if (mode.equals(InstallableIndustryItemPlugin.InstallableItemDescriptionMode.CARGO_TOOLTIP)) {//货舱界面
            // 10f is a fixed gap, and pre is used only on the line that follows.
            text.addPara(Mimikko_tools.mmGetItemTxt("item_warn"), Misc.getGrayColor(), 10f);
            text.addPara(pre + "安装于设施后}%s}。",
                    pad,
                    Misc.getNegativeHighlightColor(),
                    "被消耗");
            text.addPara("使产出}%s}的设施产量}%s}。",
                    pad,
                    h,
                    "挥发物", "+1");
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
                    "挥发物", "+1");
            text.addPara("安装后}%s}",
                    pad,
                    Misc.getNegativeHighlightColor(),
                    "被消耗");
        }
    }

    @Override
    public String[] getSimpleReqs(Industry industry) {
        return new String[]{
                HAVE_VOL
        };
    }

    /**
     * Any one of the four volatiles grades satisfies the check. Otherwise HAVE_VOL is the single
     * unmet entry. A null industry yields an empty list.
     */
    public List<String> getUnmetRequirements(Industry industry) {//道具能安装的条件
        List<String> unmet = new ArrayList<>();
        if (industry == null) return unmet;

        MarketAPI market = industry.getMarket();

        if (!(market.hasCondition(Conditions.VOLATILES_DIFFUSE)
                || market.hasCondition(Conditions.VOLATILES_PLENTIFUL)
                || market.hasCondition(Conditions.VOLATILES_TRACE)
                || market.hasCondition(Conditions.VOLATILES_ABUNDANT)
        )) {
            unmet.add(HAVE_VOL);
        }
        return unmet;
    }
}
