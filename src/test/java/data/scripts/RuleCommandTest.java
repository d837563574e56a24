/*
 * Covers the mod's rule commands, run through Rules.run on fresh dialogs, and its console
 * commands, run through Console.parseInput in a given context. Most tests first put a HashMap into
 * sector memory as $mimikko_datamap, because the flag, card and quest commands read or write that
 * map and behave differently without it. Companions added with mmAddOfficer are found again as
 * officers in the player fleet. Their interaction cards and helper scripts are then driven by
 * button presses and by sector.advance ticks of 1.1 s or whole days, and the tests read the
 * results back as skill levels, relation values, XP, credits or stat modifiers.
 */
package data.scripts;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.characters.PersonAPI;
import java.util.HashMap;
import org.junit.jupiter.api.Test;
import org.lazywizard.console.BaseCommand.CommandContext;
import org.lazywizard.console.BaseCommand.CommandResult;
import org.lazywizard.console.Console;
import standin.Dialog;
import standin.Rules;

/** Rule commands and console commands. */
class RuleCommandTest extends ModHost {
    /**
     * A new dialog on each call, so text and triggers from earlier commands do not carry over.
     */
    private final Dialog dialog() { return new Dialog(playerFleet); }

    /**
     * Finds an officer by person id in the player fleet, returning null if there is no such
     * officer.
     */
    private PersonAPI officer(String id) {
        return playerFleet.getFleetData().getOfficersCopy().stream().map(o -> o.getPerson())
                .filter(p -> p.getId().equals(id)).findFirst().orElse(null);
    }

    @Test
    void storyFlags() {
        // Without the data map, a put fails, and a read fails and writes "error" into the dialog.
        assertFalse(Rules.run("mmDatamapPut f true", dialog()));
        Dialog noMap = dialog();
        assertFalse(Rules.run("mmDatamapRead f", noMap));
        assertTrue(noMap.getText().contains("error"));
        sector.getMemoryWithoutUpdate().set("$mimikko_datamap", new HashMap<String, Boolean>());
        assertTrue(Rules.run("mmDatamapPut f true", dialog()));
        assertTrue(Rules.run("mmDatamapRead f", dialog()));
        // Reading a key that was never put returns false.
        assertFalse(Rules.run("mmDatamapRead missing", dialog()));
    }

    @Test
    void recruitCompanions() {
        Dialog dialog = dialog();
        assertTrue(Rules.run("mmAddOfficer zero", dialog));
        PersonAPI zero = officer("Mimikko_zero");
        // Zero joins at level 1 and her display name is written to the dialog.
        assertEquals(1, zero.getStats().getLevel());
        assertTrue(dialog.getText().contains("阿尔法零"));
        // Her dynamic stats get -4 to max level, +10 to max elite skills and an $autoPointsValue
        // of 10.
        assertEquals(-4f, zero.getStats().getDynamic().getMod("officer_max_level_mod").getFlatBonus());
        assertEquals(10f, zero.getStats().getDynamic().getMod("officer_max_elite_skills_mod").getFlatBonus());
        assertEquals(10f, ((Number) zero.getMemoryWithoutUpdate().get("$autoPointsValue")).floatValue());
        // The same card type is registered both as a sector script and as intel, and the player
        // faction learns her hullmod.
        assertTrue(sector.getScripts().stream().anyMatch(s -> s instanceof data.scripts.campaign.plugins.officerplugin.Mimikko_interactionplugin));
        assertTrue(sector.getIntel().stream().anyMatch(s -> s instanceof data.scripts.campaign.plugins.officerplugin.Mimikko_interactionplugin));
        assertTrue(sector.getFaction("player") instanceof standin.Faction f && f.knowsHullMod("mimikko_officerinaiship_hullmod_zero"));
        // Melly needs this skill spec. She is added as an administrator, not as a fleet officer,
        // and has her own skill at level 1.
        settings.addSpec("skill", new standin.Spec("industrial_planning", "Industrial Planning", null));
        assertTrue(Rules.run("mmAddOfficer melly", dialog()));
        PersonAPI melly = Mimikko_tools.getAdmWithID("Mimikko_melly", sector);
        assertEquals(1f, melly.getStats().getSkillLevel("Mimikko_melly_1"));
        int officers = playerFleet.getFleetData().getOfficersCopy().size();
        // An unknown companion id returns true and adds no officer.
        assertTrue(Rules.run("mmAddOfficer foo", dialog()));
        assertEquals(officers, playerFleet.getFleetData().getOfficersCopy().size());
    }

