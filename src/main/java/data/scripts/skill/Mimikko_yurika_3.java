/*
 * Defines an officer skill whose two levels change how the piloted ship deals damage and how fast
 * it acts. Level1 passes the ship to Mimikko_combatrelayadder.addCommenRelayAdder and adds a
 * damage-dealt modifier whose bonus grows with the enemy captain's level. Level2 doubles the
 * ship's time flow and attaches a tracker (skill4_1). On each hit against a living non-fighter
 * ship, the tracker tags that target with a damage listener (skill4_2) pointing back to the
 * attacker. That listener reports each hull hit's share of the target's max hitpoints to the
 * tracker, which sums the shares and, at 0.5, grants a temporary extra time-flow boost with a
 * jitter glow.
 */
package data.scripts.skill;

import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect.ScopeDescription;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.combat.listeners.DamageListener;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

import java.awt.Color;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_yurika_3 {
	public static final String SKILL_ID = "Mimikko_yurika_3";
	/**
	 * Bonus percent per enemy captain level: DAMAGEEFFECT applies to shield hits, DAMAGEEFFECT2 to
	 * hits on armor or hull.
	 */
	public static final float DAMAGEEFFECT = 1.5f;
	public static final float DAMAGEEFFECT2 = 3f;

	public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
		public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {
		}

		@Override
		public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {
		}

		@Override
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
			Mimikko_combatrelayadder.addCommenRelayAdder(ship);
			if (!ship.hasListenerOfClass(mimikko_yurika_3_skill2_listener.class)) {
				ship.addListener(new mimikko_yurika_3_skill2_listener(ship));
			}
		}

		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
			ship.removeListenerOfClass(mimikko_yurika_3_skill2_listener.class);
		}

		@Override
		public String getEffectDescription(float level) {
			return "哼，与本魔王大人决斗的勇者在哪里？";
		}

		@Override
		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
			init(stats, skill);
			Mimikko_tools.addPartmodskilldes(info);
			Mimikko_string.addTooltipsByBuilder2(info, Mimikko_string.addOfficerSkillDesc("yurika", 3, false), false);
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

	public static class mimikko_yurika_3_skill2_listener implements DamageDealtModifier {
		private String id = "mimikko_yurika_3_skill2_listener";
		private ShipAPI ship;

		public mimikko_yurika_3_skill2_listener(ShipAPI ship) {
			this.ship = ship;
		}

		@Override
		public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
			if (target instanceof ShipAPI emyship) {
				PersonAPI p = emyship.getCaptain();
				// Ships without a captain receive no bonus.
				if (p == null) {
					return null;
				}
				// bonus scales with the enemy captain's level
				float EMYLEVEL = p.getStats().getLevel();
				if (!shieldHit) {
					// Example: an enemy captain at level 6 gives +18% on armor or hull hits and
					// +9% on shield hits.
					damage.getModifier().modifyPercent(id, DAMAGEEFFECT2 * EMYLEVEL);
				} else {
					damage.getModifier().modifyPercent(id, DAMAGEEFFECT * EMYLEVEL);
				}
			}
			return id;
		}
	}

	public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
		public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {
			// A +100% percent modifier doubles the ship's time multiplier for as long as the skill
			// stays applied.
			stats.getTimeMult().modifyPercent(id, 100f);
		}

		public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {
			stats.getTimeMult().unmodify(id);
		}

		@Override
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
			// The class check keeps each ship at one tracker.
			if (!ship.hasListenerOfClass(mimikko_yurika_3_skill4_1.class)) {
				ship.addListener(new mimikko_yurika_3_skill4_1(ship));
			}
		}

		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

		}

		@Override
		public String getEffectDescription(float level) {
			return "";
		}

		@Override
		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
			init(stats, skill);
			Mimikko_string.addTooltipsByBuilder2(info, Mimikko_string.addOfficerSkillDesc("yurika", 3, true),
					stats.getSkillLevel("Mimikko_yurika_3")<2);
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

	public static class mimikko_yurika_3_skill4_1 implements DamageDealtModifier, AdvanceableListener {
		private ShipAPI ship;
		private final String id = "mimikko_yurika_3_skill4_1";
		public static final java.awt.Color JITTER_COLOR = new Color(129, 62, 53);
		public static final java.awt.Color JITTER_UNDER_COLOR = Mimikko_color.MIMIKKO_YURIKA;
		private boolean effect_key = false;
		private float time = 0;
		/**
		 * Duration of the boost, measured against the time counter, which advances at half speed.
		 */
		private float time_interv = 5f;
		/**
		 * Running total of hull-damage fractions reported by tagged targets; it resets to 0 when
		 * the boost triggers.
		 */
		private float count = 0f;

		public mimikko_yurika_3_skill4_1(ShipAPI ship) {
			this.ship = ship;
		}

		@Override
		public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
			// A dead attacker removes its own tracker, but the rest of this call still runs for
			// the current hit.
			if (!ship.isAlive()) {
				ship.removeListenerOfClass(getClass());
			}
			if (!(target instanceof ShipAPI emyship)) {
				return null;
			}
			if (!emyship.isAlive()) {
				return null;
			}
			if (emyship.getHullSize().equals(HullSize.FIGHTER)) {
				return null;
			}
			// Tagging is by listener class, so each enemy gets one tag, bound to whichever ship
			// with this tracker hit it first; that tag then ignores damage from every other
			// source.
			if (!emyship.hasListenerOfClass(mimikko_yurika_3_skill4_2.class)) {
				emyship.addListener(new mimikko_yurika_3_skill4_2(emyship, ship));
			}
			return null;
		}

		@Override
		public void advance(float amount) {
			// triggers once the accumulated hull damage reaches half of a target's max hull
			if (count >= 0.5f) {
				effect_key = true;
				count =0f;
				time = 0f;
			}
			if (effect_key) {
				// Time grows by half of each frame's amount, so the 5-second interval ends after
				// about 10 seconds of frame time; reaching the threshold again while active resets
				// time to 0 and extends the boost.
				time += amount / 2;
				// The modifier is reapplied every active frame under the same ID, so it never
				// stacks above +50%.
				ship.getMutableStats().getTimeMult().modifyPercent(id, 50f);
				ship.setJitter(this, JITTER_COLOR, 1f, 3, 0f, 8f);
				ship.setJitterUnder(this, JITTER_UNDER_COLOR, 1f, 25, 0f, 15f);
			}
			if (time >= time_interv) {
				time = 0f;
				effect_key = false;
				ship.getMutableStats().getTimeMult().unmodify(id);
			}
		}

		/**
		 * Called by skill4_2 to add one hit's hull fraction; fractions from different targets add
		 * into the same total.
		 */
		private void effectreset(float count) {
			this.count+=count;
		}
	}

	public static class mimikko_yurika_3_skill4_2 implements DamageListener {
		private ShipAPI sourseship;
		private ShipAPI ship;

		public mimikko_yurika_3_skill4_2(ShipAPI ship, ShipAPI sourseship) {
			this.ship = ship;
			this.sourseship = sourseship;
		}

		@Override
		public void reportDamageApplied(Object source, CombatEntityAPI target, ApplyDamageResultAPI result) {
			// A destroyed target removes its own listener, but the current report is still
			// processed.
			if (!ship.isAlive()) {
				ship.removeListenerOfClass(getClass());
			}
			if (!(source instanceof ShipAPI sour)) {
				return;
			}
			if (sourseship != sour) {
				return;
			}
			// hull damage as a fraction of the target's max hitpoints
			float count = result.getDamageToHull()/ target.getMaxHitpoints();
			// The attacker's tracker is looked up at each hit; if the attacker no longer has one,
			// the damage is not counted.
			List<mimikko_yurika_3_skill4_1> l1 =sourseship.getListeners(mimikko_yurika_3_skill4_1.class);
			if (l1.size()>0) {
				mimikko_yurika_3_skill4_1 m1 =l1.get(0);
				if (m1==null) {
					return;
				}
				m1.effectreset(count);
			}
		}
	}
}
