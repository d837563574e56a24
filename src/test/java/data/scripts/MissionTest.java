/*
 * Drives the mod's mission scripts end to end through the inherited sector, settings and player
 * fleet. Each test builds the world it needs and starts a mission by running a rules command on a
 * Dialog. It then calls sector.advance or advanceDays so the scripts tick, and asserts on memory
 * flags, the shared datamap, intel, cargo, credits, relations and story points. Many missions read
 * and write a HashMap kept in sector memory under $mimikko_datamap, so tests that read keys back
 * install a fresh map before starting the script. Rewards are checked as deltas from a relation
 * read right after mmAddOfficer, so that read must come after the officer is added.
 */
package data.scripts;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.impl.campaign.missions.hub.BaseHubMission;
import com.fs.starfarer.api.util.Misc;
import data.scripts.campaign.mission.testmission;
import org.junit.jupiter.api.Test;
import standin.Dialog;
import standin.Planet;
import standin.Rules;

/** Hub story missions. */
class MissionTest extends ModHost {

    /**
     * Builds a Galatia system holding the station_galatia_academy planet and returns a Dialog
     * aimed at it. hubMissions starts all three of its missions from this dialog and reads the
     * system names they write onto this target's memory.
     */
    private Dialog atAcademy() {
        Planet academy = (Planet) sector.createStarSystem("Galatia").addPlanet("station_galatia_academy", null, "Academy", "station", 0f, 50f, 0f, 0f);
        return new Dialog(academy);
    }

