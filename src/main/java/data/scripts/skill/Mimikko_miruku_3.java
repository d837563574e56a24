/*
 * Grants a piloted-ship skill in two tiers. Tier 1 raises vent rate by 50 percent, adds 1 to a
 * flat command point rate stat, and hands the created ship to a relay helper. Tier 2 attaches a
 * combat listener that, every frame, drains flux from a nearby friendly source ship into this one
 * and then spreads part of it as hard flux over nearby live, non-overloaded enemies. The sources
 * are the player's ship and the ship of person Mimikko_miruko. When this ship is itself the
 * player's ship, it simply sheds flux scaled by its captain's relation to the player.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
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
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

import java.util.ArrayList;

import org.lazywizard.lazylib.combat.AIUtils;

public class Mimikko_miruku_3 {

    public static final String SKILL_ID = "Mimikko_miruku_3";

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        @Override
        public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {
            // modifyPercent adds 50 to the percent bonus, so with no other percent modifiers the
            // vent rate multiplier becomes 1.5.
            stats.getVentRateMult().modifyPercent(id, 50f);
            // Both this flat command point mod and the vent rate bonus are removed in unapply.
            stats.getDynamic().getMod("command_point_rate_flat").modifyFlat(id, 1f);
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {
            stats.getVentRateMult().unmodify(id);
            stats.getDynamic().getMod("command_point_rate_flat").unmodify(id);
        }


        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // The helper needs the ShipAPI, so this call runs in the after-creation hook rather
            // than in apply, which only sees stats.
            Mimikko_combatrelayadder.addCommenRelayAdder(ship);
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        @Override
        public String getEffectDescription(float level) {
            return "}+50%}强制排辐时辐能的耗散效率";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill,
                                            TooltipMakerAPI info, float width) {
            init(stats, skill);
            // Adds a shared block to the tooltip before the officer-specific lines for tier 1.
            Mimikko_tools.addPartmodskilldes(info);
            java.util.List<Mimikko_string.mmTextBuilder2> ot = Mimikko_string.addOfficerSkillDesc("miruku", 3, false);
            Mimikko_string.addTooltipsByBuilder2(info, ot, false);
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
        public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {
        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // The class check keeps one transfer listener per ship, so repeated calls of this hook
            // cannot double the per-frame flux movement.
            if (!ship.hasListenerOfClass(Mimikko_miruku_3_skill3_listener.class)) {
                ship.addListener(new Mimikko_miruku_3_skill3_listener(ship));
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
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill,
                                            TooltipMakerAPI info, float width) {
            init(stats, skill);
            java.util.List<Mimikko_string.mmTextBuilder2> ot = Mimikko_string.addOfficerSkillDesc("miruku", 3, true);
            // The helper's last argument is true while the character's level in this skill is
            // below 2.
            Mimikko_string.addTooltipsByBuilder2(info, ot, stats.getSkillLevel(Mimikko_miruku_3.SKILL_ID) < 2f);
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

    public static class Mimikko_miruku_3_skill3_listener implements AdvanceableListener {
        protected ShipAPI ship;
        /**
         * The captain is captured once, at construction. The player-ship branch reads this
         * person's relation, so a later change of captain is not seen.
         */
        PersonAPI p;

        public Mimikko_miruku_3_skill3_listener(ShipAPI ship) {

            this.ship = ship;
            p = ship.getCaptain();
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() != null) {
                // A dead or hulked ship detaches listeners of this class, so later frames stop
                // running the transfer for it.
                if (!ship.isAlive() || ship.isHulk()) {
                    ship.removeListenerOfClass(this.getClass());
                }
                if (Global.getCombatEngine().getPlayerShip() != null) {
                    // Takes flux from a nearby player ship and spreads part of it over nearby enemies
                    if (ship != Global.getCombatEngine().getPlayerShip()) {
                        ShipAPI playership = Global.getCombatEngine().getPlayerShip();
                        // Comparing squared distance against 1500 squared avoids a square root.
                        // The enemy search uses the same 1500 radius.
                        float playerDistSq = Misc.getDistanceSq(playership.getLocation(), ship.getLocation());
                        if (playerDistSq <= 1500 * 1500) {
                            if (playership.getFluxTracker().getCurrFlux() > 0) {
                                // The transfer runs only while this ship is below 90 percent flux.
                                // At or above that, the source ship keeps its flux.
                                if (ship.getFluxTracker().getFluxLevel() < 0.9f) {
                                    // Per second, the source loses 400 and this ship gains 600
                                    // hard flux. With amount 0.1, that is 40 removed and 60 added.
                                    playership.getFluxTracker().decreaseFlux(amount * 400);
                                    ship.getFluxTracker().increaseFlux(amount * 600, true);
                                    // size starts at the raw enemy count and drops by one for each
                                    // skipped dead or overloaded enemy. When both searches return
                                    // the same ships, it ends equal to the number of ships kept in
                                    // enms.
                                    float size = AIUtils.getNearbyEnemies(ship, 1500).size();
                                    ArrayList<ShipAPI> enms = new ArrayList<>();
                                    for (ShipAPI enm : AIUtils.getNearbyEnemies(ship, 1500)) {
                                        if (!enm.isAlive()) {
                                            size -= 1;
                                            continue;
                                        }
                                        if (enm.getFluxTracker().isOverloaded()) {
                                            size -= 1;
                                            continue;
                                        }
                                        enms.add(enm);
                                    }
                                    // With no eligible enemy nothing is passed on, and this ship
                                    // keeps the full 600 per second. Otherwise 120 per second is
                                    // split evenly: at amount 0.1 with three eligible enemies,
                                    // each gains 4 hard flux and this ship sheds 12.
                                    if (size >= 1) {
                                        for (ShipAPI enm : enms) {
                                            enm.getFluxTracker().increaseFlux(amount * 120 / size, true);
                                        }
                                        ship.getFluxTracker().decreaseFlux(amount * 120);
                                    }
                                }
                            }
                        }
                    } else {
                        // Reached only when this ship is the player's ship. The captain's relation
                        // scales the vent: rel 0.5 gives 200 + 100 = 300 flux per second, and rel
                        // -1 gives none.
                        float relay = p.getRelToPlayer().getRel();
                        ship.getFluxTracker().decreaseFlux(amount * (200 + relay * 200));
                    }
                }
                // A second source, independent of the first: the deployed ship of this person on
                // the player side, when it is on this ship's side. It repeats the same 400/600/120
                // transfer rules. Both sources can apply in the same frame.
                if (Mimikko_tools.getPersonWithID("Mimikko_miruko", Global.getSector()) != null) {
                    PersonAPI person = Mimikko_tools.getPersonWithID("Mimikko_miruko", Global.getSector());
                    // The person must have a ship under the player fleet manager whose owner
                    // matches this ship's owner. Otherwise this source is ignored even if that
                    // ship is within range.
                    if (Global.getCombatEngine().getFleetManager(FleetSide.PLAYER).getShipFor(person) != null && Global.getCombatEngine().getFleetManager(FleetSide.PLAYER).getShipFor(person).getOwner() == ship.getOwner()) {
                        ShipAPI miruko = Global.getCombatEngine().getFleetManager(FleetSide.PLAYER).getShipFor(person);
                        float mirukoDistSq = Misc.getDistanceSq(miruko.getLocation(), ship.getLocation());
                        if (mirukoDistSq <= 1500 * 1500) {
                            // Same gating as the player-ship source: the source must hold some
                            // flux and this ship must be under 90 percent.
                            if (miruko.getFluxTracker().getCurrFlux() > 0) {

                                if (ship.getFluxTracker().getFluxLevel() < 0.9f) {
                                    miruko.getFluxTracker().decreaseFlux(amount * 400);
                                    ship.getFluxTracker().increaseFlux(amount * 600, true);
                                    // Counted the same way as for the player-ship source, so when
                                    // both sources are active, enemies receive 240 per second in
                                    // total, split between them.
                                    float size = AIUtils.getNearbyEnemies(ship, 1500).size();
                                    ArrayList<ShipAPI> enms = new ArrayList<>();
                                    for (ShipAPI enm : AIUtils.getNearbyEnemies(ship, 1500)) {
                                        if (!enm.isAlive()) {
                                            size -= 1;
                                            continue;
                                        }
                                        if (enm.getFluxTracker().isOverloaded()) {
                                            size -= 1;
                                            continue;
                                        }
                                        enms.add(enm);
                                    }
                                    if (size >= 1) {
                                        for (ShipAPI enm : enms) {
                                            enm.getFluxTracker().increaseFlux(amount * 120 / size, true);
                                        }
                                        ship.getFluxTracker().decreaseFlux(amount * 120);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private static String getRandomText() {
        String text = "";
        // The picker gets one entry with weight 1, so pick returns that one line.
        WeightedRandomPicker<String> picker = new WeightedRandomPicker<>();
        picker.add("我知道阁下很感谢我，但是不能碰到刘海哦~", 1);
        text = picker.pick();
        return text;
    }
}
