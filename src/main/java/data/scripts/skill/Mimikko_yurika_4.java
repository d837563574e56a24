/*
 * Officer skill effects that shrink incoming damage and repair armor in combat. Level1 only
 * supplies tooltip text. Level2 attaches a listener that lowers armor, hull and shield damage
 * taken while the person "Mimikko_nonona" is deployed on the same side and enemies are near.
 * Level3 attaches a listener that counts hull damage as a fraction of max hitpoints. Once that
 * count reaches one tenth, it runs a three-second armor regeneration window through
 * Mimikko_yurika_armrecover, with visible jitter.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.ArmorGridAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.combat.listeners.DamageListener;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

import org.lazywizard.lazylib.combat.AIUtils;

public class Mimikko_yurika_4 {

    /**
     * Same text as the literal passed to getSkillLevel in Level3's tooltip, so renaming the skill
     * means changing both.
     */
    public static final String SKILL_ID = "Mimikko_yurika_4";

    /**
     * Applies no stat or ship changes at all; its only output is the tooltip built from
     * addOfficerSkillDesc("yurika", 4, false).
     */
    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {

        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        @Override
        public String getEffectDescription(float v) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI mutableCharacterStatsAPI, SkillSpecAPI skillSpecAPI, TooltipMakerAPI tooltipMakerAPI, float v) {
            init(mutableCharacterStatsAPI, skillSpecAPI);
            Mimikko_string.addTooltipsByBuilder2(tooltipMakerAPI, Mimikko_string.addOfficerSkillDesc("yurika", 4, false), false);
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

        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {

        }

        /**
         * The class check keeps a single damage-reduction listener per ship even if creation
         * effects are applied again; unapply removes it by class.
         */
        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            if (!ship.hasListenerOfClass(Mimikko_yurika_4_skill2_listener.class)) {
                ship.addListener(new Mimikko_yurika_4_skill2_listener(ship));
            }
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
            ship.removeListenerOfClass(Mimikko_yurika_4_skill2_listener.class);
        }

        @Override
        public String getEffectDescription(float v) {
            return "";
        }


        @Override
        public void createCustomDescription(MutableCharacterStatsAPI mutableCharacterStatsAPI, SkillSpecAPI skillSpecAPI, TooltipMakerAPI tooltipMakerAPI, float v) {
            init(mutableCharacterStatsAPI, skillSpecAPI);
            Mimikko_string.addTooltipsByBuilder2(tooltipMakerAPI, Mimikko_string.addOfficerSkillDesc("yurika", 4, false), false);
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
     * Recomputes every tick a damage-taken multiplier that scales with the number of nearby
     * enemies, but only while the nonona officer has a ship in this side's fleet manager.
     */
    public static class Mimikko_yurika_4_skill2_listener implements AdvanceableListener {
        protected ShipAPI ship;
        private boolean testkey = false;
        private float time = 0f;
        private float time_interv = 1f;
        private static final String id = "Mimikko_yurika_4_skill2_listener";

        public Mimikko_yurika_4_skill2_listener(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() == null) return;
            // Time grows by time_interv itself, not by the frame amount, so the check below passes
            // on every advance call.
            this.time += time_interv;


            if (time >= time_interv) {
                time = 0;
                // The officer is looked up in the sector, then tested for a deployed ship under
                // this ship's original owner, so an absent or undeployed officer turns the effect
                // off.
                PersonAPI nonona = Mimikko_tools.getPersonWithID("Mimikko_nonona", Global.getSector());
                if (nonona != null) {
                    testkey = Global.getCombatEngine().getFleetManager(ship.getOriginalOwner()).getShipFor(nonona) != null;
                } else {
                    testkey = false;
                }
                if (testkey && AIUtils.getNearbyEnemies(ship, 1500f).size() > 0) {
                    // Six percent per enemy within 1500 units, capped at 24%: three enemies give
                    // 0.18 and a multiplier of 0.82, while five give 0.30, clamped to 0.24, so
                    // 0.76.
                    float effect = AIUtils.getNearbyEnemies(ship, 1500f).size() * 0.06f;
                    if (effect >= 0.24f) {
                        effect = 0.24f;
                    }
                    // All three modifications share one id, so each tick replaces the previous
                    // multiplier instead of stacking on it.
                    ship.getMutableStats().getArmorDamageTakenMult().modifyMult(id, 1f - effect);
                    ship.getMutableStats().getHullDamageTakenMult().modifyMult(id, 1f - effect);
                    ship.getMutableStats().getShieldDamageTakenMult().modifyMult(id, 1f - effect);
                    return;
                }
                // Reached when the officer is missing or no enemies are in range, clearing any
                // reduction left from an earlier tick.
                ship.getMutableStats().getArmorDamageTakenMult().unmodifyMult(id);
                ship.getMutableStats().getHullDamageTakenMult().unmodifyMult(id);
                ship.getMutableStats().getShieldDamageTakenMult().unmodifyMult(id);
            }
        }
    }


    public static class Level3 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {

        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

            // Guarded by class like Level2, so a ship carries at most one regeneration listener
            // from this skill.
            if (!ship.hasListenerOfClass(Mimikko_yurika_4_skill3_listener.class)) {
                ship.addListener(new Mimikko_yurika_4_skill3_listener(ship));
            }
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
            ship.removeListenerOfClass(Mimikko_yurika_4_skill3_listener.class);
        }

        @Override
        public String getEffectDescription(float v) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI mutableCharacterStatsAPI, SkillSpecAPI skillSpecAPI, TooltipMakerAPI tooltipMakerAPI, float v) {
            init(mutableCharacterStatsAPI, skillSpecAPI);
            // The last argument is true only while this skill's level is below 2; its effect on
            // the tooltip is decided inside addTooltipsByBuilder2.
            Mimikko_string.addTooltipsByBuilder2(tooltipMakerAPI, Mimikko_string.addOfficerSkillDesc("yurika", 4, true), mutableCharacterStatsAPI.getSkillLevel("Mimikko_yurika_4") < 2f);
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
     * Receives damage reports to build up count and uses advance to run the timed armor
     * regeneration window; both methods share count, testkey and effecttime.
     */
    public static class Mimikko_yurika_4_skill3_listener implements AdvanceableListener, DamageListener {
        protected ShipAPI ship;
        public static final Color JITTER_COLOR = new Color(129, 62, 53);
        public static final Color JITTER_UNDER_COLOR = Mimikko_color.MIMIKKO_YURIKA;
        private boolean testkey = false;
        /**
         * Fraction of max hitpoints taken as hull damage since the last trigger; 0.1 means a tenth
         * of the hull.
         */
        private float count = 0;
        private float effecttime = 0f;
        /**
         * Length in seconds of one regeneration window, also passed as the time over which the
         * full percentage is restored.
         */
        private float effecttime_interv = 3f;
        private static final String id = "Mimikko_yurika_4_skill3_listener";
        /**
         * Percent of each cell's max armor restored per window; 10 stays only if the hull size
         * matches none of the cases below.
         */
        private float effect = 10f;
        private boolean init = false;

        public Mimikko_yurika_4_skill3_listener(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() == null) return;


            // Done on the first tick instead of in the constructor; frigates get 50, destroyers
            // 40, cruisers 35 and capitals 30.
            if (!init) {
                init = true;
                switch (ship.getHullSize()) {
                    case FRIGATE:
                        effect = 50f;
                        break;
                    case DESTROYER:
                        effect = 40f;
                        break;
                    case CRUISER:
                        effect = 35f;
                        break;
                    case CAPITAL_SHIP:
                        effect = 30f;
                        break;
                }
            }
            // With 2000 max hitpoints, reported hull damage adding up to 200 trips this. Tripping
            // it during an active window restarts the three-second timer.
            if (count >= 0.1f) {
                count = 0;
                effecttime = 0f;
                testkey = true;
            }
            if (testkey) {
                effecttime += amount;
                // Jitter is set every tick of the window, keyed to this listener, so it shows only
                // while regeneration is running.
                this.ship.setJitter(this, JITTER_COLOR, 1f, 3, 0f, 8.0f);
                this.ship.setJitterUnder(this, JITTER_UNDER_COLOR, 1f, 25, 0f, 15.0f);
                // Called every tick with the frame amount, so a full window restores about effect
                // percent of each cell's max armor.
                Mimikko_yurika_4.Mimikko_yurika_armrecover(ship, amount, effecttime_interv, effect);
                // Ending the window clears testkey, while count keeps whatever damage arrived
                // meanwhile toward the next trigger.
                if (effecttime >= effecttime_interv) {
                    effecttime = 0f;
                    testkey = false;
                }
            }
        }

        @Override
        public void reportDamageApplied(Object source, CombatEntityAPI target, ApplyDamageResultAPI result) {
            // Only hull damage counts toward the trigger; it is divided by max hitpoints so the
            // threshold is the same fraction for any ship size.
            count += result.getDamageToHull() / ship.getMaxHitpoints();
        }
    }

    /**
     * Raises every cell that is below the per-cell maximum by a time-sliced share of that maximum
     * and shows each gain as floating text. Full cells are left alone.
     */
    public static void Mimikko_yurika_armrecover(ShipAPI ship, float amount, float time, float persent) {
        ArmorGridAPI grid = ship.getArmorGrid();
        int gridWidth = grid.getGrid().length;
        // The column length is read from the first row, so the grid array must have at least one
        // row.
        int gridHeight = grid.getGrid()[0].length;
        int i, j;
        float recoverarmor;

        for (i = 0; i < gridWidth; i++) {
            for (j = 0; j < gridHeight; j++) {
                if (grid.getArmorValue(i, j) >= grid.getMaxArmorInCell()) {
                } else {
                    // With 100 max per cell, persent 50, time 3 and amount 1/60: 100 × (0.5 / 3) /
                    // 60 ≈ 0.28 per tick, adding up to 50 over three seconds.
                    recoverarmor = grid.getMaxArmorInCell() * (persent / 100f / time) * amount;
                    ship.getArmorGrid().setArmorValue(i, j, grid.getArmorValue(i, j) + recoverarmor);
                    if (recoverarmor > 0f)
                        Global.getCombatEngine().addFloatingDamageText(grid.getLocation(i, j), recoverarmor, new Color(0, 148, 20), ship, ship);
                }
            }
        }
        // Pushes the edited cell values back to the ship once, after the whole grid pass.
        ship.syncWithArmorGridState();
        return;
    }
}
