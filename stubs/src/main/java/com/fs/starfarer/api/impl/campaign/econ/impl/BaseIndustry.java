// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.econ.impl;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.MutableCommodityQuantity;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.loading.IndustrySpecAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Pair;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An industry of a market: its supply and demand per commodity, its AI core and item, and its
 * construction. The host's order of work in apply(true): the AI core's modifiers, its income and
 * upkeep, then the installed item's effect.
 */
public abstract class BaseIndustry implements Industry {
    public enum AICoreDescriptionMode { INDUSTRY_TOOLTIP, MANAGE_CORE_DIALOG_LIST, MANAGE_CORE_TOOLTIP }

    protected String id;
    protected MarketAPI market;
    protected String aiCoreId;
    protected SpecialItemData special;
    protected transient IndustrySpecAPI spec;
    protected Map<String, MutableCommodityQuantity> supply = new LinkedHashMap<>();
    protected Map<String, MutableCommodityQuantity> demand = new LinkedHashMap<>();
    protected MutableStat supplyBonus = new MutableStat(0f);
    protected MutableStat demandReduction = new MutableStat(0f);
    protected MutableStat upkeep = new MutableStat(0f);
    protected boolean building;
    protected boolean upgrading;
    protected boolean disrupted;
    protected float buildProgress;
    protected float buildTime;

    /** Called by the host when the industry is added to a market. */
    public void init(String id, MarketAPI market) {
        this.id = id;
        this.market = market;
        this.spec = Global.getSettings().getIndustrySpec(id);
    }

    public String getId() { return id; }
    public IndustrySpecAPI getSpec() { return spec; }
    public MarketAPI getMarket() { return market; }
    public String getModId() { return "ind_" + id; }
    public String getModId(int index) { return "ind_" + id + "_" + index; }
    public String getNameForModifier() { return spec == null ? id : spec.getName(); }
    public MutableStat getUpkeep() { return upkeep; }
    public String getAICoreId() { return aiCoreId; }
    public void setAICoreId(String aiCoreId) { this.aiCoreId = aiCoreId; }
    public SpecialItemData getSpecialItem() { return special; }

    public void setSpecialItem(SpecialItemData item) {
        InstallableItemEffect old = special == null ? null : ItemEffectsRepo.ITEM_EFFECTS.get(special.getId());
        if (old != null) old.unapply(this);
        special = item;
    }

    public boolean isBuilding() { return building; }
    public boolean isUpgrading() { return upgrading; }
    public boolean isDisrupted() { return disrupted; }
    public boolean isFunctional() { return !building && !disrupted; }
    public boolean isAvailableToBuild() { return true; }
    public String getUnavailableReason() { return null; }
    public boolean showWhenUnavailable() { return true; }

    public void startBuilding(float days) {
        building = true;
        buildProgress = 0f;
        buildTime = days;
    }

    public void apply() { apply(true); }

    public void apply(boolean withIncomeUpdate) {
        if (aiCoreId == null) {
            applyNoAICoreModifiers();
        } else if (aiCoreId.equals("alpha_core")) {
            applyAlphaCoreModifiers();
            applyAlphaCoreSupplyAndDemandModifiers();
        } else if (aiCoreId.equals("beta_core")) {
            applyBetaCoreModifiers();
            applyBetaCoreSupplyAndDemandModifiers();
        } else if (aiCoreId.equals("gamma_core")) {
            applyGammaCoreModifiers();
            applyGammaCoreSupplyAndDemandModifiers();
        }
        if (withIncomeUpdate) applyAICoreToIncomeAndUpkeep();
        if (this instanceof com.fs.starfarer.api.campaign.econ.MarketImmigrationModifier m) market.addTransientImmigrationModifier(m);
        InstallableItemEffect effect = special == null ? null : ItemEffectsRepo.ITEM_EFFECTS.get(special.getId());
        if (effect != null && effect.getUnmetRequirements(this).isEmpty()) effect.apply(this);
    }

    public void unapply() {
        InstallableItemEffect effect = special == null ? null : ItemEffectsRepo.ITEM_EFFECTS.get(special.getId());
        if (effect != null) effect.unapply(this);
    }

    /** Counts build days while building, then finishes. */
    public void advance(float amount) {
        if (!building) return;
        buildProgress += Global.getSector().getClock().convertToDays(amount);
        if (buildProgress >= buildTime) finishBuildingOrUpgrading();
    }

    protected void finishBuildingOrUpgrading() {
        building = false;
        if (upgrading) {
            upgrading = false;
        } else {
            buildingFinished();
        }
        unapply();
        apply();
    }

    protected void buildingFinished() { }

    public MutableCommodityQuantity getSupply(String commodityId) {
        return supply.computeIfAbsent(commodityId, MutableCommodityQuantity::new);
    }
    public MutableCommodityQuantity getDemand(String commodityId) {
        return demand.computeIfAbsent(commodityId, MutableCommodityQuantity::new);
    }
    public List<MutableCommodityQuantity> getAllSupply() { return new ArrayList<>(supply.values()); }
    public List<MutableCommodityQuantity> getAllDemand() { return new ArrayList<>(demand.values()); }

