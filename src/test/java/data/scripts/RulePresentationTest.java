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

/** Issue 10: officer cap and reset (job 9), presentation (job 21), the service channel (job 22), the position print (job 23). */
class RulePresentationTest extends ModHost {

    private PersonAPI zero() {
        Rules.run("mmAddOfficer zero", new Dialog(playerFleet));
        return Mimikko_tools.getPersonWithID("Mimikko_zero", sector);
    }

    @Test
    void officerCapAndReset() {
        PersonAPI zero = zero();
        assertTrue(Rules.run("mmResetSkillCMD levelcheck Mimikko_zero", new Dialog(playerFleet)));
        ((standin.CharacterStats) zero.getStats()).setLevel(3);
        Rules.run("mmResetSkillCMD resetskilllevel Mimikko_zero", new Dialog(playerFleet));
        assertEquals(1, zero.getStats().getLevel());
        assertTrue(zero.getStats().getSkillsCopy().stream().allMatch(s -> s.getLevel() == 0f));
        assertFalse(Rules.run("mmResetSkillCMD levelcheck nobody", new Dialog(playerFleet)));
    }

    @Test
    void presentation() {
        settings.set("graphics", new JSONObject().put("characters", new JSONObject().put("k", "graphics/k.png")));
        PersonAPI zero = zero();
        Dialog dialog = new Dialog(playerFleet);
        assertTrue(Rules.run("mmChangeclo Mimikko_zero k", dialog));
        assertEquals("graphics/k.png", zero.getPortraitSprite());
        Rules.run("mmShowpeoplev Mimikko_zero", dialog);
        assertSame(zero, dialog.getShownPerson());
        dialog.addOption("O", "o");
        Rules.run("mmSetoptioncolor o 255 0 0", dialog);
        assertEquals(Color.RED, dialog.getOptions().get("o").color);
        settings.addHull("drone");
        for (int i = 0; i < 2; i++) playerFleet.getFleetData().addFleetMember("drone_Hull").getVariant().addMod("automated");
        Rules.run("mmListship", dialog);
        assertTrue(dialog.getOptions().containsKey("Mimikko_selectship_0") && dialog.getOptions().containsKey("Mimikko_selectship_1"));
        assertTrue(Rules.run("mmShowpeoplev nobody", dialog));
    }

    @Test
    void serviceChannelAndPositions() {
        Planet planet = (Planet) sector.getStarSystem("Corvus").addPlanet("p", null, "Jangala", "jungle", 0f, 100f, 0f, 0f);
        ((standin.Market) planet.getMarket()).setFactionId("hegemony");
        planet.setLocation(100f, 200f);
        Dialog dialog = new Dialog(planet);
        assertTrue(Rules.run("mmSetCommission", dialog));
        assertEquals("hegemony", sector.getCharacterData().getMemoryWithoutUpdate().get("$fcm_faction"));
        assertEquals(RepLevel.FAVORABLE, sector.getFaction("hegemony").getRelationshipLevel(sector.getFaction("player")));
        assertEquals(0.5f, planet.getMarket().getTariff().getMult());
        assertFalse(Rules.run("mmSetCommission", new Dialog(playerFleet)));
        assertTrue(Rules.run("mmPutoutmemory", dialog));
        assertTrue(dialog.getText().contains("100.0, 200.0"));
        assertFalse(Rules.run("mmPutoutmemory", new Dialog(null)));
    }
}
