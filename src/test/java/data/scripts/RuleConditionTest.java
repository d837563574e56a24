/*
 * Drives the mod's console command and rule commands through ModHost's sector, player fleet and
 * settings, then checks what they leave behind: fleet position, market contacts, cargo counts,
 * dialog panels, battle sides, hullmods and memory keys. Each test builds only the specs, systems
 * and memory entries its command reads. Where it can, a test checks the command before and after
 * that setup, so both the false result and the effect are covered. Rules.run returns the command's
 * boolean result for a given Dialog, and Console.parseInput returns a CommandResult for a given
 * context.
 */
package data.scripts;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import org.junit.jupiter.api.Test;
import org.lazywizard.console.BaseCommand.CommandContext;
import org.lazywizard.console.BaseCommand.CommandResult;
import org.lazywizard.console.Console;
import standin.Cargo;
import standin.CommDirectory;
import standin.Dialog;
import standin.Market;
import standin.Planet;
import standin.Rules;
import standin.Spec;

/** Console jumps, contacts, dialogue conditions, the exchange's item moves. */
class RuleConditionTest extends ModHost {

    /**
     * Builds a planet whose market is registered in the sector and opens a Dialog on it, so rule
     * commands that read the interaction target's market find one; each call creates another
     * system named Askonia.
     */
    private Dialog planetDialog() {
        StarSystemAPI system = sector.createStarSystem("Askonia");
        Planet planet = (Planet) system.addPlanet("p", null, "Sindria", "arid", 0f, 100f, 0f, 0f);
        sector.addMarket(planet.getMarket());
        return new Dialog(planet);
    }

    @Test
    void jumpToTheOnslaught() {
        // With no system stored under $mimikko_onslaught_system the command returns WRONG_CONTEXT,
        // even though the context is the campaign map.
        assertEquals(CommandResult.WRONG_CONTEXT, Console.parseInput("mmjumponslaught", CommandContext.CAMPAIGN_MAP));
        StarSystemAPI s = sector.createStarSystem("Onslaught");
        PlanetAPI p = s.addPlanet("op", null, "Wreck", "barren", 0f, 50f, 0f, 0f);
        // The planet is moved to x = 500, and the assertion below expects the fleet at that same x
        // after the jump, so the jump lands on the planet inside the stored system.
        p.setLocation(500f, 0f);
        sector.getMemoryWithoutUpdate().set("$mimikko_onslaught_system", s);
        assertEquals(CommandResult.SUCCESS, Console.parseInput("mmjumponslaught", CommandContext.CAMPAIGN_MAP));
        assertSame(s, playerFleet.getContainingLocation());
        assertEquals(500f, playerFleet.getLocation().x);
        assertTrue(Console.getMessages().stream().anyMatch(m -> m.startsWith("Jumped to")));
    }

    @Test
    void contactsComeAndGo() {
        Dialog dialog = planetDialog();
        Market market = (Market) dialog.getInteractionTarget().getMarket();
        // Adding the person is checked in three places, the important-people list, the market's
        // comm directory and the market's people list, because removal below must undo each of
        // them.
        assertTrue(Rules.run("mmAddPerson tester", dialog));
        PersonAPI tester = sector.getImportantPeople().getPerson("tester");
        assertSame(market, sector.getImportantPeople().getData(tester).getLocation().getMarket());
        assertTrue(((CommDirectory) market.getCommDirectory()).getPeople().contains(tester));
        assertTrue(market.getPeopleCopy().contains(tester));
        // The result of the removal is not asserted, only its effect: the person is gone from the
        // important-people list and from both market lists.
        Rules.run("mmRemovePerson tester", dialog);
        assertNull(sector.getImportantPeople().getPerson("tester"));
        assertTrue(market.getPeopleCopy().isEmpty() && ((CommDirectory) market.getCommDirectory()).getPeople().isEmpty());
        // An id such as foo still makes the command return true while no one joins the market, so
        // a true result does not show that a person was created.
        assertTrue(Rules.run("mmAddPerson foo", dialog));
        assertTrue(market.getPeopleCopy().isEmpty());
    }

