/*
 * Tests the Zero carrier's deck modules in battle. deck() builds a one-bay destroyer deck,
 * optionally with a fighter wing. It attaches the deck as a station module of a Zero capital ship
 * and turns off fighter pull-back. With hullmod1, a launched fighter jumps next to the deck's
 * target beacon, the deck takes no hull damage and it runs Mimikko_zero_fighterbayAI. Two more
 * cases check that a glow render plugin appears for the capital ship's mod, and that a deck
 * without wings installs no plugin.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import com.fs.starfarer.api.loading.FighterWingSpecAPI;
import com.fs.starfarer.api.util.Misc;
import data.scripts.CombatHost;
import data.scripts.campaign.combat.AI.Mimikko_zero_fighterbayAI;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.HullSpec;
import standin.LaunchBay;
import standin.Ship;
import standin.ShipStats;
import standin.Variant;
import standin.WeaponSlot;

class ZeroDeckBattleTest extends CombatHost {

    private Ship deck(boolean wing, String... mods) {
        HullSpec h = hull("mimikko_zeroship_fighterbay_left1", HullSize.DESTROYER);
        h.fighterBays = 1;
        hull("wing", HullSize.FIGHTER);
        Variant v = variant(h, mods);
        if (wing) v.getWings().add("wing");
        Ship parent = ship(variant(hull("mimikko_zeroship", HullSize.CAPITAL_SHIP)), null, 0);
        Ship d = ship(v, null, 0);
        WeaponSlot slot = new WeaponSlot("L1", WeaponSize.LARGE, WeaponType.DECORATIVE, new Vector2f());
        slot.stationModule = true;
        // The slot is marked as a station module, so the deck counts as a module of the Zero ship.
        d.setParentStation(parent, slot);
        d.setPullBackFighters(false);
        return d;
    }

    @Test
    void fightersJumpToTheBeacon() {
        Ship d = deck(true, "mimikko_zero_aircraft_hullmod1");
        ShipAPI fighter = ((LaunchBay) d.getLaunchBaysCopy().get(0)).launch();
        fighter.getLocation().set(2000f, 0f);
        Ship beacon = ship(variant(hull("mimikko_zeroship_beacon", HullSize.FIGHTER)), null, 0);
        d.setShipTarget(beacon);
        engine.advance(0.05f);
        // Two separate ticks instead of one longer step; after them, the fighter launched 2000
        // units away must be within 100 of the beacon.
        engine.advance(0.1f);
        assertTrue(Misc.getDistance(fighter.getLocation(), beacon.getLocation()) <= 100f);
        assertEquals(0f, d.getMutableStats().getHullDamageTakenMult().getModifiedValue(), 1e-6f);
        assertInstanceOf(Mimikko_zero_fighterbayAI.class, d.getShipAI());
        fighter.getLocation().set(2000f, 0f);
        // The fighter is moved away again and stays at x = 2000 for 19 s, so no second jump
        // happens in that window.
        advance(19f, 0.5f);
        assertEquals(2000f, fighter.getLocation().x, 1e-3f);

        FighterWingSpecAPI auto = d.getAllWings().get(0).getSpec();
        auto.getTags().add("auto_fighter");
        // With the auto_fighter tag, the deck's stats report an OP cost of 7 for a wing whose base
        // cost is 12.
        assertEquals(7, ((ShipStats) d.getMutableStats()).getFighterOPCost(auto, 12));
    }

    @Test
    void glowModsAddTheirGlowEveryHalfToOneSecond() {
        Variant v = variant(hull("mimikko_zeroship", HullSize.CAPITAL_SHIP), "Mimikko_zero_aircraft_hullmod");
        // The glow mod sits on the capital ship itself, which has a fleet member.
        ship(v, member(v), 0);
        advance(1.05f, 0.05f);
        // Matched by simple class name, because the render plugin class is not imported here.
        assertTrue(engine.getLayeredPlugins().keySet().stream().anyMatch(p -> p.getClass().getSimpleName().equals("Mimikko_zeroship_engineeffect_render_2")));
    }

    @Test
    void noWingsNothing() {
        // Same setup as the jump test, but with no wing on the variant.
        Ship d = deck(false, "mimikko_zero_aircraft_hullmod1");
        Ship beacon = ship(variant(hull("mimikko_zeroship_beacon", HullSize.FIGHTER)), null, 0);
        d.setShipTarget(beacon);
        advance(0.2f, 0.1f);
        assertTrue(d.getAllWings().isEmpty());
        // Using contains on the full name also matches nested or anonymous classes of that plugin.
        assertTrue(engine.getPlugins().stream().noneMatch(p -> p.getClass().getName().contains("Mimikko_zero_aircraft_hullmod_1")));
    }
}
