/*
 * Exercises the mod plugin's lifecycle hooks obtained from ModHost's plugin(): application load,
 * new game, game load and the hook after time passes. It checks that these hooks register scripts,
 * campaign plugins, item effects and industry options and leave the generated systems in sector
 * memory. Repeated game load or post-time-pass calls must not add them again. The mint AI core
 * plugin and the example runner RunMod are tested last.
 */
package data.scripts;

import static org.junit.jupiter.api.Assertions.*;

import SIOP.IndustryOptionsUtils;
import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.campaign.AICoreOfficerPlugin;
import com.fs.starfarer.api.campaign.NascentGravityWellAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.econ.impl.ItemEffectsRepo;
import com.fs.starfarer.api.util.Misc;
import data.scripts.campaign.industry.mmMellystarring;
import data.scripts.campaign.plugins.camp.Mimikko_aicorecampaingpluginImpl;
import data.scripts.campaign.plugins.camp.Mimikko_aicorepluginImpl;
import data.scripts.campaign.plugins.camp.Mimikko_aiofficerplugin;
import data.scripts.campaign.plugins.camp.relay.Mimikko_dailyevolve;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import org.junit.jupiter.api.Test;
import standin.CharacterStats;
import standin.RunMod;
import standin.Spec;

class StartTest extends ModHost {

    @Test
    void applicationLoadMakesItemsFitMoreIndustries() throws Exception {
        settings.addSpec("industry", new Spec("mining", "Mining", null)).tag("mining");
        settings.addSpec("industry", new Spec("aquaculture", "Aquaculture", null)).tag("aquaculture");
        settings.addSpec("industry", new Spec("purifier", "Purifier", null)).tag("purification");
        // Each industry spec carries a tag that application load matches against special items.
        // Afterwards the ore notebook's params read mining, mining and the rury item's read
        // mmRuryPalace, aquaculture, purifier. The farming notebook stays at farming, since no
        // farming spec is registered.
        plugin().onApplicationLoad();
        assertEquals("mining, mining", settings.getSpecialItemSpec("mm_suna_notebook_ore").getParams());
        assertEquals("mmRuryPalace, aquaculture, purifier", settings.getSpecialItemSpec("mm_rury_specialitem").getParams());
        assertEquals("farming", settings.getSpecialItemSpec("mm_suna_notebook_frm").getParams());
    }

    @Test
    void newGameSetsUpOnce() {
        // SIOP is switched on so that the new game registers mmMellystarring as the first industry
        // option.
        settings.getModManager().setModEnabled("SIOP", true);
        BaseModPlugin plugin = plugin();
        plugin.onNewGame();
        assertEquals(6, ItemEffectsRepo.ITEM_EFFECTS.size());
        assertEquals(true, sector.getPersistentData().get("mimikkoModPlugin"));
        // The new game registers exactly two scripts, daily evolve first and the AI officer plugin
        // second, and one campaign plugin.
        assertEquals(2, sector.getScripts().size());
        assertInstanceOf(Mimikko_dailyevolve.class, sector.getScripts().get(0));
        assertInstanceOf(Mimikko_aiofficerplugin.class, sector.getScripts().get(1));
        assertInstanceOf(Mimikko_aicorecampaingpluginImpl.class, sector.getPlugins().get(0));
        assertInstanceOf(mmMellystarring.class, IndustryOptionsUtils.getOptions().get(0));

        // The system count is taken here so the following game load can be shown to create no
        // system, script or plugin.
        int systems = sector.getStarSystems().size();
        plugin.onGameLoad(false);
        assertEquals(2, sector.getScripts().size());
        assertEquals(1, sector.getPlugins().size());
        assertEquals(systems, sector.getStarSystems().size());
    }

    @Test
    @SuppressWarnings("unchecked")
    void worldGenerationLeavesItsPlacesInMemory() {
        BaseModPlugin plugin = plugin();
        plugin.onNewGame();
        // The new game places the zero ship system and the planet stored under
        // $mimikko_zeroship_planat, which has a market; the radiant system is not made yet.
        StarSystemAPI zero = (StarSystemAPI) sector.getMemoryWithoutUpdate().get("$mimikko_zeroship_system");
        PlanetAPI planet = (PlanetAPI) sector.getMemoryWithoutUpdate().get("$mimikko_zeroship_planat");
        assertSame(zero, planet.getStarSystem());
        assertNotNull(planet.getMarket());
        assertNull(sector.getMemoryWithoutUpdate().get("$mimikko_radiant_system"));

        // After time passes the radiant system with its star and ship, the onslaught system with
        // planets and a non-empty well list are all in memory.
        plugin.onNewGameAfterTimePass();
        StarSystemAPI radiant = (StarSystemAPI) sector.getMemoryWithoutUpdate().get("$mimikko_radiant_system");
        SectorEntityToken ship = (SectorEntityToken) sector.getMemoryWithoutUpdate().get("$mimikko_radiant_system_ship");
        assertNotNull(radiant.getStar());
        assertSame(radiant, ship.getStarSystem());
        StarSystemAPI onslaught = (StarSystemAPI) sector.getMemoryWithoutUpdate().get("$mimikko_onslaught_system");
        assertFalse(onslaught.getPlanets().isEmpty());
        List<NascentGravityWellAPI> wells = (List<NascentGravityWellAPI>) sector.getMemoryWithoutUpdate().get("$Mimikko_generate6_welllist");
        assertFalse(wells.isEmpty());

        int systems = sector.getStarSystems().size();
        // A second post-time-pass call creates no further systems.
        plugin.onNewGameAfterTimePass();
        assertEquals(systems, sector.getStarSystems().size());
    }

    @Test
    void mintCoreMakesItsOfficer() {
        plugin().onNewGame();
        AICoreOfficerPlugin mint = Misc.getAICoreOfficerPlugin("mimikko_mint_core");
        assertInstanceOf(Mimikko_aicorepluginImpl.class, mint);
        // Other core ids still get the host's default plugin, and the campaign plugin returns null
        // for alpha_core.
        assertSame(standin.AICoreOfficers.HOST, Misc.getAICoreOfficerPlugin("alpha_core"));
        PersonAPI officer = mint.createPerson("mimikko_mint_core", "player", null);
        assertTrue(officer.isAICore());
        // A mint officer is an AI core whose skill Mimikko_mint_1 is at level 2.
        assertEquals(2f, ((CharacterStats) officer.getStats()).getSkills().get("Mimikko_mint_1"));
        assertNull(new Mimikko_aicorecampaingpluginImpl().pickAICoreOfficerPlugin("alpha_core"));
    }

    @Test
    void theExampleStarts() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Output and input are swapped for buffers so RunMod's log can be read back and the
        // console line mmjumponslaught fed in; the finally block puts both back even if main
        // throws.
        System.setOut(new PrintStream(log, true, "UTF-8"));
        java.io.InputStream stdin = System.in;
        System.setIn(new java.io.ByteArrayInputStream("mmjumponslaught\n".getBytes("UTF-8")));
        try {
            RunMod.main(new String[0]);
        } finally {
            System.setOut(out);
            System.setIn(stdin);
        }
        String text = log.toString("UTF-8");
        // The log must name the generated system, list the daily evolve script and report the jump
        // command as SUCCESS.
        assertTrue(text.contains("System 遗落星系"));
        assertTrue(text.contains("Script data.scripts.campaign.plugins.camp.relay.Mimikko_dailyevolve"));
        assertTrue(text.contains("> mmjumponslaught: SUCCESS"));
    }
}
