/*
 * Defines the two levels of an officer skill: the first only renders its tooltip, and the second
 * attaches a combat listener that grants damage reduction. Level2 adds the listener after ship
 * creation and removes it by class on unapply. On each advance the listener looks up the person
 * with ID Mimikko_nonona in the sector and checks whether that person has a ship in the fleet
 * manager of this ship's original owner. If so, it scales armor, hull and shield damage-taken
 * multipliers by the number of enemies within 1500 units; otherwise it clears those modifiers.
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
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;

import org.lazywizard.lazylib.combat.AIUtils;

public class Mimikko_yurika_2 {
	public static final String SKILL_ID = "Mimikko_yurika_2";

	/**
	 * Level1 changes no stats and adds no listeners; it only builds its tooltip through the shared
	 * officer skill description builder, passing false as the builder's second argument.
	 */
	public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
		public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {
		}

		public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {
		}

		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
		}

		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

		}

		@Override
		public String getEffectDescription(float level) {
			return "";
		}

		@Override
		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
			init(stats, skill);
			Mimikko_string.addTooltipsByBuilder2(info, Mimikko_string.addOfficerSkillDesc("yurika", 2, false), false);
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

	public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
		public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {
		}

		public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {
		}

		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
			// The class check keeps each ship at one listener even if the after-creation effects
			// are applied again.
			if (!ship.hasListenerOfClass(Mimikko_yurika_2_skill2_listener.class)) {
				ship.addListener(new Mimikko_yurika_2_skill2_listener(ship));
			}
		}

		public void unapplyEffectsAfterShipCreation(ShipAPI ship, java.lang.String id) {
			ship.removeListenerOfClass(Mimikko_yurika_2_skill2_listener.class);
		}

		@Override
		public String getEffectDescription(float level) {
			return "当 诺诺娜 也在场时，1500su 范围内每个敌方舰船都为优莉卡提供 8% 的减伤，最高 24%";
		}

		@Override
		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
			init(stats, skill);
			// The final flag passed to the tooltip builder is true while the captain's level in
			// this skill is below 2.
			Mimikko_string.addTooltipsByBuilder2(info, Mimikko_string.addOfficerSkillDesc("yurika", 2, true),
					stats.getSkillLevel("Mimikko_yurika_2")<2);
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

	public static class Mimikko_yurika_2_skill2_listener implements AdvanceableListener {
		protected ShipAPI ship;
		/**
		 * Holds whether the partner's ship was found on this ship's side at the last evaluation.
		 */
		private boolean testkey = false;
		private float time = 0;
		private float time_interv = 1f;
		/**
		 * One fixed modifier source ID, so each evaluation replaces the previous multiplier
		 * instead of stacking, and unmodifyMult removes exactly this skill's effect.
		 */
		private static final String id = "Mimikko_yurika_2_skill2_listener";

		public Mimikko_yurika_2_skill2_listener(ShipAPI ship) {
			this.ship = ship;
		}

		@Override
		public void advance(float amount) {
			// Outside combat there is no engine, so nothing is evaluated.
			if (Global.getCombatEngine() == null) {
				return;
			}
			time += time_interv;
			if (time >= time_interv) {
				time = 0;
				// The partner counts as present only if the person exists and the fleet manager of
				// this ship's original owner returns a ship for them.
				PersonAPI nonona = Mimikko_tools.getPersonWithID("Mimikko_nonona", Global.getSector());
				if (nonona != null) {
					testkey = Global.getCombatEngine().getFleetManager(ship.getOriginalOwner()).getShipFor(nonona) != null;
				} else {
					testkey = false;
				}
				if (testkey && AIUtils.getNearbyEnemies(ship, 1500).size() > 0) {
					// Each nearby enemy adds 8%, capped at 24%: two enemies give 0.16, so damage
					// taken is multiplied by 0.84; four give 0.32, capped to 0.24, for a
					// multiplier of 0.76.
					float effect = AIUtils.getNearbyEnemies(ship, 1500).size() * 0.08f;
					if (effect >= 0.24f) {
						effect = 0.24f;
					}
					ship.getMutableStats().getArmorDamageTakenMult().modifyMult(id, 1 - effect);
					ship.getMutableStats().getHullDamageTakenMult().modifyMult(id, 1 - effect);
					ship.getMutableStats().getShieldDamageTakenMult().modifyMult(id, 1 - effect);
				} else {
					// With no partner or no enemy in range, the reduction is removed from all
					// three stats.
					ship.getMutableStats().getArmorDamageTakenMult().unmodifyMult(id);
					ship.getMutableStats().getHullDamageTakenMult().unmodifyMult(id);
					ship.getMutableStats().getShieldDamageTakenMult().unmodifyMult(id);
				}
			}
		}
	}
}
