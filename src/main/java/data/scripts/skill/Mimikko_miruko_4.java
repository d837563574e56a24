/*
 * Adds two piloted-ship bonuses built around the dynamic electronic warfare stat. Level1 adds 8
 * flat to that stat on the ship. Level2 lowers the ship's cap on armor damage reduction by 0.1 and
 * attaches a listener once per ship. Every second, that listener sums the electronic warfare value
 * of all deployed ships on the ship's original side and turns the total into lower weapon recoil
 * and higher hit strength. Level2's after-creation unapply removes the listener again.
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
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;

public class Mimikko_miruko_4 {

    public static final String SKILL_ID = "Mimikko_miruko_4";

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            // The listener below reads this dynamic stat back from each deployed member, so this
            // flat 8 feeds into the fleet-wide total.
            stats.getDynamic().getMod("electronic_warfare_flat").modifyFlat(id, 8f);
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getDynamic().getMod("electronic_warfare_flat").unmodify(id);
        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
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
            Mimikko_string.addTooltipsByBuilder2(info, Mimikko_string.addOfficerSkillDesc("miruko", 4, false), false);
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
            // Lowers the cap on how much damage reduction armor can provide by 0.1.
            stats.getMaxArmorDamageReduction().modifyFlat(id, -0.1f);
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getMaxArmorDamageReduction().unmodify(id);
        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // The class check keeps repeated creation passes from attaching duplicate listeners.
            if (!ship.hasListenerOfClass(Mimikko_miruko_4_skill2_listener.class)) {
                ship.addListener(new Mimikko_miruko_4_skill2_listener(ship));
            }
        }

        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
            ship.removeListenerOfClass(Mimikko_miruko_4_skill2_listener.class);
        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            this.init(stats, skill);
            Mimikko_string.addTooltipsByBuilder2(info, Mimikko_string.addOfficerSkillDesc("miruko", 4, true), stats.getSkillLevel(SKILL_ID) < 2);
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
     * 每秒按己方已部署舰船的电子战总值降低后坐力并提高命中强度
     */
    public static class Mimikko_miruko_4_skill2_listener implements AdvanceableListener {
        String id = "Mimikko_miruko_4_skill2_listener";
        protected ShipAPI ship;

        /**
         * Seconds accumulated since the last recompute.
         */
        float time=0;
        float time_interv=1;

        public Mimikko_miruko_4_skill2_listener(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            if(Global.getCombatEngine()==null)return;

            if (!ship.isAlive()) {
                // A dead ship keeps the listener but skips the recompute, so its last modifiers
                // stay in place.
                return;
            }
            time += amount;
            // Resetting to zero instead of subtracting the interval drops any overshoot, so a
            // recompute happens at most once per frame and roughly once per second.
            if(time>=time_interv){
                time = 0;
                float effect = 0;
                // Sums computeEffective(0) over the deployed members of the ship's original owner
                // side. Each Level1 holder contributes 8, plus any other sources of the stat.
                for (FleetMemberAPI member : Global.getCombatEngine().getFleetManager(ship.getOriginalOwner()).getDeployedCopy()) {
                    effect += member.getStats().getDynamic().getMod("electronic_warfare_flat").computeEffective(0);
                }
                // Each point of the total cuts recoil by 5%: a total of 8 gives 0.6, and a total
                // of 20 or more clamps to 0.
                float effectmult=1-(effect*0.05f);
                if (effectmult<=0){
                    effectmult=0;
                }

                // Both modifiers reuse one id, so each recompute replaces the previous values
                // instead of stacking. With a total of 8, the hit strength bonus is +16%.
                ship.getMutableStats().getMaxRecoilMult().modifyMult(id,effectmult);
                ship.getMutableStats().getHitStrengthBonus().modifyPercent(id,effect*2f);

            }

        }
    }
}
