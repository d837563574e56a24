/*
 * Grants movement bonuses and speed-based damage reduction that scale with how many skills one
 * person has at level 2. Both Level1 and Level2 look up the person with id "Mimikkoex_aiko" each
 * time apply runs and count that person's skills at level 2. They scale percent modifiers by that
 * count under the given id, and unapply removes them under the same id. Level1 scales maneuvering
 * stats and Level2 scales top speed. mimikkoex_scythe_skill3_1 is a separate per-ship listener
 * that lowers all damage taken as the ship's speed rises, re-evaluated every 0.1 s.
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
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_tools;

public class Mimikkoex_aiko_3 {

    public static final String SKILL_ID="Mimikkoex_aiko_3";

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {
            // The count is rebuilt on every apply, so it reflects the person's skill levels at the
            // moment stats are recomputed.
            float count=0;
            {
                PersonAPI p = Mimikko_tools.getPersonWithID("Mimikkoex_aiko", Global.getSector());
                // If no person is found, the count stays 0 and the modifiers below register as
                // +0%.
                if (p!=null){
                    for (MutableCharacterStatsAPI.SkillLevelAPI l:p.getStats().getSkillsCopy()){
                        // Any skill at level 2 counts, including this one.
                        if (l.getLevel()==2){
                            count+=1;
                        }
                    }
                }
            }
            // 20% per counted skill. Example: three skills at level 2 give +60% to each of the
            // four maneuvering stats.
            stats.getAcceleration().modifyPercent(id,20*count);
            stats.getDeceleration().modifyPercent(id,20*count);
            stats.getMaxTurnRate().modifyPercent(id,20*count);
            stats.getTurnAcceleration().modifyPercent(id,20*count);
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {
            // Removes the modifiers by the same id apply used, which leaves other sources'
            // modifiers in place.
            stats.getAcceleration().unmodify(id);
            stats.getDeceleration().unmodify(id);
            stats.getMaxTurnRate().unmodify(id);
            stats.getTurnAcceleration().unmodify(id);
        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats,skill);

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

    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {
            float count=0;
            {
                PersonAPI p = Mimikko_tools.getPersonWithID("Mimikkoex_aiko", Global.getSector());
                if (p!=null){
                    for (MutableCharacterStatsAPI.SkillLevelAPI l:p.getStats().getSkillsCopy()){
                        if (l.getLevel()==2){
                            count+=1;
                        }
                    }
                }
            }
            // 5% top speed per counted skill. Example: four skills at level 2 give +20%.
            stats.getMaxSpeed().modifyPercent(id,5*count);
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {
            stats.getMaxSpeed().unmodify(id);
        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats,skill);
            // Only switches tc to the dimmed color below level 2; no paragraph is added after it.
            if (stats.getSkillLevel(SKILL_ID)<2){
                tc = dtc;
            }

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

    public static class mimikkoex_scythe_skill3_1 implements AdvanceableListener {
        private ShipAPI ship;
        /**
         * A fixed id shared by the three modifiers, so each update replaces the previous
         * multiplier instead of stacking on it.
         */
        private final String id="mimikko_scythe_skill3_1";
        private float time=0;
        private float time_interv=0.1f;

        public mimikkoex_scythe_skill3_1(ShipAPI ship){
            this.ship=ship;
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() == null) {
                return;
            }
            if (Global.getCombatEngine().isPaused()) {
                return;
            }
            time+=amount;
            // Re-evaluates at most every 0.1 s instead of every frame.
            if (time>=time_interv){
                time=0;
                float speed = ship.getVelocity().lengthSquared();

                // Dividing the squared speed by 300 twice gives (speed/300)², so the reduction
                // grows with the square of speed. Example: speed 150 gives 0.25.
                float effectlevel = speed / 300f / 300f;
                // Caps the effect level, so any speed at or above 300 gives the full effect.
                if (effectlevel > 1) {
                    effectlevel = 1;
                }
                // The multiplier is 1 − 0.3 × level. Example: level 0.25 gives 0.925, and the cap
                // gives 0.7, i.e. 30% less damage. The same value applies to hull, armor and
                // shields.
                ship.getMutableStats().getHullDamageTakenMult().modifyMult(id, 1 - 0.30f * effectlevel);
                ship.getMutableStats().getArmorDamageTakenMult().modifyMult(id, 1 - 0.30f * effectlevel);
                ship.getMutableStats().getShieldDamageTakenMult().modifyMult(id, 1 - 0.30f * effectlevel);
            }
        }
    }
}
