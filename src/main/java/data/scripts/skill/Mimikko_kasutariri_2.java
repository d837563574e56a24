/*
 * Defines a two-level piloted-ship skill made only of stat modifiers, with no listeners or
 * after-creation effects. Level 1 halves combat repair times for engines and weapons and adds 10
 * percent beam range. Level 2 adds a very large bonus to beam turn rate. Each apply keys its
 * modifiers by the given id, and the matching unapply removes them by that same id.
 */
package data.scripts.skill;

import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;

public class Mimikko_kasutariri_2 {
    //缩短维修时间并提升光束射程，第二级大幅提升光束转向
    public static final String SKILL_ID = "Mimikko_kasutariri_2";
    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            // modifyMult with 1 - 0.5 multiplies repair time by 0.5, so a 20 s engine repair takes
            // 10 s; this factor multiplies with any other mult modifiers on the same stat.
            stats.getCombatEngineRepairTimeMult().modifyMult(id,1f-0.5f);
            stats.getCombatWeaponRepairTimeMult().modifyMult(id,1f-0.5f);
            // 1 x 10 gives +10 percent, so 700 base beam range becomes 770 when no other percent
            // bonus applies.
            stats.getBeamWeaponRangeBonus().modifyPercent(id,1f*10f);
        }
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getCombatEngineRepairTimeMult().unmodify(id);
            stats.getCombatWeaponRepairTimeMult().unmodify(id);
            stats.getBeamWeaponRangeBonus().unmodify(id);
        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship,String id) {
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship,String id) {
        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kasutariri",2,false),false);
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
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            // +1000 percent, so with no other percent bonus beam turn rate becomes 11 times base,
            // e.g. 20 rises to 220 degrees per second.
            stats.getBeamWeaponTurnRateBonus().modifyPercent(id,1000f);
        }
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getBeamWeaponTurnRateBonus().unmodify(id);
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
            init(stats, skill);
            // The last argument is true until the character takes level 2 of this skill.
            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kasutariri",2,true),stats.getSkillLevel(SKILL_ID)<2);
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
}