    @Test
    void dialogueConditions() {
        // The officer is added through a dialog on the player fleet and is then found under the id
        // Mimikko_zero, which is the id the officertest rule takes as its second argument.
        Rules.run("mmAddOfficer zero", new Dialog(playerFleet));
        Mimikko_tools.getPersonWithID("Mimikko_zero", sector).getRelToPlayer().setRel(0.3f);
        // With the relation set to 0.3, the rule is true against a threshold of 0.25 and false
        // against 0.5.
        assertTrue(Rules.run("mmOfficertest 2 Mimikko_zero 0.25", new Dialog(playerFleet)));
        assertFalse(Rules.run("mmOfficertest 2 Mimikko_zero 0.5", new Dialog(playerFleet)));
        // The station industry spec is given the tag station, so both the tag lookup and the id
        // lookup below can match the one industry added to the market.
        settings.addSpec("industry", new Spec("station", "Station", null)).tag("station");
        Dialog dialog = planetDialog();
        ((Market) dialog.getInteractionTarget().getMarket()).addIndustry("station");
        assertTrue(Rules.run("mmCheckMarketInd tag station", dialog));
        assertTrue(Rules.run("mmCheckMarketInd id station", dialog));
        // An unknown mode word gives false, and so does a dialog on the player fleet instead of
        // the market's planet.
        assertFalse(Rules.run("mmCheckMarketInd xyz a", dialog));
        assertFalse(Rules.run("mmCheckMarketInd id station", new Dialog(playerFleet)));
    }

    @Test
    void itemsChangeHands() {
        settings.addSpec("commodity", new Spec("metals", "金属", null));
        Cargo cargo = (Cargo) playerFleet.getCargo();
        cargo.addCommodity("metals", 50f);
        Dialog dialog = new Dialog(playerFleet);
        // With 50 metals held, a call with true as its first argument and 100 as the amount
        // returns false.
        assertFalse(Rules.run("mmAddremoveitem true 1 metals 100", dialog));
        cargo.removeCommodity("metals", 20f);
        // After 20 are taken out, 30 remain; the call with -10 leaves 20, so a negative amount
        // here removes that many.
        Rules.run("mmAddremoveitem false 1 metals -10", dialog);
        assertEquals(20f, cargo.getCommodityQuantity("metals"));
        // Type 5 moves credits rather than a commodity, so the fleet's credit total reads 500
        // afterwards.
        Rules.run("mmAddremoveitem false 5 x 500", dialog);
        assertEquals(500f, cargo.getCredits().get());
        // Asking for one mm_miruko_databank with type 2 and a negative amount returns false, since
        // none is in cargo.
        assertFalse(Rules.run("mmAddremoveitem false 2 mm_miruko_databank -1", dialog));
    }

    @Test
    void theExchangeShowsItsPrice() {
        settings.addSpec("commodity", new Spec("metals", "金属", null));
        settings.addWeapon("mimikko_miruko_arbalest", "Arbalest");
        ((Cargo) playerFleet.getCargo()).addCommodity("metals", 1500f);
        Dialog dialog = new Dialog(playerFleet);
        // Showing the miruko request at stage 2 adds one image and one cost panel; each row gives
        // the amount needed and, in parentheses, the amount held, as in 1 databank against 0 and
        // 300 metals against 1,500.
        assertTrue(Rules.run("mmShowrequest miruko 2", dialog));
        assertEquals(1, dialog.getImages().size());
        Dialog.CostPanel cost = dialog.getCostPanels().get(0);
        assertEquals(java.util.List.of("mm_miruko_databank 1 (0)", "metals 300 (1,500)"), cost.costs);
        // The first row, the databank the player lacks, is drawn in the negative highlight colour.
        assertEquals(com.fs.starfarer.api.util.Misc.getNegativeHighlightColor(), cost.colors.get(0));
        // Giving two pointer weapons also puts one mm_weapon_bp special item for
        // mimikko_miruku_pdlaser in cargo, so the command does more than add the named weapon.
        Rules.run("mmAddWeapon mimikko_miruku_pointer 2", dialog);
        Cargo cargo = (Cargo) playerFleet.getCargo();
        assertEquals(2, cargo.getNumWeapons("mimikko_miruku_pointer"));
        assertEquals(1f, cargo.count("special", new com.fs.starfarer.api.campaign.SpecialItemData("mm_weapon_bp", "mimikko_miruku_pdlaser")));
    }

