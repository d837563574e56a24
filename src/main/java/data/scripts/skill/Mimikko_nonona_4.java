/*
 * Applies the same cargo and fuel conversion as Mimikko_nonona_2's Level1, plus 100 percent more
 * missile rate of fire, and its Level2 attaches Mimikko_nonona_2's missile-hit explosion listener.
 * Level1 reads the hull's base cargo and fuel, turns their effective values into missile ammo and
 * damage percentages, then zeroes cargo and fuel under SKILL_ID, and unapply removes each of
 * these. Level2 acts only after ship creation and only through that shared listener class.
 */
package data.scripts.skill;

import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;

public class Mimikko_nonona_4 {

    /**
     * Same string as Mimikko_nonona_2.SKILL_ID, so the cargo and fuel zeroing of both classes
     * lands on the same modifier entries, and unapplying either one restores cargo and fuel for
     * both.
     */
    public static final String SKILL_ID="Mimikko_nonona_2";


	public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {




		@Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
		    if(stats.getVariant()==null)return;
		    // 载货量转为导弹备弹，载油量转为导弹伤害，随后清空载货量和载油量
		    ShipVariantAPI v=stats.getVariant();
		    float c=v.getHullSpec().getCargo();
		    float f=v.getHullSpec().getFuel();
		    // Removing the zeroing first keeps the reads below from seeing this skill's own zero
		    // multiplier, which would leave only the base values.
		    stats.getCargoMod().unmodify(SKILL_ID);
		    stats.getFuelMod().unmodify(SKILL_ID);
		    // Example: base cargo 200 gives ammo 400 and +40 percent missile ammo, and base fuel
		    // 100 gives damage 200 and +10 percent missile damage, or +5 percent on a civilian
		    // ship.
		    float ammo=stats.getCargoMod().computeEffective(c)+c;
		    float damage=stats.getFuelMod().computeEffective(f)+f;
		    if(isCivilian(stats)){
		        damage*=0.5f;
		    }
		    stats.getMissileAmmoBonus().modifyPercent(id,ammo*0.1f);
		    stats.getMissileWeaponDamageMult().modifyPercent(id,damage*0.05f);
		    stats.getCargoMod().modifyMult(SKILL_ID, 0f);
		    stats.getFuelMod().modifyMult(SKILL_ID, 0f);
            // Unlike Mimikko_nonona_2, this also adds 100 percent missile rate of fire under the
            // call's id, which unapply removes again.
            stats.getMissileRoFMult().modifyPercent(id,100f);
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {


		    stats.getMissileAmmoBonus().unmodify(id);
		    stats.getMissileWeaponDamageMult().unmodify(id);
		    stats.getCargoMod().unmodify(SKILL_ID);
		    stats.getFuelMod().unmodify(SKILL_ID);
            stats.getMissileRoFMult().unmodify(id);
        }

		@Override
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
		}
		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

		}


	    public String getEffectDescription(float level) {
	        return "";
	    }
	    @Override
	    public void createCustomDescription(MutableCharacterStatsAPI stats,
	        SkillSpecAPI skill, TooltipMakerAPI info, float width) {

	        init(stats, skill);
			Mimikko_string.addTooltipsByBuilder2(info, Mimikko_string.addOfficerSkillDesc("nonona",4,false),false);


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
			// Shares the listener class with Mimikko_nonona_2, so the class check allows one
			// listener per ship across both skills, and removal by either skill clears it.
			if (!ship.hasListenerOfClass(Mimikko_nonona_2.mimikko_nonona_2_skill2_listener.class))
				ship.addListener(new Mimikko_nonona_2.mimikko_nonona_2_skill2_listener(ship));
		}
		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
			ship.removeListenerOfClass(Mimikko_nonona_2.mimikko_nonona_2_skill2_listener.class);
		}


	    public String getEffectDescription(float level) {
	        return "";
	    }
	    @Override
	    public void createCustomDescription(MutableCharacterStatsAPI stats,
	        SkillSpecAPI skill, TooltipMakerAPI info, float width) {

	        init(stats, skill);
			// Reads the level of "Mimikko_nonona_4" rather than SKILL_ID, and the last argument is
			// true while that level is below 2.
			Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("nonona",4,true),stats.getSkillLevel("Mimikko_nonona_4")<2);


	     }
	    public String getEffectPerLevelDescription() {
	        return null;
	    }
	    public LevelBasedEffect.ScopeDescription getScopeDescription() {
	        return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
	    }
}


}
