/*
 * Gives the piloted ship a one-time last-stand burst in combat. When hull falls below 30% of
 * maximum, a per-ship listener spends two seconds slowing the ship to a stop while it takes no
 * hull damage, then restores full hull. Level1 installs the listener after ship creation and sets
 * its elite flag from the captain's skill level. Level2 only supplies tooltip text, so the elite
 * extras (flux venting and missile reloads) come entirely through that flag. The listener keeps
 * its own timer and latches, and removes itself when the ship dies or, in the non-elite version,
 * once the restore is done.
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
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

import java.awt.Color;
import java.util.EnumSet;

public class Mimikko_miruko_3 {

    public static final String SKILL_ID = "Mimikko_miruko_3";

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {

        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {

        }

        /**
         * Runs after ship creation. The relay adder is called before the listener check, and the
         * hasListenerOfClass test keeps a second creation pass from stacking two listeners on the
         * same ship.
         */
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            Mimikko_combatrelayadder.addCommenRelayAdder(ship);
            if (!ship.hasListenerOfClass(Mimikko_miruko_3_skill1_listener.class)) {
                // Only exact levels 1 and 2 add a listener: level 1 gives the basic version and
                // level 2 the elite one. Any other level, including 0, adds nothing.
                if (ship.getCaptain().getStats().getSkillLevel(SKILL_ID) == 1) {
                    ship.addListener(new Mimikko_miruko_3_skill1_listener(ship, false));
                }
                if (ship.getCaptain().getStats().getSkillLevel(SKILL_ID) == 2) {
                    ship.addListener(new Mimikko_miruko_3_skill1_listener(ship, true));
                }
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
            Mimikko_tools.addPartmodskilldes(info);
            Mimikko_string.addTooltipsByBuilder2(info, Mimikko_string.addOfficerSkillDesc("miruko", 3, false), false);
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
        }

        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        @Override
        public String getEffectDescription(float level) {
            return "为底力爆发添加以下效果：";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            this.init(stats, skill);
            // The flag passed with the elite text is true at skill levels 0 and 1 and false once
            // the level reaches 2.
            Mimikko_string.addTooltipsByBuilder2(info, Mimikko_string.addOfficerSkillDesc("miruko", 3, true), stats.getSkillLevel(SKILL_ID) < 2);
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
     * 底力爆发
     */
    public static class Mimikko_miruko_3_skill1_listener implements AdvanceableListener {
        String id = "Mimikko_miruko_3_skill1_listener_effect";
        /**
         * This key is static, so every listener instance uses the same key for its color, engine
         * and jitter effects.
         */
        public static Object KEY_SHIP = new Object();
        protected ShipAPI ship;
        /**
         * Set by the constructor. When true, the listener adds a flux-drain and missile-reload
         * phase after the restore and stays attached.
         */
        boolean elitekey = false;
        /**
         * Latches true on the first frame that hull drops below 30% and is never cleared, so the
         * burst runs once per listener even if hull later recovers.
         */
        boolean effectkey = false;
        /**
         * Guards the full-hull restore so that it happens only on the first frame past the
         * two-second mark.
         */
        boolean recoverkey = false;
        /**
         * Seconds since the burst was triggered; it only advances while effectkey is set.
         */
        float time = 0;
        /**
         * Seconds after the trigger at which the immobile, damage-immune phase ends and the
         * restore happens.
         */
        float time_interv = 2f;
        /**
         * Seconds after the trigger at which the elite flux and ammo phase ends.
         */
        float time_interv2 = 10f;

        public Mimikko_miruko_3_skill1_listener(ShipAPI ship, boolean elitekey) {
            this.ship = ship;
            this.elitekey = elitekey;
        }

        @Override
        public void advance(float amount) {
            if(Global.getCombatEngine()==null)return;
            if (!ship.isAlive()) {
                ship.removeListenerOfClass(this.getClass());
                return;
            }


            // Example: with 10000 max hull, the trigger fires once hitpoints fall below 3000.
            if (ship.getHitpoints() < ship.getMaxHitpoints() * 0.3f) {
                effectkey = true;
            }
            if (effectkey) {
                time += amount;
                if (time > 0 && time < time_interv) {
                    ship.fadeToColor(KEY_SHIP, new Color(75, 75, 75, 255), 0.1f, 0.1f, 1f);
                    ship.setWeaponGlow(1, new Color(100, 165, 255, 255), EnumSet.of(WeaponAPI.WeaponType.BALLISTIC, WeaponAPI.WeaponType.ENERGY, WeaponAPI.WeaponType.MISSILE));
                    ship.getEngineController().fadeToOtherColor(KEY_SHIP, new Color(0, 0, 0, 0), new Color(0, 0, 0, 0), 1f, 0.75f);
                    ship.setJitterUnder(KEY_SHIP, new Color(100, 165, 255, 255), 1f, 15, 0, 15f);

                    // Speed and turn rate scale down linearly with time: the multiplier is 0.75 at
                    // 0.5 s, 0.5 at 1 s, and near 0 just before 2 s, so the ship comes to a halt
                    // while hull damage taken is zero.
                    ship.getMutableStats().getMaxSpeed().modifyMult(id, 1 - (0.5f * time));
                    ship.getMutableStats().getMaxTurnRate().modifyMult(id, 1 - (0.5f * time));
                    ship.getMutableStats().getHullDamageTakenMult().modifyMult(id, 0f);
                } else if (time >= time_interv) {
                    if (!recoverkey) {
                        // Restores full hull no matter how much was left; for example, 2500 of
                        // 10000 becomes 10000.
                        ship.setHitpoints(ship.getMaxHitpoints());
                        recoverkey = true;
                    }

                    ship.setWeaponGlow(0, new Color(100, 165, 255, 255), EnumSet.of(WeaponAPI.WeaponType.BALLISTIC, WeaponAPI.WeaponType.ENERGY, WeaponAPI.WeaponType.MISSILE));
                    // The same id is unmodified on every frame after the two-second mark, which
                    // undoes the slow and the damage immunity from the first phase.
                    ship.getMutableStats().getMaxSpeed().unmodify(id);
                    ship.getMutableStats().getMaxTurnRate().unmodify(id);
                    ship.getMutableStats().getHullDamageTakenMult().unmodify(id);

                    // The basic version ends here, so its restore and cleanup run only once.
                    if (!elitekey) {
                        ship.removeListenerOfClass(this.getClass());
                        return;
                    } else {
                        // After 10 s the elite listener stays attached but only repeats the glow
                        // and modifier cleanup above.
                        if (time < time_interv2) {
                            // Vents 10% of max flux per second, scaled by frame time. With 8000
                            // max flux and a 0.016 s frame, that is 12.8 flux this frame, about
                            // 800 per second.
                            ship.getFluxTracker().decreaseFlux(ship.getFluxTracker().getMaxFlux() * 0.1f * amount);
                            ship.setJitterUnder(KEY_SHIP, new Color(100, 165, 255, 255), 1f, 15, 0, 15f);
                            // Every frame in this window refills any missile weapon below its max
                            // ammo, so missiles do not run out during the eight seconds between 2
                            // s and 10 s.
                            for (WeaponAPI wea : ship.getAllWeapons()) {
                                if (wea.getType() == WeaponAPI.WeaponType.MISSILE && wea.getAmmo() < wea.getMaxAmmo()) {
                                    wea.resetAmmo();
                                }
                            }

                        }
                    }
                } else {
                    // Reached only when time is not positive; the listener then removes itself
                    // without applying anything.
                    ship.removeListenerOfClass(this.getClass());
                    return;
                }
            }
        }
    }


}
