/*
 * Officer skill that gives ships a point-defense drone subsystem. Level1 has no stat effects and
 * only returns fixed text naming two hull mods, plus its tooltip. Level2 attaches a one-shot
 * listener. On its first combat tick it adds the Mimikko_zero_pddrone subsystem through
 * MagicSubsystemsManager, then removes itself. Drones, fighters and modules never get the
 * subsystem.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;
import data.scripts.campaign.combat.shipsystem.subsystem.Mimikko_zero_pddrone;

import org.magiclib.subsystems.MagicSubsystemsManager;

public class Mimikko_zero_2 {
    public static final String SKILL_ID = "Mimikko_zero_2";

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
            // Fixed description naming two hull mods; this class itself changes no stats and adds
            // nothing to the ship.
            return "使得舰船可以使用\"改装纳米复制工厂\"和\"集中骇入复制核心\"船插，一系列重新定向舰船甲板系统的升级系统";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI mutableCharacterStatsAPI, SkillSpecAPI skillSpecAPI, TooltipMakerAPI tooltipMakerAPI, float v) {
            init(mutableCharacterStatsAPI, skillSpecAPI);
            Mimikko_string.addTooltipsByBuilder2(tooltipMakerAPI, Mimikko_string.addOfficerSkillDesc("zero", 2, false), false);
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

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // The class check stops a second listener, so at most one subsystem is queued per
            // creation pass that lacks the listener.
            if (!ship.hasListenerOfClass(Mimikko_zero_2_skill2_listener.class)) {
                ship.addListener(new Mimikko_zero_2_skill2_listener(ship));
            }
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
            Mimikko_string.addTooltipsByBuilder2(tooltipMakerAPI, Mimikko_string.addOfficerSkillDesc("zero", 2, true), mutableCharacterStatsAPI.getSkillLevel("Mimikko_zero_2") < 2f);
        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public ScopeDescription getScopeDescription() {
            // Scope is SHIP_FIGHTERS, unlike the PILOTED_SHIP scope of Level1.
            return ScopeDescription.SHIP_FIGHTERS;
        }

    }

    /**
     * Defers adding the subsystem to advance so that it happens only once a combat engine exists.
     */
    public static class Mimikko_zero_2_skill2_listener implements AdvanceableListener {
        ShipAPI ship;

        public Mimikko_zero_2_skill2_listener(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() == null) return;
            // Drones and fighters return early without removing the listener, so they repeat this
            // check every tick and never get the subsystem.
            if (ship.isDrone() || ship.isFighter()) return;
            // A ship with a parent station is a module; it is skipped the same way, leaving the
            // subsystem to the main hull.
            if (ship.getParentStation() != null) return;
            MagicSubsystemsManager.addSubsystemToShip(ship, new Mimikko_zero_pddrone(ship));
            // Removing itself right after the add makes the subsystem install once per listener.
            ship.removeListenerOfClass(this.getClass());
        }
    }

}
