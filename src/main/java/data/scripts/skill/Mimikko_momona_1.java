/*
 * Defines a two-level officer skill applied to the piloted ship. Level1 raises peak CR duration
 * and max speed by 10% each, and after ship creation passes the ship to the two adder methods of
 * Mimikko_combatrelayadder. Level2 applies -50 percent to CR loss per second. For a frigate or
 * destroyer that has a fleet member, it also trims deployment points through the
 * "deployment_points_mod" dynamic mod, choosing a flat -1 or a x0.9 multiplier from the unmodified
 * cost. Both levels build their tooltips through Mimikko_string, keyed on "momona" and 1.
 */
package data.scripts.skill;

import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

public class Mimikko_momona_1
{

    public static final String SKILL_ID = "Mimikko_momona_1";

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level)
        {
            // Both are percent modifiers under the skill id, and unapply removes them by that same
            // id.
            stats.getPeakCRDuration().modifyPercent(id, 10);
            stats.getMaxSpeed().modifyPercent(id, 10);
        }

        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id)
        {
            stats.getPeakCRDuration().unmodify(id);
            stats.getMaxSpeed().unmodify(id);
        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // Both calls run on each ship creation with this skill.
            Mimikko_combatrelayadder.addCommenRelayAdder(ship);
            Mimikko_combatrelayadder.addCommenRelayAdderadvance(ship);
        }

        /**
         * Nothing is undone here.
         */
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id){

        }

        @Override
        public String getEffectDescription(float level) {
            return "+60 秒作战峰值";
        }

        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width)
        {
            init(stats, skill);
            // Level1 always passes false as the last argument, while Level2 derives it from the
            // skill level.
            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("momona", 1, false), false);
        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
    }

    /**
     * Level 2 of the skill: -50% CR decay, and a deployment point cut for frigates and
     * destroyers only.
     */
    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
        /*组B*/
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level)
        {
            // CR decay -50%.
            stats.getCRLossPerSecondPercent().modifyPercent(id, -50f);
            // The deployment-point cut is limited to these two hull sizes.
            if (ShipAPI.HullSize.DESTROYER.equals(hullSize) || ShipAPI.HullSize.FRIGATE.equals(hullSize))
            {
                FleetMemberAPI m = stats.getFleetMember();
                // Stats with no fleet member get no deployment-point change.
                if (m != null)
                {
                    float odp = stats.getFleetMember().getUnmodifiedDeploymentPointsCost();
                    float dp = stats.getFleetMember().getDeploymentPointsCost();
                    // round(odp*0.1) < 1 means 10% of the base cost rounds to 0, which happens
                    // when odp is below 5. If both costs are also above 1, a flat -1 applies: odp
                    // 4 gives 0.4, which rounds to 0, so the cost drops by 1. Otherwise x0.9
                    // applies: odp 8 gives round(0.8) = 1, so that branch is taken. Costs of 1 or
                    // less also fall to x0.9.
                    if (odp > 1 && dp > 1 && Math.round(odp * 0.1f) < 1) stats.getDynamic().getMod("deployment_points_mod").modifyFlat(id, -1);
                    else stats.getDynamic().getMod("deployment_points_mod").modifyMult(id, 0.9f);
                }
            }
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getCRLossPerSecondPercent().unmodify(id);
            // This removes whichever deployment-point modifier the branch set, along with the CR
            // change.
            stats.getDynamic().getMod("deployment_points_mod").unmodify(id);
        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id){
        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            // The flag is true while the officer's level in SKILL_ID is below 2.
            Mimikko_string.addTooltipsByBuilder2(info, Mimikko_string.addOfficerSkillDesc("momona", 1, true), stats.getSkillLevel(SKILL_ID) < 2);
        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
    }
}
