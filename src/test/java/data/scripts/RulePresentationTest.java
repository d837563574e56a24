/*
 * Runs officer, presentation, commission and mission rule commands against ModHost's sector. It
 * then reads back officer levels and skills, portraits, dialog options and text, faction
 * relations, picker callbacks, spawned fleets and salvage data. The zero helper adds the officer
 * Mimikko_zero through mmAddOfficer, so several tests share one setup path. Results are read from
 * the Dialog, the fleet or sector memory after each Rules.run.
 */
package data.scripts;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.characters.PersonAPI;
import java.awt.Color;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import standin.Dialog;
import standin.Planet;
import standin.Rules;

/** Officer cap and reset, presentation, the service channel, the position print. */
class RulePresentationTest extends ModHost {

    /**
     * Adds the zero officer to the player fleet and returns it by its prefixed id Mimikko_zero,
     * the id that mmResetSkillCMD and mmresetperson are given below.
     */
    private PersonAPI zero() {
        Rules.run("mmAddOfficer zero", new Dialog(playerFleet));
        return Mimikko_tools.getPersonWithID("Mimikko_zero", sector);
    }

    @Test
    void officerCapAndReset() {
        PersonAPI zero = zero();
        // A freshly added officer passes the level check.
        assertTrue(Rules.run("mmResetSkillCMD levelcheck Mimikko_zero", new Dialog(playerFleet)));
        ((standin.CharacterStats) zero.getStats()).setLevel(3);
        // After the level is raised to 3, the reset brings the officer back to level 1 with every
        // skill at level 0.
        Rules.run("mmResetSkillCMD resetskilllevel Mimikko_zero", new Dialog(playerFleet));
        assertEquals(1, zero.getStats().getLevel());
        assertTrue(zero.getStats().getSkillsCopy().stream().allMatch(s -> s.getLevel() == 0f));
        // The level check is false for an id that names no person.
        assertFalse(Rules.run("mmResetSkillCMD levelcheck nobody", new Dialog(playerFleet)));
        ((standin.CharacterStats) zero.getStats()).setLevel(5);
        // Captures the interaction plugin script that already exists before the console reset, so
        // the test can confirm the reset ends it and a new, live one is registered.
        var oldCard = sector.getScripts().stream().filter(s -> s instanceof data.scripts.campaign.plugins.officerplugin.Mimikko_interactionplugin).findFirst().get();
        org.lazywizard.console.Console.parseInput("mmresetperson Mimikko_zero", org.lazywizard.console.BaseCommand.CommandContext.CAMPAIGN_MAP);
        // The reset must leave exactly one officer with this id, at level 1, not a copy beside the
        // level 5 one.
        var zeros = playerFleet.getFleetData().getOfficersCopy().stream().filter(o -> o.getPerson().getId().equals("Mimikko_zero")).toList();
        assertEquals(1, zeros.size());
        assertEquals(1, zeros.get(0).getPerson().getStats().getLevel());
        assertTrue(oldCard.isDone());
        assertTrue(sector.getScripts().stream().anyMatch(s -> s instanceof data.scripts.campaign.plugins.officerplugin.Mimikko_interactionplugin && !s.isDone()));
    }

    @Test
    void presentation() {
        // The characters graphics map ties the key k to a sprite path, and mmChangeclo sets the
        // portrait from that key.
        settings.set("graphics", new JSONObject().put("characters", new JSONObject().put("k", "graphics/k.png")));
        PersonAPI zero = zero();
        Dialog dialog = new Dialog(playerFleet);
        assertTrue(Rules.run("mmChangeclo Mimikko_zero k", dialog));
        assertEquals("graphics/k.png", zero.getPortraitSprite());
        Rules.run("mmShowpeoplev Mimikko_zero", dialog);
        assertSame(zero, dialog.getShownPerson());
        dialog.addOption("O", "o");
        // The arguments 255 0 0 are red, green and blue components, so option o turns pure red.
        Rules.run("mmSetoptioncolor o 255 0 0", dialog);
        assertEquals(Color.RED, dialog.getOptions().get("o").color);
        settings.addHull("drone");
        // Two drone ships with the automated hullmod give mmListship two options, numbered 0 and
        // 1.
        for (int i = 0; i < 2; i++) playerFleet.getFleetData().addFleetMember("drone_Hull").getVariant().addMod("automated");
        Rules.run("mmListship", dialog);
        assertTrue(dialog.getOptions().containsKey("Mimikko_selectship_0") && dialog.getOptions().containsKey("Mimikko_selectship_1"));
        // An unknown person id still makes mmShowpeoplev return true.
        assertTrue(Rules.run("mmShowpeoplev nobody", dialog));
        Dialog momo = new Dialog(playerFleet);
        Rules.run("mmAddmomotext2 momona", momo);
        // The test accepts either of two lines, since the command may print either.
        assertTrue(java.util.List.of("桃桃奈冲你眨了眨眼睛。", "桃桃奈哼着歌整理着星图。").contains(momo.getText()));
    }