    /** Supplies the amount plus the supply bonus (none for nothing supplied). */
    public void supply(String commodityId, int quantity) {
        supply(getModId(0), commodityId, quantity, getNameForModifier());
    }
    public void supply(String modId, String commodityId, int quantity, String desc) {
        int bonus = quantity > 0 && modId.equals(getModId(0)) ? Math.round(supplyBonus.getModifiedValue()) : 0;
        getSupply(commodityId).getQuantity().modifyFlat(modId, quantity + bonus, desc);
    }
    /** Demands the amount less the demand reduction, never below nothing. */
    public void demand(String commodityId, int quantity) {
        demand(getModId(0), commodityId, quantity, getNameForModifier());
    }
    public void demand(String modId, String commodityId, int quantity, String desc) {
        int less = quantity > 0 && modId.equals(getModId(0)) ? Math.round(demandReduction.getModifiedValue()) : 0;
        getDemand(commodityId).getQuantity().modifyFlat(modId, Math.max(0, quantity - less), desc);
    }

    protected void applyNoAICoreModifiers() { }
    protected void applyAlphaCoreModifiers() { }
    protected void applyBetaCoreModifiers() { }
    protected void applyGammaCoreModifiers() { }
    /**
     * Empty in this stub; the game's industry raises supplyBonus by SUPPLY_BONUS and
     * demandReduction by DEMAND_REDUCTION when an alpha core is installed.
     */
    protected void applyAlphaCoreSupplyAndDemandModifiers() { }
    protected void applyBetaCoreSupplyAndDemandModifiers() { }
    protected void applyGammaCoreSupplyAndDemandModifiers() { }
    /**
     * Leaves upkeep untouched here, so UPKEEP_MULT is never applied; the game's industry lowers
     * upkeep by that multiplier for an installed alpha or beta core.
     */
    protected void applyAICoreToIncomeAndUpkeep() { }
    protected void addAlphaCoreDescription(TooltipMakerAPI tooltip, AICoreDescriptionMode mode) { }
    protected void addBetaCoreDescription(TooltipMakerAPI tooltip, AICoreDescriptionMode mode) { }
    protected void addGammaCoreDescription(TooltipMakerAPI tooltip, AICoreDescriptionMode mode) { }
    protected void addPostDescriptionSection(TooltipMakerAPI tooltip, Industry.IndustryTooltipMode mode) { }
    protected boolean hasPostDemandSection(boolean hasDemand, Industry.IndustryTooltipMode mode) { return false; }
    protected void addPostDemandSection(TooltipMakerAPI tooltip, boolean hasDemand, Industry.IndustryTooltipMode mode) { }
    public static float SUPPLY_BONUS = 1f;
    public static float DEMAND_REDUCTION = 1f;
    public static float UPKEEP_MULT = 0.75f;
    public static int SIZE_FOR_SMALL_IMAGE = 3;
    protected String upgradeId;

    public String getCurrentName() { return getNameForModifier(); }
    /**
     * Returns an empty path in this stub, whereas the game's industry gives the image named by its
     * spec.
     */
    public String getCurrentImage() { return ""; }
    public boolean canBeDisrupted() { return true; }
    public void notifyBeingRemoved(MarketAPI.MarketInteractionMode mode, boolean forUpgrade) { }
    public float getBuildOrUpgradeProgress() { return buildTime <= 0 ? 0f : Math.min(1f, buildProgress / buildTime); }
    public String getBuildOrUpgradeProgressText() { return Math.round(getBuildOrUpgradeProgress() * 100f) + "%"; }

    /** The largest shortfall among the commodities: demand less what the market has on hand. */
    protected Pair<String, Integer> getMaxDeficit(String... commodityIds) {
        Pair<String, Integer> result = new Pair<>();
        result.two = 0;
        for (String c : commodityIds) {
            int demanded = Math.round(getDemand(c).getQuantity().getModifiedValue());
            int deficit = Math.max(0, demanded - market.getCommodityData(c).getAvailable());
            if (deficit > result.two) {
                result.one = c;
                result.two = deficit;
            }
        }
        return result;
    }
    protected Pair<String, Integer> getUpkeepAffectingDeficit() { return new Pair<>(null, 0); }
    protected float getUpkeepPenalty(Pair<String, Integer> deficit) { return 0f; }
    public void supply(int index, String commodityId, int quantity, String desc) { supply(getModId(index), commodityId, quantity, desc); }
    public void demand(int index, String commodityId, int quantity, String desc) { demand(getModId(index), commodityId, quantity, desc); }
    /** Lowers the supply of the commodities by the deficit, under the index's mod. */
    protected void applyDeficitToProduction(int index, Pair<String, Integer> deficit, String... commodityIds) {
        for (String c : commodityIds) getSupply(c).getQuantity().modifyFlat(getModId(index), -deficit.two, "deficit");
    }
    public MutableStat getSupplyBonus() { return supplyBonus; }
}
