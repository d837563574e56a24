/*
 * Grants a governed market accessibility and stability when it has the water_surface condition and
 * lacks pollution, scaled by how the admin found under "Mimikko_rury" stands with the player.
 * Nothing is applied when that admin is not found.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MarketSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;

public class Mimikko_rury_1 {

	public static class Level1 extends BaseSkillEffectDescription implements MarketSkillEffect {



		public void apply(MarketAPI market, String id, float level) {
			PersonAPI p=Mimikko_tools.getAdmWithID("Mimikko_rury",Global.getSector());
			if(p==null)return;
			// A relation of 0.59 or more doubles both bonuses. Example: at 0.6 the market gets
			// +0.2 accessibility and +2 stability, while below 0.59 it gets +0.1 and +1.
			float relay=p.getRelToPlayer().getRel();
			float effect=0f;
			if(relay>=0.59f)effect=1f;
			if(market.hasCondition("water_surface")) {
				if(!market.hasCondition("pollution")){
					market.getAccessibilityMod().modifyFlat(id, 0.1f+effect*0.1f,"海洋之心");
					market.getStability().modifyFlat(id, 1f+effect,"海洋之心");
				}
			}
		}
		
		@Override
		public void unapply(MarketAPI market, String id) {
			// Removes both bonuses by id whether or not apply added them.
			market.getAccessibilityMod().unmodifyFlat(id);
			market.getStability().unmodify(id);
		}


		@Override
		public String getEffectDescription(float level) {
			return "当星球具有 \"海洋覆盖\" 且无 \"污染\" 时";
	    }


	    @Override
	    public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
	    	init(stats, skill);
			Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("rury", 1,false),false);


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
