/*
 * Grants a piloted-ship officer skill in two levels. Level 1 adds 10% peak performance time and
 * 10% top speed on any hull. Level 2 halves CR loss on any hull; on frigates and destroyers it
 * also multiplies the deployment-points mod by 0 and peak time by 0.1, and it adds a damage-dealt
 * listener. That listener marks each non-fighter enemy ship it damages with a second listener that
 * lives on the enemy for 3 seconds. If the enemy dies while marked, the attacking ship's deployed
 * time is set back to zero, so the order is hit, then mark, then kill or expiry.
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
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.combat.listeners.DamageListener;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_momona_3 {
    public static final String SKILL_ID = "Mimikko_momona_3";

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect , AfterShipCreationSkillEffect {

        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            stats.getPeakCRDuration().modifyPercent(id, 10f);
            stats.getMaxSpeed().modifyPercent(id, 10f);
        }

        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getPeakCRDuration().unmodify(id);
            stats.getMaxSpeed().unmodify(id);
        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        public String getEffectDescription(float level) {
            return "+60 秒作战峰值";
        }

        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            Mimikko_string.addTooltipsByBuilder2(info, Mimikko_string.addOfficerSkillDesc("momona", 3, false), false);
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
            // CR decay -50% on every hull size.
            stats.getCRLossPerSecondPercent().modifyPercent(id, -50f);
            if(ShipAPI.HullSize.DESTROYER.equals(hullSize) || ShipAPI.HullSize.FRIGATE.equals(hullSize)){
                // A multiplier of 0 brings whatever the game scales by this dynamic mod to zero,
                // regardless of the other modifiers on it.
                stats.getDynamic().getMod("deployment_points_mod").modifyMult(id, 0);
                // Percent modifiers are summed before multipliers are applied, so with level 1's
                // +10% a 300-second peak becomes 330 and then 33 seconds.
                stats.getPeakCRDuration().modifyMult(id, 0.1f);
            }
        }

        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getCRLossPerSecondPercent().unmodify(id);
            // Unapply clears all three by id for every hull size, matching the unconditional CR
            // change above.
            stats.getDynamic().getMod("deployment_points_mod").unmodify(id);
            stats.getPeakCRDuration().unmodify(id);
        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            if(ShipAPI.HullSize.DESTROYER.equals(ship.getHullSize()) ||
                    ShipAPI.HullSize.FRIGATE.equals(ship.getHullSize())){
                // The class check keeps a single damage-dealt listener per ship across repeated
                // creation calls.
                if (!ship.hasListenerOfClass(Mimikko_momona_3_skill2_listener.class)) {
                    ship.addListener(new Mimikko_momona_3_skill2_listener(ship));
                }
            }
        }

        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // Removing by class takes the hook off when the skill effect is withdrawn from the
            // ship.
            ship.removeListenerOfClass(Mimikko_momona_3_skill2_listener.class);
        }

        public String getEffectDescription(float level) {
            return "当指挥护卫舰或驱逐舰时，减少100%所需部署点，但会使峰值时间也减少90%";
        }

        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            Mimikko_string.addTooltipsByBuilder2(info,
                    Mimikko_string.addOfficerSkillDesc("momona", 3, true),
                    stats.getSkillLevel(SKILL_ID) < 2);
        }

        public String getEffectPerLevelDescription() {
            return null;
        }

        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
    }

    public static class Mimikko_momona_3_skill2_listener implements DamageDealtModifier  {
        /**
         * The attacking ship, handed to each marker as the ship to credit.
         */
        private ShipAPI ship;

        public Mimikko_momona_3_skill2_listener(ShipAPI ship) {
            this.ship = ship;
        }

        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            // Only ships count: damage to missiles or other entities is ignored, and fighters,
            // dead ships and hulks are skipped below.
            if(target instanceof ShipAPI) {
                ShipAPI enmship = (ShipAPI) target;
                if (enmship.getHullSize().equals(ShipAPI.HullSize.FIGHTER)) return null;
                if (!enmship.isAlive() || enmship.isHulk()) return null;
                // mark the damaged enemy so a kill within the window can be credited to this ship
                if (!enmship.hasListenerOfClass(Mimikko_momona_3_skill2_listener2.class)) {
                    // The marker is keyed by class, so when two such ships hit the same enemy,
                    // only the first to hit while no marker exists is credited until that marker
                    // is removed.
                    enmship.addListener(new Mimikko_momona_3_skill2_listener2(ship, enmship));
                }
            }
            // Returning null leaves the damage itself unchanged; this listener only marks targets.
            return null;
        }
    }
    public static class Mimikko_momona_3_skill2_listener2 implements AdvanceableListener, DamageListener {
        private ShipAPI damagesourceship;
        String id = "Mimikko_momona_3_skill2_listener2";
        /**
         * The marked enemy ship, which carries this listener.
         */
        private final ShipAPI ship;
        /**
         * The ship whose deployed time is reset on a kill.
         */
        private final ShipAPI sourceship;
        /**
         * Seconds since the mark was placed, counted only while combat is unpaused.
         */
        float time = 0;
        /**
         * The window is 3 seconds from the first marking hit; later hits do not refresh it, since
         * no new marker is added while this one exists.
         */
        float time_interv = 3f;

        public Mimikko_momona_3_skill2_listener2(ShipAPI sourceship, ShipAPI ship) {
            this.sourceship = sourceship;
            this.ship = ship;
        }

        public void reportDamageApplied(Object source, CombatEntityAPI target, ApplyDamageResultAPI result) {
            if(source instanceof ShipAPI) {
                damagesourceship = (ShipAPI) source;
            }
            // on the marked ship's death, reset the source ship's deployed time
            if(!ship.isAlive()){
                // The check runs on any damage report for the marked ship, whatever its source, so
                // a kill by another ship within the window still resets the credited ship.
                sourceship.setTimeDeployed(0);
                // Removing the marker after the kill stops a later report from resetting the time
                // again.
                ship.removeListenerOfClass(this.getClass());
            }
        }
        public void advance(float amount) {
            // Pausing freezes the window.
            if (Global.getCombatEngine().isPaused()) return;
            time += amount;
            // Example: at 60 frames per second of 1/60 s each, the marker is removed on roughly
            // the 180th frame; a hit after that places a fresh marker that starts again from 0.
            if(time >= time_interv){
                ship.removeListenerOfClass(this.getClass());
            }
        }
    }
}
