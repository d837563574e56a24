/*
 * Boss hullmod that multiplies peak CR duration and energy ammo regeneration by ten and attaches a
 * hit-driven time listener. Hits this ship deals on other ships feed a timeout tracker that speeds
 * up the ship's own time, and add or refresh a second listener on each target that slows that
 * target until four seconds pass without a hit. While either ship is the player's, its listener
 * also scales the global combat clock under a key holding the fleet member ID.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.TimeoutTracker;

import data.scripts.Mimikko_string;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_rury_boss_hullmod1 extends BaseHullMod {
	
	public Color getBorderColor() {
        return Mimikko_color.MIMIKKO_ZERO;
    }

	@Override
	public void advanceInCombat(ShipAPI ship, float amount) {
	}
	
	@Override
	public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
		// The class check keeps repeated calls from stacking a second listener.
		if(!ship.hasListenerOfClass(Mimikko_rury_boss_hullmod1_listener.class))
		{
			ship.addListener(new Mimikko_rury_boss_hullmod1_listener(ship));
		}
    }
	
	@Override
	public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) 
	{
		stats.getPeakCRDuration().modifyMult(id, 10f);
		stats.getEnergyAmmoRegenMult().modifyMult(id, 10f);
	}

	@Override
	public void applyEffectsToFighterSpawnedByShip(ShipAPI fighter, ShipAPI ship, String id) {

	}
	
	@Override
	public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
		return false;}
	
	@Override
	public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) 
	{
		Mimikko_string.addTooltipsByBuilder2(tooltip,Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(),1),false);
    }
	
	
	//命中敌舰后按近期命中数加快自身时间流速，并减慢被命中舰的时间流速
	public static class Mimikko_rury_boss_hullmod1_listener implements AdvanceableListener,DamageDealtModifier
	{
		protected ShipAPI ship;
		private TimeoutTracker <ShipAPI> recentHits = new TimeoutTracker<ShipAPI>();
		
		private final Color JITTER_COLOR = new Color(39,191,255,255);
		private final Color JITTER_UNDER_COLOR = new Color(39,191,255,145);
		public static final String id = "Mimikko_rury_boss_hullmod1_listener";
		
		public Mimikko_rury_boss_hullmod1_listener(ShipAPI ship) {
			this.ship = ship;
		}
		@Override
		public void advance(float amount) {
			if (Global.getCombatEngine() == null)
			{
				return;
			}
			// On death the listener removes itself and clears both time modifiers it set.
			if (!ship.isAlive())
			{
				ship.removeListenerOfClass(this.getClass());
				ship.getMutableStats().getTimeMult().unmodify(id);
				Global.getCombatEngine().getTimeMult().unmodify(id + "_" + ship.getFleetMemberId());
				return;
			}
			
			List<ShipAPI> recentList = recentHits.getItems();
			float effect = 1f;
			// Each tracked target adds its remaining timeout divided by four; one target at the
			// 4-second cap gives 1+4/4 = 2, doubling the ship's time. The sum uses values from
			// before this frame's advance.
			if (recentList.size() > 0)
			{
				for (ShipAPI s : recentList)
				{	
					effect+=recentHits.getRemaining(s)/4f;
				}
			}
			recentHits.advance(amount);	

			boolean player = ship == Global.getCombatEngine().getPlayerShip();

			
			if(player)
			{
				// The player ship's speedup is paired with a global slowdown by the same factor,
				// e.g. 0.5 when effect is 2; non-player ships clear it.
				Global.getCombatEngine().getTimeMult().modifyMult(id + "_" + ship.getFleetMemberId(),1f/effect);	
			}
			else
			{
				Global.getCombatEngine().getTimeMult().unmodify(id + "_" + ship.getFleetMemberId());	
			}
			
			ship.getMutableStats().getTimeMult().modifyMult(id,effect);
			// Jitter intensity is effect*0.5/3, about 0.17 with no hits and 0.33 at effect 2.
			ship.setJitter(this, JITTER_COLOR, 0+(effect*0.5f)/3f,3, 0f, 0+(effect*0.5f)/3f);
			ship.setJitterUnder(this, JITTER_UNDER_COLOR, 0+(effect*0.5f)/3f,25, 0f, 0+7*((effect*0.5f))/3f);
		}
		@Override
		public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) 
		{
			if(target instanceof ShipAPI)
			{
				ShipAPI enmship = (ShipAPI)target;
				// Each hit adds 0.2 seconds to this target's timeout, capped at 4, so about twenty
				// quick hits reach the cap.
				recentHits.add(enmship, 0.2f, 4f);
				
				if (!enmship.hasListenerOfClass(Mimikko_rury_boss_hullmod1_listener2.class))
				{
					enmship.addListener(new Mimikko_rury_boss_hullmod1_listener2(enmship));
				}
				List<Mimikko_rury_boss_hullmod1_listener2> listeners = enmship.getListeners(Mimikko_rury_boss_hullmod1_listener2.class);
				if(listeners.isEmpty())
					return null;
				
				Mimikko_rury_boss_hullmod1_listener2 listener = listeners.get(0);
				listener.notifyHit();
			}
			// The damage object is not changed; this hook only records hits.
			return null;
		}
	}
	
	public static class Mimikko_rury_boss_hullmod1_listener2 implements AdvanceableListener
	{
		
		protected ShipAPI ship;
		float effect=0f;
		float time=4f;
		public static final String id = "Mimikko_rury_boss_hullmod1_listener2";
		public Mimikko_rury_boss_hullmod1_listener2(ShipAPI ship) {
			this.ship = ship;
		}
		@Override
		public void advance(float amount) {
			if (Global.getCombatEngine() == null)
			{
				return;
			}
			// time counts down from 4 and is reset by notifyHit, so the slowdown lasts until four
			// seconds pass without a hit.
			time-=amount;
			
			boolean player = ship == Global.getCombatEngine().getPlayerShip();
			
			if(time<=0f)
			{
				ship.getMutableStats().getTimeMult().unmodify(id);
				if(player)
				{
					Global.getCombatEngine().getTimeMult().unmodify(id + "_" + ship.getFleetMemberId());
				}
				ship.removeListenerOfClass(this.getClass());
				return;
			}
			
			if(player)
			{
				Global.getCombatEngine().getTimeMult().modifyMult(id + "_" + ship.getFleetMemberId(),1f/(1f-effect*0.5f));
			}
			else
			{
				Global.getCombatEngine().getTimeMult().unmodify(id + "_" + ship.getFleetMemberId());
			}
			// Time multiplier is 1 - effect*0.5: one hit gives 0.9, and at the effect cap of 1 the
			// target runs at half speed.
			ship.getMutableStats().getTimeMult().modifyMult(id,1f-effect*0.5f);
		}
		public void notifyHit() 
		{
			effect+=0.2f;
			// Five hits of 0.2 reach the cap; further hits only reset the timer.
			if(effect>=1f)
			{
				effect=1f;
			}
			time=4f;
		}
	}
}
