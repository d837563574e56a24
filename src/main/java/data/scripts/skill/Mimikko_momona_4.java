/*
 * Grants a piloted-ship officer skill in two levels that act only on frigates and destroyers.
 * Level 1 adds the same flat +0.05 zero-flux minimum flux level as momona_2's level 1. Level 2
 * attaches two per-ship listeners: the speed-to-firepower listener from momona_2, and a listener
 * defined here that, after each non-shield hit, raises speed, acceleration, deceleration and
 * turning by up to 100% and lets the boost fade to nothing over 2 seconds. The two work in
 * sequence, since extra top speed lets velocity pass the hull's base speed, which the momona_2
 * listener converts into rate-of-fire and damage bonuses.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_momona_4 {
    public static final String SKILL_ID = "Mimikko_momona_4";

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect , AfterShipCreationSkillEffect {
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            if(ShipAPI.HullSize.DESTROYER.equals(hullSize) || ShipAPI.HullSize.FRIGATE.equals(hullSize)){
                stats.getZeroFluxMinimumFluxLevel().modifyFlat(id, 0.05f);
            }
        }

        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getZeroFluxMinimumFluxLevel().unmodify(id);
        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        public String getEffectDescription(float level) {
            return "当指挥 护卫舰 或 驱逐舰 时，减弱\"安全协议超驰\"对舰船峰值时间的影响";
        }

        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            Mimikko_tools.addPartmodskilldes(info);
            Mimikko_string.addTooltipsByBuilder2(info, Mimikko_string.addOfficerSkillDesc("momona", 4, false), false);
        }

        public String getEffectPerLevelDescription() {
            return null;
        }

        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
    }

    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
        }

        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            if(ShipAPI.HullSize.DESTROYER.equals(ship.getHullSize()) ||
                    ShipAPI.HullSize.FRIGATE.equals(ship.getHullSize())){
                // Both listeners depend on one check for the momona_2 listener, so a ship that
                // already has that listener (for instance from momona_2 level 2) gets neither,
                // including the hit-driven mobility listener.
                if (!ship.hasListenerOfClass(Mimikko_momona_2.Mimikko_momona_2_skill2_listener.class)) {
                    ship.addListener(new Mimikko_momona_2.Mimikko_momona_2_skill2_listener(ship));
                    ship.addListener(new Mimikko_momona_4_skill2_listener(ship));
                }
            }
        }

        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        public String getEffectDescription(float level) {
            return "";
        }

        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            Mimikko_string.addTooltipsByBuilder2(info, Mimikko_string.addOfficerSkillDesc("momona", 4, true), stats.getSkillLevel(SKILL_ID) < 2);
        }

        public String getEffectPerLevelDescription() {
            return null;
        }

        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
    }

    public static class Mimikko_momona_4_skill2_listener implements DamageTakenModifier, AdvanceableListener {
        /**
         * The ship that is watched for hits and that receives the mobility bonus.
         */
        protected ShipAPI ship;
        /**
         * Fixed id, so each frame's modifyPercent replaces the previous frame's value on the same
         * stat instead of stacking.
         */
        protected String id = "Mimikko_momona_4_skill2_listener_effect";
        /**
         * Seconds of bonus left; a non-shield hit sets it to time_interv and advance counts it
         * down.
         */
        float time = 0;
        float time_interv = 2f;
        /**
         * Peak bonus in percent at the moment of a hit.
         */
        float EFFECT = 100f;

        public Mimikko_momona_4_skill2_listener(ShipAPI ship) {
            this.ship = ship;
        }

        public void advance(float amount) {
            // Without a combat engine no countdown runs and no modifiers are set.
            if (Global.getCombatEngine() == null) return;

            if (!ship.isAlive() || ship.isHulk()) return;

            // Clamping before the decrement stops the stored time from staying below zero across
            // frames.
            if (time < 0) time = 0;
            if (time > 0) time -= amount;

            // mobility bonus decays linearly after the last hull hit
            float effectmult = (float) time / time_interv;
            // Example: a hit sets time to 2; one 0.5 s frame later time is 1.5, so effectmult is
            // 0.75 and each mobility stat gets +75%; at zero time left the same calls apply +0%,
            // so the modifier stays present but has no effect.
            ship.getMutableStats().getMaxSpeed().modifyPercent(id, EFFECT*effectmult);
            ship.getMutableStats().getAcceleration().modifyPercent(id, EFFECT*effectmult);
            ship.getMutableStats().getDeceleration().modifyPercent(id, EFFECT*effectmult);
            ship.getMutableStats().getTurnAcceleration().modifyPercent(id, EFFECT*effectmult);
            ship.getMutableStats().getMaxTurnRate().modifyPercent(id, EFFECT*effectmult);
        }

        @Override
        public String modifyDamageTaken(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            // Any hit that is not on shields restarts the bonus, and each such hit refills it to
            // the full 2 seconds rather than adding to what is left.
            if (!shieldHit) {
                time = time_interv;
            }
            // Returning null leaves the incoming damage unchanged.
            return null;
        }
    }
}
