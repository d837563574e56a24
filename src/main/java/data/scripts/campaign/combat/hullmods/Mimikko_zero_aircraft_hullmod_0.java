/*
 * Removes every fighter bay from hulls whose base id contains mimikko_zeroship_fighterbay, and
 * takes itself off any other variant. applyEffectsBeforeShipCreation does both. isApplicableToShip
 * and getUnapplicableReason apply the same hull-id test, so only matching hulls can take the mod.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_tools;

public class Mimikko_zero_aircraft_hullmod_0 extends BaseHullMod {

	public static final String id = "mimikko_zero_aircraft_hullmod0";
	
	@Override
	public void advanceInCombat(ShipAPI ship, float amount) {
		
	}
	
	@Override
	public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
		//及时更新
		if(!stats.getVariant().getHullSpec().getBaseHullId().contains("mimikko_zeroship_fighterbay"))
		{
            // Both removal calls run, so the mod comes off whether it was added normally or as
            // permanent.
            stats.getVariant().removeMod("mimikko_zero_aircraft_hullmod0");
            stats.getVariant().removePermaMod("mimikko_zero_aircraft_hullmod0");
		}

		// Subtracting the rounded base value cancels it: a base of 2 bays gets a flat -2, leaving
		// 0. This step still runs on the call that removes the mod.
		int bays = Math.round(stats.getNumFighterBays().getBaseValue());
		stats.getNumFighterBays().modifyFlat(id, -bays);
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
		return ship.getHullSpec().getBaseHullId().contains("mimikko_zeroship_fighterbay");
	}
	
    @Override
    public String getUnapplicableReason(ShipAPI ship) 
    {
    	if(!ship.getHullSpec().getBaseHullId().contains("mimikko_zeroship_fighterbay"))
        {
    		return Mimikko_tools.mmGetHullmodTxt("zero_aircraft_hullmod_0");
        }
    	return null;
    }
	
	@Override
	public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
    	float pad = 10f;
    	float pads = 3f;

	}

}
