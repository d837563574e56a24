/*
 * A companion hull mod that requires "mimikko_zero_hullmod1" on the variant. Before the ship is
 * built it adds fighter bays the same way hullmod1 does. For the "Mimikko_zero" captain it also
 * makes the ship take 1.5 times damage to shields, hull and armor; for other captains it sets bays
 * to 0 and removes those multipliers. After the ship is built it attaches one listener. Every 0.1
 * to 0.2 seconds that listener adds a triangle rendering plugin from Mimikko_tools at a randomly
 * picked engine. The engine list is filled the first time the listener advances.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_zero_hullmod2 extends BaseHullMod {


    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        if (stats.getFleetMember() != null) {
            // Removing the multipliers by id undoes what this mod applied under an earlier
            // captain.
            if (stats.getFleetMember().getCaptain().getId().equals("Mimikko_zero") == false) {
                stats.getNumFighterBays().modifyFlat(id, 0);
                stats.getShieldDamageTakenMult().unmodify(id);
                stats.getHullDamageTakenMult().unmodify(id);
                stats.getArmorDamageTakenMult().unmodify(id);
            }
            if (stats.getFleetMember().getCaptain().getId().equals("Mimikko_zero") == true) {
                float numBays = 1;
                numBays += stats.getDynamic().getMod("converted_hangar_mod").computeEffective(0);
                // These bays sit under this mod's own id, so they add to the bays from
                // mimikko_zero_hullmod1 rather than replacing them.
                stats.getNumFighterBays().modifyFlat(id, numBays);

                // A 1.5 multiplier means 50% more damage taken. For example, 100 armor damage
                // becomes 150.
                stats.getShieldDamageTakenMult().modifyMult(id,1.5f);
                stats.getHullDamageTakenMult().modifyMult(id,1.5f);
                stats.getArmorDamageTakenMult().modifyMult(id,1.5f);
            }
        }
    }
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        // This check keeps the listener to one per ship, so triangles are not spawned twice.
        if (!ship.hasListenerOfClass(Mimikko_zero_hullmod2_listener_1.class)) {
            ship.addListener(new Mimikko_zero_hullmod2_listener_1(ship));
        }

    }
    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        if (ship.getCaptain() != null) {
            // The ship is rejected only when both skill levels are below 1. A null captain skips
            // this test.
            if ((ship.getCaptain().getStats().getSkillLevel("Mimikko_zero_2") < 1) && (ship.getCaptain().getStats().getSkillLevel("Mimikko_zero_4") < 1)) {
                return false;
            }
        }
        if (ship.getVariant().hasHullMod("mimikko_zero_hullmod1") == false) {
            return false;
        }

        return true;
    }

    @Override
    public String getUnapplicableReason(ShipAPI ship) {
        if (ship.getCaptain() != null) {
            if ((ship.getCaptain().getStats().getSkillLevel("Mimikko_zero_2") < 1) && (ship.getCaptain().getStats().getSkillLevel("Mimikko_zero_4") < 1)) {
                // The skill failure is reported before a missing hullmod1, using description
                // entries 3 and 2.
                return Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(),3).get(0).getText();
            }
        }
        if (ship.getVariant().hasHullMod("mimikko_zero_hullmod1") == false) {
            return Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(),2).get(0).getText();
        }
        return null;
    }

    @Override
    public void applyEffectsToFighterSpawnedByShip(ShipAPI fighter, ShipAPI ship, String id) {
    }

    public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
        return false;
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        Mimikko_string.addTooltipsByBuilder2(tooltip, Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(), 1), false);
    }

    @Override
    public Color getBorderColor() {
        return Mimikko_color.MIMIKKO_ZERO;
    }

    @Override
    public Color getNameColor() {
        return Mimikko_color.MIMIKKO_ZERO;
    }

    public static class Mimikko_zero_hullmod2_listener_1 implements AdvanceableListener {
        private final String id = "Mimikko_zero_hullmod2_listener_1_effect";

        protected ShipAPI ship;
        public CombatEngineAPI engine;
        protected float time = 0;
        protected float time_interv = 1f;
        public final Color color_1 = new Color(0, 112, 255, 255);
        public final Color color_2 = new Color(179, 231, 255, 255);

        /**
         * Every engine is added with the default equal weight, so each pick is uniform across
         * engines.
         */
        private WeightedRandomPicker<ShipEngineControllerAPI.ShipEngineAPI> l1 = new WeightedRandomPicker<>();
        private boolean init = false;
        public Mimikko_zero_hullmod2_listener_1(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            // Outside combat there is no engine, so nothing runs.
            if (Global.getCombatEngine() == null) {
                return;
            }
            engine = Global.getCombatEngine();
            // When the ship is no longer alive, this listener detaches itself and stops being
            // advanced.
            if (!ship.isAlive()) {
                ship.removeListenerOfClass(this.getClass());
            }
            // The picker is filled only once, on the first advance, so engines added or removed
            // later are not reflected.
            if (!init) {
                init = true;
                for (ShipEngineControllerAPI.ShipEngineAPI engine : ship.getEngineController().getShipEngines()) {
                    l1.add(engine);
                }
            }
            time += amount;
            if (time >= time_interv) {
                time = 0;
                // The next gap is drawn from 0.1 up to (but not including) 0.2 seconds. For
                // example, a roll of 0.5 gives 0.15 s.
                time_interv = 0.1f + (float) (Math.random() * 0.1f);
                Vector2f v1 = new Vector2f();
                // A ship with no engines spawns nothing, but the timer has already been reset.
                if (l1.isEmpty()) {
                    return;
                }
                // spawn a triangle effect at a randomly picked engine
                Mimikko_tools.ee_addRandomtriangle plugin = new Mimikko_tools.ee_addRandomtriangle(
                        5f + (float) (Math.random() * 5f),
                        l1.pick().getLocation(),
                        0.1f,
                        0.1f,
                        3f + (float) (Math.random()),
                        color_1, color_2, v1
                );
                // From here the combat engine owns the plugin and ends it when the plugin reports
                // itself expired.
                Global.getCombatEngine().addLayeredRenderingPlugin(plugin);
            }
        }
    }
}
