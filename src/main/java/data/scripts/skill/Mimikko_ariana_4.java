/*
 * Sets up combat listeners that link an officer's piloted ship to the ship of the person with ID
 * Mimikko_zero and to nearby fighters. Level1 attaches two listeners: one cuts that ship's damage
 * taken when it is close, and one boosts this ship's acceleration and speed when a heading test
 * passes. Level2 attaches a listener that, once per second, gives each player-side fighter within
 * 1500 units a short-lived fighter listener, or refreshes the one it already has. The fighter
 * listener copies half of the source ship's weapon range bonuses and adds damage bonuses, then
 * removes itself once two seconds pass without a refresh or when either ship dies.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect.ScopeDescription;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.mission.FleetSide;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;

import java.awt.Color;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_ariana_4 {
	public static final String SKILL_ID="Mimikko_ariana_4";
	/**
	 * Reads a text entry from the settings string category "skill".
	 */
	public static String mmGetTxt(String id) {
		return Global.getSettings().getString("skill", id);
	}
	
	/**
	 * Carries no stat changes itself; its only effect is attaching the two Level1 listeners, each
	 * added once per ship.
	 */
	public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect{
		public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {
		}
		
		public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {
		}

		@Override
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
			if(!ship.hasListenerOfClass(Mimikko_ariana_4_level1_listener.class)) ship.addListener(new Mimikko_ariana_4_level1_listener(ship));
			if(!ship.hasListenerOfClass(Mimikko_ariana_4_level2_listener.class)) ship.addListener(new Mimikko_ariana_4_level2_listener(ship));
		}

		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
		}
		
		@Override
		public String getEffectDescription(float level) {
			return "";
		}

		@Override
		public void createCustomDescription(MutableCharacterStatsAPI stats,  SkillSpecAPI skill, 
									   TooltipMakerAPI info, float width) {
			init(stats, skill);
			Mimikko_tools.addPartmodskilldes(info);
			Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("ariana", 4, false),false);
		}

		@Override
		public String getEffectPerLevelDescription() {
			return null;
		}
		
		
	@Override
		public ScopeDescription getScopeDescription() {
			return ScopeDescription.PILOTED_SHIP;
		}
	}

	/**
	 * Once per second, gives the Mimikko_zero ship 0.9× hull, shield and armor damage taken while
	 * it is within 2000 units of this ship.
	 */
	public static class Mimikko_ariana_4_level1_listener implements AdvanceableListener{
		private final String id = "Mimikko_ariana_4_level1";
		protected ShipAPI ship;
		/**
		 * Last looked-up Mimikko_zero ship, kept so its modifiers can be cleared when this ship
		 * dies.
		 */
		protected ShipAPI zero;
		private float time = 0f;
		private float time_interv = 1f;
		
		public Mimikko_ariana_4_level1_listener(ShipAPI ship) {
			this.ship=ship;
		}

		@Override
		public void advance(float amount) {
			if(Global.getCombatEngine()==null)return;
			// On death the damage reductions are removed before the listener detaches, so the
			// other ship does not keep the bonus.
			if(!ship.isAlive()){
				if(zero!=null){
					zero.getMutableStats().getHullDamageTakenMult().unmodify(id);
					zero.getMutableStats().getShieldDamageTakenMult().unmodify(id);
					zero.getMutableStats().getArmorDamageTakenMult().unmodify(id);
				}
				ship.removeListenerOfClass(this.getClass());
				return;
			}
			time+=amount;
			if(time>=time_interv){
				time = 0;
				PersonAPI person = Mimikko_tools.getPersonWithID("Mimikko_zero", Global.getSector());
				if(person!=null) {
					// Looks up the ship on the player side only, and keeps it only when it is on this
					// ship's side.
					zero = Global.getCombatEngine().getFleetManager(FleetSide.PLAYER).getShipFor(person);
					if(zero!=null && zero.getOwner()!=ship.getOwner())zero=null;
				} else {
					zero=null;
				}
				if(zero!=null){
					float f1=Misc.getDistanceSq(ship.getLocation(), zero.getLocation());
					// Compares squared distance with 2000² = 4,000,000; a ship 1800 units away
					// (3,240,000) takes 10% less damage.
					if(f1<=2000f*2000f){
						zero.getMutableStats().getHullDamageTakenMult().modifyMult(id, 0.9f);
						zero.getMutableStats().getShieldDamageTakenMult().modifyMult(id, 0.9f);
						zero.getMutableStats().getArmorDamageTakenMult().modifyMult(id, 0.9f);
					}else{
						zero.getMutableStats().getHullDamageTakenMult().unmodify(id);
						zero.getMutableStats().getShieldDamageTakenMult().unmodify(id);
						zero.getMutableStats().getArmorDamageTakenMult().unmodify(id);
					}
				}
			}
		}
	}

	/**
	 * Adds +100% acceleration and +25 flat max speed while an angle test between this ship and the
	 * Mimikko_zero ship passes, and removes them otherwise.
	 */
	public static class Mimikko_ariana_4_level2_listener implements AdvanceableListener{
		protected ShipAPI ship;
		protected ShipAPI zero;
		private float time = 0f;
		private float time_interv = 1f;
		/**
		 * Fixed unit vector that both angle calculations use as their reference.
		 */
		protected final Vector2f z1=new Vector2f(1f,0f);
		private final String id = "Mimikko_ariana_4_level2";
		
		public Mimikko_ariana_4_level2_listener(ShipAPI ship) {
			this.ship=ship;
		}

		@Override
		public void advance(float amount) {
			if(Global.getCombatEngine()==null)return;
			if(!ship.isAlive())ship.removeListenerOfClass(this.getClass());
			time+=amount;
			if(time>=time_interv){
				PersonAPI person = Mimikko_tools.getPersonWithID("Mimikko_zero", Global.getSector());
				if(person!=null) {
					zero = Global.getCombatEngine().getFleetManager(FleetSide.PLAYER).getShipFor(person);
				} else {
					zero=null;
				}
				// The owner check restricts the bonus to a Mimikko_zero ship on this ship's side.
				if(zero!=null && zero.getOwner()==ship.getOwner()){
					Vector2f v1=new Vector2f();
					Vector2f.sub(zero.getLocation(), ship.getLocation(), v1);
					float a1 =Misc.getAngleInDegrees(v1, z1);
					float a2 =Misc.getAngleInDegrees(ship.getVelocity(), z1);
					
					// The two angles are compared with Misc.getAngleDiff; for example, 30 and 38
					// degrees differ by 8, which is within the 10-degree limit and grants the
					// bonus.
					if(Math.abs(Misc.getAngleDiff(a1,a2))<=10){
						ship.getMutableStats().getAcceleration().modifyPercent(id, 100f);
						ship.getMutableStats().getMaxSpeed().modifyFlat(id, 25f);
						return;
					}
				}
				// Reached when the person, ship or side check fails or the angle test fails, so
				// the bonus is dropped.
				ship.getMutableStats().getAcceleration().unmodify(id);
				ship.getMutableStats().getMaxSpeed().unmodify(id);
			}
		}
	}
	
	/**
	 * Attaches the wing-scanning listener after ship creation, once per ship.
	 */
	public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect{
		@Override
		public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {
		}

		@Override
		public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {
		}
		
		@Override
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
			if(!ship.hasListenerOfClass(Mimikko_ariana_4_level3_listener.class))ship.addListener(new Mimikko_ariana_4_level3_listener(ship));
		}

		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
		}

		@Override
		public String getEffectDescription(float level) {
			return "使来自}零和玩家}指挥舰船的战机在自身}1500su}以内获得}+20%}的时间流速";
		}
		
		
		@Override
							public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill,
									   TooltipMakerAPI info, float width) {
			init(stats, skill);
			Mimikko_string.addTooltipsByBuilder2(info, Mimikko_string.addOfficerSkillDesc("ariana", 4, true), stats.getSkillLevel(SKILL_ID)<2f);
		}
		
		@Override
		public String getEffectPerLevelDescription() {
			return null;
		}

		@Override
		public ScopeDescription getScopeDescription() {
			return ScopeDescription.PILOTED_SHIP;
		}
	}
	
	/**
	 * Every second, hands a temporary buff listener to each fighter the wing helper returns within
	 * 1500 units.
	 */
	public static class Mimikko_ariana_4_level3_listener implements AdvanceableListener{
		private final String id = "Mimikko_ariana_4_level3";
		protected ShipAPI ship;
		private float time = 0f;
		private final float time_interv = 1f;
		
		public Mimikko_ariana_4_level3_listener(ShipAPI ship) {
			this.ship=ship;
		}

		@Override
		public void advance(float amount) {
			if(Global.getCombatEngine()==null)return;
			if(!ship.isAlive())ship.removeListenerOfClass(this.getClass());
			time+=amount;
			if(time>=time_interv){
				time=0f;
				for(ShipAPI fighter:Mimikko_tools.getNearbyWings(ship, 1500f)){
					// Only fighters with owner 0, the player side, are buffed.
					if(fighter.getOwner()!=0)continue;
					if(!fighter.hasListenerOfClass(Mimikko_ariana_4_level3_fighter_listener.class)){
						fighter.addListener(new Mimikko_ariana_4_level3_fighter_listener(fighter, ship));
					}else{
						// Refreshing the existing listener, instead of adding another, keeps a
						// single buff per fighter and extends its two-second lifetime.
						List<Mimikko_ariana_4_level3_fighter_listener> listeners=fighter.getListeners(Mimikko_ariana_4_level3_fighter_listener.class);
						Mimikko_ariana_4_level3_fighter_listener listener=listeners.get(0);
						listener.refresh();
					}
				}
			}
		}
	}
	
	/**
	 * Per-fighter buff: while fewer than two seconds have passed since creation or the last
	 * refresh, it mirrors half of the source ship's range bonuses onto the fighter and adds 10%
	 * damage against every hull size.
	 */
	public static class Mimikko_ariana_4_level3_fighter_listener implements AdvanceableListener{
		private final String id = "Mimikko_ariana_4_level3_fighter_listener";
		protected ShipAPI ship;
		protected ShipAPI sourseship;
		/**
		 * Per-instance key, so this listener's jitter effects are tracked separately from others
		 * on the same fighter.
		 */
		public Object KEY_SHIP = new Object();
		private final Color c1 = new Color(2,225, 255, 115);
		private final Color c2 = new Color(0,158,180);
		private float time = 0f;
		private final float time_interv = 1f;
		
		public Mimikko_ariana_4_level3_fighter_listener(ShipAPI ship, ShipAPI sourseship) {
			this.ship=ship;
			this.sourseship=sourseship;
		}

		@Override
		public void advance(float amount) {
			if(Global.getCombatEngine()==null)return;
			// Forcing the timer to Float.MAX_VALUE sends this tick into the removal branch when
			// the fighter or its source ship is dead.
			if(!ship.isAlive()||!sourseship.isAlive())time = Float.MAX_VALUE;
			
			time+=amount;
			
			// Modifiers are reapplied every frame under the same id, replacing the earlier values,
			// so the fighter follows the source ship's current bonuses.
			if(time<=2f){
				
				float f1=sourseship.getMutableStats().getEnergyWeaponRangeBonus().getFlatBonus();
				ship.getMutableStats().getEnergyWeaponRangeBonus().modifyFlat(id, f1*0.5f);
				
				f1=sourseship.getMutableStats().getEnergyWeaponRangeBonus().getMult();
				// Halves the multiplier's effect rather than the multiplier: a source mult of 1.2
				// becomes 1 + 0.2 × 0.5 = 1.1, and 1.0 stays 1.0.
				ship.getMutableStats().getEnergyWeaponRangeBonus().modifyMult(id, 1+(f1-1)*0.5f);
				
				f1=sourseship.getMutableStats().getEnergyWeaponRangeBonus().getPercentMod();
				// Percent bonuses are halved directly, so a source +20% gives the fighter +10%.
				ship.getMutableStats().getEnergyWeaponRangeBonus().modifyPercent(id, f1*0.5f);
				
				f1=sourseship.getMutableStats().getBallisticWeaponRangeBonus().getFlatBonus();
				ship.getMutableStats().getBallisticWeaponRangeBonus().modifyFlat(id, f1*0.5f);
				
				f1=sourseship.getMutableStats().getBallisticWeaponRangeBonus().getMult();
				ship.getMutableStats().getBallisticWeaponRangeBonus().modifyMult(id, 1+(f1-1)*0.5f);
				
				f1=sourseship.getMutableStats().getBallisticWeaponRangeBonus().getPercentMod();
				ship.getMutableStats().getBallisticWeaponRangeBonus().modifyPercent(id, f1*0.5f);
				
				
				ship.getMutableStats().getDamageToFighters().modifyPercent(id, 10f);
				ship.getMutableStats().getDamageToCruisers().modifyPercent(id, 10f);
				ship.getMutableStats().getDamageToCapital().modifyPercent(id, 10f);
				ship.getMutableStats().getDamageToFrigates().modifyPercent(id, 10f);
				ship.setJitter(KEY_SHIP, c1, 1, 5, 0, 4f);
				ship.setJitterUnder(KEY_SHIP, c2, 1, 10, 0f,8f);

			}else{
				// Clears every modifier this listener set, then detaches it; a later scan that
				// finds the fighter in range adds a fresh listener.
				ship.getMutableStats().getEnergyWeaponRangeBonus().unmodify(id);
				ship.getMutableStats().getBallisticWeaponRangeBonus().unmodify(id);
				ship.getMutableStats().getDamageToFighters().unmodify(id);
				ship.getMutableStats().getDamageToCruisers().unmodify(id);
				ship.getMutableStats().getDamageToCapital().unmodify(id);
				ship.getMutableStats().getDamageToFrigates().unmodify(id);
				ship.removeListenerOfClass(this.getClass());
			}
		}
		/**
		 * Called by the wing-scanning listener, which can reach this private method because both
		 * are nested in the same outer class; it restarts the two-second window.
		 */
		private void refresh(){
			time = 0f;
		}
	}
}
