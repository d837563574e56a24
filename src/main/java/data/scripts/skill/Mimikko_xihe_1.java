/*
 * Governor skill that turns the governed market into a free port and raises its accessibility.
 * apply sets the free-port flag and a flat accessibility modifier keyed by id, and unapply removes
 * that accessibility modifier by the same key.
 */
package data.scripts.skill;

import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.MarketSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;

public class Mimikko_xihe_1 {

    public static class Level1 extends BaseSkillEffectDescription implements MarketSkillEffect {

        @Override
        public void apply( MarketAPI market, String id, float level) {
            // Flat +0.1 added to accessibility. Repeated apply calls with the same id overwrite
            // the modifier rather than stack it.
            float effect = 0.1f;
            market.setFreePort(true);
            market.getAccessibilityMod().modifyFlat(id,effect,"涅槃重生");
        }

        @Override
        public void unapply(MarketAPI market, String id) {
            market.getAccessibilityMod().unmodify(id);
        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            // Tooltip text comes from the shared "xihe" officer description with the flag false;
            // the second xihe skill passes true.
            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("xihe",1,false),false);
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
