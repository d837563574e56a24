/*
 * Checks the kiyo hull mod that moves weapons out of small slots into the fleet's cargo when a
 * ship is created with it. armed gives a variant the mod plus weapon w in slot S1. Of two such
 * ships, only the first is unloaded, and one sector script is registered. After the first member
 * leaves the fleet and the sector ticks, a newly created ship is unloaded. A ship with no fleet
 * member keeps its weapon.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import data.scripts.CombatHost;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.HullSpec;
import standin.Sector;
import standin.Variant;
import standin.WeaponSlot;

class KiyoUnloadTest extends CombatHost {
    private static final String MOD = "Mimikko_kiyo_hullmod1";

    private Variant armed(HullSpec h, String... mods) {
        Variant v = variant(h, mods);
        v.addWeapon("S1", "w");
        return v;
    }

    @Test
    void unloadsSmallSlotsOnce() {
        HullSpec h = hull("h", HullSize.FRIGATE).slot(new WeaponSlot("S1", WeaponSize.SMALL, WeaponType.ENERGY, new Vector2f()));
        Variant first = armed(h, MOD), second = armed(h, MOD);
        var firstMember = member(first);
        ship(first, firstMember, 0);
        ship(second, member(second), 0);
        assertEquals(1, fleet.getCargo().getNumWeapons("w"));
        assertNull(first.getWeaponId("S1"));
        assertEquals("w", second.getWeaponId("S1"));
        assertEquals(1, ((Sector) com.fs.starfarer.api.Global.getSector()).getScripts().stream()
                .filter(s -> s instanceof Mimikko_kiyo_hullmod1.Mimikko_kiyo_hullmod1_everyframescript).count());
        // Removing the first member and ticking twice lets the next ship created from the second
        // variant be unloaded.
        fleet.getFleetData().removeFleetMember(firstMember);
        sector.advance(0.1f);
        sector.advance(0.1f);
        ship(second, member(second), 0);
        assertNull(second.getWeaponId("S1"));
    }

    @Test
    void noMemberNothing() {
        HullSpec h = hull("h", HullSize.FRIGATE).slot(new WeaponSlot("S1", WeaponSize.SMALL, WeaponType.ENERGY, new Vector2f()));
        Variant v = armed(h, MOD);
        ship(v, null, 0);
        assertEquals("w", v.getWeaponId("S1"));
        assertEquals(0, fleet.getCargo().getNumWeapons("w"));
    }
}
