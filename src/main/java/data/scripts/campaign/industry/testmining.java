/*
 * Mining industry that can be built only on markets with ore, rare ore or organics deposits, no
 * tectonic activity and no other industry whose spec carries the "mining" tag.
 * getUnavailableReason reports the tectonic and mining checks. Each apply demands heavy machinery,
 * supplies every qualifying deposit commodity and scales that output down by any machinery
 * shortfall. The actuallybuild flag, set by buildingFinished, gates the side effects in apply:
 * adding tectonic activity, and adding or removing the PANIC_CONDITIONID condition depending on
 * whether a "station"-tagged industry exists. notifyBeingRemoved drops that panic condition, while
 * the added tectonic activity stays on the market.
 */
package data.scripts.campaign.industry;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.MarketConditionAPI;
import com.fs.starfarer.api.impl.campaign.econ.ResourceDepositsCondition;
import com.fs.starfarer.api.impl.campaign.econ.impl.BaseIndustry;
import com.fs.starfarer.api.impl.campaign.ids.Commodities;
import com.fs.starfarer.api.impl.campaign.ids.Conditions;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class testmining extends BaseIndustry{
    /**
     * The commodities apply() will supply; deposits of any other commodity are skipped there.
     */
    public static List<String> comlist=new ArrayList<>(Arrays.asList(Commodities.ORE, Commodities.RARE_ORE, Commodities.ORGANICS));
    public static final String PANIC_CONDITIONID = "water_surface";
    /**
     * Resolved once when the class loads, so the game settings must already be available at that
     * point.
     */
    public static final String TARGETIMAGE_PATH =Global.getSettings().getSpriteName("industry", "mining_low");
    @Override
    public boolean isAvailableToBuild() {
        // b1 becomes true if any market condition maps to one of the three deposit commodities;
        // conditions with no deposit commodity map to null and are skipped.
        boolean b1 =false;
        for (MarketConditionAPI mc : market.getConditions()) {
            String commodity = ResourceDepositsCondition.COMMODITY.get(mc.getId());
            if (commodity == null) continue;
            if(commodity.contentEquals(Commodities.ORE)||commodity.contentEquals(Commodities.RARE_ORE)||commodity.contentEquals(Commodities.ORGANICS)){
                b1=true;
            }
        }
        boolean b2=false;
        // Either tectonic condition or another mining-tagged industry blocks construction; since
        // apply later adds tectonic activity, a finished instance also makes this check fail for
        // later builds.
        if((!market.hasCondition(Conditions.TECTONIC_ACTIVITY)) && (!market.hasCondition(Conditions.EXTREME_TECTONIC_ACTIVITY))&&!haveMining()){
            b2 =true;
        }
        return b1&&b2;
    }
    /**
     * Scans industry spec tags and stops at the first match; returns false on a market with no
     * industries.
     */
    private boolean haveMining(){
        boolean b=false;
        for(Industry ind:market.getIndustries()){
            if(ind.getSpec().getTags().contains("mining")){
                b=true;break;
            }
        }
        return b;
    }
    private boolean haveStation(){
        boolean b=false;
        for(Industry ind:market.getIndustries()){
            if(ind.getSpec().getTags().contains("station")){
                b=true;break;
            }
        }
        return b;
    }
    @Override
    public String getUnavailableReason() {
        // Tectonic conditions are checked first, so a market that fails both checks reports only
        // the tectonic reason.
        if(market.hasCondition(Conditions.TECTONIC_ACTIVITY)||market.hasCondition(Conditions.EXTREME_TECTONIC_ACTIVITY)){
            return "需要行星不具备}"+Global.getSettings().getMarketConditionSpec("tectonic_activity").getName()+"}和}"+Global.getSettings().getMarketConditionSpec("extreme_tectonic_activity").getName();
        }else{
            if(haveMining()){
                return "需要殖民地未建设其他采矿设施";
            }
        }
        return "";
    }
    @Override
    public void apply() {
        super.apply(true);
        int size = market.getSize();

        // Demand grows with market size; for example, a size 6 market demands 4 heavy machinery.
        demand(Commodities.HEAVY_MACHINERY, size - 2);
        for (MarketConditionAPI mc : market.getConditions()) {
            String commodity = ResourceDepositsCondition.COMMODITY.get(mc.getId());
            if (commodity == null || !comlist.contains(commodity)) continue;
            int base=0;
            switch (commodity){
                case Commodities.ORE:base=size;break;
                case Commodities.RARE_ORE:base=size-2;break;
                case Commodities.ORGANICS:base=size;break;
            }
            // Output is base plus twice the deposit modifier plus 4. For example, size 6 with a
            // rare ore deposit of modifier 1 gives 6-2+2+4 = 10, and ore with modifier -1 at size
            // 4 gives 4-2+4 = 6.
            int i = base + ResourceDepositsCondition.MODIFIER.get(mc.getId()) * 2+4;
            supply(getId(), commodity,i,mc.getName());
        }
        // The heavy machinery shortfall found here drives the reduction of all three outputs in
        // the next call.
        Pair<String, Integer> deficit = getMaxDeficit(Commodities.HEAVY_MACHINERY);
        applyDeficitToProduction(0, deficit, Commodities.ORE,
                Commodities.RARE_ORE, Commodities.ORGANICS);
        if(isFunctional()){
            // once construction has finished, mining causes tectonic activity, and with a station present also the panic condition
            if(actuallybuild){
                if(!market.hasCondition(Conditions.TECTONIC_ACTIVITY)&&!market.hasCondition(Conditions.EXTREME_TECTONIC_ACTIVITY)){
                    market.addCondition(Conditions.TECTONIC_ACTIVITY);
                }
                if(this.haveStation()){
                    if (!market.hasCondition(PANIC_CONDITIONID)) {
                        market.addCondition(PANIC_CONDITIONID);
                    }
                }else{
                    if (market.hasCondition(PANIC_CONDITIONID)) {
                        market.removeCondition(PANIC_CONDITIONID);
                    }
                }
            }
        }else{
            // When the industry is not functional, all supply is dropped and unapply is called, so
            // there is no deposit output and no condition changes.
            supply.clear();
            unapply();
        }
    }
    /**
     * Set only by buildingFinished; an instance on which that callback has not run skips the
     * condition changes in apply.
     */
    boolean actuallybuild=false;
    @Override
    protected void buildingFinished() {
        super.buildingFinished();
        actuallybuild=true;
    }

    @Override
    public void notifyBeingRemoved(MarketAPI.MarketInteractionMode mode, boolean forUpgrade) {
        super.notifyBeingRemoved(mode, forUpgrade);
        // Only the panic condition is removed here; tectonic activity added by apply stays on the
        // market.
        market.removeCondition(PANIC_CONDITIONID);
    }

    protected void addPostDescriptionSection(TooltipMakerAPI tooltip, IndustryTooltipMode mode) {
        if (!market.isPlayerOwned()) {
            return;
        }

        float opad = 10f;

    }

    protected boolean hasPostDemandSection(boolean hasDemand, IndustryTooltipMode mode) {
        // The demand section appears in any non-normal tooltip mode, and in normal mode only while
        // the industry is functional.
        return mode != IndustryTooltipMode.NORMAL || isFunctional();
    }

    @Override
    public String getCurrentImage() {
        float size = market.getSize();
        // Markets at or below SIZE_FOR_SMALL_IMAGE show the industry "mining_low" sprite; larger
        // ones use the inherited image.
        if (size <= SIZE_FOR_SMALL_IMAGE) {
            return TARGETIMAGE_PATH;
        }
        return super.getCurrentImage();
    }

    public boolean canImprove() {
        return false;
    }

}