    @Test
    void consoleAddsAndCheats() {
        assertEquals(CommandResult.SUCCESS, Console.parseInput("mmcaddperson Mimikko_zero", CommandContext.CAMPAIGN_MAP));
        PersonAPI zero = officer("Mimikko_zero");
        zero.getRelToPlayer().setRel(0.3f);
        assertEquals(CommandResult.SUCCESS, Console.parseInput("mmaddrelay Mimikko_zero 25", CommandContext.CAMPAIGN_MAP));
        // The relation change is given in hundredths: 0.3 plus 25 gives 0.55.
        assertEquals(0.55f, zero.getRelToPlayer().getRel(), 1e-5);
        // An unknown person id gives WRONG_CONTEXT, not BAD_SYNTAX.
        assertEquals(CommandResult.WRONG_CONTEXT, Console.parseInput("mmaddrelay nobody 5", CommandContext.CAMPAIGN_MAP));
        // Both zero arguments and three arguments give BAD_SYNTAX.
        assertEquals(CommandResult.BAD_SYNTAX, Console.parseInput("mmcaddperson", CommandContext.CAMPAIGN_MAP));
        assertEquals(CommandResult.BAD_SYNTAX, Console.parseInput("mmcaddperson a b c", CommandContext.CAMPAIGN_MAP));
        // Outside a campaign the command is refused and the console shows the campaign-only
        // message.
        assertEquals(CommandResult.WRONG_CONTEXT, Console.parseInput("mmcaddperson Mimikko_zero", CommandContext.MAIN_MENU));
        assertTrue(Console.getMessages().contains("错误：此命令仅能在 生涯 期间使用。"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void assistantCard() {
        Rules.run("mmAddOfficer zero", dialog());
        PersonAPI zero = officer("Mimikko_zero");
        var card = (data.scripts.campaign.plugins.officerplugin.Mimikko_interactionplugin) sector.getScripts().stream()
                .filter(s -> s instanceof data.scripts.campaign.plugins.officerplugin.Mimikko_interactionplugin).findFirst().get();
        // Pressed once before the data map exists. After the map is set and the relation reaches
        // 0.45, one 1.1 s tick grants skills 1 and 2 and sets the player's officer-number stat to
        // 1.
        card.buttonPressConfirmed(data.scripts.campaign.plugins.officerplugin.Mimikko_interactionplugin.BUTTON_1, () -> { });
        sector.getMemoryWithoutUpdate().set("$mimikko_datamap", new HashMap<String, Boolean>());
        zero.getRelToPlayer().setRel(0.45f);
        sector.advance(1.1f);
        assertEquals(1f, zero.getStats().getSkillLevel("Mimikko_zero_1"));
        assertEquals(1f, zero.getStats().getSkillLevel("Mimikko_zero_2"));
        assertEquals(1f, sector.getPlayerStats().getOfficerNumber().getModifiedValue());
        // A second press followed by a tick gives skill 3 and removes skill 1.
        card.buttonPressConfirmed(data.scripts.campaign.plugins.officerplugin.Mimikko_interactionplugin.BUTTON_1, () -> { });
        sector.advance(1.1f);
        assertEquals(1f, zero.getStats().getSkillLevel("Mimikko_zero_3"));
        assertEquals(0f, zero.getStats().getSkillLevel("Mimikko_zero_1"));
    }

    @Test
    void questStepsAndCheats() {
        Dialog dialog = dialog();
        HashMap<String, Boolean> map = new HashMap<>();
        sector.getMemoryWithoutUpdate().set("$mimikko_datamap", map);
        assertTrue(Rules.run("mmAddInteractionScript mimikko_nonona_Missionplugin1", dialog));
        assertTrue(sector.getIntel().stream().anyMatch(i -> i instanceof data.scripts.campaign.plugins.missionplugin.Mimikko_nonona_Missionplugin1));
        Rules.run("mmAddInteractionScript mimikko_nemurimeet_script", dialog);
        // Adding the nemurimeet script twice leaves only one instance, and after 31 days it sets
        // nemurimeet_2 in the map.
        Rules.run("mmAddInteractionScript mimikko_nemurimeet_script", dialog);
        assertEquals(1, sector.getScripts().stream().filter(s -> s instanceof data.scripts.rulecmd.mmAddInteractionScript.mimikko_nemurimeet_script).count());
        sector.advanceDays(31f);
        assertEquals(true, map.get("nemurimeet_2"));
        // An unknown script id and the zero mission id both return false.
        assertFalse(Rules.run("mmAddInteractionScript foo", dialog));
        assertFalse(Rules.run("mmAddInteractionScript mimikko_zero_Missionplugin0", dialog));

        assertEquals(CommandResult.SUCCESS, Console.parseInput("mmaddskill Mimikko_addadmin2", CommandContext.CAMPAIGN_MAP));
        assertEquals(1f, sector.getPlayerStats().getSkillLevel("Mimikko_addadmin2"));
        assertEquals(CommandResult.SUCCESS, Console.parseInput("mmaddspecialbp foo 2", CommandContext.CAMPAIGN_MAP));
        // mmaddspecialbp puts 2 of the blueprint chip special item, carrying the data "foo", into
        // the fleet cargo.
        assertEquals(2f, ((standin.Cargo) playerFleet.getCargo()).count("special", new com.fs.starfarer.api.campaign.SpecialItemData("mm_zero_blueprintschip", "foo")));
    }

    @Test
    void nemuriTrades() {
        settings.addSpec("ability", new standin.Spec("go_dark", "Go Dark", null));
        settings.addHull("buffalo");
        var slow = playerFleet.getFleetData().addFleetMember("buffalo_Hull");
        var fast = playerFleet.getFleetData().addFleetMember("buffalo_Hull");
        // The burn levels differ (8 and 9), so the test can see Nemuri's ship being raised.
        fast.getStats().getMaxBurnLevel().setBaseValue(9f);
        slow.getStats().getMaxBurnLevel().setBaseValue(8f);
        ((standin.Cargo) playerFleet.getCargo()).setMaxCapacity(900f);
        ((standin.Cargo) playerFleet.getCargo()).setMaxFuel(100f);
        Rules.run("mmAddOfficer nemuri", dialog());
        PersonAPI nemuri = officer("Mimikko_nemuri");
        slow.setCaptain(nemuri);
        nemuri.getRelToPlayer().setRel(0.3f);
        sector.advance(1.1f);
        // At relation 0.3, one tick gives the fleet a flat salvage bonus of 0.45 and raises her
        // buffalo's burn from 8 to 9, the other ship's level.
        assertEquals(0.45f, ((standin.Fleet) playerFleet).getStats().getDynamic().getStat("salvage_value_bonus_fleet").getFlatMod(), 1e-5);
        assertEquals(9f, slow.getStats().getMaxBurnLevel().getModifiedValue());
        // With her fourth skill and Go Dark active, a tick prints the immunity line and sets
        // corona_resistance on the other buffalo to 0.
        nemuri.getStats().setSkillLevel("Mimikko_nemuri_4", 1f);
        playerFleet.addAbility("go_dark");
        playerFleet.getAbility("go_dark").activate();
        sector.advance(1.1f);
        assertTrue(sector.getMessageLines().contains("启用Go Dark,正在免疫地形伤害"));
        assertEquals(0f, fast.getStats().getDynamic().getStat("corona_resistance").getModifiedValue());
    }

    private void sell(standin.Market market, String submarket, float value) {
        // Each call re-registers goods with a base price equal to the sale value, reports selling
        // one unit to the given submarket, then runs 11 ticks of 1.1 s.
        settings.addSpec("commodity", new standin.Spec("goods", "Goods", null).setBasePrice(value));
        standin.Transaction trade = new standin.Transaction(market.getSubmarket(submarket));
        trade.sold.addCommodity("goods", 1f);
        trade.report();
        for (int i = 0; i < 11; i++) sector.advance(1.1f);
    }

    @Test
    void nemuriCountsHerTrades() {
        standin.Market market = new standin.Market("m", "M", 3);
        market.addSubmarket("open_market");
        market.addSubmarket("storage");
        Rules.run("mmAddOfficer nemuri", dialog());
        PersonAPI nemuri = officer("Mimikko_nemuri");
        nemuri.getRelToPlayer().setRel(0.3f);
        // A sale to storage gives no XP, and only the open-market sale counts.
        sell(market, "storage", 50000f);
        assertEquals(0L, nemuri.getStats().getXP());
        sell(market, "open_market", 50000f);
        // A 50000 sale gives 5000 XP (10%) and no credits at relation 0.3.
        assertEquals(5000L, nemuri.getStats().getXP());
        assertEquals(0f, playerFleet.getCargo().getCredits().get());
        nemuri.getRelToPlayer().setRel(0.8f);
        sell(market, "open_market", 100000f);
        // At relation 0.8 a 100000 sale pays about 9000 credits, which is 9%.
        assertEquals(9000f, playerFleet.getCargo().getCredits().get(), 1f);
    }

    @Test
    void mqhCard() {
        settings.addHull("mimikkoex_mqh");
        Rules.run("mmAddOfficer mqh", dialog());
        var card = (data.scripts.campaign.plugins.officerplugin.Mimikkoex_interactionplugin_mqh) sector.getScripts().stream()
                .filter(s -> s instanceof data.scripts.campaign.plugins.officerplugin.Mimikkoex_interactionplugin_mqh).findFirst().get();
        PersonAPI mqh = Mimikko_tools.getPersonWithID("Mimikkoex_mqh", sector);
        float rel = mqh.getRelToPlayer().getRel();
        // Without the data map the button leaves the relation unchanged.
        card.buttonPressConfirmed(card.BUTTON_1, () -> { });
        assertEquals(rel, mqh.getRelToPlayer().getRel());
        sector.getMemoryWithoutUpdate().set("$mimikko_datamap", new HashMap<String, Boolean>());
        card.buttonPressConfirmed(card.BUTTON_1, () -> { });
        card.buttonPressConfirmed(card.BUTTON_2, () -> { });
        // With the map set, button 1 and then button 2 raise the relation by 0.05 in total and set
        // the player's story points to 5.
        assertEquals(rel + 0.05f, mqh.getRelToPlayer().getRel(), 1e-5);
        assertEquals(5, sector.getPlayerStats().getStoryPoints());
        standin.Tooltip info = new standin.Tooltip();
        card.createSmallDescription(info, 600f, 600f);
        // Right after that, the card's first button is disabled.
        assertFalse(info.getButtons().get(0).isEnabled());
        sector.advanceDays(31f);
        mqh.getRelToPlayer().setRel(1f);
        // After 31 days at relation 1, the second render shows the button enabled, and the fleet
        // then holds exactly one mimikkoex_mqh.
        for (int i = 0; i < 2; i++) card.createSmallDescription(info = new standin.Tooltip(), 600f, 600f);
        assertTrue(info.getButtons().get(0).isEnabled());
        assertEquals(1, playerFleet.getFleetData().getMembersListCopy().stream().filter(m -> m.getHullId().equals("mimikkoex_mqh")).count());
    }
}