    @Test
    void serviceChannelAndPositions() {
        Planet planet = (Planet) sector.getStarSystem("Corvus").addPlanet("p", null, "Jangala", "jungle", 0f, 100f, 0f, 0f);
        ((standin.Market) planet.getMarket()).setFactionId("hegemony");
        planet.setLocation(100f, 200f);
        Dialog dialog = new Dialog(planet);
        // Setting the commission stores hegemony as $fcm_faction in character memory, puts the
        // relation at FAVORABLE and leaves the market's tariff multiplier at 0.5.
        assertTrue(Rules.run("mmSetCommission", dialog));
        assertEquals("hegemony", sector.getCharacterData().getMemoryWithoutUpdate().get("$fcm_faction"));
        assertEquals(RepLevel.FAVORABLE, sector.getFaction("hegemony").getRelationshipLevel(sector.getFaction("player")));
        assertEquals(0.5f, planet.getMarket().getTariff().getMult());
        // On a dialog with the player fleet as its target the commission rule returns false.
        assertFalse(Rules.run("mmSetCommission", new Dialog(playerFleet)));
        assertTrue(Rules.run("mmPutoutmemory", dialog));
        // The location is printed as x and y with one decimal each, here 100.0, 200.0; a dialog
        // with a null target returns false.
        assertTrue(dialog.getText().contains("100.0, 200.0"));
        assertFalse(Rules.run("mmPutoutmemory", new Dialog(null)));
    }

    @Test
    void mellyPromotion() {
        settings.addHull("wolf");
        var ship = playerFleet.getFleetData().addFleetMember("wolf_Hull");
        // Only the ship without the automated hullmod ends up in the picker pool, so automated
        // ships are left out.
        playerFleet.getFleetData().addFleetMember("wolf_Hull").getVariant().addMod("automated");
        var item = new com.fs.starfarer.api.campaign.SpecialItemData("mm_melly_levelup", null);
        ((standin.Cargo) playerFleet.getCargo()).addSpecial(item, 1f);
        Dialog dialog = new Dialog(playerFleet);
        Rules.run("Mimikko_melly_levelupCMD", dialog);
        assertEquals(java.util.List.of(ship), dialog.pickerPool);
        // Calling the listener with the pool finishes the promotion. The ship gets
        // mimikko_melly_hullmod as a permanent mod, the single mm_melly_levelup item is used up
        // and the dialog is dismissed.
        dialog.pickerListener.pickedFleetMembers(dialog.pickerPool);
        assertTrue(((standin.Variant) ship.getVariant()).getPermaMods().contains("mimikko_melly_hullmod"));
        assertEquals(0f, ((standin.Cargo) playerFleet.getCargo()).count("special", item));
        assertTrue(dialog.isDismissed());
        // Once the last candidate is automated too, the rule returns false and opens no picker.
        ship.getVariant().addMod("automated");
        Dialog none = new Dialog(playerFleet);
        assertFalse(Rules.run("Mimikko_melly_levelupCMD", none));
        assertNull(none.pickerPool);
    }

