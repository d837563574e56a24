/*
 * Gives the piloted ship flux bonuses, S-mod-dependent stat bonuses and a per-second combat check
 * that turns its non-point-defence, non-missile weapons into point defence while the ship of the
 * person with ID Mimikko_zero is within 2000 units. Level1 applies the flat flux bonus and, once
 * the ship exists, attaches the weapon listener; Level2 reads the variant's S-mods. The listener
 * collects its candidate weapons once, then hands them to the two static helpers, which set or
 * clear the PD flags according to that distance.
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
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.WeaponAPI.AIHints;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

import java.util.ArrayList;
import java.util.List;

public class Mimikko_ariana_3 {
	public static final String SKILL_ID="Mimikko_ariana_3";
	
	/**
	 * Raises flux dissipation and capacity by 5% each under the skill id, and attaches the weapon
	 * listener after ship creation. The hasListenerOfClass check keeps a single listener per ship
	 * when creation effects run more than once.
	 */
	public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect{
		public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {
			stats.getFluxDissipation().modifyPercent(id, 5f);
			stats.getFluxCapacity().modifyPercent(id,5f);
		}
		
		public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {
			stats.getFluxDissipation().unmodify(id);
			stats.getFluxCapacity().unmodify(id);
			
		}
		@Override
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
			Mimikko_combatrelayadder.addCommenRelayAdder(ship);
			if(!ship.hasListenerOfClass(Mimikko_ariana_3_level2_listener_1.class)) ship.addListener(new Mimikko_ariana_3_level2_listener_1(ship));
		}
		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
			// Removes the listener by class; any PD flags it had set on weapons are left as they
			// are.
			ship.removeListenerOfClass(Mimikko_ariana_3_level2_listener_1.class);
		}
		
		@Override
		public String getEffectDescription(float level) {
			return "";
		}

		@Override
		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info,
				float width) {
			init(stats, skill);
			Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("ariana", 3, false),false);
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
	 * Once per second of combat time, decides from the distance to the Mimikko_zero ship whether
	 * the collected weapons act as point defence.
	 */
	public static class Mimikko_ariana_3_level2_listener_1 implements AdvanceableListener{
		protected ShipAPI ship;
		private float time = 0f;
		private float time_interv = 1f;
		/**
		 * Candidate weapons, filled on the first advance call and reused afterwards.
		 */
		private List <WeaponAPI> l1= new ArrayList<WeaponAPI>();
		private boolean init=false;
		public Mimikko_ariana_3_level2_listener_1(ShipAPI ship) {
			this.ship=ship;
		}

		@Override
		public void advance(float amount) {
			// Does nothing outside combat.
			if(Global.getCombatEngine()==null)return;
			
			if(!ship.isAlive())ship.removeListenerOfClass(this.getClass());
			
			time+=amount;
			
			// The init flag ensures the weapon scan happens only once, so later PD changes made by
			// this listener never alter the candidate list.
			if(!init){
				init=true;
				for(WeaponAPI wea:ship.getAllWeapons()){
					// Skips weapons whose spec carries the PD or PD_ALSO hint, and all missiles,
					// because these need no conversion.
					if(wea.getSpec().getAIHints().contains(AIHints.PD)||wea.getSpec().getAIHints().contains(AIHints.PD_ALSO)||wea.getSpec().getType().equals(WeaponType.MISSILE))continue;
					l1.add(wea);
				}
			}
			
			// The timer is reset to zero rather than reduced by the interval, so a long frame does
			// not trigger extra checks.
			if(time>=time_interv){
				time = 0;
				PersonAPI zero = Mimikko_tools.getPersonWithID("Mimikko_zero", Global.getSector());
				if(zero!=null){
					// The Mimikko_zero ship is searched in the fleet manager of this ship's
					// original owner, so only a ship on the same side counts.
					ShipAPI zeroship = Global.getCombatEngine().getFleetManager(ship.getOriginalOwner()).getShipFor(zero);
					if(zeroship!=null){
						float distance=Misc.getDistanceSq(ship.getLocation(), zeroship.getLocation());
						// Squared distances are compared to avoid a square root: 2000 units gives
						// 4,000,000; a gap of 1500 units gives 2,250,000 and enables PD.
						if(distance<=2000f*2000f){
							if(l1.size()>0) mm_ariana_skill3_setpdalso(l1);
							return;//退出代码
						}
					}
				}
				
				// Reached when the person or ship is absent or out of range, so the weapons revert
				// to normal.
				if(l1.size()>0) mm_ariana_skill3_deletepdalso(l1);
			}
		}
	}
	
	/**
	 * Large weapons get both PD and PD-also; all other sizes get only the PD flag.
	 */
	private static void mm_ariana_skill3_setpdalso(List<WeaponAPI> l1) {
		for(WeaponAPI wea:l1){
			if(wea.getSize().equals(WeaponSize.LARGE)){
				wea.setPD(true);
				wea.setPDAlso(true);
			}else{
				wea.setPD(true);
			}
		}
	}

	/**
	 * Mirrors the setter: the same flags are cleared by size, returning the weapons to non-PD
	 * behaviour.
	 */
	private static void mm_ariana_skill3_deletepdalso(List<WeaponAPI> l1) {
		for(WeaponAPI wea:l1){
			if(wea.getSize().equals(WeaponSize.LARGE)){
				wea.setPD(false);
				wea.setPDAlso(false);
			}else{
				wea.setPD(false);
			}
		}
	}

	/**
	 * Grants bonuses tied to specific built-in (S-mod) hullmods; each applies only when the
	 * variant's S-mod list holds that id.
	 */
	public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect{

		@Override
		public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {
			if(stats.getVariant().getSMods().contains("dedicated_targeting_core")) {
				stats.getEnergyWeaponRangeBonus().modifyPercent(id, 10f);
				stats.getBallisticWeaponRangeBonus().modifyPercent(id, 10f);
			}
			if(stats.getVariant().getSMods().contains("hardened_subsystems")) {
				// A 0.9 multiplier shortens system cooldown by 10%.
				stats.getSystemCooldownBonus().modifyMult(id, 0.9f);
				stats.getSystemRegenBonus().modifyPercent(id, 10f);
			}
			if(stats.getVariant().getSMods().contains("turretgyros")) {
				stats.getWeaponTurnRateBonus().modifyPercent(id, 50f);
				stats.getBeamWeaponTurnRateBonus().modifyPercent(id, 50f);
			}
		}

		@Override
		public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {
			// Clears all six modifiers by id whatever was applied, so the next apply call starts
			// from the current S-mods.
			stats.getEnergyWeaponRangeBonus().unmodify(id);
			stats.getBallisticWeaponRangeBonus().unmodify(id);
			stats.getSystemCooldownBonus().unmodify(id);
			stats.getSystemRegenBonus().unmodify(id);
			stats.getWeaponTurnRateBonus().unmodify(id);
			stats.getBeamWeaponTurnRateBonus().unmodify(id);
		}

		@Override
		public String getEffectDescription(float level) {
			return "";
		}
		
		
		@Override
		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill,
									   TooltipMakerAPI info, float width) {
			init(stats, skill);
			// The last argument is true while this skill's level is below 2.
			Mimikko_string.addTooltipsByBuilder2(info, Mimikko_string.addOfficerSkillDesc("ariana", 3, true), stats.getSkillLevel(SKILL_ID)<2f);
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
}
