/*
 * Defines a market industry that can only be built, and only works, while the market's
 * administrator has the id "Mimikko_maya". Each apply pass sets raw-material demands scaled by
 * market size. It adds supply of the paired processed goods only where that input is not short. It
 * then adds bonuses gated by that administrator's relationship with the player: zeroed drug
 * demand, stability, ground defense and accessibility. unapply strips those market modifiers, and
 * apply calls it itself when the industry is not functional. The tooltip repeats the same
 * demand-to-supply pairs and relationship thresholds, and an alpha core spreads a
 * "mimikko_foxudon" demand to friendly non-player markets while this industry supplies it.
 */
package data.scripts.campaign.industry;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.econ.CommodityOnMarketAPI;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.MutableCommodityQuantity;
import com.fs.starfarer.api.campaign.listeners.EconomyTickListener;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.econ.impl.BaseIndustry;
import com.fs.starfarer.api.impl.campaign.ids.Commodities;
import com.fs.starfarer.api.impl.campaign.ids.Stats;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.Pair;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class mmMayaShrine extends BaseIndustry implements EconomyTickListener {
    public static final String INDUSTRYID = "mmMayaShrine";
    /**
     * Fraction of upkeep added per unit of the worst deficit in getUpkeepPenalty; for example a
     * deficit of 3 gives 0.3.
     */
    public static float UPKEEP_MULT_PER_DEFICIT = 0.1f;
    /**
     * Multiplier on the market's ground defenses, applied only once the relationship reaches 0.36.
     */
    public static float Base_GroundEffect = 2.0f;
    @Override
    public boolean isAvailableToBuild() {
        // Building is allowed only while the admin here has the exact id "Mimikko_maya". The
        // market is expected to have an admin, since getAdmin() is dereferenced directly.
        return market.getAdmin().getId().contentEquals("Mimikko_maya");
    }
    @Override
    public String getUnavailableReason() {
        if (!market.getAdmin().getId().contentEquals("Mimikko_maya")) {
            // The only reason given is the wrong admin; the text is assembled from two tip entries
            // around that person's display name.
            return Mimikko_string.getTipText("industry1")+ Mimikko_string.getPersonName("maya") +Mimikko_string.getTipText("industry2");
        }
        return "";
    }
    @Override
    public boolean showWhenUnavailable() {
        // The industry is listed whenever that admin exists anywhere in the sector, even if not
        // assigned here, so the player sees it greyed out with the reason above.
        return Mimikko_tools.getAdmWithID("Mimikko_maya", Global.getSector()) != null;
    }
    @Override
    public boolean isFunctional() {
        if (isDisrupted()) {
            return false;
        }
        if (!market.getAdmin().getId().contentEquals("Mimikko_maya")) {
            return false;
        }
        // While under construction the industry is not functional, except when the construction is
        // an upgrade of an existing building.
        return !isBuilding() || isUpgrading();
    }
    /**
     * Collects the commodity ids of every supply line across the market's industries with a
     * positive modified quantity; a commodity supplied by two industries appears twice.
     */
    private List<String> getMarketSupply(MarketAPI market){
        List<String> result = new ArrayList<>();
        for (Industry ind : market.getIndustries()) {
            if (ind == null) continue;
            for (MutableCommodityQuantity qua : ind.getAllSupply()) {
                if (qua.getQuantity().getModifiedValue() > 0) {
                    result.add(qua.getCommodityId());
                }
            }
        }
        return result;
    }
    /**
     * Compares this industry's own demand, truncated to an int, with the market's available units.
     * For example, demand 6 and available 5 counts as a deficit, while 5 and 5 does not. It reads
     * the demand set by demand(), so it must run after those calls in apply.
     */
    private boolean isDeficit(String  commodityId) {
        float deficit = 0;
        int demand = (int)getDemand(commodityId).getQuantity().getModifiedValue();
        CommodityOnMarketAPI commodity = market.getCommodityData(commodityId);
        int available = commodity.getAvailable();
        deficit = demand - available;
        return  deficit > 0;
    }
    @Override
    public void apply() {
        super.apply(true);
        String desc = getNameForModifier();
        PersonAPI p = Mimikko_tools.getAdmWithID("Mimikko_maya", Global.getSector());
        float relay = 0;
        // If the admin is not found anywhere in the sector, the relationship stays 0 and none of
        // the bonuses below apply.
        if (p == null) relay = 0;
        else relay = p.getRelToPlayer().getRel();
        // The thresholds stack: at 0.24 drug demand is zeroed, at 0.36 stability and ground
        // defense are added too, and at 0.48 accessibility as well. A relationship of 0.40
        // therefore gets the first two.
        if (relay >= 0.24) {
            for(Industry ind : market.getIndustries()) {
                List<MutableCommodityQuantity> demandList = ind.getAllDemand();
                boolean key = false;
                // Only industries that already list drug demand get the zero multiplier; the scan
                // avoids adding a modifier to a demand the industry does not have.
                for(MutableCommodityQuantity m : demandList){
                    if (m.getCommodityId().contentEquals(Commodities.DRUGS)) {
                        key = true; break;
                    }
                }
                if (key) {
                    ind.getDemand(Commodities.DRUGS).getQuantity().modifyMult(getModId(0), 0);
                }
            }
        }
        if (relay >= 0.36) {
            market.getStability().modifyFlat(getModId(0), 1, desc);
            market.getStats().getDynamic().getMod(Stats.GROUND_DEFENSES_MOD).modifyMult(getModId(0), Base_GroundEffect, desc);
        }
        if (relay >= 0.48) {
            market.getAccessibilityMod().modifyFlat(getModId(0), 0.1f);
        }
        // For example, at size 6 the crew, food and ore demands are 8, rare ore is 7 and each
        // output supplies 4. At size 2 the supply is 0, and at size 1 it is -1.
        int size = market.getSize();
        int sup = (int) (size - 2f);
        int dem = size;
        demand(Commodities.CREW, dem + 2);
        demand(Commodities.FOOD, dem + 2);
        demand(Commodities.ORE, dem + 2);
        demand(Commodities.RARE_ORE, dem + 1);
        {
            // Each output group depends on its matching input being fully covered; the same pairs
            // are shown in the tooltip table.
            if (!isDeficit(Commodities.CREW))
                supply(Commodities.MARINES, sup);
            if (!isDeficit(Commodities.FOOD))
                supply(Commodities.ORGANICS, sup);
            if (!isDeficit(Commodities.ORE)) {
                supply(Commodities.METALS, sup);
                supply(Commodities.RARE_METALS, sup);
            }
            if (!isDeficit(Commodities.RARE_ORE)) {
                supply(Commodities.VOLATILES, sup);
                supply(Commodities.LUXURY_GOODS, sup);
            }
        }
        // When not functional, supply is wiped and the bonus modifiers are removed, but the
        // demands set above stay in place.
        if (!isFunctional()) {
            supply.clear();
            unapply();
        }
    }
    @Override
    public void unapply() {
        super.unapply();
        market.getStability().unmodify(getModId(0));
        market.getStats().getDynamic().getMod(Stats.GROUND_DEFENSES_MOD).unmodify(getModId(0));
        market.getAccessibilityMod().unmodify(getModId(0));
        for(Industry ind : market.getIndustries()) {
            // Clears the drug-demand multiplier on every industry in the market, not just those
            // that received it in apply.
            ind.getDemand(Commodities.DRUGS).getQuantity().unmodify(getModId(0));
        }
    }
    @Override
    public void reportEconomyTick(int iterIndex) {
    }

    @Override
    public void reportEconomyMonthEnd() {
    }
    @Override
    protected float getUpkeepPenalty(Pair<String, Integer> deficit) {
        // For example, a deficit of 4 gives a penalty of 0.4; negative deficits are clamped to 0.
        float loss = deficit.two * UPKEEP_MULT_PER_DEFICIT;
        if (loss < 0) {
            loss = 0;
        }
        return loss;
    }
    @Override
    protected Pair<String, Integer> getUpkeepAffectingDeficit() {
        // Upkeep reacts to whichever of fuel, supplies or crew has the largest shortfall.
        return getMaxDeficit("fuel","supplies","crew");
    }
    @Override
    protected void addPostDescriptionSection(TooltipMakerAPI tooltip, IndustryTooltipMode mode) {
        if (!market.isPlayerOwned())
            return;
        float opad = 10f;
    }
    @Override
    protected boolean hasPostDemandSection(boolean hasDemand, IndustryTooltipMode mode) {
        // Uses the same condition as addPostDemandSection, so the section exists exactly when it
        // has content.
        return mode != IndustryTooltipMode.NORMAL || isFunctional();
    }
    private String getCommodityName(String id){
        String s="";
        s = Global.getSettings().getCommoditySpec(id).getName();
        return s;
    }
    @Override
    protected void addPostDemandSection(TooltipMakerAPI tooltip, boolean hasDemand, IndustryTooltipMode mode) {
        if (mode != IndustryTooltipMode.NORMAL || isFunctional()) {
            Color h = Misc.getHighlightColor();
            float opad = 10f;
            float pad = 3f;
            // Text block 1 of this industry's descriptions is shown first; blocks 2 to 5 follow
            // below.
            Mimikko_string.addTooltipsByBuilder2(tooltip,
                    Mimikko_string.addIndustryDesc(INDUSTRYID,1), false);
            float col1W = 200f;
            Color c = Misc.getTextColor();
            tooltip.addSectionHeading("Extra Supply", Alignment.MID, opad);
            tooltip.beginTable(
                    Misc.getBasePlayerColor(),
                    Misc.getDarkPlayerColor(),
                    Misc.getBrightPlayerColor(),
                    20f,
                    true,
                    true,
                    "demand", col1W,
                    "supply", col1W
                    );
            // The rows mirror the input-to-output pairs that apply gates on isDeficit.
            tooltip.addRow(Alignment.MID, c,getCommodityName(Commodities.CREW), Alignment.MID, c, getCommodityName(Commodities.MARINES));
            tooltip.addRow(Alignment.MID, c,getCommodityName(Commodities.FOOD), Alignment.MID, c, getCommodityName(Commodities.ORGANICS));
            tooltip.addRow(Alignment.MID, c,getCommodityName(Commodities.ORE), Alignment.MID, c,
                    getCommodityName(Commodities.METALS) + "," +
                    getCommodityName(Commodities.RARE_METALS));
            tooltip.addRow(Alignment.MID, c,getCommodityName(Commodities.RARE_ORE), Alignment.MID, c,
                    getCommodityName(Commodities.VOLATILES) + "," +
                    getCommodityName(Commodities.LUXURY_GOODS));
            tooltip.addTable("", 0, opad);
            PersonAPI p = Mimikko_tools.getAdmWithID("Mimikko_maya", Global.getSector());
            // Without the admin in the sector, the tooltip stops after the table and shows no
            // relationship text.
            if (p == null) return;
            Mimikko_string.addTooltipsByBuilder2(tooltip,
                    Mimikko_string.addIndustryDesc(INDUSTRYID,2), false);
            float r = p.getRelToPlayer().getRel();
            // These thresholds must stay in step with the ones in apply, or the tooltip will
            // promise bonuses that are not given.
            if(r >= 0.24) {
                Mimikko_string.addTooltipsByBuilder2(tooltip,
                        Mimikko_string.addIndustryDesc(INDUSTRYID, 3), false);
            }
            if(r >= 0.36) {
                Mimikko_string.addTooltipsByBuilder2(tooltip,
                        Mimikko_string.addIndustryDesc(INDUSTRYID, 4), false);
            }
            if(r >= 0.48) {
                Mimikko_string.addTooltipsByBuilder2(tooltip,
                        Mimikko_string.addIndustryDesc(INDUSTRYID, 5), false);
            }
        }
    }
    /*
     * 阿尔法核心：对玩家友好的非玩家市场的人口产业需求 mimikko_foxudon，本产业供应之
     * */
    @Override
    protected void applyAlphaCoreModifiers() {
        // Only non-player markets whose faction relationship with the player is above 0.1 get the
        // demand, and only through their "population" industry when it is a BaseIndustry.
        for(MarketAPI m : Global.getSector().getEconomy().getMarketsCopy()){
            if (m.getFaction().getId().contentEquals("player")) continue;
            if (m.getFaction().getRelToPlayer().getRel() > 0.1f){
                Industry ind = m.getIndustry("population");
                if (ind instanceof BaseIndustry baseind) {
                    baseind.demand(9,"mimikko_foxudon",1,"alpha core");
                }
            }
        }
        int sup = (int) (market.getSize());
        // This industry supplies the commodity in the same slot index and with the same label used
        // for the remote demand.
        supply(9,"mimikko_foxudon",1,"alpha core");
    }
    @Override
    protected void applyNoAICoreModifiers() {
        // Resets the remote demand to 0 on every market's population industry, not only the
        // friendly ones, and zeroes this industry's own supply.
        for(MarketAPI m : Global.getSector().getEconomy().getMarketsCopy()){
            Industry ind = m.getIndustry("population");
            if (ind instanceof BaseIndustry baseind) {
                baseind.demand(9,"mimikko_foxudon",0,"alpha core");
            }
        }
        supply(9,"mimikko_foxudon",0,"alpha core");
    }
    @Override
    protected void applyAlphaCoreSupplyAndDemandModifiers() {
        // All three core levels add the same flat demand reduction under mod id 0.
        demandReduction.modifyFlat(getModId(0), DEMAND_REDUCTION, "Alpha core");
    }
    protected void applyBetaCoreSupplyAndDemandModifiers() {
        demandReduction.modifyFlat(getModId(0), DEMAND_REDUCTION, "Beta core");
    }
    protected void applyGammaCoreSupplyAndDemandModifiers() {
        demandReduction.modifyFlat(getModId(0), DEMAND_REDUCTION, "Gamma core");
    }
    @Override
    protected void applyAICoreToIncomeAndUpkeep() {
        // With no core or a gamma core, the core upkeep multiplier is removed. Alpha and beta
        // cores apply UPKEEP_MULT under the "ind_core" key, labelled by core type.
        if (aiCoreId == null || Commodities.GAMMA_CORE.equals(aiCoreId)) {
            getUpkeep().unmodifyMult("ind_core");
        } else {
            float mult = UPKEEP_MULT;
            String name = "AI Core assigned";
            if (aiCoreId.equals(Commodities.ALPHA_CORE)){
                name = "Alpha Core assigned";
            } else if (aiCoreId.equals(Commodities.BETA_CORE)) {
                name = "Beta Core assigned";
            }  else if (aiCoreId.equals(Commodities.GAMMA_CORE)) {
                name = "Gamma Core assigned";
            }
            getUpkeep().modifyMult("ind_core", mult, name);
        }
    }
    @Override
    protected void addAlphaCoreDescription(TooltipMakerAPI tooltip, AICoreDescriptionMode mode) {
        // Description block 6 is used for the alpha core. Its first builder shows the installed
        // core's icon, or no image when none is installed, so the list must not be empty.
        List<Mimikko_string.mmTextBuilder2> builders = Mimikko_string.addIndustryDesc(INDUSTRYID, 6);
        Mimikko_string.mmTextBuilder2 builder = builders.get(0);
        if (aiCoreId != null) {
            builder.setImagename(Global.getSettings().getCommoditySpec(aiCoreId).getIconName());
        }else{
            builder.setWithimage(false);
        }
        Mimikko_string.addTooltipsByBuilder2(tooltip, builders,false);
    }
    @Override
    protected void addBetaCoreDescription(TooltipMakerAPI tooltip, AICoreDescriptionMode mode) {
        // Same as the alpha description but with block 7.
        List<Mimikko_string.mmTextBuilder2> builders = Mimikko_string.addIndustryDesc(INDUSTRYID, 7);
        Mimikko_string.mmTextBuilder2 builder = builders.get(0);
        if (aiCoreId != null) {
            builder.setImagename(Global.getSettings().getCommoditySpec(aiCoreId).getIconName());
        }else{
            builder.setWithimage(false);
        }
        Mimikko_string.addTooltipsByBuilder2(tooltip, builders,false);
    }
    @Override
    protected void addGammaCoreDescription(TooltipMakerAPI tooltip, AICoreDescriptionMode mode) {
        // Same as the alpha description but with block 8.
        List<Mimikko_string.mmTextBuilder2> builders = Mimikko_string.addIndustryDesc(INDUSTRYID, 8);
        Mimikko_string.mmTextBuilder2 builder = builders.get(0);
        if (aiCoreId != null) {
            builder.setImagename(Global.getSettings().getCommoditySpec(aiCoreId).getIconName());
        }else{
            builder.setWithimage(false);
        }
        Mimikko_string.addTooltipsByBuilder2(tooltip, builders,false);
    }
    /**
     * Returning false keeps the improvement option from being offered for this industry.
     */
    public boolean canImprove() {
        return false;
    }
}
