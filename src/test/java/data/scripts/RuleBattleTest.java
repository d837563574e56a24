package data.scripts;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.FleetInteractionDialogPluginImpl;
import java.util.List;
import org.junit.jupiter.api.Test;
import standin.Dialog;
import standin.Rules;

/** Issue 10: the mqh rescue (job 14). */
class RuleBattleTest extends ModHost {

    @Test
    void mqhRescue() {
        settings.addHull("lasher").setFleetPoints(12);
        settings.addHull("eagle").setSize(ShipAPI.HullSize.CRUISER);
        settings.addHull("kite");
        settings.addVariant("kite_Standard", "kite");
        Dialog dialog = new Dialog(playerFleet);
        playerFleet.getFleetData().addFleetMember("eagle_Hull");
        assertFalse(Rules.run("Mimikko_mqh_mission_rulecmd 1 0", dialog));
        assertTrue(dialog.getText().contains("你的舰队中没有能够进行地面作战的舰船."));
        assertNull(dialog.pickerPool);
        for (int i = 0; i < 3; i++) playerFleet.getFleetData().addFleetMember("lasher_Hull");
        CampaignFleetAPI real = playerFleet;
        Rules.run("Mimikko_mqh_mission_rulecmd 1 0", dialog);
        List<FleetMemberAPI> picked = dialog.pickerPool;
        dialog.pickerListener.pickedFleetMembers(picked);
        assertEquals(picked.subList(0, 2), Mimikko_tools.getmmMemoryMap("mimikko_mqh_mission_pickfleet"));
        assertTrue(dialog.getTriggers().contains("mimikko_mqh_mission_trigger1"));

        Rules.run("Mimikko_mqh_mission_rulecmd 1 1", dialog);
        assertEquals(picked.subList(0, 2), sector.getPlayerFleet().getFleetData().getMembersListCopy());
        FleetMemberAPI kite = ((CampaignFleetAPI) dialog.getInteractionTarget()).getFleetData().getMembersListCopy().get(0);
        assertEquals("kite_Standard", kite.getVariant().getHullVariantId());
        assertTrue(kite.getVariant().hasHullMod("mimikko_mqh_missionhullmod"));

        Rules.run("Mimikko_mqh_mission_rulecmd 1 2", dialog);
        ((FleetInteractionDialogPluginImpl) dialog.getPlugin()).endEncounter(true);
        assertTrue(dialog.getTriggers().contains("mimikko_mqh_mission_combatwin"));
        Rules.run("Mimikko_mqh_mission_rulecmd 1 3", dialog);
        assertSame(real, sector.getPlayerFleet());
        assertTrue(real.getFleetData().getMembersListCopy().containsAll(picked.subList(0, 2)));
    }

    @Test
    void mirukoDuel() {
        settings.addHull("mimikko_tempest_mrk");
        settings.addVariant("mimikko_tempest_mrk_stand", "mimikko_tempest_mrk");
        settings.addHull("wolf");
        settings.addVariant("wolf_mmGame", "wolf");
        sector.getMemoryWithoutUpdate().set("$mimikko_datamap", new java.util.HashMap<String, Object>());
        CampaignFleetAPI real = playerFleet;
        Dialog dialog = new Dialog(playerFleet);
        assertTrue(Rules.run("mmCreatesimbattel foo 1 1", dialog));
        assertSame(real, sector.getPlayerFleet());
        assertTrue(Rules.run("mmCreatesimbattel miruko 1 1", dialog));
        var flown = sector.getPlayerFleet().getFleetData().getMembersListCopy();
        assertEquals(1, flown.size());
        assertEquals("wolf_mmGame", flown.get(0).getVariant().getHullVariantId());
        assertInstanceOf(data.scripts.campaign.plugins.camp.Mimikko_simcombat_optionplugin.Mimikko_mirukoplugins.class, dialog.getPlugin());
        assertSame(real, Mimikko_tools.getmmMemoryMap("miruko_playerfleet_set"));
        ((FleetInteractionDialogPluginImpl) dialog.getPlugin()).endEncounter(true);
        assertSame(real, sector.getPlayerFleet());
        assertTrue(dialog.getTriggers().contains("BeatDefendersContinue"));
    }
}
