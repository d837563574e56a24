/*
 * Defines a market industry that can only be built when the "Mimikko_rury" admin exists in the
 * sector with skill "Mimikko_rury_2", runs this market, the market has the "water_surface"
 * condition, and at least one industry here carries the "mining" tag. apply sets size-based
 * demands and, while that admin is in charge, lowers hazard and raises ground defense under three
 * separate mod ids, which unapply removes one by one. getUnavailableReason reports the first
 * failing requirement. An alpha core adds a medium patrol.
 */
package data.scripts.campaign.industry;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.econ.impl.BaseIndustry;
import com.fs.starfarer.api.impl.campaign.ids.Commodities;
import com.fs.starfarer.api.impl.campaign.ids.Stats;
import com.fs.starfarer.api.loading.IndustrySpecAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Pair;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.List;

public class mmRuryPalace extends BaseIndustry {
    public static float UPKEEP_MULT_PER_DEFICIT = 0.1f;
    /**
     * Flat hazard reduction; 0.25 is shown in the tooltip as 25%.
     */
    public static float Base_HazardEffect = 0.25f;
    /**
     * Ground defense multiplier, applied on top of the flat +100 bonus.
     */
    public static float Base_GroundEffect = 2.0f;
    public static float ALPHA_CORE_ACCESSIBILITY = 0.2f;

    @Override
    public boolean isAvailableToBuild() {
        PersonAPI p = Mimikko_tools.getAdmWithID("Mimikko_rury", Global.getSector());
        // The skill is checked on the admin wherever it is in the sector; a level of 0 or less
        // blocks construction.
        if (p == null || p.getStats().getSkillLevel("Mimikko_rury_2") <= 0) return false;

        if (market.getAdmin().getId().contentEquals("Mimikko_rury")) {
            if (market.hasCondition("water_surface")) {
                for (Industry ind : market.getIndustries()) {
                    // Any single industry tagged "mining" satisfies the last requirement.
                    if (ind.getSpec().hasTag("mining")) return true;
                }
            }
        }
        return false;
    }

    @Override
    public String getUnavailableReason() {
        // Requirements are reported in order (admin, then surface condition, then mining
        // industry), so only the first failure is shown.
        if (!market.getAdmin().getId().contentEquals("Mimikko_rury")) {
            return Mimikko_string.getTipText("industry1")+Mimikko_string.getPersonName("rury")+Mimikko_string.getTipText("industry2");
        }

        if (!market.hasCondition("water_surface")){
            return Mimikko_string.getTipText("industry3") + Global.getSettings().getMarketConditionSpec("water_surface").getName();
        }

        boolean key = false;
        for (Industry ind : market.getIndustries()) {
            if (ind.getSpec().hasTag("mining")) {
                key = true;
                break;
            }
        }
        if (key) {
            // An empty reason means all three market requirements pass; the skill requirement is
            // not reported here.
            return "";
        }else {
            String s = Mimikko_string.getTipText("industry4");
            // first marks whether a name has been written yet, so the "or" separator is placed
            // only between names. With two mining specs A and B the text reads "industry4 text, A,
            // or-text, B".
            boolean first = false;
            for (IndustrySpecAPI spec : Global.getSettings().getAllIndustrySpecs()) {
                if (spec.hasTag("mining")) {
                    if (!first) {
                        first = true;
                    } else {
                        s += Mimikko_string.getTipText("or");
                    }
                    s += spec.getName();
                }
            }
            return s;
        }
    }

