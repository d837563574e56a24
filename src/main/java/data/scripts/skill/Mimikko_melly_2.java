/*
 * Governance skill that changes nothing on the market: apply and unapply are empty and the effect
 * text is empty. It shows only the melly entry 1 tooltip with the flag set to true.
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

public class Mimikko_melly_2 {
    public static final String id = "Mimikko_melly_2";

    public static class Level1 extends BaseSkillEffectDescription implements MarketSkillEffect  {
        public Level1() {
        }

        public void apply(MarketAPI market, String id, float level) {
        }

        public void unapply(MarketAPI market, String id) {
        }

        public String getEffectDescription(float level) {
            return "";
        }

        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info,
                float width) {
            this.init(stats, skill);

            // Same description entry as Mimikko_melly_1, with true in place of false for the third
            // argument.
            Mimikko_string.addTooltipsByBuilder2(info,
                    Mimikko_string.addOfficerSkillDesc("melly",1, true), false);
        }

        public String getEffectPerLevelDescription() {
            return null;
        }

        /**
         * The scope marks the skill as acting on the governed colony, as the first melly skill
         * does.
         */
        public LevelBasedEffect.ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.GOVERNED_OUTPOST;
        }
    }
}
