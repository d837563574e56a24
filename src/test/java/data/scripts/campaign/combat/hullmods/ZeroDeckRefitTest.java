/*
 * Tests the refit hullmods on a Zero deck module. hullmod0 strips the bays, hullmod3 leaves two
 * bays and adds 4 deployment points, and hullmod2 scales fighter range to 0.7. hullmod0_1 repairs
 * a deck for rare metals, removing both itself and the permanent hullmod0. Before each test,
 * hulls() registers the deck hull, the Zero capital (hullName "Zero", used in a reason text) and
 * the rare_metals commodity.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import data.scripts.CombatHost;
import data.scripts.Mimikko_tools;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.HullSpec;
import standin.Spec;
import standin.Ship;
import standin.Variant;

class ZeroDeckRefitTest extends CombatHost {
    private HullSpec deck;

    @BeforeEach
    void hulls() {
        deck = hull("mimikko_zeroship_fighterbay_left1", HullSize.DESTROYER);
        deck.fighterBays = 1;
        hull("mimikko_zeroship", HullSize.CAPITAL_SHIP).hullName = "Zero";
        // The commodity's display name appears in the shortage reason checked below.
        settings.addSpec("commodity", new Spec("rare_metals", "稀有金属", null));
    }

    @Test
    void deckRefits() {
        assertEquals(0, ship(variant(deck, "mimikko_zero_aircraft_hullmod0"), null, 0).getLaunchBaysCopy().size());
        Ship three = ship(variant(deck, "mimikko_zero_aircraft_hullmod3"), null, 0);
        assertEquals(2, three.getLaunchBaysCopy().size());
        assertEquals(4f, three.getMutableStats().getDynamic().getMod("deployment_points_mod").getFlatBonus(), 1e-5f);
        assertEquals(0.7f, ship(variant(deck, "mimikko_zero_aircraft_hullmod2"), null, 0).getMutableStats().getFighterWingRange().getMult(), 1e-5f);

        fleet.getCargo().addCommodity("rare_metals", 600f);
        Variant repair = variant(deck, "mimikko_zero_aircraft_hullmod0_1");
        repair.addPermaMod("mimikko_zero_aircraft_hullmod0");
        // The repair runs during this build.
        ship(repair, null, 0);
        assertFalse(repair.hasHullMod("mimikko_zero_aircraft_hullmod0"));
        assertFalse(repair.hasHullMod("mimikko_zero_aircraft_hullmod0_1"));
        // 600 in cargo minus the repair cost leaves 100, so one repair costs 500 rare metals.
        assertEquals(100f, fleet.getCargo().getCommodityQuantity("rare_metals"), 1e-3f);
    }

    @Test
    void deckRefitMistakes() {
        Variant elsewhere = variant(hull("other", HullSize.DESTROYER), "mimikko_zero_aircraft_hullmod0");
        Ship other = ship(elsewhere, null, 0);
        // On a hull that is not a Zero deck, the build removes the mod again.
        assertFalse(elsewhere.hasHullMod("mimikko_zero_aircraft_hullmod0"));
        assertEquals(Mimikko_tools.mmGetHullmodTxt("zero_aircraft_hullmod_0"), mod("mimikko_zero_aircraft_hullmod0").getUnapplicableReason(other));

        // 400 is below the 500 a repair takes, so the repair is refused.
        fleet.getCargo().addCommodity("rare_metals", 400f);
        Ship broken = ship(variant(deck, "mimikko_zero_aircraft_hullmod0"), null, 0);
        // hullmod0 is put back on the variant, leaving a broken deck for both refusals below.
        broken.getVariant().addMod("mimikko_zero_aircraft_hullmod0");
        BaseHullMod repair = mod("mimikko_zero_aircraft_hullmod0_1");
        assertFalse(repair.isApplicableToShip(broken));
        assertEquals("稀有金属}不足", repair.getUnapplicableReason(broken));
        BaseHullMod two = mod("mimikko_zero_aircraft_hullmod2");
        // hullmod2 refuses a broken deck, and its reason names the hull through hullName "Zero".
        assertEquals("只能安装于}Zero-class}的完好电容甲板上", two.getUnapplicableReason(broken));
    }
}
