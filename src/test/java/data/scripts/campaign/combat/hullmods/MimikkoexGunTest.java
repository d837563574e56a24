/*
 * Tests a hullmod that swaps the gun in slot SPWS0001 each time a ship is built from the variant.
 * A marker hullmod on the variant records which gun is current. The mod also halves hull damage
 * from hits ahead of the ship.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI;
import data.scripts.CombatHost;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.HullSpec;
import standin.Ship;
import standin.Variant;
import standin.WeaponSlot;

class MimikkoexGunTest extends CombatHost {
    private static final String MOD = "mimikkoex_main_hullmod", SLOT = "SPWS0001";

    @Test
    void slotCyclesThroughTheGuns() {
        HullSpec h = hull("ex", HullSize.CAPITAL_SHIP).slot(new WeaponSlot(SLOT, WeaponAPI.WeaponSize.LARGE, WeaponAPI.WeaponType.ENERGY, new Vector2f()));
        Variant v = variant(h, MOD);
        // The first build installs kt and its marker. Building again while the marker is present
        // keeps kt.
        ship(v, null, 0);
        assertEquals("mimikkoex_kt", v.getWeaponId(SLOT));
        assertTrue(v.hasHullMod("Mimikkoex_main_kt_hullmod"));
        ship(v, null, 0);
        assertEquals("mimikkoex_kt", v.getWeaponId(SLOT));
        String marker = "Mimikkoex_main_kt_hullmod";
        // Removing the current marker before each build moves the cycle through en, he, be and
        // back to kt. The new gun's marker is added each time.
        for (String next : new String[]{"en", "he", "be", "kt"}) {
            v.removeMod(marker);
            ship(v, null, 0);
            assertEquals("mimikkoex_" + next, v.getWeaponId(SLOT));
            marker = "Mimikkoex_main_" + next + "_hullmod";
            assertTrue(v.hasHullMod(marker));
        }
    }

    @Test
    void hullHitsAheadAreHalved() {
        Ship s = ship(variant(hull("ex", HullSize.CAPITAL_SHIP), MOD), null, 0);
        // With the ship at its default place and facing, a hit at x = 50 is ahead and 100 damage
        // costs only 50 hull, from 1000 to 950. The same hit at x = -50 costs the full 100.
        engine.applyDamage(s, new Vector2f(50f, 0f), 100f, DamageType.ENERGY, 0f, false, false, null);
        assertEquals(950f, s.getHitpoints(), 0.01f);
        engine.applyDamage(s, new Vector2f(-50f, 0f), 100f, DamageType.ENERGY, 0f, false, false, null);
        assertEquals(850f, s.getHitpoints(), 0.01f);
    }
}
