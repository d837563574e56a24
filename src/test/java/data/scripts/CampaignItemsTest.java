/*
 * Exercises the mod's consumable special items and its duel dialogs in the player's fleet. Most
 * tests build members with member(), stock cargo with cargoWith(), right-click an item, and then
 * check stat modifiers, CR, story points, cargo counts or sector messages. The duel test drives
 * three fleet-interaction dialog plugins through init and battleGoesOn and reads the options they
 * leave. The last two tests call plugin().onNewGame() before acting.
 */
package data.scripts;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.FleetInteractionDialogPluginImpl.FIDConfig;
import com.fs.starfarer.api.impl.campaign.FleetInteractionDialogPluginImpl.OptionId;
import data.scripts.campaign.plugins.camp.Mimikko_simcombat_optionplugin.Mimikko_mirukogame_plugin;
import data.scripts.campaign.plugins.camp.Mimikko_simcombat_optionplugin.Mimikko_mirukoplugins;
import data.scripts.campaign.plugins.camp.Mimikko_simcombat_optionplugin.Mimikko_zeromissionplugin;
import org.junit.jupiter.api.Test;
import standin.Cargo;
import standin.Dialog;
import standin.FleetMember;

/** Consumables and duel dialogs. */
class CampaignItemsTest extends ModHost {

    /**
     * Registers the hull with a minimum crew of 50 before adding it by its "_Hull" variant id. The
     * result is cast because callers use FleetMember setters such as setCR and setCaptain.
     */
    private FleetMember member(String hull) {
        settings.addHull(hull).setMinCrew(50f);
        return (FleetMember) playerFleet.getFleetData().addFleetMember(hull + "_Hull");
    }

    /**
     * Each call adds two of the item to the player fleet's own cargo. A single right-click then
     * leaves 1 if the item was used and 2 if it was refused.
     */
    private Cargo cargoWith(String item) {
        Cargo cargo = (Cargo) playerFleet.getCargo();
        cargo.addSpecial(new SpecialItemData(item, null), 2f);
        return cargo;
    }

    @Test
    void foxBiscuitBuffsOneShipForADay() {
        // Two members are added so the test can find which one the biscuit picked: the buffed
        // member is the one whose damage-to-capital percent mods hold the buff id.
        FleetMemberAPI a = member("wolf"), b = member("lasher");
        Cargo cargo = cargoWith("mimikko_maya_fox_cfr");
        cargo.rightClick("mimikko_maya_fox_cfr");
        String id = "Mimikko_maya_fox_CFR_buff";
        FleetMemberAPI buffed = a.getStats().getDamageToCapital().getPercentMods().containsKey(id) ? a : b;
        // The same buff id also puts a percent mod of 3 on damage to fighters.
        assertEquals(3f, buffed.getStats().getDamageToFighters().getPercentMods().get(id).value);
        assertEquals(1f, cargo.count("special", new SpecialItemData("mimikko_maya_fox_cfr", null)));
        // Advancing 1.2 days runs past one day, so the capital mod must already have been removed.
        sector.advanceDays(1.2f);
        assertFalse(buffed.getStats().getDamageToCapital().getPercentMods().containsKey(id));

        cargo.addSpecial(new SpecialItemData("mimikko_maya_fox_efr", null), 1f);
        cargo.rightClick("mimikko_maya_fox_efr");
        // The EFR biscuit puts its speed buff on exactly one member of the fleet.
        assertEquals(1, playerFleet.getFleetData().getMembersListCopy().stream()
                .filter(m -> m.getStats().getMaxSpeed().getPercentMods().containsKey("Mimikko_maya_fox_EFR_buff")).count());
    }

    @Test
    void foxUdonAndDatabanks() {
        FleetMember a = member("wolf");
        a.setCR(0.5f);
        Cargo cargo = cargoWith("mimikko_maya_foxudon");
        cargo.rightClick("mimikko_maya_foxudon");
        // CR starts at 0.5 and must end at 0.55, a rise of 0.05.
        assertEquals(0.55f, a.getCR(), 1e-4);
        cargo.addSpecial(new SpecialItemData("mm_miruko_databank", null), 1f);
        cargo.addSpecial(new SpecialItemData("mm_nonona_magiccell", null), 1f);
        cargo.rightClick("mm_miruko_databank");
        cargo.rightClick("mm_nonona_magiccell");
        // Two items are used and two story points are expected, and the message lines carry the
        // story-point notice.
        assertEquals(2, sector.getPlayerStats().getStoryPoints());
        assertTrue(sector.getMessageLines().contains("获得额外故事点"));
    }

    @Test
    void consumablesKeptWhenNoShipFits() {
        // The only ship carries the automated hullmod, which the CFR biscuit will not pick. The
        // stack stays at 2 and the des2 refusal line is posted.
        member("wolf").getVariant().addMod("automated");
        Cargo cargo = cargoWith("mimikko_maya_fox_cfr");
        cargo.rightClick("mimikko_maya_fox_cfr");
        assertEquals(2f, cargo.count("special", new SpecialItemData("mimikko_maya_fox_cfr", null)));
        assertTrue(sector.getMessageLines().contains(settings.getString("items", "maya_fox_CFR_des2")));
        ((FleetMember) member("lasher")).setCR(1f);
        cargo.addSpecial(new SpecialItemData("mimikko_maya_foxudon", null), 1f);
        // The lasher added above is at full CR, so the udon is refused as well and its single copy
        // stays in cargo.
        cargo.rightClick("mimikko_maya_foxudon");
        assertEquals(1f, cargo.count("special", new SpecialItemData("mimikko_maya_foxudon", null)));
        assertTrue(sector.getMessageLines().contains(settings.getString("items", "maya_foxudon_des2")));
    }

