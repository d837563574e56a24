/*
 * Runs the mod's story rule commands through Rules.run on a Dialog and checks how they swap and
 * restore the player fleet. The MQH rescue runs in stages 0 to 3: stage 0 checks for eligible
 * ships and opens a picker, stage 1 replaces the player fleet with the picked ships and builds a
 * kite enemy, stage 2 starts the fight, and after a win stage 3 gives back the original fleet
 * object. The Miruko duel, the fleet games and the zero simulation also put a temporary fleet in
 * place of the player's and put back the original afterwards, so each test saves a reference to
 * the real fleet and checks identity with assertSame. The two station tests refit a market's
 * station and check that a sector script later returns the station's weapon to storage.
 */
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

/** The mqh rescue. */
class RuleBattleTest extends ModHost {

    @Test
    void mqhRescue() {
        // The lashers get 12 fleet points. The eagle is a cruiser, and with only the eagle in the
        // fleet, stage 0 refuses to start.
        settings.addHull("lasher").setFleetPoints(12);
        settings.addHull("eagle").setSize(ShipAPI.HullSize.CRUISER);
        settings.addHull("kite");
        settings.addVariant("kite_Standard", "kite");
        Dialog dialog = new Dialog(playerFleet);
        playerFleet.getFleetData().addFleetMember("eagle_Hull");
        assertFalse(Rules.run("Mimikko_mqh_mission_rulecmd 1 0", dialog));
        // The refusal puts this text in the dialog, and the picker is never opened.
        assertTrue(dialog.getText().contains("你的舰队中没有能够进行地面作战的舰船."));
        assertNull(dialog.pickerPool);
        for (int i = 0; i < 3; i++) playerFleet.getFleetData().addFleetMember("lasher_Hull");
        // Saved so the test can check that stage 3 gives back this exact object and not a copy.
        CampaignFleetAPI real = playerFleet;
        Rules.run("Mimikko_mqh_mission_rulecmd 1 0", dialog);
        List<FleetMemberAPI> picked = dialog.pickerPool;
        dialog.pickerListener.pickedFleetMembers(picked);
        // Three lashers are picked, but only the first two are stored under
        // mimikko_mqh_mission_pickfleet.
        assertEquals(picked.subList(0, 2), Mimikko_tools.getmmMemoryMap("mimikko_mqh_mission_pickfleet"));
        assertTrue(dialog.getTriggers().contains("mimikko_mqh_mission_trigger1"));

        Rules.run("Mimikko_mqh_mission_rulecmd 1 1", dialog);
        // After stage 1 the sector's player fleet holds exactly those two ships.
        assertEquals(picked.subList(0, 2), sector.getPlayerFleet().getFleetData().getMembersListCopy());
        // Stage 1 also turns the interaction target into a fleet whose first member is the kite
        // with the mission hullmod.
        FleetMemberAPI kite = ((CampaignFleetAPI) dialog.getInteractionTarget()).getFleetData().getMembersListCopy().get(0);
        assertEquals("kite_Standard", kite.getVariant().getHullVariantId());
        assertTrue(kite.getVariant().hasHullMod("mimikko_mqh_missionhullmod"));

        Rules.run("Mimikko_mqh_mission_rulecmd 1 2", dialog);
        ((FleetInteractionDialogPluginImpl) dialog.getPlugin()).endEncounter(true);
        // Ending the encounter with true fires the win trigger, and stage 3 depends on that.
        assertTrue(dialog.getTriggers().contains("mimikko_mqh_mission_combatwin"));
        Rules.run("Mimikko_mqh_mission_rulecmd 1 3", dialog);
        assertSame(real, sector.getPlayerFleet());
        // The original fleet again contains the two ships that were sent.
        assertTrue(real.getFleetData().getMembersListCopy().containsAll(picked.subList(0, 2)));
    }

    @Test
    void mqhRescueGivesTheCaptainBack() {
        settings.addHull("lasher").setFleetPoints(12);
        settings.addHull("kite");
        settings.addVariant("kite_Standard", "kite");
        Dialog dialog = new Dialog(playerFleet);
        FleetMemberAPI ship = playerFleet.getFleetData().addFleetMember("lasher_Hull");
        // A separate officer, so the test can tell apart the two captains that stage 3 must
        // restore.
        com.fs.starfarer.api.characters.PersonAPI officer = new standin.Person();
        ship.setCaptain(officer);
        FleetMemberAPI flag = playerFleet.getFleetData().addFleetMember("lasher_Hull");
        flag.setCaptain(sector.getPlayerPerson());
        Rules.run("Mimikko_mqh_mission_rulecmd 1 0", dialog);
        // Calls the picker listener directly with both ships, one of them captained by the player
        // character.
        dialog.pickerListener.pickedFleetMembers(List.of(ship, flag));
        Rules.run("Mimikko_mqh_mission_rulecmd 1 1", dialog);
        Rules.run("Mimikko_mqh_mission_rulecmd 1 2", dialog);
        ((FleetInteractionDialogPluginImpl) dialog.getPlugin()).endEncounter(true);
        Rules.run("Mimikko_mqh_mission_rulecmd 1 3", dialog);
        // After the whole cycle each ship has its own captain again, including the player.
        assertSame(officer, ship.getCaptain());
        assertSame(sector.getPlayerPerson(), flag.getCaptain());
    }

