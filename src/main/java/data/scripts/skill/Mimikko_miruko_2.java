/*
 * Two levels of an electronic-warfare skill share the electronic_warfare_flat dynamic stat. Level1
 * adds a flat 4 to it, and Level2 attaches a listener that once per second sums it across the
 * owner's deployed fleet and lowers this ship's max recoil multiplier in proportion.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;

public class Mimikko_miruko_2 {
	public static final String SKILL_ID="Mimikko_miruko_2";

	public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect , AfterShipCreationSkillEffect {
		public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
			// The skill-supplied id keys the flat modifier so unapply removes exactly this
			// contribution.
			stats.getDynamic().getMod("electronic_warfare_flat").modifyFlat(id,4f);
		}

		public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
			stats.getDynamic().getMod("electronic_warfare_flat").unmodify(id);
		}

		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

		}

		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

		}

		public String getEffectDescription(float level) {
			return "+}5%}电子战强度";
		}


		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
			init(stats, skill);
			Mimikko_string.addTooltipsByBuilder2(info, Mimikko_string.addOfficerSkillDesc("miruko",2,false),false);
		}

		public String getEffectPerLevelDescription() {
			return null;
		}

		public LevelBasedEffect.ScopeDescription getScopeDescription() {
			return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
		}
	}

	public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
		public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
		}

		public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
		}

		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
			// The class check avoids attaching a second listener when the effect is applied again.
			if(!ship.hasListenerOfClass(mimikko_miruko_skill_2.class)){
				ship.addListener(new mimikko_miruko_skill_2(ship));
			}
		}

		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
			ship.removeListenerOfClass(mimikko_miruko_skill_2.class);
		}

		public String getEffectDescription(float level) {
			return "";
		}


		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
			init(stats, skill);
			Mimikko_string.addTooltipsByBuilder2(info, Mimikko_string.addOfficerSkillDesc("miruko",2,true),stats.getSkillLevel(SKILL_ID)<2);
		}

		public String getEffectPerLevelDescription() {
			return null;
		}

		public LevelBasedEffect.ScopeDescription getScopeDescription() {
			return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
		}


	}

	public static class mimikko_miruko_skill_2 implements AdvanceableListener {

		/**
		 * Source key for the recoil multiplier; rewriting it each second replaces the previous
		 * value.
		 */
		String id="mimikko_miruko_skill_2";
		protected ShipAPI ship;

		float time=0f;
		float time_interv=1f;

		public mimikko_miruko_skill_2(ShipAPI ship) {
			this.ship = ship;
		}

		public void advance(float amount) {

			if(Global.getCombatEngine()==null) {
				return;
			}
			// A dead ship keeps its listener but skips all work.
			if(!ship.isAlive()){
				return;
			}

			// time is reset to 0 rather than reduced by the interval, so the overshoot in the
			// frame that crosses 1s is dropped.
			time+=amount;
			if(time>=time_interv){
				time=0f;
				float effect = 0f;
				// Each member's stat is read with a base of 0, so only modifiers on that key
				// count; members of the ship's original side are included, and this ship too if it
				// is deployed.
				for (FleetMemberAPI member :Global.getCombatEngine().getFleetManager(ship.getOriginalOwner()).getDeployedCopy()) {
					effect+=member.getStats().getDynamic().getMod("electronic_warfare_flat").computeEffective(0f);
				}
				// Each point cuts recoil by 2.5%: three ships carrying 4 each give 12 and a
				// multiplier of 1 - 0.3 = 0.7, and from 40 points on it clamps to 0.
				float effectmult = 1f-effect*0.025f;
				if(effectmult<=0f){
					effectmult=0f;
				}
				// Applied to this ship only, and refreshed every second as ships enter or leave
				// deployment.
				ship.getMutableStats().getMaxRecoilMult().modifyMult(id,effectmult);
			}
		}
	}

}
