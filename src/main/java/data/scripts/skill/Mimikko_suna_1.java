/*
 * Governor skill that adds stability to markets with particular conditions and stops immigration
 * into small markets run by a matching admin. Each apply call registers this object as a transient
 * immigration modifier, so modifyIncoming runs when the market works out incoming population.
 * apply also adds the stability modifiers that unapply later removes by the same keys.
 */
package data.scripts.skill;

import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.MarketImmigrationModifier;
import com.fs.starfarer.api.characters.MarketSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.impl.campaign.population.PopulationComposition;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;

public class Mimikko_suna_1 {
    public static final String id = "Mimikko_suna_1";

    public static class Level1 extends BaseSkillEffectDescription implements MarketSkillEffect, MarketImmigrationModifier {

        @Override
        public void apply( MarketAPI market, String id, float level) {
            market.addTransientImmigrationModifier(this);
            // Both conditions are needed for the first +1. inimical_biosphere adds a second +1
            // under id+"1", so a market with all three conditions gets +2.
            if (market.hasCondition("mild_climate") && market.hasCondition("habitable")){
                market.getStability().modifyFlat(id, 1);
                if(market.hasCondition("inimical_biosphere")){
                    market.getStability().modifyFlat(id+"1", 1,"宁静");
                }
            }

        }

        @Override
        public void unapply(MarketAPI market, String id) {
            market.getStability().unmodify(id);
            // Both keys are cleared whether or not apply added them.
            market.getStability().unmodify(id+"1");
        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("suna",1,false),false);

        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public ScopeDescription getScopeDescription() {
            return ScopeDescription.GOVERNED_OUTPOST;
        }

        @Override
        public void modifyIncoming(MarketAPI market, PopulationComposition incoming) {
            int size = market.getSize();
            // Here id is the class's static "Mimikko_suna_1", not an apply argument. When the
            // admin's id lacks "Mimikko_suna", the weight modifier is removed and nothing else
            // changes.
            if(!market.getAdmin().getId().contains("Mimikko_suna")){
                incoming.getWeight().unmodify(id);
                return;
            }
            // Multiplying the weight by 0 stops incoming population for markets of size 3 or less.
            if(size<=3){
                incoming.getWeight().modifyMult(id,0f,"宁静");
            }
        }
    }

}
