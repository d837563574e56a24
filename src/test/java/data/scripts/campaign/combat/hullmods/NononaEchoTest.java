/*
 * Tests a hullmod that spawns an echo drone copying a large beam once the beam has hit for long
 * enough. echo() registers the drone hull and a large beam dealing 100 damage, builds the paragon
 * with one engine and no system, and aims the beam at a side-1 cruiser for the given number of 0.1
 * s ticks. It then lets 0.3 s more pass and returns every drone in the battle.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import data.scripts.CombatHost;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.Beam;
import standin.CombatData;
import standin.HullSpec;
import standin.Ship;
import standin.Variant;
import standin.Weapon;
import standin.WeaponSlot;
import standin.WeaponSpec;

class NononaEchoTest extends CombatHost {
    private static final String MOD = "mimikko_nonona_paragon_hullmod";

    /** The ship's large beam hits an owner-1 ship the given number of ticks, then 0.3 s pass; returns the drones. */
    private List<ShipAPI> echo(int hits) {
        // The drone hull with its large slot is registered first. The spawned drone uses this
        // hull, as echoDrone checks.
        hull("dem_drone", HullSize.FIGHTER).slot(new WeaponSlot("WS 000", WeaponSize.LARGE, WeaponType.ENERGY, new Vector2f()));
        WeaponSpec lance = CombatData.addWeapon(new WeaponSpec("lance"));
        lance.beam = true;
        lance.size = WeaponSize.LARGE;
        lance.damage = 100f;
        HullSpec h = hull("paragon", HullSize.CAPITAL_SHIP).slot(new WeaponSlot("L", WeaponSize.LARGE, WeaponType.ENERGY, new Vector2f()));
        h.systemId = "none";
        h.engines = 1;
        Variant v = variant(h, MOD);
        v.addWeapon("L", "lance");
        Ship s = ship(v, null, 0);
        Ship enemy = ship(variant(hull("e", HullSize.CRUISER)), null, 1);
        Weapon w = (Weapon) s.getAllWeapons().get(0);
        w.fire();
        ((Beam) w.getBeams().get(0)).target = enemy;
        advance(hits * 0.1f, 0.1f);
        w.stopFiring();
        advance(0.3f, 0.1f);
        return engine.getShips().stream().filter(ShipAPI::isDrone).toList();
    }

    @Test
    void echoDrone() {
        // Twenty ticks of hits make exactly one drone. It is on side 0, carries the lance, takes
        // no hull damage and deals 0.22 of beam damage. The engine flag shows the plugin was
        // added, and within 6 s the drone is gone.
        List<ShipAPI> drones = echo(20);
        assertEquals(1, drones.size());
        ShipAPI d = drones.get(0);
        assertEquals("dem_drone", d.getHullSpec().getHullId());
        assertEquals("lance", d.getAllWeapons().get(0).getId());
        assertEquals(0, d.getOwner());
        assertEquals(0f, d.getMutableStats().getHullDamageTakenMult().getModifiedValue(), 1e-6f);
        assertEquals(0.22f, d.getMutableStats().getBeamWeaponDamageMult().getModifiedValue(), 1e-5f);
        assertEquals(true, engine.getCustomData().get("mimikko_nonona_paragon_plugin"));
        advance(6f, 0.1f);
        assertTrue(engine.getShips().stream().noneMatch(ShipAPI::isDrone));
    }

    @Test
    void fewHitsNoDrone() {
        // Five ticks of hits are too few, and no drone appears.
        assertTrue(echo(5).isEmpty());
    }
}
