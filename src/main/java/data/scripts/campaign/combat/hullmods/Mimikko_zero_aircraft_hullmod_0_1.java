/*
 * Works as a one-shot purchase that never stays installed. Applying it to a variant that carries
 * mimikko_zero_aircraft_hullmod0 removes that mod and takes 500 rare_metals from the player
 * fleet's cargo. The mod then removes itself. isApplicableToShip and getUnapplicableReason check
 * the same three conditions: the hull id, the presence of the target mod, and enough rare_metals.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;

public class Mimikko_zero_aircraft_hullmod_0_1 extends BaseHullMod {

	public static final String id = "mimikko_zero_aircraft_hullmod0_1";
	
	@Override
	public void advanceInCombat(ShipAPI ship, float amount) {
		
	}
	
	@Override
	public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // The charge sits inside this check, so running this method again after the target mod is
        // gone takes nothing more.
        if(stats.getVariant().hasHullMod("mimikko_zero_aircraft_hullmod0"))
        {
	        stats.getVariant().removeMod("mimikko_zero_aircraft_hullmod0");
	        stats.getVariant().removePermaMod("mimikko_zero_aircraft_hullmod0");
			Global.getSector().getPlayerFleet().getCargo().removeCommodity("rare_metals", 500);
        }
        // This removal sits outside the check, so the mod clears itself even when the target mod
        // was absent.
        stats.getVariant().removeMod("mimikko_zero_aircraft_hullmod0_1");
	}
	
	@Override
	public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

	}

	@Override
	public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
		return null;
	}
	
	@Override
	public boolean isApplicableToShip(ShipAPI ship) {
		if(!ship.getVariant().hasHullMod("mimikko_zero_aircraft_hullmod0"))
		{
			return false;
		}
		// With no player fleet, the cost check is skipped and only the hull and mod conditions
		// decide.
		if(Global.getSector().getPlayerFleet() != null)
        {
        	if(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("rare_metals") < 500)
    		{
    			return false;
    		}
		}
		return ship.getHullSpec().getBaseHullId().contains("mimikko_zeroship_fighterbay");
	}
	
    @Override
    public String getUnapplicableReason(ShipAPI ship) 
    {
    	// The hull and mod conditions are checked first, so they are reported before a cargo
    	// shortfall. The hull name in the message comes from the mimikko_zeroship hull spec.
    	if(!ship.getHullSpec().getBaseHullId().contains("mimikko_zeroship_fighterbay") || !ship.getVariant().hasHullMod("mimikko_zero_aircraft_hullmod0"))
        {
    		return Mimikko_string.getTipText("hullmodtip1") +  Global.getSettings().getHullSpec("mimikko_zeroship").getHullNameWithDashClass() + Mimikko_string.getTipText("Mimikko_zero_aircraft_hullmod_0_1_1");
        }
		if(Global.getSector().getPlayerFleet() != null)
        {
        	if(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("rare_metals") < 500)
    		{
    			return Global.getSettings().getCommoditySpec("rare_metals").getName() + Mimikko_string.getTipText("itemnotenough");
    		}
		}
    	return null;
    }
	
	/**
	 * Returning false leaves only the text added in addPostDescriptionSection.
	 */
	@Override
	public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
		return false;
	}  
	
	@Override
	public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship,float width, boolean isForModSpec) {
		java.util.List<Mimikko_string.mmTextBuilder2> descriptions = Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(),1);
		Mimikko_string.addTooltipsByBuilder2(tooltip,descriptions, false);	
	}

}
