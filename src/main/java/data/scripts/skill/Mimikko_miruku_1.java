/*
 * Makes the piloted ship a flux sink for the player's flagship and for the ship of the person with
 * ID Mimikko_miruko. Once enough flux has been absorbed, its captain's relation to the player
 * rises. Level1 raises vent rate and the command point rate stat and registers the common relay
 * adder. Level2 attaches one listener per ship, which does all the combat work each frame. The
 * listener moves flux from nearby allies onto this ship at a 400-to-600 ratio, counts what it
 * took, and raises the relation a single time once the count passes a threshold based on max flux
 * and the current relation.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.mission.FleetSide;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

public class Mimikko_miruku_1 {

    public static final String SKILL_ID = "Mimikko_miruku_1";

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            // Both mods are removed in unapply.
            stats.getVentRateMult().modifyPercent(id, 50);
            stats.getDynamic().getMod("command_point_rate_flat").modifyFlat(id, 1);
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getVentRateMult().unmodify(id);
            stats.getDynamic().getMod("command_point_rate_flat").unmodify(id);
        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            Mimikko_combatrelayadder.addCommenRelayAdder(ship);
        }

        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        @Override
        public String getEffectDescription(float level) {
            return "}+50%}强制排辐时辐能的耗散效率";
        }


        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            this.init(stats, skill);
            Mimikko_tools.addPartmodskilldes(info);
            Mimikko_string.addTooltipsByBuilder2(info, Mimikko_string.addOfficerSkillDesc("miruku", 1, false), false);
        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }
        public LevelBasedEffect.ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }

    }

    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {

        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {

        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // The class check keeps repeated creation passes from stacking listeners. The matching
            // unapply is empty, so the listener is not removed there.
            if (!ship.hasListenerOfClass(Mimikko_miruku_1_skill2_listener.class)) {
                ship.addListener(new Mimikko_miruku_1_skill2_listener(ship));
            }
        }

        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            this.init(stats, skill);
            Mimikko_string.addTooltipsByBuilder2(info, Mimikko_string.addOfficerSkillDesc("miruku", 1, true), stats.getSkillLevel(SKILL_ID)<2);
        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }
        public LevelBasedEffect.ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }
    }


    /**
     * 在范围内替玩家旗舰和miruko分担辐能，累计分担量达标后提升好感
     */
    public static class Mimikko_miruku_1_skill2_listener implements AdvanceableListener {
        protected ShipAPI ship;
        /**
         * Captured at construction, so the relation checks and the raise apply to the captain the
         * ship had when the listener was made.
         */
        PersonAPI captain;
        /**
         * Flux drained from other ships while the reward is still pending; it stops growing once
         * key is set.
         */
        protected float count = 0;
        /**
         * Latches after the relation raise, so the raise happens at most once per listener.
         */
        protected boolean key = false;

        /**
         * Read from settings once, when the listener is created; it scales the relation step.
         */
        float mult = Global.getSettings().getFloat("mimikkoInteractionScriptmult");

        public Mimikko_miruku_1_skill2_listener(ShipAPI ship) {
            this.ship = ship;
            this.captain = ship.getCaptain();
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() != null) {
                // The listener is removed in these cases, but the rest of this frame still runs.
                if (!ship.isAlive() || ship.isHulk() || ship.isFighter() || ship.isDrone() || ship.getParentStation() != null) {
                    ship.removeListenerOfClass(this.getClass());
                }
                float relay = captain.getRelToPlayer().getRel();

                // The threshold is max flux times (2 plus 3 times the relation). With 10000 max
                // flux and a relation of 0.5, the ship must absorb 35000 flux. Battles in the
                // campaign simulator never qualify.
                if (ship.getParentStation() == null && !Global.getCombatEngine().isInCampaignSim() && !key && count >= ship.getMaxFlux() * (2 + (3 * relay))) {
                    key = true;
                    // Raises the relation by 0.01 times the settings multiplier; for example, by
                    // 0.02 with a multiplier of 2.
                    captain.getRelToPlayer().setRel(captain.getRelToPlayer().getRel() + 0.01f * mult);
                    Mimikko_combatrelayadder.addMessage(ship);
                }


                //向玩家分享辐能
                if (Global.getCombatEngine().getPlayerShip() != null) {
                    if (ship != Global.getCombatEngine().getPlayerShip()) {
                        ShipAPI playership = Global.getCombatEngine().getPlayerShip();
                        // Comparing squared distance against 1500 * 1500 gives a 1500-unit range
                        // without a square root.
                        float distSqToPlayer = Misc.getDistanceSq(playership.getLocation(), ship.getLocation());
                        // A transfer needs the flagship to carry some flux and this ship to stay
                        // under a 90% flux level.
                        if (distSqToPlayer <= 1500 * 1500 && playership.getFluxTracker().getCurrFlux() > 0 && ship.getFluxTracker().getFluxLevel() < 0.9f) {
                            {
                                playership.getFluxTracker().decreaseFlux(400 * amount);
                                // This ship takes 1.5 times what the flagship sheds, as hard flux
                                // because of the true flag. At 0.02 s per frame, 8 flux leaves the
                                // flagship and 12 lands here.
                                ship.getFluxTracker().increaseFlux(600 * amount, true);
                                if (!key) {
                                    // Only the 400 drained from the other ship counts toward the
                                    // threshold, not the 600 added here.
                                    count += 400 * amount;
                                }

                            }
                        }
                    } else {
                        // When this ship is the player's own ship, it instead gets extra
                        // dissipation of 200 plus 200 times the relation per second; for example,
                        // 300 per second at a relation of 0.5.
                        ship.getFluxTracker().decreaseFlux((200 + relay * 200) * amount);
                    }
                }

                //分流给miruko
                PersonAPI person = Mimikko_tools.getPersonWithID("Mimikko_miruko", Global.getSector());
                // If no person with that ID exists in the sector, this whole block is skipped.
                if (person != null) {

                    ShipAPI miruko = Global.getCombatEngine().getFleetManager(FleetSide.PLAYER).getShipFor(person);
                    // This return ends the frame; it is the last step, so nothing else is skipped.
                    if (miruko == null || miruko.getOwner() != ship.getOwner()) return;
                    float distSqToMiruko = Misc.getDistanceSq(miruko.getLocation(), ship.getLocation());
                    // Uses the same range, flux and 90% rules and the same rates as the flagship
                    // transfer. With both ships in range and draining, the count can grow by 800
                    // per second.
                    if (distSqToMiruko <= 1500 * 1500 && miruko.getFluxTracker().getCurrFlux() > 0 && ship.getFluxTracker().getFluxLevel() < 0.9f) {
                        miruko.getFluxTracker().decreaseFlux(400 * amount);
                        ship.getFluxTracker().increaseFlux(600 * amount, true);
                        if (!key) {
                            count += 400 * amount;
                        }


                    }
                }

            }
        }
    }


}
