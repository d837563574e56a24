/*
 * Adds cargo and fuel capacity to civilian ships through two skill effect classes that the game
 * calls with the ship's mutable stats. Level1 scales its bonus by the level of the person that
 * Mimikko_tools finds under "Mimikko_nemuri" in the sector, so the bonus follows that character's
 * level. Level2 changes no stats and only builds its tooltip, whose last argument depends on the
 * character's level in SKILL_ID.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;

public class Mimikko_nemuri_2 {
	/**
	 * Read by Level2's tooltip, whose last argument is true while the character's level in this
	 * skill id is below 2.
	 */
	public static String SKILL_ID="Mimikko_nemuri_4";
	public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {


	    @Override
	    public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
	    // Non-civilian ships get nothing here, while unapply still removes both keys, which does
	    // nothing when none were added.
	    if(isCivilian(stats))
	        {float level1=1;
			// Falls back to 1 when the lookup returns null. Example: a person at level 5 gives 10
			// × 5 = 50 percent more cargo and fuel, and with no person found the bonus is 10
			// percent.
			PersonAPI p=Mimikko_tools.getPersonWithID("Mimikko_nemuri", Global.getSector());
			if(p!=null)level1=p.getStats().getLevel();
			stats.getCargoMod().modifyPercent(id, 10f*level1);
			stats.getFuelMod().modifyPercent(id, 10f*level1);
	        }
	    }

	    @Override
	    public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
			// Both modifiers are keyed by the same id that apply used, so removing them by that id
			// undoes exactly this skill's bonus.
			stats.getCargoMod().unmodify(id);
			stats.getFuelMod().unmodify(id);

	    }

		@Override
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
		}
		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {


		}


	    public String getEffectDescription(float level) {
	        return "当指挥民用船时，根据舰船的部署点和奈姆利的升级等级提供载货量和载油量加成";
	    }
	    @Override
	    public void createCustomDescription(MutableCharacterStatsAPI stats,
	        SkillSpecAPI skill, TooltipMakerAPI info, float width) {

	        init(stats, skill);
			// Uses the same description key and index as Level2 but passes false where Level2
			// passes true, and always passes false as the last argument.
			Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("nemuri", 2,false),false);


	     }
	    public String getEffectPerLevelDescription() {
	        return null;
	    }
	    public LevelBasedEffect.ScopeDescription getScopeDescription() {
	        return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
	    }
	}




	public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {


	    @Override
	    public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {



	    }

	    @Override
	    public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {



	    }

		@Override
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
			}

		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

		}



	    public String getEffectDescription(float level) {
	        return "当指挥民用船时，根据舰船的部署点和奈姆利的升级等级提供载货量和载油量加成";
	    }
	    @Override
	    public void createCustomDescription(MutableCharacterStatsAPI stats,
	        SkillSpecAPI skill, TooltipMakerAPI info, float width) {

	        init(stats, skill);
			Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("nemuri", 2,true),stats.getSkillLevel(SKILL_ID)<2);



	     }
	    public String getEffectPerLevelDescription() {
	        return null;
	    }
	    public LevelBasedEffect.ScopeDescription getScopeDescription() {
	        return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
	    }
	}
}