    @Test
    void xiheAmbush() {
        settings.addHull("hull");
        for (String v : new String[]{"atlas2_Standard", "eradicator_pirates_Overdriven", "eradicator_Strike", "dominator_AntiCV",
                "enforcer_d_pirates_Strike", "wolf_d_pirates_Attack", "hound_d_pirates_Standard", "afflictor_d_pirates_Strike"}) settings.addVariant(v, "hull");
        Planet planet = (Planet) sector.getStarSystem("Corvus").addPlanet("p", null, "P", "barren", 0f, 100f, 0f, 0f);
        // The spawn rule stores a fleet under id Mimikko_xihemeet_piratesfleet at (200, 200). That
        // fleet has 31 members, all with level 7 captains, and is marked $cfai_makeHostile.
        assertTrue(Rules.run("Mimikko_xihemeet_enemyfleetspawn", new Dialog(planet)));
        var fleet = (standin.Fleet) sector.getEntityById("Mimikko_xihemeet_piratesfleet");
        assertEquals(new org.lwjgl.util.vector.Vector2f(200f, 200f), fleet.getLocation());
        assertEquals(31, fleet.getFleetData().getMembersListCopy().size());
        assertTrue(fleet.getFleetData().getMembersListCopy().stream().allMatch(m -> m.getCaptain().getStats().getLevel() == 7));
        assertEquals(true, fleet.getMemoryWithoutUpdate().get("$cfai_makeHostile"));
    }

    @Test
    void zeroWreckAndUpgrades() {
        settings.addHull("mimikko_zeroship");
        settings.addVariant("mimikko_zeroship_broken2", "mimikko_zeroship");
        Planet planet = (Planet) sector.getStarSystem("Corvus").addPlanet("p", null, "P", "barren", 0f, 100f, 0f, 0f);
        // The salvage data left in the planet's $salvageSpecialData holds one ship in GOOD
        // condition. With the argument 2 its variant is mimikko_zeroship_broken2, and it carries
        // the ship_can_not_scuttle tag.
        assertTrue(Rules.run("mmAddsalvageship zeroship 2", new Dialog(planet)));
        var special = (com.fs.starfarer.api.impl.campaign.rulecmd.salvage.special.ShipRecoverySpecial.ShipRecoverySpecialData) planet.getMemoryWithoutUpdate().get("$salvageSpecialData");
        assertEquals(1, special.ships.size());
        assertEquals(com.fs.starfarer.api.impl.campaign.rulecmd.salvage.special.ShipRecoverySpecial.ShipCondition.GOOD, special.ships.get(0).condition);
        assertEquals("mimikko_zeroship_broken2", special.ships.get(0).variant.getHullVariantId());
        assertTrue(special.ships.get(0).variant.hasTag("ship_can_not_scuttle"));

        settings.addSpec("commodity", new standin.Spec("rare_metals", "稀有金属", null));
        settings.addWeapon("shockrepeater", "Shock Repeater");
        settings.addSpec("wing", new standin.Spec("mimikko_zero_fighter_wing", "Zero fighter", null));
        standin.Cargo cargo = (standin.Cargo) playerFleet.getCargo();
        cargo.addCommodity("rare_metals", 500f);
        cargo.addWeapons("shockrepeater", 1);
        Dialog dialog = new Dialog(playerFleet);
        // Stage 3 2 uses up all 500 rare metals and the one shock repeater and grants one zero
        // fighter wing.
        assertTrue(Rules.run("Mimikko_zero_mission_rulecmd 3 2", dialog));
        assertEquals(0f, cargo.getCommodityQuantity("rare_metals"));
        assertEquals(0, cargo.getNumWeapons("shockrepeater"));
        assertEquals(1f, cargo.count("fighter", "mimikko_zero_fighter_wing"));
        cargo.addCommodity("rare_metals", 100f);
        // With only 100 rare metals in cargo, stage 2 1 disables the repair option
        // mimikko_zeroship_repair_7_2_1.
        dialog.addOption("Repair", "mimikko_zeroship_repair_7_2_1");
        Rules.run("Mimikko_zero_mission_rulecmd 2 1", dialog);
        assertFalse(dialog.getOptions().get("mimikko_zeroship_repair_7_2_1").enabled);
        // Stage 1 1 returns false at this point.
        assertFalse(Rules.run("Mimikko_zero_mission_rulecmd 1 1", dialog));
        Dialog quiet = new Dialog(playerFleet);
        // Stage 1 2 on a fresh dialog returns true and prints nothing.
        assertTrue(Rules.run("Mimikko_zero_mission_rulecmd 1 2", quiet));
        assertEquals("", quiet.getText());
    }
}
