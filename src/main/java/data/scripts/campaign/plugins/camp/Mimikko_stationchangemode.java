/*
 * Per-frame script, running even while paused, that lets the player refit a fleet stored in a
 * market's memory. On the first frame with a campaign UI it parks the real player fleet in sector
 * memory under id, makes the stored fleet the player fleet, copies cargo and credits into it and
 * opens the refit tab. When the refit tab is no longer current, it restores the parked fleet,
 * moves cargo and credits back, records the refitted variants in market memory and reports itself
 * done.
 */
package data.scripts.campaign.plugins.camp;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CampaignUIAPI;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.CoreUITabId;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.loading.VariantSource;

import java.util.HashMap;

public class Mimikko_stationchangemode implements EveryFrameScript{

	/**
	 * Set on the first frame that has a UI, so the swap into the stored fleet happens only once.
	 */
	private boolean beginkey = false;
	private boolean shouldfinish = false;
	private CampaignFleetAPI targetfleet;
	public static final String id = "$mimikko_stationchangemode";
	public static final String variantid = "$mimikko_stationchangemode_variant";
	public static final String fleetid = "$mimikko_stationchangemode_fleet";
	
	private MarketAPI m;
	public Mimikko_stationchangemode(MarketAPI m)
	{
		// The cast assumes the market memory holds a fleet under fleetid when the script is
		// created.
		this.targetfleet = (CampaignFleetAPI) m.getMemoryWithoutUpdate().getFleet(fleetid);
		this.m = m;
	}
	@Override
	public boolean isDone() {
		return this.shouldfinish;
	}

	@Override
	public boolean runWhilePaused() {
		return true;
	}
	
	/**
	 * Returns the map already stored in market memory when there is one, so updateVariant adds to
	 * earlier entries instead of replacing them.
	 */
	private HashMap<String,ShipVariantAPI> getVariantMap()
	{
		HashMap<String,ShipVariantAPI> map = new HashMap<String, ShipVariantAPI>();
		if(m.getMemoryWithoutUpdate().get(variantid) != null)
		{
			map = (HashMap<String, ShipVariantAPI>) m.getMemoryWithoutUpdate().get(variantid);
		}
		return map;
	}
	
	private void updateVariant()
	{
		HashMap<String,ShipVariantAPI> map = getVariantMap();
		// Each member's variant is cloned, marked as a refit with the no_autofit tag, and stored
		// by member id, so a later session overwrites that member's entry.
		for(FleetMemberAPI member : this.targetfleet.getFleetData().getMembersListCopy())
		{
			member.setCaptain(null);
			ShipVariantAPI v = member.getVariant().clone();
			v.setSource(VariantSource.REFIT);
			v.addTag("no_autofit");
			member.setVariant(v, false, false);
			map.put(member.getId(), v);
		}
		m.getMemoryWithoutUpdate().set(variantid, map);
	}

	@Override
	public void advance(float amount) {
		CampaignUIAPI ui = Global.getSector().getCampaignUI();
		
		// Without a campaign UI neither phase can check or open tabs, so the frame is skipped.
		if(ui == null)
		{
			return;
		}
		if(!this.beginkey)
		{
			this.beginkey = true;
			if(Global.getSettings().isDevMode())
			{
				Global.getLogger(this.getClass()).info("script add");
			}
			// The real player fleet is kept in sector memory so the restore phase can find it
			// after setPlayerFleet replaces it.
			Global.getSector().getMemoryWithoutUpdate().set(id, Global.getSector().getPlayerFleet());
			for(CargoStackAPI stack : Global.getSector().getPlayerFleet().getCargo().getStacksCopy())
			{
				this.targetfleet.getCargo().addFromStack(stack);
			}
			// Credits are overwritten, not added, so the stored fleet shows exactly the player's
			// balance.
			this.targetfleet.getCargo().getCredits().set(Global.getSector().getPlayerFleet().getCargo().getCredits().get());
			Global.getSector().setPlayerFleet(this.targetfleet);
			for(FleetMemberAPI m : this.targetfleet.getFleetData().getMembersListCopy())
			{
				m.setCaptain(null);
			}
			if(ui.getCurrentCoreTab() != CoreUITabId.REFIT)
			{
				ui.showCoreUITab(CoreUITabId.REFIT);
				if(Global.getSettings().isDevMode())
				{
					Global.getLogger(this.getClass()).info("ui add");
				}
			}
		}
		// Leaving the refit tab ends the session.
		if(ui.getCurrentCoreTab() != CoreUITabId.REFIT)
		{
			
			CampaignFleetAPI playerfleet = (CampaignFleetAPI) Global.getSector().getMemoryWithoutUpdate().getFleet(id);
			Global.getSector().setPlayerFleet(playerfleet);
			Global.getSector().getMemoryWithoutUpdate().set(id, null);
			this.targetfleet.clearAssignments();
			this.targetfleet.setAI(null);
			if(Global.getSettings().isDevMode())
			{
				Global.getLogger(this.getClass()).info("script remove");
			}
			// The player cargo is emptied before refilling, so it ends up matching what the stored
			// fleet holds after refitting; the stored fleet's cargo is then cleared so nothing is
			// duplicated next session.
			playerfleet.getCargo().clear();
			for(CargoStackAPI stack : this.targetfleet.getCargo().getStacksCopy())
			{
				playerfleet.getCargo().addFromStack(stack);
			}
			
			playerfleet.getCargo().getCredits().set(this.targetfleet.getCargo().getCredits().get());
			this.targetfleet.getCargo().clear();
			// Variants are saved only after the swap back, capturing whatever the refit changed.
			this.updateVariant();
			
			this.shouldfinish = true;
			Global.getSector().getCampaignUI().showCoreUITab(CoreUITabId.MAP);
			Global.getSector().getCampaignUI().showCoreUITab(CoreUITabId.MAP);
		}
	}

}
