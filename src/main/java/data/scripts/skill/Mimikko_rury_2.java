/*
 * Market skill with no effect on the market: apply and unapply do nothing, and the class only
 * builds a tooltip. The tooltip uses the "rury" description at index 1 with the flag set to true,
 * the same key and index that Mimikko_rury_1 uses with false.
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

public class Mimikko_rury_2 {

	public static class Level1 extends BaseSkillEffectDescription implements MarketSkillEffect {



		/**
		 * Empty, so there is nothing for unapply to undo.
		 */
		public void apply(MarketAPI market, String id, float level) {}
		@Override
	    public void unapply(MarketAPI market, String id) {}

	    @Override
	    public String getEffectDescription(float level) {
	    	return "";
	    }



	    @Override
	    public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
	    	init(stats, skill);
			// The last argument is always false here, unlike the ship skills, which tie it to a
			// skill level.
			Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("rury", 1,true),false);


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