    @Override
    public boolean showWhenUnavailable() {
        PersonAPI p = Mimikko_tools.getAdmWithID("Mimikko_rury", Global.getSector());
        // Listed only when the admin exists in the sector with the skill at level 1 or above.
        if (p != null && p.getStats().getSkillLevel("Mimikko_rury_2") >= 1) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isFunctional() {
        if (isDisrupted()) {
            return false;
        }
        if (!market.getAdmin().getId().contentEquals("Mimikko_rury")) {
            return false;
        }
        return !isBuilding() || isUpgrading();
    }

    public void apply() {
        super.apply(true);
        int size = market.getSize();

        // For example, at size 5 food, supplies and crew demand 3 each and marines 5; at size 2
        // the first three drop to 0.
        demand(Commodities.FOOD, size - 2);
        demand(Commodities.SUPPLIES, size - 2);
        demand(Commodities.CREW, size - 2);
        demand(Commodities.MARINES, size);

        String desc = getNameForModifier();
        // The bonuses need this admin to be assigned, checked again here in addition to
        // isFunctional.
        if (market.getAdmin() != null && market.getAdmin().getId().contentEquals("Mimikko_rury")) {
            market.getHazard().modifyFlat(getModId(0), -Base_HazardEffect, desc);
            // The flat +100 and the ×2 use different mod ids (1 and 2) so both can stay active at
            // once; unapply has to remove each id separately.
            market.getStats().getDynamic().getMod(Stats.GROUND_DEFENSES_MOD).modifyFlat(getModId(1),100f,desc);
            market.getStats().getDynamic().getMod(Stats.GROUND_DEFENSES_MOD).modifyMult(getModId(2), Base_GroundEffect,desc);
        }

        // When not functional, supply is cleared and all three bonuses are removed; the demands
        // stay.
        if (!isFunctional()) {
            supply.clear();
            unapply();
        }
    }

    @Override
    public void unapply() {
        super.unapply();
        market.getHazard().unmodifyFlat(getModId(0));
        market.getStats().getDynamic().getMod(Stats.GROUND_DEFENSES_MOD).unmodify(getModId(1));
        market.getStats().getDynamic().getMod(Stats.GROUND_DEFENSES_MOD).unmodify(getModId(2));
    }

    @Override
    protected float getUpkeepPenalty(Pair<String, Integer> deficit) {
        // For example, a deficit of 2 gives a penalty of 0.2; negative deficits are clamped to 0.
        float loss = deficit.two * UPKEEP_MULT_PER_DEFICIT;
        if (loss < 0) {
            loss = 0;
        }
        return loss;
    }
    @Override
    protected Pair<String, Integer> getUpkeepAffectingDeficit() {
        // Upkeep reacts to the largest shortfall among fuel, supplies and crew.
        return getMaxDeficit(Commodities.FUEL,Commodities.SUPPLIES, Commodities.CREW);
    }

    @Override
    protected void addPostDescriptionSection(TooltipMakerAPI tooltip, IndustryTooltipMode mode) {
        if (!market.isPlayerOwned()) {
            return;
        }

        float opad = 10f;

    }
    @Override
    protected boolean hasPostDemandSection(boolean hasDemand, IndustryTooltipMode mode) {
        return mode != IndustryTooltipMode.NORMAL || isFunctional();
    }
    @Override
    protected void addPostDemandSection(TooltipMakerAPI tooltip, boolean hasDemand, IndustryTooltipMode mode) {
        if (mode != IndustryTooltipMode.NORMAL || isFunctional()) {
            Color h = Mimikko_color.MIMIKKO_ZERO;
            float opad = 10f;
            float pad = 3f;
            // The shown values are fixed text (25%, +100, ×2) and do not read Base_HazardEffect or
            // Base_GroundEffect, so they must be edited by hand if those change.
            tooltip.addPara("危险度奖励:}%s}",opad,h,new String[]{"-"+ (int)25 +"%"});
            tooltip.addPara("地面防御奖励:}%s}",pad,h,new String[]{"+" + 100});
            tooltip.addPara("地面防御奖励:}%s}",pad,h,new String[]{"×" + 2});
            tooltip.addPara("但使龙城飞将在, 不教胡马度阴山",opad);
        }
    }
    @Override
    protected void applyAlphaCoreModifiers() {
        // An alpha core adds one medium patrol to this market under mod id 0, labelled with the
        // alpha core's name; applyNoAICoreModifiers removes it.
        market.getStats().getDynamic().getMod("patrol_num_medium_mod")
                .modifyFlat(getModId(0), 1, Global.getSettings().getCommoditySpec(Commodities.ALPHA_CORE).getName());
    }
    @Override
    protected void applyNoAICoreModifiers() {
        market.getStats().getDynamic().getMod("patrol_num_medium_mod")
                .unmodify(getModId(0));
    }
    @Override
    protected void applyAlphaCoreSupplyAndDemandModifiers() {
        demandReduction.modifyFlat(getModId(0), -DEMAND_REDUCTION, "Alpha core");
    }
    @Override
    protected void applyBetaCoreSupplyAndDemandModifiers() {
        // Beta and gamma cores both add the standard flat demand reduction.
        demandReduction.modifyFlat(getModId(0), DEMAND_REDUCTION, "Beta core");
    }
    @Override
    protected void applyGammaCoreSupplyAndDemandModifiers() {
        demandReduction.modifyFlat(getModId(0), DEMAND_REDUCTION, "Gamma core");
    }
    @Override
    protected void addAlphaCoreDescription(TooltipMakerAPI tooltip, AICoreDescriptionMode mode) {
        // Descriptions are looked up by this class's simple name, with block 2 for alpha, 3 for
        // beta and 4 for gamma. The first builder shows the installed core's icon, or no image
        // when none is installed.
        List<Mimikko_string.mmTextBuilder2> builders = Mimikko_string.addIndustryDesc(getClass().getSimpleName(), 2);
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
        List<Mimikko_string.mmTextBuilder2> builders = Mimikko_string.addIndustryDesc(getClass().getSimpleName(), 3);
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
        List<Mimikko_string.mmTextBuilder2> builders = Mimikko_string.addIndustryDesc(getClass().getSimpleName(), 4);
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