    @Test
    void mirukoDuel() {
        settings.addHull("mimikko_tempest_mrk");
        settings.addVariant("mimikko_tempest_mrk_stand", "mimikko_tempest_mrk");
        settings.addHull("wolf");
        settings.addVariant("wolf_mmGame", "wolf");
        // The duel command needs an empty data map in sector memory.
        sector.getMemoryWithoutUpdate().set("$mimikko_datamap", new java.util.HashMap<String, Object>());
        CampaignFleetAPI real = playerFleet;
        Dialog dialog = new Dialog(playerFleet);
        // An unknown duel id still returns true, but it leaves the player fleet as it was.
        assertTrue(Rules.run("mmCreatesimbattel foo 1 1", dialog));
        assertSame(real, sector.getPlayerFleet());
        assertTrue(Rules.run("mmCreatesimbattel miruko 1 1", dialog));
        // The miruko duel puts in a one-ship fleet flown as wolf_mmGame.
        var flown = sector.getPlayerFleet().getFleetData().getMembersListCopy();
        assertEquals(1, flown.size());
        assertEquals("wolf_mmGame", flown.get(0).getVariant().getHullVariantId());
        assertInstanceOf(data.scripts.campaign.plugins.camp.Mimikko_simcombat_optionplugin.Mimikko_mirukoplugins.class, dialog.getPlugin());
        // The real fleet is kept in the mod's memory map under miruko_playerfleet_set, and ending
        // the encounter puts it back.
        assertSame(real, Mimikko_tools.getmmMemoryMap("miruko_playerfleet_set"));
        ((FleetInteractionDialogPluginImpl) dialog.getPlugin()).endEncounter(true);
        assertSame(real, sector.getPlayerFleet());
        assertTrue(dialog.getTriggers().contains("mmDefeatedDefendersContinue_mirukomeet_win"));
    }

    /** A station fleet of the market: one "v0" member whose module "m1" holds weapon "w1". */
    private standin.Fleet shrineStation(standin.Market market) {
        // The fleet is in station mode and is linked back to its market through $stationMarket.
        standin.Fleet station = new standin.Fleet("player", "Station");
        station.setStationMode(true);
        var member = station.getFleetData().addFleetMember("v0");
        // The module variant for m1 is the v0 variant taken from settings, with weapon w1 fitted
        // in slot s1.
        var module = settings.getVariant("v0");
        module.addWeapon("s1", "w1");
        ((standin.Variant) member.getVariant()).setModuleVariant("m1", module);
        station.getMemoryWithoutUpdate().set("$stationMarket", market);
        return station;
    }

    @Test
    void refitTheShrineStation() {
        settings.addHull("station_hull");
        settings.addVariant("v0", "station_hull");
        // A station industry tagged station whose data names v0 as its variant.
        settings.addSpec("industry", new standin.Spec("station", "Station", null).setData("{\"variant\":\"v0\"}")).tag("station");
        standin.Market market = new standin.Market("sm", "Shrine", 5);
        market.addSubmarket("storage");
        market.addIndustry("station");
        var shrine = market.addIndustry("mmMayaShrine");
        standin.Fleet station = shrineStation(market);
        var member = station.getFleetData().getMembersListCopy().get(0);
        var target = sector.getStarSystem("Corvus").addCustomEntity("t", "T", "station", null);
        // With no $stationFleet in the target's memory the command still returns true, but it adds
        // no script.
        assertTrue(Rules.run("Mimikko_stationchangemod", new Dialog(target)));
        assertEquals(0, sector.getScripts().size());
        target.getMemoryWithoutUpdate().set("$stationFleet", station);
        Rules.run("Mimikko_stationchangemod", new Dialog(target));
        // With a station fleet present, the member's variant is marked as a refit and one sector
        // script is added.
        assertEquals(com.fs.starfarer.api.loading.VariantSource.REFIT, member.getVariant().getSource());
        assertEquals(1, sector.getScripts().size());
        // The script is advanced with the map tab open. Once the shrine industry is removed, the
        // next tick moves w1 into storage, leaves the member on v0 and removes the script.
        sector.showCoreUITab(com.fs.starfarer.api.campaign.CoreUITabId.MAP);
        sector.advance(0.1f);
        market.getIndustries().remove(shrine);
        sector.advance(0.1f);
        assertEquals(1, market.getSubmarket("storage").getCargo().getNumWeapons("w1"));
        assertEquals("v0", station.getFleetData().getMembersListCopy().get(0).getVariant().getHullVariantId());
        assertTrue(sector.getScripts().isEmpty());
    }

