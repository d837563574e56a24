/*
 * Installing this hullmod moves the campaign person Mimikko_miruko into the fitted ship's captain
 * seat, or, when she already sits there, puts a newly created person in her place.
 * applyEffectsBeforeShipCreation does the swap and then strips the mod from the variant, so the
 * mod is an action rather than a lasting effect. The other methods decide when it may be fitted
 * and build its tooltip.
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

public class Mimikko_officerinaiship_hullmod_miruko extends BaseHullMod {

	private static final String id = "mimikko_officerinaiship_hullmod_miruko";
	public static final Color color_1 = new Color(255,50,50,203 );
	
	
	public void advanceInCombat(ShipAPI ship, float amount){}
	
	@Override
	public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) 
	{
		// Outside a campaign sector there is no person or player fleet to look up, so only the
		// self-removal runs.
		if (Global.getSector() == null)
		{
			stats.getVariant().removeMod(id);
			return;
		}
		
		
		PersonAPI person =Mimikko_tools.getPersonWithID("Mimikko_miruko",Global.getSector());
		
		if(person != null)
		{
			// Tested before the fleet search so re-applying the mod unassigns her instead of
			// finding this ship as her old one.
			if(stats.getFleetMember().getCaptain()==person)//已经是该人，则撤下
			{
				// Undoes the unremovable flag set at the end of the assignment path.
				Misc.setUnremovable(person, false);
				
				PersonAPI newperson = Global.getFactory().createPerson();//给该舰创建新的人
				stats.getFleetMember().setCaptain(newperson);
				
				stats.getVariant().removeMod(id);
				return;
			}
			
			//先处理原来的哪个人,是否在己方舰队中
			FleetMemberAPI member =Global.getSector().getPlayerFleet().getFleetData().getMemberWithCaptain(person);
			// Null when she commands no ship in the player fleet; otherwise that ship gets a fresh
			// person so she holds one command only.
			if(member != null)
			{
				PersonAPI newperson = Global.getFactory().createPerson();
				member.setCaptain(newperson);
			}
			
			// An AI core captain is refunded as one unit of its core ID in player cargo before
			// being replaced.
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
		
		if((ship.getCaptain().getId()).contentEquals("Mimikko_miruko") == true )
		{
			return true;
		}
		
		if(ship.getVariant().hasHullMod("automated"))
		{
			if(Mimikko_tools.getPersonWithID("Mimikko_miruko",Global.getSector()) != null)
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
		
		if(Mimikko_tools.getPersonWithID("Mimikko_miruko",Global.getSector()) == null)
		{
			return Mimikko_string.getPersonName("miruko")+Mimikko_string.getTipText("nopersontip1");
		}
		
		return null;

	}
	
	@Override
	public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) 
	{
		Mimikko_string.addTooltipsByBuilder2(tooltip,Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(),1),false);
	}
}