    @Test
    void mellyJoinsTheStationBattle() {
        Dialog dialog = new Dialog(playerFleet);
        // With no battle at all the rule is false.
        assertFalse(Rules.run("Mimikko_melly_StarringCanHelp", dialog));
        // The station fleet in station mode owns a market, and that market's memory names melly as
        // its fleet under $mimikko_stationchangemode_fleet.
        standin.Fleet station = new standin.Fleet("player", "Station");
        station.setStationMode(true);
        Market market = new Market("sm", "Station market", 5);
        station.setMarket(market);
        standin.Fleet melly = new standin.Fleet("player", "Platform");
        market.getMemoryWithoutUpdate().set("$mimikko_stationchangemode_fleet", melly);
        // The player side is a mutable ArrayList because the final assertion expects melly to have
        // been added to it.
        new standin.Battle(new java.util.ArrayList<>(java.util.List.of(playerFleet, station)), java.util.List.of(new standin.Fleet("pirates", "Raiders")));
        // A battle alone is not enough: while melly's fleet has no ships, the rule stays false.
        assertFalse(Rules.run("Mimikko_melly_StarringCanHelp", dialog));
        settings.addHull("wolf");
        melly.getFleetData().addFleetMember("wolf_Hull");
        // Once melly holds one ship the rule is true, and melly is then on the player's side of
        // the battle.
        assertTrue(Rules.run("Mimikko_melly_StarringCanHelp", dialog));
        assertTrue(playerFleet.getBattle().getPlayerSide().contains(melly));
    }

    @Test
    void mirukoGameRewards() {
        Dialog quiet = new Dialog(playerFleet);
        // With no $mimikko_datamap in sector memory the command still returns true but writes no
        // text to the dialog.
        assertTrue(Rules.run("Mimikko_miruko_mission_rulecmd 1 2", quiet));
        assertEquals("", quiet.getText());
        settings.addWeapon("mimikko_miruko_arbalest", "Arbalest");
        standin.Fleet home = new standin.Fleet("player", "Home");
        java.util.HashMap<String, Object> map = new java.util.HashMap<>();
        // The datamap entry miruko_playerfleet_set names the fleet that receives the rewards, so
        // the cargo checked below is Home's, not the player fleet's.
        map.put("miruko_playerfleet_set", home);
        sector.getMemoryWithoutUpdate().set("$mimikko_datamap", map);
        Rules.run("Mimikko_miruko_mission_rulecmd 1 2", new Dialog(playerFleet));
        Cargo cargo = (Cargo) home.getCargo();
        var databank = new com.fs.starfarer.api.campaign.SpecialItemData("mm_miruko_databank", null);
        // The first run gives one arbalest and two databanks.
        assertEquals(1, cargo.getNumWeapons("mimikko_miruko_arbalest"));
        assertEquals(2f, cargo.count("special", databank));
        // A second run raises the databanks from 2 to 3.
        Rules.run("Mimikko_miruko_mission_rulecmd 1 2", new Dialog(playerFleet));
        assertEquals(3f, cargo.count("special", databank));
    }

    @Test
    void criPhaseRing() {
        settings.addSpec("hullmod", new Spec("mimikko_cri_hullmod1", "Cri 1", null));
        settings.addSpec("hullmod", new Spec("mimikko_cri_hullmod2", "Cri 2", null));
        // The ring stage needs a phase ship in the player fleet, so the shade hull is marked as
        // phase before one is added.
        settings.addHull("shade").setPhase(true);
        var shade = playerFleet.getFleetData().addFleetMember("shade_Hull");
        StarSystemAPI s = sector.createStarSystem("Ring");
        var target = s.addCustomEntity("ring", "Ring", "station", null);
        Dialog dialog = new Dialog(target);
        // Stage 4 returns true on a fresh entity even before any well list is stored.
        assertTrue(Rules.run("Mimikko_cri_mission_rulecmd 1 4", new Dialog(s.addCustomEntity("r0", "R", "station", null))));
        var well = (standin.StarSystem.GravityWell) s.createNascentGravityWell(target, 100f);
        // The list under $Mimikko_generate6_welllist holds the gravity well made on the ring
        // target, and it is this well that stage 4 later recolours.
        sector.getMemoryWithoutUpdate().set("$Mimikko_generate6_welllist", new java.util.ArrayList<>(java.util.List.of(well)));
        // Stage 21 stores the phase ship as $Mimikko_crimeet_member, and stage 4 then reads that
        // member, so 21 must run before 4.
        Rules.run("Mimikko_cri_mission_rulecmd 1 21", dialog);
        assertSame(shade, sector.getMemoryWithoutUpdate().get("$Mimikko_crimeet_member"));
        // Stage 4 makes hullmod1 a permanent mod on that member and sets the well's colour to (15,
        // 5, 37). It also takes the ring entity out of its location and teaches the player faction
        // hullmod2.
        Rules.run("Mimikko_cri_mission_rulecmd 1 4", dialog);
        assertTrue(((standin.Variant) shade.getVariant()).getPermaMods().contains("mimikko_cri_hullmod1"));
        assertEquals(new java.awt.Color(15, 5, 37), well.getColorOverride());
        assertNull(target.getContainingLocation());
        assertTrue(((standin.Faction) sector.getPlayerFaction()).knowsHullMod("mimikko_cri_hullmod2"));
    }
}
