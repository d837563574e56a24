/*
 * Uses the hullmod slot as a command: fitting it assigns the campaign person Mimikko_zero as the
 * ship's captain, and fitting it to a ship she already commands replaces her with a new person.
 * applyEffectsBeforeShipCreation performs the change and removes the mod again, while
 * isApplicableToShip and getUnapplicableReason restrict fitting to her own ship or an automated
 * hull while she exists.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;

import java.awt.Color;

public class Mimikko_officerinaiship_hullmod_zero extends BaseHullMod {

	private static final String id = "mimikko_officerinaiship_hullmod_zero";
	public static final Color color_1 = new Color(255,50,50,203 );
	
	
	public void advanceInCombat(ShipAPI ship, float amount){}
	
	@Override
	public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) 
	{
		// No sector means no campaign data, so the method just removes the mod.
		if (Global.getSector() == null)
		{
			stats.getVariant().removeMod(id);
			return;
		}
		
		
		PersonAPI person =Mimikko_tools.getPersonWithID("Mimikko_zero",Global.getSector());
		
		if(person != null)
		{
			// Must precede the search for her current ship, which would otherwise return this one
			// and turn removal into reassignment.
			if(stats.getFleetMember().getCaptain()==person)//已经是该人，则撤下
			{
				Misc.setUnremovable(person, false);
				
				PersonAPI newperson = Global.getFactory().createPerson();//给该舰创建新的人
				stats.getFleetMember().setCaptain(newperson);
				
				stats.getVariant().removeMod(id);
				return;
			}
			
			//先处理原来的哪个人,是否在己方舰队中
			FleetMemberAPI member =Global.getSector().getPlayerFleet().getFleetData().getMemberWithCaptain(person);
			// Her earlier ship gets a freshly created captain so she commands only this one
			// afterwards.
			if(member != null)
			{
				PersonAPI newperson = Global.getFactory().createPerson();
				member.setCaptain(newperson);
			}
			
			// Any AI core in the seat is credited back to player cargo as one unit under its core
			// ID.
			if( stats.getFleetMember().getCaptain().isAICore() ) //如果原有的是ai，给一个ai
			{
				String aiid = stats.getFleetMember().getCaptain().getAICoreId();
				Global.getSector().getPlayerFleet().getCargo().addCommodity(aiid, 1f);//如果原有的是ai，给一个ai
			}
			
			//正常处理
			stats.getFleetMember().setCaptain(person);
			// Set only after she is seated; cleared again when she is taken off.
			Misc.setUnremovable(person, true);
		}
		
		stats.getVariant().removeMod(id);
	}
	
	@Override
	public void applyEffectsAfterShipCreation(ShipAPI ship, String id) 
	{
		
	}	
	
	@Override
	public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
		return null;
	}
	
	@Override
    public boolean isApplicableToShip(ShipAPI ship) 
	{
		if(ship == null)
		{
			return false;
		}
		
		if(ship.getCaptain() == null)
		{
			return false;
		}
		
		// Her current ship qualifies regardless of automation so that the unassign path stays
		// reachable.
		if((ship.getCaptain().getId()).contentEquals("Mimikko_zero") == true )
		{
			return true;
		}
		
		if(ship.getVariant().hasHullMod("automated"))
		{
			if(Mimikko_tools.getPersonWithID("Mimikko_zero",Global.getSector()) != null)
			{
				return true;
			}
		}
		
		return false;
    }
	
	@Override
	public String getUnapplicableReason(ShipAPI ship) 
	{
		if (!ship.getVariant().hasHullMod("automated"))
		{
			return Mimikko_string.getTipText("hullmodtip1")+Mimikko_string.getTipText("autoshiptip1");
		}
		
		if(Mimikko_tools.getPersonWithID("Mimikko_zero",Global.getSector()) == null)
		{
			return Mimikko_string.getPersonName("zero")+Mimikko_string.getTipText("nopersontip1");
		}
		
		return null;

	}
	
	@Override
	public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) 
	{
		Mimikko_string.addTooltipsByBuilder2(tooltip,Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(),1),false);
    }
}