    @Test
    void shrineStationWithoutStationIndustry() {
        settings.addHull("station_hull");
        settings.addVariant("v0", "station_hull");
        standin.Market market = new standin.Market("sm", "Shrine", 5);
        market.addSubmarket("storage");
        market.addIndustry("mmMayaShrine");
        standin.Fleet station = shrineStation(market);
        var target = sector.getStarSystem("Corvus").addCustomEntity("t", "T", "station", null);
        target.getMemoryWithoutUpdate().set("$stationFleet", station);
        Rules.run("Mimikko_stationchangemod", new Dialog(target));
        sector.showCoreUITab(com.fs.starfarer.api.campaign.CoreUITabId.MAP);
        sector.advance(0.1f);
        sector.advance(0.1f);
        assertEquals(1, market.getSubmarket("storage").getCargo().getNumWeapons("w1"));
        assertTrue(sector.getScripts().isEmpty());
    }

    @Test
    void mirukoFleetGames() {
        settings.addHull("h");
        for (String v : "condor_Attack condor_Strike condor_Support doom_Attack eagle_xiv_Elite enforcer_Assault enforcer_Elite falcon_xiv_Escort heron_Strike hound_Standard hound_hegemony_Standard kite_hegemony_Interceptor lasher_Assault lasher_CS lasher_Standard medusa_Attack onslaught_Outdated onslaught_Standard paragon_mmfleetcombat1 sunder_mmfleetcombat1 tempest_Attack dominator_XIV_Elite".split(" "))
            settings.addVariant(v, "h");
        // The fleet-game command needs the data map in sector memory.
        sector.getMemoryWithoutUpdate().set("$mimikko_datamap", new java.util.HashMap<String, Object>());
        CampaignFleetAPI real = playerFleet;
        Dialog dialog = new Dialog(playerFleet);
        // Game 9 returns true but does not swap the fleet, while game 3 puts in a one-ship
        // sunder_mmfleetcombat1 fleet.
        assertTrue(Rules.run("mmCreatesimbattel_mirukogame fleetcombat_9 1", dialog));
        assertSame(real, sector.getPlayerFleet());
        Rules.run("mmCreatesimbattel_mirukogame fleetcombat_3 1", dialog);
        var flown = sector.getPlayerFleet().getFleetData().getMembersListCopy();
        assertEquals(List.of("sunder_mmfleetcombat1"), flown.stream().map(m -> m.getVariant().getHullVariantId()).toList());
        // One day later the ship carries the mmcombat_buff modifiers: +100% damage to capitals and
        // +50% max speed.
        sector.advanceDays(1f);
        assertEquals(100f, flown.get(0).getStats().getDamageToCapital().getPercentMods().get("mmcombat_buff").value);
        assertEquals(50f, flown.get(0).getStats().getMaxSpeed().getPercentMods().get("mmcombat_buff").value);
        // Stage 3 gives back the original fleet. Game 1, stages 1 and 2, then a win, fires the
        // fleet1 win trigger.
        Rules.run("mmCreatesimbattel_mirukogame fleetcombat_3 3", dialog);
        assertSame(real, sector.getPlayerFleet());
        Rules.run("mmCreatesimbattel_mirukogame fleetcombat_1 1", dialog);
        Rules.run("mmCreatesimbattel_mirukogame fleetcombat_1 2", dialog);
        ((FleetInteractionDialogPluginImpl) dialog.getPlugin()).endEncounter(true);
        assertTrue(dialog.getTriggers().contains("mimikko_Inhome_miruko_game_fleetcombat_fleet1_win"));
    }

    @Test
    void zeroSimulationAndSeededSalvage() {
        settings.addHull("h");
        for (String v : "onslaught_Outdated dominator_AntiCV enforcer_Assault mimikko_zeroship_simcombat tempest_Attack tempest_miruko wolf_mmGame".split(" ")) settings.addVariant(v, "h");
        sector.getMemoryWithoutUpdate().set("$mimikko_datamap", new java.util.HashMap<String, Object>());
        CampaignFleetAPI real = playerFleet;
        Dialog dialog = new Dialog(playerFleet);
        // The zero simulation puts in a different fleet object, and stage 3 of the same id puts
        // back the real one.
        Rules.run("mmCreatesimbattel zeroship_1 1 x", dialog);
        assertNotSame(real, sector.getPlayerFleet());
        Rules.run("mmCreatesimbattel zeroship_1 3 x", dialog);
        assertSame(real, sector.getPlayerFleet());

        var wreck = sector.getStarSystem("Corvus").addCustomEntity("w", "W", "wreck", null);
        Dialog salvage = new Dialog(wreck);
        // The seeded salvage opens a fleet encounter on the wreck. Even when that encounter is
        // ended with false, the wreck's memory records the defenders as defeated and the continue
        // trigger fires.
        Rules.run("mmSalvageGenFromSeed miruko 1", salvage);
        ((FleetInteractionDialogPluginImpl) salvage.getPlugin()).endEncounter(false);
        assertEquals(true, wreck.getMemoryWithoutUpdate().get("$defenderFleetDefeated"));
        assertTrue(salvage.getTriggers().contains("mmDefeatedDefendersContinue"));
    }
}
