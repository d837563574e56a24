/*
 * Spawns a large hostile pirate fleet beside the planet the dialog targets. execute builds an
 * empty pirate fleet and sets memory flags for a forced hostile encounter. It adds 31 fixed
 * variants, with the second as flagship, and gives every member a level-7 officer at full combat
 * readiness. It then places the fleet near the planet with its transponder off and a leash AI tied
 * to that planet.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.events.OfficerManagerEvent;
import com.fs.starfarer.api.impl.campaign.fleets.FleetFactoryV3;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.impl.campaign.world.ZigLeashAssignmentAI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.util.MagicCampaign;

import java.util.List;
import java.util.Map;

public class Mimikko_xihemeet_enemyfleetspawn extends BaseCommandPlugin {
    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        if (dialog == null) {
            return false;
        }
        // The interaction target is cast to PlanetAPI, so a non-planet target throws
        // ClassCastException here.
        PlanetAPI planet = (PlanetAPI)dialog.getInteractionTarget();
        float x1=planet.getLocation().getX();
        float y1=planet.getLocation().getY();
        CampaignFleetAPI fleet1 = FleetFactoryV3.createEmptyFleet("pirates","patrolLarge",null);
        // The id is fixed, so every call creates another fleet carrying the same id.
        fleet1.setId("Mimikko_xihemeet_piratesfleet");
        fleet1.setName("无敌舰队");
        fleet1.setNoFactionInName(false);
        // These flags, by their standard key names, make the encounter hostile and aggressive,
        // free of reputation impact, without disengage, and with pursuit always on.
        fleet1.getMemoryWithoutUpdate().set("$cfai_makeHostile", true);
        fleet1.getMemoryWithoutUpdate().set("$cfai_makeAggressive", true);
        fleet1.getMemoryWithoutUpdate().set("$noRepImpact", true);
        fleet1.getMemoryWithoutUpdate().set("$cfai_makePreventDisengage", true);
        fleet1.getMemoryWithoutUpdate().set("$cfai_makeAlwaysPursue",true);
        // Members: 2 atlas2, 4 overdriven and 2 strike eradicators, 2 dominators, 6 enforcers, and
        // 5 each of wolves, hounds and afflictors, 31 in all. Only the second atlas2, held in cap,
        // is made flagship.
        fleet1.getFleetData().addFleetMember("atlas2_Standard");
        FleetMemberAPI cap = fleet1.getFleetData().addFleetMember("atlas2_Standard");
        cap.setFlagship(true);

        fleet1.getFleetData().addFleetMember("eradicator_pirates_Overdriven");
        fleet1.getFleetData().addFleetMember("eradicator_pirates_Overdriven");
        fleet1.getFleetData().addFleetMember("eradicator_pirates_Overdriven");
        fleet1.getFleetData().addFleetMember("eradicator_pirates_Overdriven");
        fleet1.getFleetData().addFleetMember("eradicator_Strike");
        fleet1.getFleetData().addFleetMember("eradicator_Strike");
        fleet1.getFleetData().addFleetMember("dominator_AntiCV");
        fleet1.getFleetData().addFleetMember("dominator_AntiCV");
        fleet1.getFleetData().addFleetMember("enforcer_d_pirates_Strike");
        fleet1.getFleetData().addFleetMember("enforcer_d_pirates_Strike");
        fleet1.getFleetData().addFleetMember("enforcer_d_pirates_Strike");
        fleet1.getFleetData().addFleetMember("enforcer_d_pirates_Strike");
        fleet1.getFleetData().addFleetMember("enforcer_d_pirates_Strike");
        fleet1.getFleetData().addFleetMember("enforcer_d_pirates_Strike");
        fleet1.getFleetData().addFleetMember("wolf_d_pirates_Attack");
        fleet1.getFleetData().addFleetMember("wolf_d_pirates_Attack");
        fleet1.getFleetData().addFleetMember("wolf_d_pirates_Attack");
        fleet1.getFleetData().addFleetMember("wolf_d_pirates_Attack");
        fleet1.getFleetData().addFleetMember("wolf_d_pirates_Attack");
        fleet1.getFleetData().addFleetMember("hound_d_pirates_Standard");
        fleet1.getFleetData().addFleetMember("afflictor_d_pirates_Strike");
        fleet1.getFleetData().addFleetMember("hound_d_pirates_Standard");
        fleet1.getFleetData().addFleetMember("afflictor_d_pirates_Strike");
        fleet1.getFleetData().addFleetMember("hound_d_pirates_Standard");
        fleet1.getFleetData().addFleetMember("afflictor_d_pirates_Strike");
        fleet1.getFleetData().addFleetMember("hound_d_pirates_Standard");
        fleet1.getFleetData().addFleetMember("afflictor_d_pirates_Strike");
        fleet1.getFleetData().addFleetMember("hound_d_pirates_Standard");
        fleet1.getFleetData().addFleetMember("afflictor_d_pirates_Strike");
        // Runs over a copy of the member list. Each member gets its own pirate captain built at
        // level 7 with the given skill preference, and its CR raised to its maximum so it fights
        // at full readiness.
        for (FleetMemberAPI member : fleet1.getFleetData().getMembersListCopy()) {
                member.setCaptain(MagicCampaign.createCaptainBuilder("pirates")
                        .setLevel(7)
                        .setSkillPreference(OfficerManagerEvent.SkillPickPreference.NO_ENERGY_YES_BALLISTIC_YES_MISSILE_NO_DEFENSE)
                        .create());
            member.getRepairTracker().setCR(member.getRepairTracker().getMaxCR());
        }
        fleet1.getFleetData().ensureHasFlagship();
        // Offset 200 units on both axes from the planet, about 283 units away diagonally.
        fleet1.setLocation(x1+200f,y1+200f);
        planet.getContainingLocation().addEntity(fleet1);
        // The transponder is switched off after the fleet is placed in the planet's location.
        fleet1.setTransponderOn(false);
        // The fleet's movement is handed to a ZigLeashAssignmentAI script anchored to the planet.
        fleet1.addScript(new ZigLeashAssignmentAI(fleet1, planet));
        return true;
    }
}
