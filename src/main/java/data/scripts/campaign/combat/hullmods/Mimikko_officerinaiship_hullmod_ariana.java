/*
 * Acts as a one-shot switch that makes the campaign person Mimikko_ariana captain of the fitted
 * ship, or takes her off if she already commands it. applyEffectsBeforeShipCreation swaps captains
 * through the fleet member and then removes the mod from the variant, so it never stays installed.
 * Installation is gated by isApplicableToShip, with getUnapplicableReason giving the text when it
 * fails.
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

public class Mimikko_officerinaiship_hullmod_ariana extends BaseHullMod {

	private static final String mid = "mimikko_officerinaiship_hullmod_ariana";
	public static final Color color_1 = new Color(255,50,50,203 );
	
	
	public void advanceInCombat(ShipAPI ship, float amount){}
	
	
	@Override
	public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) 
	{
		
		if (Global.getSector() == null)
		{
			stats.getVariant().removeMod(id);
			return;
		}
		
		PersonAPI person =Mimikko_tools.getPersonWithID("Mimikko_ariana",Global.getSector());
		
		// The tag is set before the person lookup, so it is added even when she is not found, and
		// it stays on the variant after the mod removes itself.
		stats.getVariant().addTag("ship_can_not_scuttle");//不可自爆
		
		if(person != null)
		{
			
			// Checked first so a second application removes her; otherwise getMemberWithCaptain
			// below would find this same ship.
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
			// Freeing her old ship first keeps her from commanding two fleet members at once.
			if(member != null)
			{
				PersonAPI newperson = Global.getFactory().createPerson();
				member.setCaptain(newperson);
			}
			
			// A replaced AI core goes back to cargo as one unit of its commodity, so it is not
			// lost.
			if( stats.getFleetMember().getCaptain().isAICore() ) //如果原有的是ai，给一个ai
			{
				String aiid = stats.getFleetMember().getCaptain().getAICoreId();
				Global.getSector().getPlayerFleet().getCargo().addCommodity(aiid, 1f);//如果原有的是ai，给一个ai
			}
			
			//正常处理
			stats.getFleetMember().setCaptain(person);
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
		
		// Her own ship always qualifies, so the mod can be fitted to take her off even without
		// automation.
		if((ship.getCaptain().getId()).contentEquals("Mimikko_ariana") == true )
		{
			return true;
		}
		
		if(ship.getVariant().hasHullMod("automated"))
		{
			if(Mimikko_tools.getPersonWithID("Mimikko_ariana",Global.getSector()) != null)
			{
				return true;
			}
		}
		
		return false;
    }
	
	@Override
	public String getUnapplicableReason(ShipAPI ship) 
	{
		// Checks run in the same order as isApplicableToShip and return null when neither fails.
		if (!ship.getVariant().hasHullMod("automated"))
		{
			return Mimikko_string.getTipText("hullmodtip1")+Mimikko_string.getTipText("autoshiptip1");
		}
		
		if(Mimikko_tools.getPersonWithID("Mimikko_ariana",Global.getSector()) == null)
		{
			return Mimikko_string.getPersonName("ariana")+Mimikko_string.getTipText("nopersontip1");
		}
		
		return null;

	}
	
	@Override
	public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) 
	{
		Mimikko_string.addTooltipsByBuilder2(tooltip,Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(),1),false);
    }
}
