/*
 * Governance skill that turns a colony's existing troubles into stability. apply counts up to two
 * matching groups of market conditions and adds that count as flat stability, labelled with the
 * skill's name from settings. unapply removes the modifier by id.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MarketSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;

public class Mimikko_melly_1 {
    public static final String SKILLID = "Mimikko_melly_1";
    public static class Level1 extends BaseSkillEffectDescription implements MarketSkillEffect {
        public Level1() {
        }

        public void apply(MarketAPI market, String id, float level) {
            float effect = 0.0F;
            // Any one or more of these four conditions counts once in total, not once each.
            if (market.hasCondition("recent_unrest") ||
            market.hasCondition("piracy_respite") ||
            market.hasCondition("pirate_activity") ||
            market.hasCondition("hostile_activity")) {
                effect++;
            }
            // Pather cells form a separate group, so they can add a second point.
            if (market.hasCondition("pather_cells")) {
                effect++;
            }
            // Example: pirate_activity together with pather_cells gives +2. With none of them, no
            // modifier is added, and unapply still clears the id.
            if (effect > 0.0F) {
                market.getStability().modifyFlat(id, effect, Global.getSettings().getSkillSpec("Mimikko_melly_1").getName());
            }
        }

        public void unapply(MarketAPI market, String id) {
            market.getStability().unmodify(id);
        }

        public String getEffectDescription(float level) {
            return "";
        }

        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info,
                float width) {
            this.init(stats, skill);

            Mimikko_string.addTooltipsByBuilder2(info,
                    Mimikko_string.addOfficerSkillDesc("melly",1, false), false);
        }

        public String getEffectPerLevelDescription() {
            return null;
        }

        public LevelBasedEffect.ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.GOVERNED_OUTPOST;
        }
    }
}
