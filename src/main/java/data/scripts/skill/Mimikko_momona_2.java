/*
 * Grants a piloted-ship officer skill in two levels, each a separate effect class that the skill
 * system calls through apply/unapply for stat changes and through applyEffectsAfterShipCreation
 * for per-ship hooks. Level 1 raises the zero-flux minimum flux level on frigates and destroyers.
 * Level 2 attaches a per-ship listener to those hulls; every frame it compares the ship's current
 * speed with its hull's base top speed and turns any excess into rate-of-fire and damage bonuses.
 * The listener is public and the momona_4 skill also attaches it, so a change to it affects both
 * skills.
 */
package data.scripts.skill;

import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;

public class Mimikko_momona_2 {
    public static final String SKILL_ID = "Mimikko_momona_2";

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            if(ShipAPI.HullSize.DESTROYER.equals(hullSize) || ShipAPI.HullSize.FRIGATE.equals(hullSize)){
                // A flat +0.05 is added to the flux fraction below which the ship still counts as
                // having zero flux, and only frigates and destroyers get it.
                stats.getZeroFluxMinimumFluxLevel().modifyFlat(id, 0.05f);
            }
        }
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            // Removal goes by id and runs for every hull size, so it clears the bonus whatever
            // size it was applied to.
            stats.getZeroFluxMinimumFluxLevel().unmodify(id);
        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id){
        }

        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id){
        }

        public String getEffectDescription(float level) {
            return "";
        }

        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            Mimikko_tools.addPartmodskilldes(info);
            // Level 1 passes false as the last argument, where level 2 passes a below-level-2
            // check.
            Mimikko_string.addTooltipsByBuilder2(info, Mimikko_string.addOfficerSkillDesc("momona", 2, false), false);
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

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id){
            if(ShipAPI.HullSize.DESTROYER.equals(ship.getHullSize()) ||
                    ShipAPI.HullSize.FRIGATE.equals(ship.getHullSize())){
                // The class check keeps at most one of these listeners per ship, so repeated
                // creation calls, or the same listener added by momona_4, do not stack bonuses.
                if (!ship.hasListenerOfClass(Mimikko_momona_2_skill2_listener.class)) {
                    ship.addListener(new Mimikko_momona_2_skill2_listener(ship));
                }
            }
        }

        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id){
        }

        public String getEffectDescription(float level) {
            return "";
        }

        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            // Below level 2 the base-class text colour tc is replaced by dtc, and the same below-2
            // test is passed as the last argument of the tooltip call.
            if (stats.getSkillLevel(SKILL_ID) < 2) tc = dtc;
            Mimikko_string.addTooltipsByBuilder2(info, Mimikko_string.addOfficerSkillDesc("momona", 2, true), stats.getSkillLevel(SKILL_ID) < 2);
        }

        public String getEffectPerLevelDescription() {
            return null;
        }

        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
    }

    public static class Mimikko_momona_2_skill2_listener implements AdvanceableListener {
        /**
         * The ship whose speed is read and whose stats are modified; one listener serves one ship.
         */
        ShipAPI ship;
        /**
         * Fixed modifier id, so each frame's modifyPercent replaces the previous frame's value on
         * the same stat instead of adding to it.
         */
        String id = "Mimikko_momona_2_skill2_listener_effect";

        public Mimikko_momona_2_skill2_listener(ShipAPI ship) {
            this.ship = ship;
        }

        public void advance(float amount) {
            // A destroyed or hulked ship keeps whatever modifiers were last set, because nothing
            // further is computed for it.
            if (!ship.isAlive() || ship.isHulk()) return;

            // Base speed comes from the hull spec, not from the modified stats, so any bonus to
            // max speed (such as momona_3's +10% or the momona_4 hit bonus) lets the ship run past
            // it.
            float base = ship.getHullSpec().getEngineSpec().getMaxSpeed();
            float recent = ship.getVelocity().length();
            // bonus grows with the percentage by which current speed exceeds the hull's base max speed
            if (recent > base) {
                // Percent excess over base: at base 100 and speed 150, 150/100 - 1 = 0.5 gives 50,
                // so ballistic rate of fire gets +50%, energy and missile get +37.5%, and damage
                // to capitals, fighters, cruisers and destroyers gets +25%.
                float effectmult = ((recent / base - 1) * 100);
                ship.getMutableStats().getBallisticRoFMult().modifyPercent(id, effectmult);
                ship.getMutableStats().getEnergyRoFMult().modifyPercent(id, effectmult * 0.75f);
                ship.getMutableStats().getMissileRoFMult().modifyPercent(id, effectmult * 0.75f);
                ship.getMutableStats().getDamageToCapital().modifyPercent(id, effectmult * 0.5f);
                ship.getMutableStats().getDamageToFighters().modifyPercent(id, effectmult * 0.5f);
                ship.getMutableStats().getDamageToCruisers().modifyPercent(id, effectmult * 0.5f);
                ship.getMutableStats().getDamageToDestroyers().modifyPercent(id, effectmult * 0.5f);
            } else {
                // At or below base speed every bonus is removed, so the effect follows speed frame
                // by frame with nothing lingering.
                ship.getMutableStats().getBallisticRoFMult().unmodify(id);
                ship.getMutableStats().getEnergyRoFMult().unmodify(id);
                ship.getMutableStats().getMissileRoFMult().unmodify(id);
                ship.getMutableStats().getDamageToCapital().unmodify(id);
                ship.getMutableStats().getDamageToFighters().unmodify(id);
                ship.getMutableStats().getDamageToCruisers().unmodify(id);
                ship.getMutableStats().getDamageToDestroyers().unmodify(id);
            }
        }
    }
}
