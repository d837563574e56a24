/*
 * Calls the shared helpers in Mimikko_string and Mimikko_tools directly, without going through
 * rule commands. It covers skill, industry and hullmod descriptions written into a Tooltip, the
 * sector's $mimikko_datamap flag map, officer level caps built from dynamic stat mods, and lookups
 * of the mod's strings.
 */
package data.scripts;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.Global;
import java.util.HashMap;
import org.junit.jupiter.api.Test;
import standin.CharacterStats;
import standin.Person;
import standin.Tooltip;

class SharedHelpersTest extends ModHost {

    @Test
    void tooltipTextOfSkillsIndustriesAndHullmods() {
        Tooltip tooltip = new Tooltip();
        Mimikko_string.addTooltipsByBuilder2(tooltip, Mimikko_string.addOfficerSkillDesc("ariana", 1, false), false);
        assertEquals(2, tooltip.getLabels().size());
        // The label text keeps the } mark after +5%, while the highlights list holds only +5%.
        assertEquals("+5%}幅能容量和幅能耗散", tooltip.getLabels().get(0).getText());
        assertArrayEquals(new String[]{"+5%"}, tooltip.getLabels().get(0).getHighlights());

        Mimikko_string.addTooltipsByBuilder2(tooltip, Mimikko_string.addIndustryDesc("mmRuryPalace", 1), false);
        assertTrue(tooltip.getText().contains("危险度奖励:}-25%}"));
        Mimikko_string.addTooltipsByBuilder2(tooltip, Mimikko_string.addHullmodDesc("Mimikko_rury_buildinhullmod", 1), false);
        assertTrue(tooltip.getText().contains("此外,舰船的峰值时间增加}100%}"));
    }

    @Test
    void unknownIdOrLevelAddsNothing() {
        Tooltip tooltip = new Tooltip();
        // An unknown officer id gives an empty description list, and level 99 or an unknown
        // industry adds no labels.
        assertTrue(Mimikko_string.addOfficerSkillDesc("nobody", 1, false).isEmpty());
        Mimikko_string.addTooltipsByBuilder2(tooltip, Mimikko_string.addOfficerSkillDesc("ariana", 99, false), false);
        Mimikko_string.addTooltipsByBuilder2(tooltip, Mimikko_string.addIndustryDesc("nothing", 1), false);
        assertTrue(tooltip.getLabels().isEmpty());
    }

    @Test
    void sectorFlagMap() {
        // The flag map is made on first use: it is absent before the first put and a HashMap
        // afterwards.
        assertNull(Global.getSector().getMemory().get("$mimikko_datamap"));
        Mimikko_tools.putmmMemoryMap("k", true);
        assertInstanceOf(HashMap.class, Global.getSector().getMemory().get("$mimikko_datamap"));
        assertTrue(Mimikko_tools.ismmMemoryMapTrue("k"));
        assertFalse(Mimikko_tools.ismmMemoryMapTrue("missing"));
        Mimikko_tools.putmmMemoryMap("s", "yes");
        // Only a true Boolean counts, so the string yes reads as false.
        assertFalse(Mimikko_tools.ismmMemoryMapTrue("s"));
        Mimikko_tools.removemmMemoryMap("k");
        assertFalse(Mimikko_tools.ismmMemoryMapTrue("k"));
    }

    @Test
    void officerLevelCaps() {
        Person person = new Person();
        CharacterStats commander = new CharacterStats();
        commander.getDynamic().getMod("officer_max_level_mod").modifyFlat("c", 1);
        person.setFleetCommanderStats(commander);
        person.getStats().getDynamic().getMod("officer_max_level_mod").modifyFlat("p", 2);
        // The cap is a base of 5 plus the commander's flat mod of 1 and the person's own mod of 2,
        // giving 8; with a null person the base 5 is returned.
        assertEquals(8, Mimikko_tools.getMaxLevel(person));
        assertEquals(5, Mimikko_tools.getMaxLevel(null));

        // LEVEL_2 raises the cap by 2, from 8 to 10.
        Mimikko_tools.Mimikko_levelup_statmod(person, Mimikko_tools.Mimikko_statTypes.LEVEL_2);
        assertEquals(10, Mimikko_tools.getMaxLevel(person));
    }

    @Test
    void modStrings() {
        // Each string is looked up by key; the settings string for mimikko_kio_skill_key is K.
        assertEquals("精英化之前", Mimikko_tools.mmGetTipTxt("mminteractionplugin_levelup3"));
        assertEquals("舰长", Mimikko_tools.mmGetHullmodTxt("Mimikko_iconheading"));
        assertEquals("K", Global.getSettings().getString("mimikko_kio_skill_key"));
    }
}
