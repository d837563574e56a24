/*
 * Defines a fleet-wide skill that attaches one listener to each ship after creation and removes it
 * on unapply. While in combat, each listener heals the player's ship when that ship is within 1000
 * su of the listener's own ship and at or below 40% hull. The heal is 0.5% of maximum hull per
 * second.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

public class Mimikkoex_mqh_2 {
	public static final String SKILL_ID = "Mimikkoex_mqh_2";

	public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect{
		
		@Override
		public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) { }	
		@Override
		public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {	}
		@Override
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
			// The guard keeps one healing listener per ship even if the effect is applied again.
			if (!ship.hasListenerOfClass(Mimikkoex_mqh_2_listener_1.class))
				ship.addListener(new Mimikkoex_mqh_2_listener_1(ship));
		}
		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
			ship.removeListenerOfClass(Mimikkoex_mqh_2_listener_1.class);
		}
		
		@Override
		public String getEffectDescription(float level) {
			return "";
		}
		
		@Override
		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
			this.init(stats, skill);
			
			// The numbers shown mirror the constants in the listener (1000f, 0.4f, 0.005f), so a
			// change to either should be made to both.
			info.addPara("当}%s}指挥的舰船在}%s}范围内且结构值低于}%s}时使其每秒恢复}%s}结构值.是贴贴喵!", 
					0f, tc, Misc.getHighlightColor(), new String[]{"玩家","1000su","40%","0.5%"});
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
     * 玩家舰船结构值低于40%时恢复结构值.
     */
	public static class Mimikkoex_mqh_2_listener_1 implements AdvanceableListener {
		protected ShipAPI ship;
		String id = "Mimikkoex_mqh_2_listener_1";
		public Mimikkoex_mqh_2_listener_1(ShipAPI ship) {this.ship = ship;}
		
		@Override
		public void advance(float amount) {
			if (Global.getCombatEngine() == null) return;
			// Once the ship is a hulk or dead, the listener detaches so it stops running on later
			// frames.
			if (ship.isHulk() || !ship.isAlive()) ship.removeListenerOfClass(getClass());

			// Heals the player's ship, not the ship holding the listener, while it is within
			// 1000su of that ship.
			if (Global.getCombatEngine().getPlayerShip()==null) return;
			ShipAPI player = Global.getCombatEngine().getPlayerShip();
			// Each listener whose ship is in range heals independently, so two fleet ships within
			// 1000 su give twice the rate; the player ship's own listener is always at distance 0.
			if (Misc.getDistance(ship.getLocation(), player.getLocation()) > 1000f) return;
			// The test is strict, so a ship at exactly 40% hull is still healed.
			if (player.getHitpoints()/player.getMaxHitpoints()>0.4f) return;
			
			// With 10000 max hull and a 0.016 s frame, the gain is 10000 × 0.005 × 0.016 = 0.8
			// points, or 50 per second, and Math.min caps the result at maximum hull.
			player.setHitpoints(Math.min(player.getMaxHitpoints(), player.getHitpoints()+player.getMaxHitpoints()*0.005f*amount));
		}
		
	}
}