    @Test
    void hubMissions() {
        Dialog dialog = atAcademy();
        // The first start must succeed; the reference then stored in sector memory is the live
        // mission object used for the stage checks.
        assertTrue(Rules.run("BeginMission testmission", dialog));
        BaseHubMission mission = (BaseHubMission) sector.getMemoryWithoutUpdate().get("$mimikko_momonameet_ref");
        assertTrue(Misc.isImportant(dialog.getInteractionTarget()));
        assertEquals("Galatia", dialog.getInteractionTarget().getMemoryWithoutUpdate().get("$mimikko_momonameet_system"));
        // Setting flag1 and ticking once is enough to reach STAGE_2 and mark the mission
        // succeeded; after that, a second start of the same mission is refused.
        sector.getMemoryWithoutUpdate().set("$mimikko_momonameet_flag1", true);
        sector.advance(0.1f);
        assertEquals(testmission.Stage.STAGE_2, mission.getCurrentStage());
        assertTrue(mission.isSucceeded());
        assertFalse(Rules.run("BeginMission testmission", dialog));

        // The arianameet mission needs a custom entity in another system, and it writes that
        // system's name, Alpha, onto the academy target's memory.
        sector.createStarSystem("Alpha").addCustomEntity("site_alpha", "Site", "station", null);
        assertTrue(Rules.run("BeginMission mimikko_arianameet_mission", dialog));
        assertEquals("Alpha", dialog.getInteractionTarget().getMemoryWithoutUpdate().get("$mimikko_arianameet_system"));
        // The kasutariri ship mission is expected to refuse here, and a refused start leaves no
        // reference in sector memory.
        assertFalse(Rules.run("BeginMission mimikko_kasutariri_ship_mission", dialog));
        assertNull(sector.getMemoryWithoutUpdate().get("$mimikko_kasutariri_ship_ref"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void nononaDelivery() {
        // A fresh datamap is installed before the officer and the script, so the plugin's
        // canfinish and finish keys land in this map and can be read directly.
        java.util.HashMap<String, Object> map = new java.util.HashMap<>();
        sector.getMemoryWithoutUpdate().set("$mimikko_datamap", map);
        Dialog dialog = new Dialog(playerFleet);
        Rules.run("mmAddOfficer nonona", dialog);
        var nonona = Mimikko_tools.getPersonWithID("Mimikko_nonona", sector);
        // Baseline taken after the officer exists; the reward is checked as a 0.02 rise from it.
        float rel = nonona.getRelToPlayer().getRel();
        standin.Cargo cargo = (standin.Cargo) playerFleet.getCargo();
        // 49.9 food plus 50 luxury goods falls short, so the first tick reports canfinish false.
        // Adding 10.1 brings food to 60, and the next tick flips it to true.
        cargo.addCommodity("food", 49.9f);
        cargo.addCommodity("luxury_goods", 50f);
        assertTrue(Rules.run("mmAddInteractionScript mimikko_nonona_Missionplugin1", dialog));
        sector.advance(0.1f);
        assertEquals(false, map.get("Mimikko_nonona_mission1_canfinish"));
        cargo.addCommodity("food", 10.1f);
        sector.advance(0.1f);
        assertEquals(true, map.get("Mimikko_nonona_mission1_canfinish"));
        Rules.run("mmDatamapPut Mimikko_nonona_mission1_finish true", dialog);
        // Finishing takes 50 food (60 down to 10) and all 50 luxury goods, and raises the relation
        // by 0.02.
        sector.advance(0.1f);
        assertEquals(10f, cargo.getCommodityQuantity("food"), 1e-4);
        assertEquals(0f, cargo.getCommodityQuantity("luxury_goods"));
        assertEquals(rel + 0.02f, nonona.getRelToPlayer().getRel(), 1e-5);
        var intel = (com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin) sector.getIntel().stream()
                .filter(i -> i instanceof data.scripts.campaign.plugins.missionplugin.Mimikko_nonona_Missionplugin1).findFirst().get();
        // The intel is still open 2.8 days after completion and ended by 3.2 days, which pins its
        // closing delay between those bounds.
        sector.advanceDays(2.8f);
        assertFalse(intel.isEnded());
        sector.advanceDays(0.4f);
        assertTrue(intel.isEnded());
    }

    @Test
    void blueprintChipStartsTheBlockade() {
        // The system needs a star and the has_coronal_tap tag; the tap entity is what the blockade
        // later orbits.
        var system = sector.createStarSystem("Tap");
        system.initStar("tap_star", "star_yellow", 500f, 100f);
        system.addTag("has_coronal_tap");
        var tap = system.addCustomEntity("tap", "Coronal tap", "coronal_tap", null);
        standin.Cargo cargo = (standin.Cargo) playerFleet.getCargo();
        var chip = new com.fs.starfarer.api.campaign.SpecialItemData("mm_zero_blueprintschip", null);
        // Two chips are added. The first right-click teaches the hull mod, consumes one chip and
        // flags the tap with $zero_Missionplugin5. The second, with the mod already known, prints
        // the already-known line, and after both clicks there are two Missionplugin5 intel
        // entries.
        cargo.addSpecial(chip, 2f);
        cargo.rightClick("mm_zero_blueprintschip");
        assertTrue(sector.getCharacterData().knowsHullMod("mimikko_zero_aircraft_hullmod3"));
        assertEquals(1f, cargo.count("special", chip));
        assertEquals(true, tap.getMemoryWithoutUpdate().get("$zero_Missionplugin5"));
        cargo.rightClick("mm_zero_blueprintschip");
        assertTrue(sector.getMessageLines().contains("mimikko_zero_aircraft_hullmod3: already known"));
        assertEquals(2, sector.getIntel().stream().filter(i -> i instanceof data.scripts.campaign.plugins.missionplugin.Mimikko_zero_Missionplugin5).count());

        // The datamap and the zero officer are set up only after the chip clicks, and the relation
        // baseline is read once zero exists.
        java.util.HashMap<String, Object> map = new java.util.HashMap<>();
        sector.getMemoryWithoutUpdate().set("$mimikko_datamap", map);
        Rules.run("mmAddOfficer zero", new Dialog(playerFleet));
        var zero = Mimikko_tools.getPersonWithID("Mimikko_zero", sector);
        float rel = zero.getRelToPlayer().getRel();
        // The tesseract hull and its two variants are registered so the blockade fleet can be
        // built.
        settings.addHull("tesseract");
        settings.addVariant("tesseract_Attack", "tesseract");
        settings.addVariant("tesseract_Attack2", "tesseract");
        sector.setCurrentLocation(system);
        // Setting zeroship_repair_7 and ticking twice spawns the blockade in the current system.
        // It has two members, each captained by an omega core, and is ordered to ORBIT_AGGRESSIVE
        // around the tap.
        map.put("zeroship_repair_7", true);
        sector.advance(0.1f);
        sector.advance(0.1f);
        var blockade = system.getFleets().stream().filter(f -> f.getName().equals("封锁舰队")).findFirst().get();
        assertEquals(2, blockade.getFleetData().getMembersListCopy().size());
        assertTrue(blockade.getFleetData().getMembersListCopy().stream().allMatch(m -> "omega_core".equals(m.getCaptain().getAICoreId())));
        assertEquals(com.fs.starfarer.api.campaign.FleetAssignment.ORBIT_AGGRESSIVE, blockade.getCurrentAssignment().getAssignment());
        assertSame(tap, blockade.getCurrentAssignment().getTarget());
        // Emptying the blockade and ticking twice counts as beating it: zeroship_repair_8 is set,
        // one story point is granted and the relation rises by 0.05.
        blockade.getFleetData().clear();
        sector.advance(0.1f);
        sector.advance(0.1f);
        assertEquals(true, map.get("zeroship_repair_8"));
        assertEquals(1, sector.getPlayerStats().getStoryPoints());
        assertEquals(rel + 0.05f, zero.getRelToPlayer().getRel(), 1e-5);
    }

    @Test
    @SuppressWarnings("unchecked")
    void zeroSignalAndTimer() {
        Dialog dialog = new Dialog(playerFleet);
        // Before onNewGame has run and the sector has ticked, starting Missionplugin0 is refused.
        // Afterwards the planet is in sector memory and the start succeeds.
        assertFalse(Rules.run("mmAddInteractionScript mimikko_zero_Missionplugin0", dialog));
        plugin().onNewGame();
        sector.advance(0.1f);
        var planet = (Planet) sector.getMemoryWithoutUpdate().get("$mimikko_zeroship_planat");
        assertTrue(Rules.run("mmAddInteractionScript mimikko_zero_Missionplugin0", dialog));
        assertTrue(Misc.isImportant(planet));
        ((standin.Market) planet.getMarket()).setSurveyLevel(com.fs.starfarer.api.campaign.econ.MarketAPI.SurveyLevel.PRELIMINARY);
        sector.advance(0.1f);
        assertFalse(Misc.isImportant(planet));
        var zero0 = (com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin) sector.getIntel().stream()
                .filter(i -> i instanceof data.scripts.campaign.plugins.missionplugin.Mimikko_zero_Missionplugin0).findFirst().get();
        sector.advanceDays(3.2f);
        assertTrue(zero0.isEnded());

        // This test installs no map itself; the one read here is whatever the earlier steps left
        // in sector memory.
        var map = (java.util.Map<String, Object>) sector.getMemoryWithoutUpdate().get("$mimikko_datamap");
        Rules.run("mmAddInteractionScript mimikko_zero_Missionplugin2", dialog);
        // Missionplugin2 acts as a timer. Its key is still unset at 59 days and true by 91 days,
        // and by then the script is gone from the sector.
        sector.advanceDays(59f);
        assertNull(map.get("zero_Missionplugin2"));
        sector.advanceDays(32f);
        assertEquals(true, map.get("zero_Missionplugin2"));
        assertFalse(sector.hasScript(data.scripts.campaign.plugins.missionplugin.Mimikko_zero_Missionplugin2.class));
    }

    @Test
    void ruryRitual() {
        // The mining spec carries the mining tag. The Corvus planet gets water_surface and an
        // admin other than rury, so the ritual's outcome can be checked before and after rury
        // takes over.
        settings.addSpec("industry", new standin.Spec("mining", "Mining", null)).tag("mining");
        settings.addSpec("skill", new standin.Spec("industrial_planning", "Industrial Planning", null));
        Planet planet = (Planet) sector.getStarSystem("Corvus").addPlanet("w", null, "Water", "water", 0f, 100f, 0f, 0f);
        standin.Market market = (standin.Market) planet.getMarket();
        sector.addMarket(market);
        market.addCondition("water_surface");
        standin.Person other = new standin.Person();
        other.setId("someone");
        market.setAdmin(other);
        Rules.run("mmAddOfficer rury", new Dialog(playerFleet));
        var rury = Mimikko_tools.getAdmWithID("Mimikko_rury", sector);
        // Starting the ritual on the planet sets rury's Mimikko_rury_2 skill to level 2.
        assertTrue(Rules.run("mmAddInteractionScript mimikko_rury_Missionplugin_2", new Dialog(planet)));
        assertEquals(2f, rury.getStats().getSkillLevel("Mimikko_rury_2"));
        // With stability raised by 8 and both mining and mmRuryPalace built, the flag stays unset
        // while someone else is admin. It appears after rury becomes admin and the sector ticks
        // once.
        market.getStability().modifyFlat("test", 8f);
        market.addIndustry("mining");
        market.addIndustry("mmRuryPalace");
        sector.advance(0.1f);
        assertNull(market.getMemoryWithoutUpdate().get("$mimikko_rurymission2_1"));
        market.setAdmin(rury);
        sector.advance(0.1f);
        assertEquals(true, market.getMemoryWithoutUpdate().get("$mimikko_rurymission2_1"));
    }

    /**
     * Renders an intel's list entry into a Tooltip in INTEL mode and returns the collected text,
     * so tests can check which bullet lines a mission shows at that moment.
     */
    private String bullets(com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin intel) {
        standin.Tooltip info = new standin.Tooltip();
        intel.createIntelInfo(info, com.fs.starfarer.api.campaign.comm.IntelInfoPlugin.ListInfoMode.INTEL);
        return info.getText();
    }

    @Test
    void mqhTracker() {
        Dialog dialog = new Dialog(playerFleet);
        // With no Chicomoztoc planet yet, the start adds no intel. Once the planet, its market and
        // a datamap exist, the second start creates the intel read at index 0 and marks the planet
        // important.
        Rules.run("mmAddInteractionScript mimikko_mqh_Missionplugin1", dialog);
        sector.advance(0.1f);
        assertTrue(sector.getIntel().isEmpty());
        Planet planet = (Planet) sector.createStarSystem("Aztlan").addPlanet("chicomoztoc", null, "Chicomoztoc", "arid", 0f, 100f, 0f, 0f);
        sector.getMemoryWithoutUpdate().set("$mimikko_datamap", new java.util.HashMap<String, Boolean>());
        standin.Market market = new standin.Market("chicomoztoc", "Chicomoztoc", 7);
        planet.setMarket(market);
        sector.addMarket(market);
        Rules.run("mmAddInteractionScript mimikko_mqh_Missionplugin1", dialog);
        var intel = (com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin) sector.getIntel().get(0);
        assertTrue(Misc.isImportant(planet));
        // Each step sets one datamap key, ticks once, then requires the paired text in the
        // bullets; the key is passed as the failure message. The first two keys expect the same
        // text.
        for (String[] step : new String[][]{{"mqh_mission_flag1", "寻找管理员"}, {"mqh_clue1", "寻找管理员"}, {"mqh_clue2", "质问管理员"}, {"mqh_mission_flag3", "执行地面救援"}}) {
            Rules.run("mmDatamapPut " + step[0] + " true", dialog);
            sector.advance(0.1f);
            assertTrue(bullets(intel).contains(step[1]), step[0]);
        }
        // Setting mqh_mission_flag4 and ticking once removes the planet's important mark.
        Rules.run("mmDatamapPut mqh_mission_flag4 true", dialog);
        sector.advance(0.1f);
        assertFalse(Misc.isImportant(planet));
    }

    @Test
    void simengBounty() {
        // Every variant, including each mimikkoex_bb one, uses hull h at 5 fleet points. Each of
        // the five factions offers v for all four combat roles, so fleets generated from any of
        // them can be built.
        settings.addHull("h").setFleetPoints(5);
        for (String v : new String[]{"v", "mimikkoex_bb1_he", "mimikkoex_bb1_kt", "mimikkoex_bb1_su", "mimikkoex_bb1_beam", "mimikkoex_bb2_he", "mimikkoex_bb2_kt", "mimikkoex_bb2_su", "mimikkoex_bb2_beam"})
            settings.addVariant(v, "h");
        for (String f : new String[]{"hegemony", "tritachyon", "luddic_church", "remnant", "omega"})
            for (String role : new String[]{"combatSmall", "combatMedium", "combatLarge", "combatCapital"}) ((standin.Faction) sector.getFaction(f)).addRoleVariant(role, "v");
        // One v member sits in the player fleet. The expected payout is 500000 + 1000 * 5 = 505000
        // credits, with 5 matching hull h's fleet points.
        playerFleet.getFleetData().addFleetMember("v");
        var far = sector.createStarSystem("Far");
        far.addPlanet("fp", null, "Far planet", "barren", 0f, 100f, 0f, 0f);
        assertTrue(Rules.run("mmAddInteractionScript mimikko_simeng_Missionplugin0", new Dialog(playerFleet)));
        // The spawned bounty fleet must carry a Mimikko_simeng_FIDConfig under $fidConifgGen and
        // at least one omega-faction captain.
        var fleet = (standin.Fleet) sector.getEntityById("Mimikko_simeng_missionfleet_1");
        assertInstanceOf(data.scripts.campaign.plugins.missionplugin.Mimikko_simeng_Missionplugin0.Mimikko_simeng_FIDConfig.class, fleet.getMemoryWithoutUpdate().get("$fidConifgGen"));
        assertTrue(fleet.getFleetData().getMembersListCopy().stream().anyMatch(m -> "omega".equals(((standin.Person) m.getCaptain()).getFactionId())));
        var intel = (com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin) sector.getIntel().get(0);
        // The bullet names the Far system between the brace markers the tooltip records around
        // highlighted text.
        assertTrue(bullets(intel).contains("前往}Far}"));
        // Entering Far and ticking, then clearing the fleet and ticking again, counts as defeating
        // the bounty.
        sector.setCurrentLocation(far);
        sector.advance(0.1f);
        fleet.getFleetData().clear();
        sector.advance(0.1f);
        assertEquals(500000f + 1000f * 5f, playerFleet.getCargo().getCredits().get());
    }

    @Test
    void nononaDailyOrder() {
        Dialog dialog = new Dialog(playerFleet);
        // Advancing the cycle script before any datamap exists adds no intel.
        new data.scripts.campaign.plugins.missionplugin.Mimikko_nonona_cycle_script().advance(1.1f);
        assertTrue(sector.getIntel().isEmpty());
        java.util.HashMap<String, Object> map = new java.util.HashMap<>();
        sector.getMemoryWithoutUpdate().set("$mimikko_datamap", map);
        // Starting the script twice still leaves only one instance among the sector's scripts.
        Rules.run("mmAddInteractionScript mimikko_nonona_cycle_script", dialog);
        Rules.run("mmAddInteractionScript mimikko_nonona_cycle_script", dialog);
        assertEquals(1, sector.getScripts().stream().filter(s -> s instanceof data.scripts.campaign.plugins.missionplugin.Mimikko_nonona_cycle_script).count());
        settings.addSpec("commodity", new standin.Spec("credits", "星币", null));
        standin.Cargo cargo = (standin.Cargo) playerFleet.getCargo();
        // Base prices follow the array order, from food at 10 up to survey_data_5 at 110. Survey
        // data starts at 1 unit and every other commodity at 50.
        java.util.Map<String, Float> price = new java.util.LinkedHashMap<>();
        int k = 1;
        for (String c : new String[]{"food", "rare_metals", "metals", "volatiles", "drugs", "luxury_goods", "survey_data_1", "survey_data_2", "survey_data_3", "survey_data_4", "survey_data_5"}) {
            price.put(c, 10f * k++);
            settings.addSpec("commodity", new standin.Spec(c, c, null).setBasePrice(price.get(c)));
            cargo.addCommodity(c, c.startsWith("survey") ? 1f : 50f);
        }
        Rules.run("mmAddOfficer nonona", dialog);
        var nonona = Mimikko_tools.getPersonWithID("Mimikko_nonona", sector);
        float rel = nonona.getRelToPlayer().getRel();
        sector.advance(0.1f);
        var order = (com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin) sector.getIntel().stream()
                .filter(i -> i instanceof data.scripts.campaign.plugins.missionplugin.Mimikko_nonona_Missionplugin_cycle).findFirst().get();
        assertEquals(1, sector.getIntel().stream().filter(i -> i instanceof data.scripts.campaign.plugins.missionplugin.Mimikko_nonona_Missionplugin_cycle).count());
        // Setting the finish key and ticking twice fulfils the order.
        map.put("Mimikko_nonona_mission_cycle_finish", true);
        sector.advance(0.1f);
        sector.advance(0.1f);
        // The credits must equal 1.1 times the base price per unit removed, summed over all
        // commodities, within 0.5. For example, 50 food removed adds 50 * 10 * 1.1 = 550.
        float expected = 0f;
        for (var e : price.entrySet()) {
            float removed = (e.getKey().startsWith("survey") ? 1f : 50f) - cargo.getCommodityQuantity(e.getKey());
            expected += removed * e.getValue() * 1.1f;
        }
        assertEquals(expected, playerFleet.getCargo().getCredits().get(), 0.5f);
        // Completion also grants one mm_nonona_magiccell.
        assertEquals(1f, cargo.count("special", new com.fs.starfarer.api.campaign.SpecialItemData("mm_nonona_magiccell", null)));
        standin.Tooltip desc = new standin.Tooltip();
        order.createSmallDescription(desc, 500f, 500f);
        // The description shows the relation text exactly when the relation ended above the
        // baseline.
        assertEquals(nonona.getRelToPlayer().getRel() > rel, desc.getText().contains("的好感度"));
        // Setting the script's datamap key to false lets a new order be issued: there is none by
        // 29.5 days and exactly one more by 30.5 days.
        map.put("Mimikko_nonona_cycle_script", false);
        java.util.function.LongSupplier newOrders = () -> sector.getIntel().stream().filter(i -> i instanceof data.scripts.campaign.plugins.missionplugin.Mimikko_nonona_Missionplugin_cycle && i != order).count();
        sector.advanceDays(29.5f);
        assertEquals(0, newOrders.getAsLong());
        sector.advanceDays(1f);
        assertEquals(1, newOrders.getAsLong());
    }

    @Test
    void zeroRemnantTrail() {
        Dialog nowhere = new Dialog(playerFleet);
        // Without zero or a Remnant habitat, the start only writes an initialization error into
        // the dialog text. Rendering every intel afterwards must not throw.
        Rules.run("mmAddInteractionScript mimikko_zero_Missionplugin3", nowhere);
        assertTrue(nowhere.getText().contains("初始化错误"));
        for (var i : sector.getIntel()) bullets((com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin) i);
        Rules.run("mmAddOfficer zero", nowhere);
        var zero = Mimikko_tools.getPersonWithID("Mimikko_zero", sector);
        var system = sector.createStarSystem("Remnant");
        var habitat = system.addCustomEntity("hab", "Habitat", "orbital_habitat_remnant", null);
        // The habitat sits at (300, 0). After the start, the mission fleet sits at that same
        // location in the same system. The habitat also gets the $zero_Missionplugin3 flag and a
        // random drop holding mm_zero_specialitem1.
        habitat.setLocation(300f, 0f);
        Rules.run("mmAddInteractionScript mimikko_zero_Missionplugin3", nowhere);
        assertEquals(true, habitat.getMemoryWithoutUpdate().get("$zero_Missionplugin3"));
        assertTrue(((standin.Entity) habitat).getDropRandom().get(0).specialItems.containsKey("mm_zero_specialitem1"));
        var fleet = sector.getEntityById("Mimikko_zero_Missionplugin3_fleet");
        assertSame(system, fleet.getContainingLocation());
        assertEquals(habitat.getLocation(), fleet.getLocation());
        float rel = zero.getRelToPlayer().getRel();
        sector.setCurrentLocation(system);
        sector.advance(0.1f);
        // Expiring the habitat while the player is in that system completes the trail: the
        // relation rises by 0.02 and one story point is granted.
        habitat.setExpired(true);
        sector.advance(0.1f);
        assertEquals(rel + 0.02f, zero.getRelToPlayer().getRel(), 1e-5);
        assertEquals(1, sector.getPlayerStats().getStoryPoints());
    }

    @Test
    void mayaTide() {
        // Hull h is worth 10 fleet points and backs each variant the tide fleet is built from.
        settings.addHull("h").setFleetPoints(10);
        for (String v : new String[]{"omen_PD", "tempest_Attack", "doom_Strike", "afflictor_Strike", "harbinger_Strike"}) settings.addVariant(v, "h");
        sector.createStarSystem("Sea").addPlanet("sea", null, "Sea", "water", 0f, 100f, 0f, 0f);
        Planet home = (Planet) sector.getStarSystem("Corvus").addPlanet("home", null, "Home", "terran", 0f, 100f, 0f, 0f);
        // Starting on a Corvus planet spawns a fleet under the rury missionfleet id; the intel
        // checked is the first one in the sector.
        Rules.run("mmAddInteractionScript mimikko_maya_Missionplugin", new Dialog(home));
        var fleet = (standin.Fleet) sector.getEntityById("Mimikko_rury_missionfleet_1");
        var intel = (com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin) sector.getIntel().get(0);
        sector.advance(0.1f);
        // After one tick, every member carries the rury built-in hull mod as a permanent mod.
        assertTrue(fleet.getFleetData().getMembersListCopy().stream().allMatch(m -> ((standin.Variant) m.getVariant()).getPermaMods().contains("mimikko_rury_buildinhullmod")));
        fleet.getFleetData().clear();
        sector.advance(0.1f);
        // Clearing the fleet and ticking switches the bullets to the first expected text. That
        // text is still shown 181 days later with the second text absent, and the intel is ended
        // by 184 days.
        assertTrue(bullets(intel).contains("你成功了"));
        sector.advanceDays(181f);
        assertTrue(bullets(intel).contains("你成功了"));
        assertFalse(bullets(intel).contains("你失败了"));
        sector.advanceDays(3f);
        assertTrue(intel.isEnded());
    }

    @Test
    @SuppressWarnings("unchecked")
    void nononaPulsarTour() {
        // The tour needs a ship with hiressensors, captained by nonona, inside a pulsar beam
        // terrain that contains the player fleet after a sensor burst.
        settings.addSpec("hullmod", new standin.Spec("hiressensors", "High Resolution Sensors", null));
        sector.getMemoryWithoutUpdate().set("$mimikko_datamap", new java.util.HashMap<String, Object>());
        var map = (java.util.Map<String, Object>) sector.getMemoryWithoutUpdate().get("$mimikko_datamap");
        Dialog dialog = new Dialog(playerFleet);
        Rules.run("mmAddOfficer nonona", dialog);
        var nonona = Mimikko_tools.getPersonWithID("Mimikko_nonona", sector);
        float rel = nonona.getRelToPlayer().getRel();
        settings.addHull("apogee");
        var ship = playerFleet.getFleetData().addFleetMember("apogee_Hull");
        ship.getVariant().addMod("hiressensors");
        ship.setCaptain(nonona);
        var pulsar = sector.createStarSystem("Pulsar");
        pulsar.initStar("ns", "star_neutron", 100f, 100f);
        standin.Terrain beam = new standin.Terrain("beam", "pulsar_beam");
        pulsar.addEntity(beam);
        Rules.run("mmAddInteractionScript mimikko_nonona_Missionplugin4", dialog);
        var intel = (com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin) sector.getIntel().stream()
                .filter(i -> i instanceof data.scripts.campaign.plugins.missionplugin.Mimikko_nonona_Missionplugin4).findFirst().get();
        sector.advance(0.1f);
        ((standin.Variant) ship.getVariant()).getHullMods().remove("hiressensors");
        sector.advance(0.1f);
        assertTrue(bullets(intel).contains("将}诺诺纳}指派"));
        ship.getVariant().addMod("hiressensors");
        sector.setCurrentLocation(pulsar);
        beam.contained.add(playerFleet);
        playerFleet.getMemoryWithoutUpdate().set("$justDidSensorBurst", true);
        // Five ticks in the beam with $justDidSensorBurst set make the mission finishable and
        // already add the 0.02 relation, before any finish key is set.
        for (int i = 0; i < 5; i++) sector.advance(0.1f);
        assertEquals(true, map.get("Mimikko_nonona_mission4_canfinish"));
        assertEquals(rel + 0.02f, nonona.getRelToPlayer().getRel(), 1e-5);
        // The finish key is set and ticked; the intel is then marked unimportant, and one more
        // tick ends it.
        map.put("Mimikko_nonona_mission4_finish", true);
        sector.advance(0.1f);
        intel.setImportant(false);
        sector.advance(0.1f);
        assertTrue(intel.isEnded());
    }

    @Test
    void zeroStarforge() {
        Dialog dialog = new Dialog(playerFleet);
        java.util.HashMap<String, Object> map = new java.util.HashMap<>();
        sector.getMemoryWithoutUpdate().set("$mimikko_datamap", map);
        Rules.run("mmAddOfficer zero", dialog);
        var zero = Mimikko_tools.getPersonWithID("Mimikko_zero", sector);
        float rel = zero.getRelToPlayer().getRel();
        Rules.run("mmAddInteractionScript mimikko_zero_Missionplugin1", dialog);
        map.put("zero_Missionplugin1", true);
        // With the key set but no starforge anywhere, one tick leaves the relation unchanged.
        sector.advance(0.1f);
        assertEquals(rel, zero.getRelToPlayer().getRel());
        // Index 1 requires at least two intel entries in the sector by now.
        var intel = (com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin) sector.getIntel().get(1);
        assertFalse(bullets(intel).contains("前往"));
        // A culann_starforge entity in the current system completes the step within two ticks: the
        // relation rises by 0.02 and one story point is granted.
        var hybrasil = sector.createStarSystem("Hybrasil");
        hybrasil.addCustomEntity("culann_starforge", "Starforge", "station", null);
        sector.setCurrentLocation(hybrasil);
        sector.advance(0.1f);
        sector.advance(0.1f);
        assertEquals(rel + 0.02f, zero.getRelToPlayer().getRel(), 1e-5);
        assertEquals(1, sector.getPlayerStats().getStoryPoints());
    }

    @Test
    void zeroRemnantStation() {
        // The damaged station variant is registered so the station fleet can be built.
        settings.addHull("remnant_station2");
        settings.addVariant("remnant_station2_Damaged", "remnant_station2");
        // Corvus is tagged theme_core and Starless has no star. The first start finds no usable
        // system, writes a system error into the dialog and adds no intel.
        sector.getStarSystem("Corvus").addTag("theme_core");
        sector.createStarSystem("Starless");
        Dialog nowhere = new Dialog(playerFleet);
        Rules.run("mmAddInteractionScript mimikko_zero_Missionplugin4", nowhere);
        assertTrue(nowhere.getText().contains("星系初始化错误"));
        assertTrue(sector.getIntel().isEmpty());
        // After Remote gets a red dwarf, the start puts the station fleet in Remote, orbiting that
        // star at distance 800. The station gets a random drop holding mm_zero_blueprintschip.
        var remote = sector.createStarSystem("Remote");
        var star = remote.initStar("rs", "star_red_dwarf", 300f, 100f);
        Rules.run("mmAddInteractionScript mimikko_zero_Missionplugin4", new Dialog(playerFleet));
        var station = remote.getFleets().get(0);
        assertSame(star, ((standin.Entity) station).getOrbitFocus());
        assertEquals(800f, com.fs.starfarer.api.util.Misc.getDistance(star.getLocation(), station.getLocation()), 0.01f);
        assertTrue(((standin.Entity) station).getDropRandom().get(0).specialItems.containsKey("mm_zero_blueprintschip"));
        // The config generator is kept so its delegate can be exercised after combat. Leaving a
        // dialog aimed at the station fires the aftercombat trigger, while leaving one aimed at
        // the star dismisses the dialog.
        var gen = (com.fs.starfarer.api.impl.campaign.FleetInteractionDialogPluginImpl.FIDConfigGen) station.getMemoryWithoutUpdate().get("$fidConifgGen");
        sector.setCurrentLocation(remote);
        sector.advance(0.1f);
        // Clearing the station and ticking ten times grants one story point.
        station.getFleetData().clear();
        for (int i = 0; i < 10; i++) sector.advance(0.1f);
        assertEquals(1, sector.getPlayerStats().getStoryPoints());
        Dialog after = new Dialog(station);
        gen.createConfig().delegate.notifyLeave(after);
        assertTrue(after.getTriggers().contains("mimikko_zero_Missionplugin4_aftercombat"));
        Dialog elsewhere = new Dialog(star);
        gen.createConfig().delegate.notifyLeave(elsewhere);
        assertTrue(elsewhere.isDismissed());
    }

    /** Rury as admin, the tide fleet's variants known, one ship in the player's fleet. */
    private com.fs.starfarer.api.characters.PersonAPI ruryAndTideShips() {
        // Both rury tide tests rely on these specs. The omen_PD in the player fleet gives it a
        // fleet point total that the tide fleet must exceed by at least 50 in ruryTide.
        settings.addSpec("skill", new standin.Spec("industrial_planning", "Industrial Planning", null));
        settings.addHull("h").setFleetPoints(10);
        for (String v : new String[]{"omen_PD", "tempest_Attack", "doom_Strike", "afflictor_Strike", "harbinger_Strike"}) settings.addVariant(v, "h");
        playerFleet.getFleetData().addFleetMember("omen_PD");
        Rules.run("mmAddOfficer rury", new Dialog(playerFleet));
        return Mimikko_tools.getAdmWithID("Mimikko_rury", sector);
    }

    @Test
    void ruryTideWithoutWaterWorld() {
        // No planet here has water_surface: Home holds a populated colony and Red only a red star.
        // The script creates a mimikko_flow planet with water_surface in Wild and spawns the tide
        // fleet in that same system.
        ruryAndTideShips();
        settings.addSpec("industry", new standin.Spec("population", "Population", null));
        var home = sector.createStarSystem("Home");
        home.initStar("sun0", "star_yellow", 500f, 500f);
        ((standin.Market) home.addPlanet("c", null, "Colony", "terran", 0f, 100f, 0f, 0f).getMarket()).addIndustry("population");
        sector.createStarSystem("Red").initStar("sun1", "star_red", 300f, 300f);
        var wild = sector.createStarSystem("Wild");
        wild.initStar("sun2", "star_yellow", 500f, 500f);
        Rules.run("mmAddInteractionScript mimikko_rury_Missionplugin_1", new Dialog(playerFleet));
        var flow = (Planet) sector.getEntityById("mimikko_flow");
        assertSame(wild, flow.getStarSystem());
        assertTrue(flow.getMarket().hasCondition("water_surface"));
        assertSame(wild, sector.getEntityById("Mimikko_rury_missionfleet_1").getStarSystem());
    }

    @Test
    void ruryTide() {
        var rury = ruryAndTideShips();
        float rel = rury.getRelToPlayer().getRel();
        var sea = sector.createStarSystem("Sea");
        // Sea is placed at (3000, 0) and holds a planet with water_surface. The tide fleet spawns
        // there with at least 50 more fleet points than the player's fleet.
        sea.getLocation().set(3000f, 0f);
        Planet water = (Planet) sea.addPlanet("w", null, "Water", "water", 0f, 100f, 0f, 0f);
        water.getMarket().addCondition("water_surface");
        Rules.run("mmAddInteractionScript mimikko_rury_Missionplugin_1", new Dialog(playerFleet));
        var fleet = (standin.Fleet) sea.getFleets().get(0);
        assertTrue(fleet.getFleetPoints() >= playerFleet.getFleetPoints() + 50);
        sector.advance(0.1f);
        assertTrue(fleet.getFleetData().getMembersListCopy().stream().allMatch(m -> m.getVariant().hasHullMod("mimikko_rury_buildinhullmod")));
        // After one tick, every member has the built-in mod, and the planet has gained the mission
        // condition plus ore_abundant and rare_ore_abundant.
        for (String c : new String[]{"mimikko_rurymission_condion1", "ore_abundant", "rare_ore_abundant"}) assertTrue(water.getMarket().hasCondition(c), c);
        sector.setCurrentLocation(sea);
        sector.advance(0.1f);
        // The fleet is cleared while the player is in Sea, and a FULL survey afterwards completes
        // the mission. The relation rises by 0.05, Mimikko_rury_2 reaches level 2 and the market
        // gets the $mimikko_rurymission1_1 flag.
        fleet.getFleetData().clear();
        sector.advance(0.1f);
        ((standin.Market) water.getMarket()).setSurveyLevel(com.fs.starfarer.api.campaign.econ.MarketAPI.SurveyLevel.FULL);
        sector.advance(0.1f);
        assertEquals(rel + 0.05f, rury.getRelToPlayer().getRel(), 1e-5);
        assertEquals(2f, rury.getStats().getSkillLevel("Mimikko_rury_2"));
        assertEquals(true, water.getMarket().getMemoryWithoutUpdate().get("$mimikko_rurymission1_1"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void nononaStarAndHoleTours() {
        sector.getMemoryWithoutUpdate().set("$mimikko_datamap", new java.util.HashMap<String, Object>());
        var map = (java.util.Map<String, Object>) sector.getMemoryWithoutUpdate().get("$mimikko_datamap");
        Dialog dialog = new Dialog(playerFleet);
        Rules.run("mmAddOfficer nonona", dialog);
        var nonona = Mimikko_tools.getPersonWithID("Mimikko_nonona", sector);
        settings.addHull("apogee");
        var ship = playerFleet.getFleetData().addFleetMember("apogee_Hull");
        ship.setCaptain(nonona);
        playerFleet.getMemoryWithoutUpdate().set("$justDidSensorBurst", true);
        // Each row gives the mission number, required hull mod, star type and terrain type. One
        // ship and one burst flag serve both tours, so the second tour's ship also still carries
        // the first tour's mod.
        String[][] tours = {{"5", "solar_shielding", "star_blue_supergiant", "corona"}, {"6", "phase_anchor", "black_hole", "event_horizon"}};
        for (String[] tour : tours) {
            settings.addSpec("hullmod", new standin.Spec(tour[1], tour[1], null));
            ship.getVariant().addMod(tour[1]);
            var system = sector.createStarSystem("Tour" + tour[0]);
            system.initStar("s" + tour[0], tour[2], 100f, 100f);
            standin.Terrain terrain = new standin.Terrain("t" + tour[0], tour[3]);
            system.addEntity(terrain);
            // The terrain contains the player fleet and its system is made current before that
            // tour's script starts.
            terrain.contained.add(playerFleet);
            sector.setCurrentLocation(system);
            Rules.run("mmAddInteractionScript mimikko_nonona_Missionplugin" + tour[0], dialog);
            for (int i = 0; i < 5; i++) sector.advance(0.1f);
            assertEquals(true, map.get("Mimikko_nonona_mission" + tour[0] + "_canfinish"), tour[0]);
        }
    }

    @Test
    void ruryDragon() {
        settings.addSpec("skill", new standin.Spec("industrial_planning", "Industrial Planning", null));
        settings.addHull("paragon");
        // paragon_ruryTimelord is registered for the dragon fleet, and Dunes gets a desert planet
        // before Missionplugin_3 starts.
        settings.addVariant("paragon_ruryTimelord", "paragon");
        Rules.run("mmAddOfficer rury", new Dialog(playerFleet));
        var rury = Mimikko_tools.getAdmWithID("Mimikko_rury", sector);
        float rel = rury.getRelToPlayer().getRel();
        var dunes = sector.createStarSystem("Dunes");
        dunes.addPlanet("d", null, "Dune", "desert", 0f, 100f, 0f, 0f);
        Rules.run("mmAddInteractionScript mimikko_rury_Missionplugin_3", new Dialog(playerFleet));
        var dragon = (standin.Fleet) sector.getEntityById("Mimikko_rury_missionfleet_2");
        sector.advance(0.1f);
        assertTrue(dragon.getFlagship().getVariant().hasHullMod("mimikko_rury_buildinhullmod"));
        // Entering Dunes, clearing the dragon and ticking twice raises the relation by 0.05.
        sector.setCurrentLocation(dunes);
        sector.advance(0.1f);
        dragon.getFleetData().clear();
        sector.advance(0.1f);
        sector.advance(0.1f);
        assertEquals(rel + 0.05f, rury.getRelToPlayer().getRel(), 1e-5);
    }
}
