/*
 * JUnit tests of Zero's drones. drones() picks them out of the engine's ships by hull id, and
 * zeroShip() builds her cruiser facing 90 with Zero_2 at level 2. The tests check how many drones
 * appear, where they sit and which way they face. They also check that drones follow an Ariana
 * ship and that a station module gets none.
 */
package data.scripts.skill;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import com.fs.starfarer.api.util.Misc;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.HullSpec;
import standin.Person;
import standin.Ship;
import standin.WeaponSlot;

/** The PD drones that Zero's elite skill starts, kept round her ship or Ariana's. */
class ZeroPdDroneTest extends SkillHost {

    private List<ShipAPI> drones() {
        return engine.getShips().stream().filter(s -> s.getHullSpec().getHullId().equals("mimikko_zero_fighter_2_wing")).collect(Collectors.toList());
    }

    private Ship zeroShip() {
        // The drone hull is registered under the same id that drones() filters on.
        hull("mimikko_zero_fighter_2_wing", HullSize.FIGHTER);
        Ship z = ship(skill(officer("Mimikko_zero", 5), "Mimikko_zero_2", 2), HullSize.CRUISER, 0, 0f);
        z.setFacing(90f);
        return z;
    }

    @Test
    void dronesCircleZeroOrAriana() {
        Ship z = zeroShip();
        advance(1f, 0.1f);
        // After one second there must be two drones, each 90 units from Zero and facing 90 like
        // her.
        assertEquals(2, drones().size());
        for (ShipAPI d : drones()) {
            assertEquals(90f, Misc.getDistance(d.getLocation(), z.getLocation()), 0.01f);
            assertEquals(90f, d.getFacing(), 0.01f);
        }

        HullSpec big = hull("ariana_hull", HullSize.CAPITAL_SHIP);
        // An Ariana ship with a collision radius of 200 appears at x = 1000. One frame later every
        // drone must be 180 units from (1000, 0).
        big.collisionRadius = 200f;
        Person ariana = officer("Mimikko_ariana", 5);
        ship(ariana, big, 0, 1000f);
        engine.advance(0.1f);
        for (ShipAPI d : drones()) assertEquals(180f, Misc.getDistance(d.getLocation(), new Vector2f(1000f, 0f)), 0.01f);
    }

    @Test
    void aModuleGetsNoDrones() {
        Ship z = zeroShip();
        WeaponSlot slot = new WeaponSlot("M1", WeaponSize.LARGE, WeaponType.DECORATIVE, new Vector2f());
        // The slot is marked as a station module and Zero becomes a module of a capital, so no
        // drone may appear.
        slot.stationModule = true;
        z.setParentStation(ship(null, HullSize.CAPITAL_SHIP, 0, 500f), slot);
        advance(1f, 0.1f);
        assertTrue(drones().isEmpty());
    }
}
