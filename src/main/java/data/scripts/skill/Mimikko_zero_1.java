/*
 * Officer skill effects for flux, damage reduction and deck replacement rate. Level1 raises flux
 * capacity and dissipation by 5%, calls the two relay-adder hooks, and attaches a listener that
 * cuts damage taken by 10% whenever any ally is within 1500 units. Level2 attaches a listener that
 * adds 15% to the dynamic stat "replacement_rate_increase_mult". That bonus becomes 30% while the
 * person "Mimikko_ariana" has a ship on the same side within 2000 units. Level5 carries only
 * description text.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

import java.awt.Color;

import org.lazywizard.lazylib.combat.AIUtils;

public class Mimikko_zero_1 {
    public static final Color color_1 = new Color(50, 79, 255, 255);
    public static final String SKILL_ID = "Mimikko_zero_1";

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {


        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            // Both are percent bonuses under the skill's id, so unapply clears them with
            // unmodify(id).
            stats.getFluxCapacity().modifyPercent(id, 5f);
            stats.getFluxDissipation().modifyPercent(id, 5f);
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getFluxCapacity().unmodify(id);
            stats.getFluxDissipation().unmodify(id);
        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // Both relay hooks run on every creation pass before the listener check; guarding
            // against repeats, if needed, is left to those methods.
            Mimikko_combatrelayadder.addCommenRelayAdder(ship);
            Mimikko_combatrelayadder.addCommenRelayAdderadvance(ship);
            // The class check keeps one ally-proximity listener per ship.
            if (!ship.hasListenerOfClass(Mimikko_zero_1_level1_listener_1.class)) {
                ship.addListener(new Mimikko_zero_1_level1_listener_1(ship));
            }

        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        @Override
        public String getEffectDescription(float v) {
            // Tooltip text that states the listener's rule: allies within 1500 units and a 10% cut
            // in damage taken, matching the 0.9 multipliers.
            return "如果周围}1500su}范围内有友军，减少}10%}受到的伤害";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI mutableCharacterStatsAPI, SkillSpecAPI skillSpecAPI, TooltipMakerAPI tooltipMakerAPI, float v) {
            init(mutableCharacterStatsAPI, skillSpecAPI);
            // Adds the shared hull-mod skill note before the officer description, so this tooltip
            // shows both.
            Mimikko_tools.addPartmodskilldes(tooltipMakerAPI);
            Mimikko_string.addTooltipsByBuilder2(tooltipMakerAPI, Mimikko_string.addOfficerSkillDesc("zero", 1, false), false);
        }

        @Override
        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
    }

    /**
     * Applies a flat 0.9 multiplier to shield, armor and hull damage taken while allies are near,
     * and removes it otherwise.
     */
    public static class Mimikko_zero_1_level1_listener_1 implements AdvanceableListener {
        private final String id = "Mimikko_zero_1_level1_listener_1_effect";
        protected ShipAPI ship;
        public CombatEngineAPI engine;
        protected float time = 0f;
        protected float time_interv = 1f;

        public Mimikko_zero_1_level1_listener_1(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() == null) return;
            engine = Global.getCombatEngine();
            // A dead ship detaches the listener, but the rest of this call still runs once.
            if (!ship.isAlive()) {
                ship.removeListenerOfClass(this.getClass());
            }
            // Time is never reset, so after the first second the block below runs on every call.
            time += amount;
            if (time >= time_interv) {
                // Any ally at all within 1500 units is enough; the multiplier does not grow with
                // the ally count.
                if (AIUtils.getNearbyAllies(ship, 1500f).size() > 0) {
                    ship.getMutableStats().getShieldDamageTakenMult().modifyMult(id, 0.9f);
                    ship.getMutableStats().getArmorDamageTakenMult().modifyMult(id, 0.9f);
                    ship.getMutableStats().getHullDamageTakenMult().modifyMult(id, 0.9f);
                } else {
                    // Clearing by id in each branch keeps the three stats toggling between exactly
                    // 0.9 and no change.
                    ship.getMutableStats().getShieldDamageTakenMult().unmodify(id);
                    ship.getMutableStats().getArmorDamageTakenMult().unmodify(id);
                    ship.getMutableStats().getHullDamageTakenMult().unmodify(id);
                }
            }
        }
    }

    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // The class check keeps one replacement-rate listener per ship; unapply leaves it
            // attached.
            if (!ship.hasListenerOfClass(Mimikko_zero_1_level3_listener_1.class)) {
                ship.addListener(new Mimikko_zero_1_level3_listener_1(ship));
            }
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        @Override
        public String getEffectDescription(float v) {
            // Matches the listener's base value of 15.
            return "}+15%}甲板整备恢复速率";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI mutableCharacterStatsAPI, SkillSpecAPI skillSpecAPI, TooltipMakerAPI tooltipMakerAPI, float v) {
            init(mutableCharacterStatsAPI, skillSpecAPI);
            Mimikko_string.addTooltipsByBuilder2(tooltipMakerAPI, Mimikko_string.addOfficerSkillDesc("zero", 1, true), mutableCharacterStatsAPI.getSkillLevel("Mimikko_zero_1") < 2f);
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
     * Sets the percent bonus on the dynamic replacement-rate stat every tick. The bonus is 15, or
     * 30 when the ariana officer's ship is close.
     */
    public static class Mimikko_zero_1_level3_listener_1 implements AdvanceableListener {
        private final String id = "Mimikko_zero_1_level3_listener_1_effect";
        protected ShipAPI ship;
        public CombatEngineAPI engine;
        public float effect = 15;
        protected float time = 0f;
        protected float time_interv = 1f;

        public Mimikko_zero_1_level3_listener_1(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() == null) return;
            engine = Global.getCombatEngine();
            time += amount;
            if (time >= time_interv) {
                // Any missing link, whether the person is not found, has no deployed ship or is
                // too far, falls back to 15.
                PersonAPI ariana = Mimikko_tools.getPersonWithID("Mimikko_ariana", Global.getSector());
                if (ariana != null) {
                    ShipAPI arianaship = Global.getCombatEngine().getFleetManager(ship.getOriginalOwner()).getShipFor(ariana);
                    if (arianaship != null) {
                        // Compares squared distance to 4,000,000, which is 2000 units, avoiding a
                        // square root.
                        if (Misc.getDistanceSq(ship.getLocation(), arianaship.getLocation()) <= 4000000f) {
                            effect = 30f;
                        } else {
                            effect = 15f;
                        }
                    } else {
                        effect = 15f;
                    }
                } else {
                    effect = 15f;
                }
                // Reapplied under a fixed id, so the stat holds only the latest value, 15 or 30,
                // never a sum.
                ship.getMutableStats().getDynamic().getStat("replacement_rate_increase_mult").modifyPercent(id, effect);
            }
        }
    }

    /**
     * Implements the skill interfaces directly without the description base class; every effect
     * method is empty and only the description text is returned.
     */
    public static class Level5 implements ShipSkillEffect, AfterShipCreationSkillEffect {//五级技能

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
            return "只要在阁下和姐姐身边，零就不会害怕！";
        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public LevelBasedEffect.ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }

    }
}
