/*
 * Governor skill whose only working parts are its tooltip and the cleanup in unapply. apply adds
 * nothing, while unapply removes any hazard modifier stored under the given id. The tooltip reuses
 * the "suna" description text with the flag set to true, where the first suna skill passes false.
 */
package data.scripts.skill;

import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.MarketSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;

public class Mimikko_suna_2 {
    public static final String id = "Mimikko_suna_2";

    public static class Level1 extends BaseSkillEffectDescription implements MarketSkillEffect {

        @Override
        public void apply( MarketAPI market, String id, float level) {
        }



        @Override
        public void unapply(MarketAPI market, String id) {
            // Calling unmodify on a key that is absent leaves hazard unchanged.
            market.getHazard().unmodify(id);
        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("suna",1,true),false);

        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public ScopeDescription getScopeDescription() {
            return ScopeDescription.GOVERNED_OUTPOST;
        }

    }

}
