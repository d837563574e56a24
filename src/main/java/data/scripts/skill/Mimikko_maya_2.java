/*
 * Governance skill whose apply and unapply make no changes to the market. It acts only through its
 * tooltip, which shows the maya entry 1 text with the flag set to true, and through the effect
 * description it returns.
 */
package data.scripts.skill;

import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MarketSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;

public class Mimikko_maya_2 {
    public static class Level1 extends BaseSkillEffectDescription implements MarketSkillEffect {
        public void apply(MarketAPI market, String id, float level) {
        }

        public void unapply(MarketAPI market, String id) {
        }

        public String getEffectDescription(float level) {
                return "\"使徒和信众，他们都是吾力量的来源\"(切换殖民地会让力量明显下降)";
        }
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            this.init(stats, skill);
            // Uses the same entry as Mimikko_maya_1 but with true in place of false for the third
            // argument.
            Mimikko_string.addTooltipsByBuilder2(info,
                    Mimikko_string.addOfficerSkillDesc("maya",1, true), false);

        }

        public String getEffectPerLevelDescription() {
            return null;
        }

        /**
         * The scope marks the skill as acting on the governed colony, matching the first maya
         * skill.
         */
        public LevelBasedEffect.ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.GOVERNED_OUTPOST;
        }
        
    }
}
