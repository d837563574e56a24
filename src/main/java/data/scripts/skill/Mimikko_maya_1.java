/*
 * Governance skill for the administered colony. It adds +1 stability. On markets of size 5 or more
 * whose admin's relation to the player is above 0.5, it also gives +1 supply to each industry
 * tagged rural. Both modifiers are keyed by the id the game passes in, which unapply uses to
 * remove them.
 */
package data.scripts.skill;

import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MarketSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;

public class Mimikko_maya_1 {

    public static String skill_id="Mimikko_maya_1";
    public static class Level1 extends BaseSkillEffectDescription implements MarketSkillEffect {
        public void apply(MarketAPI market, String id, float level) {
            PersonAPI p=market.getAdmin();
            market.getStability().modifyFlat(id, 1f,"信仰摩耶");
            // Example: a size-6 market whose admin has relation 0.6 gets the rural bonus. At size
            // 4, or at a relation of exactly 0.5, only the stability bonus applies.
            if(market.getSize()>=5&&p.getRelToPlayer().getRel()>0.5f)for(Industry ind:market.getIndustries())if(ind.getSpec().getTags().contains("rural"))
                ind.getSupplyBonus().modifyFlat(id, 1f,"信仰摩耶");
        }

        public void unapply(MarketAPI market, String id) {

            // Clears the bonus from every rural industry regardless of size or relation; an
            // industry that never got the bonus is left unchanged.
            for(Industry ind:market.getIndustries())if(ind.getSpec().getTags().contains("rural"))ind.getSupplyBonus().unmodify(id);
            market.getStability().unmodify(id);
        }

        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info,
                float width) {
            this.init(stats, skill);

            Mimikko_string.addTooltipsByBuilder2(info,
                    Mimikko_string.addOfficerSkillDesc("maya",1,false),false);

        }
        public String getEffectDescription(float level) {
            return "\"使徒和信众，他们都是吾力量的来源\"(切换殖民地会让力量明显下降)";
        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public LevelBasedEffect.ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.GOVERNED_OUTPOST;
        }

    }
}