    @Test
    void duelDialogsOfferOnlyTheBattle() {
        String duel = settings.getString("rules", "Mimikko_mirukogame_plugin_1");
        Mimikko_mirukoplugins miruko = new Mimikko_mirukoplugins(new FIDConfig(), playerFleet);
        Dialog dialog = new Dialog(playerFleet);
        miruko.init(dialog);
        // init leaves exactly one option, continue-into-battle, labelled with the shared duel
        // text.
        assertEquals(1, dialog.getOptions().size());
        assertEquals(duel, dialog.getOptions().get(OptionId.CONTINUE_INTO_BATTLE).text);
        // Once the battle goes on, the continue-ongoing option carries the same text.
        miruko.battleGoesOn();
        assertEquals(duel, dialog.getOptions().get(OptionId.CONTINUE_ONGOING_BATTLE).text);

        Mimikko_zeromissionplugin zero = new Mimikko_zeromissionplugin(new FIDConfig(), playerFleet);
        Dialog zeroDialog = new Dialog(playerFleet);
        zero.init(zeroDialog);
        zero.battleGoesOn();
        assertEquals(settings.getString("rules", "Mimikko_zeromissionplugin_1"), zeroDialog.getOptions().get(OptionId.CONTINUE_ONGOING_BATTLE).text);

        Mimikko_mirukogame_plugin game = new Mimikko_mirukogame_plugin(new FIDConfig(), playerFleet);
        Dialog gameDialog = new Dialog(playerFleet);
        game.init(gameDialog);
        // For the mirukogame plugin, only the option count after battleGoesOn is checked.
        game.battleGoesOn();
        assertEquals(1, gameDialog.getOptions().size());
    }

    @Test
    void zeroModuleAndChores() {
        // The Zero module hullmod spec is registered so the item has a mod to teach.
        settings.addSpec("hullmod", new standin.Spec("mimikko_zero_aircraft_hullmod0_1", "Zero module", null));
        plugin().onNewGame();
        member("wolf");
        FleetMemberAPI zeroship = member("mimikko_zeroship");
        sector.advance(0.1f);
        sector.advance(0.2f);
        // Two frames run with the zeroship present before the item is used, and no repair bonus
        // appears in that time.
        assertFalse(zeroship.getStats().getRepairRatePercentPerDay().getPercentMods().containsKey("zero_specialitem1"));
        // The rule command sets the zero_specialitem1 datamap entry to false and must report
        // success.
        assertTrue(standin.Rules.run("mmDatamapPut zero_specialitem1 false", new Dialog(playerFleet)));
        Cargo cargo = cargoWith("mm_zero_specialitem1");
        // Three kt weapons go into cargo; after the item is used and one more frame runs, all
        // three must be gone.
        cargo.addWeapons("mimikkoex_kt", 3);
        cargo.rightClick("mm_zero_specialitem1");
        assertTrue(sector.getCharacterData().knowsHullMod("mimikko_zero_aircraft_hullmod0_1"));
        sector.advance(0.2f);
        // Every fleet member, not only the zeroship, must get the 10 percent repair-rate bonus.
        for (FleetMemberAPI m : playerFleet.getFleetData().getMembersListCopy())
            assertEquals(10f, m.getStats().getRepairRatePercentPerDay().getPercentMods().get("zero_specialitem1").value);
        assertEquals(0f, cargo.count("weapon", "mimikkoex_kt"));
    }

    @Test
    void storageFreesZeroFromHerShip() {
        plugin().onNewGame();
        // Having both a storage and an open-market submarket lets the same ship go through a sale
        // and then a store.
        standin.Market market = new standin.Market("m", "M", 3);
        market.addSubmarket("storage");
        market.addSubmarket("open_market");
        FleetMember ship = member("wolf");
        standin.Person zero = new standin.Person();
        zero.setId("Mimikko_zero");
        zero.setName("阿尔法零");
        // Zero is marked unremovable and set as the wolf's captain before any transaction.
        com.fs.starfarer.api.util.Misc.setUnremovable(zero, true);
        ship.setCaptain(zero);
        standin.Transaction sale = new standin.Transaction(market.getSubmarket("open_market"));
        sale.shipsSold.add(new com.fs.starfarer.api.campaign.PlayerMarketTransaction.ShipSaleInfo(ship));
        sale.report();
        // A sale on the open market leaves Zero in command.
        assertSame(zero, ship.getCaptain());
        standin.Transaction stored = new standin.Transaction(market.getSubmarket("storage"));
        stored.shipsSold.add(new com.fs.starfarer.api.campaign.PlayerMarketTransaction.ShipSaleInfo(ship));
        stored.report();
        // Moving the ship into storage replaces its captain. The disconnect message carries her
        // name and the hull's class label.
        assertNotSame(zero, ship.getCaptain());
        assertTrue(sector.getMessageLines().contains("阿尔法零 was disconnected from wolf - Class"));
    }
}
