/*
 * Checks the mod's custom start backgrounds and its debug memory-dump ability. zeroStart first
 * asks Mimikko_ZeroStart for its selection rules, then starts a game through ModLoader and reads
 * where the player fleet was put and what sector memory holds. allPersonStart does the same for
 * the all-person start. memoryDumpAbility captures the ability's log4j output in a StringWriter.
 * xiheFleet runs the Xihe fleet script for two half-second advances and inspects the fleet it
 * leaves behind.
 */
package data.scripts;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import data.scripts.campaign.customstart.background.Mimikko_ZeroStart;
import java.util.Map;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.jupiter.api.Test;
import standin.ModLoader;
import standin.Tooltip;

/** Start backgrounds and the debug memory dump. */
class CampaignStartTest extends ModHost {

    @Test
    @SuppressWarnings("unchecked")
    void zeroStart() throws Exception {
        settings.addHull("mimikko_zeroship");
        Mimikko_ZeroStart start = new Mimikko_ZeroStart();
        // The zero start refuses the tritachyon faction, and the reason written into the tooltip
        // is a fixed line.
        assertFalse(start.canBeSelected(settings.getFactionSpec("tritachyon"), null));
        Tooltip reason = new Tooltip();
        start.canNotBeSelectedReason(reason, settings.getFactionSpec("tritachyon"), null);
        assertEquals("该背景将会导致你与速子科技敌对", reason.getText());
        // Passing null arguments must yield a null override, so the start picks no spawn point
        // through this hook.
        assertNull(start.getSpawnLocationOverwrite(null, null));

        ModLoader.startNewGame(plugin(), 1f, "mimikko_zerostart");
        // The key is spelt "planat", matching the memory key that Mimikko_generate.generate
        // stores.
        SectorEntityToken planet = (SectorEntityToken) sector.getMemoryWithoutUpdate().get("$mimikko_zeroship_planat");
        assertSame(planet.getContainingLocation(), playerFleet.getContainingLocation());
        // The player fleet must be in the planet's system and at the planet's exact location.
        assertEquals(planet.getLocation(), playerFleet.getLocation());
        assertTrue(playerFleet.getFleetData().getMembersListCopy().stream().anyMatch(m -> m.getHullId().equals("mimikko_zeroship")));
        assertEquals(RepLevel.HOSTILE, sector.getFaction("player").getRelationshipLevel(sector.getFaction("tritachyon")));
        // The start records the zeroship entry as true in the $mimikko_datamap memory map.
        assertEquals(true, ((Map<String, Boolean>) sector.getMemoryWithoutUpdate().get("$mimikko_datamap")).get("zeroship"));
    }

    @Test
    void allPersonStart() throws Exception {
        settings.addHull("wolf");
        settings.addVariant("wolf_atraya_stand", "wolf");
        // Registers the atraya stand variant and a mission score of 80 for atraya before the
        // all-person start runs.
        settings.setMissionScore("atraya", 80);
        ModLoader.startNewGame(plugin(), 1f, "mimikko_allpersonstart");
        assertEquals(true, sector.getMemoryWithoutUpdate().get("$mimikko_start"));
        assertEquals(true, sector.getMemoryWithoutUpdate().get("$momonamission"));
        assertTrue(playerFleet.getFleetData().getMembersListCopy().stream().anyMatch(m -> m.getHullId().equals("wolf")));
    }

    @Test
    void memoryDumpAbility() {
        java.io.StringWriter log = new java.io.StringWriter();
        // An appender on the ability class's logger lets the test read what the dump writes.
        Logger.getLogger(data.scripts.campaign.ability.Mimikko_putoutmemorywithoutupdate.class).addAppender(new WriterAppender(new SimpleLayout(), log));
        playerFleet.addAbility("mimikko_putoutmemorywithoutupdate");
        playerFleet.getMemoryWithoutUpdate().set("$a", "x");
        playerFleet.getAbility("mimikko_putoutmemorywithoutupdate").activate();
        sector.advance(0.1f);
        // Each memory entry is logged as the MIMIKKOLOGGER prefix, then the key, " / ", and the
        // value.
        assertTrue(log.toString().contains("MIMIKKOLOGGER$a / x"));
        int logged = log.toString().length();
        sector.setPlayerFleet(null);
        sector.advance(0.1f);
        // With no player fleet, the next advance must write nothing, so the log length stays
        // unchanged.
        assertEquals(logged, log.toString().length());
    }

    @Test
    void xiheFleet() {
        settings.addHull("hammer");
        // Registers six Xihe variants, all on the hammer hull, for the script to choose from.
        for (String v : new String[]{"hammer_override", "hammer_stand", "hammer_stand2", "sunder_stand", "sunder_stand2", "sunder_stand3"})
            settings.addVariant("mimikko_xihe_" + v, "hammer");
        standin.Fleet fleet = new standin.Fleet("player", "Xihe");
        sector.getStarSystem("Corvus").addEntity(fleet);
        fleet.getFleetData().addFleetMember("hammer_Hull");
        fleet.getFleetData().addFleetMember("hammer_Hull");
        fleet.addScript(new data.scripts.campaign.plugins.camp.Mimikko_xihefleet_script(fleet));
        sector.advance(0.5f);
        sector.advance(0.5f);
        var members = fleet.getFleetData().getMembersListCopy();
        // The two hammers plus the one member the script adds give three, and each must carry the
        // Xihe built-in hullmod as a permanent mod.
        assertEquals(3, members.size());
        assertTrue(members.stream().allMatch(m -> ((standin.Variant) m.getVariant()).getPermaMods().contains("mimikko_xihe_buildinhullmod")));
        var flagship = fleet.getFlagship();
        assertTrue(flagship.getVariant().getHullVariantId().startsWith("mimikko_xihe_"));
        assertEquals(7, flagship.getCaptain().getStats().getLevel());
        // The flagship's captain is level 7 and has exactly five skills at level 2.
        assertEquals(5, ((standin.CharacterStats) flagship.getCaptain().getStats()).getSkills().values().stream().filter(l -> l == 2f).count());
    }
}
