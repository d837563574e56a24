/*
 * Defines a fleet-wide skill whose listener, on each ship, looks up the officer with id
 * Mimikkoex_simeng in the player fleet every frame. It then finds that officer's ship in the
 * combat fleet of the listener ship's original owner. Each lookup applies a 0.8 hull damage taken
 * multiplier to that ship. While that ship is present, it and the listener's ship each heal 0.5%
 * of maximum hull per second below 20% hull. When the listener's ship dies, the listener detaches
 * and removes the multiplier.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.OfficerDataAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

public class Mimikkoex_mqh_3 {
	public static final String SKILL_ID = "Mimikkoex_mqh_3";

	public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect{
		
		@Override
		public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) { }	
		@Override
		public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {	}
		@Override
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
			// The guard keeps one listener per ship when the effect is applied again.
			if (!ship.hasListenerOfClass(Mimikkoex_mqh_3_listener_1.class))
				ship.addListener(new Mimikkoex_mqh_3_listener_1(ship));
		}
		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
			ship.removeListenerOfClass(Mimikkoex_mqh_3_listener_1.class);
		}
		
		@Override
		public String getEffectDescription(float level) {
			return "";
		}
		
		@Override
		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
			this.init(stats, skill);
			
			// The 20% reduction here is the 0.8 multiplier in checkSimengEffect, and the 20% and
			// 0.5% in the next line match the 0.2f and 0.005f thresholds in advance.
			info.addPara("当}%s}指挥的舰船存活时,使其获得}%s}伤害减免", 0f, tc, Misc.getHighlightColor(), new String[]{"死萌","20%"});
			info.addPara("当}%s}指挥的舰船结构值低于}%s}时,使其每秒恢复}%s}结构值", 0f, tc, Misc.getHighlightColor()
					, new String[]{"自身或死萌","20%","0.5%"});
		}
		
		@Override
		public String getEffectPerLevelDescription() {
			return null;
		}
		
		@Override
		public ScopeDescription getScopeDescription() {
			return ScopeDescription.FLEET;
		}
	}
	
	
	/**
     * 伤害减免
     */
	public static class Mimikkoex_mqh_3_listener_1 implements AdvanceableListener {
		protected ShipAPI ship;
		/**
		 * This id keys the multiplier; reapplying with the same id replaces the entry rather than
		 * stacking, so setting it every frame keeps a single 0.8 factor.
		 */
		String id = "Mimikkoex_mqh_3_listener_1";
		public Mimikkoex_mqh_3_listener_1(ShipAPI ship) {this.ship = ship;}
		
		@Override
		public void advance(float amount) {
			if (Global.getCombatEngine() == null) return;
			if (ship.isHulk() || !ship.isAlive()) {
				ship.removeListenerOfClass(getClass());
				// The lookup reapplies the modifier just before unmodify removes it, so the order
				// of these two steps matters.
				ShipAPI s = checkSimengEffect();
				if (s != null) s.getMutableStats().getHullDamageTakenMult().unmodify(id);
				return;
			}
			
			ShipAPI s = checkSimengEffect();
			// Without the officer's ship the method returns here, so the listener's own ship gets
			// no healing either.
			if (s==null) return;
			
			// The test is strict: at exactly 20% hull nothing is added, and at 15% of 8000 hull a
			// 0.016 s frame adds 8000 × 0.005 × 0.016 = 0.64.
			if (s.getHitpoints()/s.getMaxHitpoints()<0.2f) 
				s.setHitpoints(Math.min(s.getMaxHitpoints(), s.getHitpoints()+s.getMaxHitpoints()*0.005f*amount));
			
			// If the listener's ship is the officer's ship, both blocks run on the same ship in
			// one frame.
			if (ship.getHitpoints()/ship.getMaxHitpoints()<0.2f)
				ship.setHitpoints(Math.min(ship.getMaxHitpoints(), ship.getHitpoints()+ship.getMaxHitpoints()*0.005f*amount));
		}
		
		/**
		 * 检查死萌是否处于同一战场中，如果是，就为她的舰船增加减伤buff.
		 */
		private ShipAPI checkSimengEffect() {
			if (Global.getSector()==null) return null;
			PersonAPI p = getPersonWithID("Mimikkoex_simeng", Global.getSector());
			if (p==null) return null;
			// The fleet side comes from getOriginalOwner, and getShipFor returns the ship that
			// person commands on that side, or null.
			ShipAPI s = Global.getCombatEngine().getFleetManager(ship.getOriginalOwner()).getShipFor(p);
			if (s==null) return null;
			
			s.getMutableStats().getHullDamageTakenMult().modifyMult(id, 0.8f);
			return s;
		}
	}
	
	/**
     * 返回给定id的officer.否则返回null.
     */
    public static PersonAPI getPersonWithID(String id, SectorAPI secter) {
    	PersonAPI person = null;
    	if (secter.getPlayerFleet()==null) return null;
    	for (OfficerDataAPI officer: secter.getPlayerFleet().getFleetData().getOfficersCopy()) {
    		if (officer.getPerson().getId().contentEquals(id)) {
    			person = officer.getPerson();
    			break;
    		}
    	}
    	return person;
	}
}
