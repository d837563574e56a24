/*
 * Checks that the sansan drone listener drains its ship's flux only for drones keyed 2 in the
 * shared drone list.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import data.scripts.CombatHost;
import java.util.List;
import org.junit.jupiter.api.Test;
import standin.HullSpec;
import standin.Ship;

/** The drone flux listener of the sansan hulls: each key-2 drone takes 500 flux a second off the ship. */
class SansanDroneTest extends CombatHost {
    @Test
    void keyTwoDronesDrainFluxEachFrame() {
        HullSpec h = hull("h", HullSize.CRUISER);
        Ship ship = ship(variant(h), null, 0), drone = ship(variant(h), null, 0), other = ship(variant(h), null, 0);
        drone.setCustomData("$sansan_dronekey", 2);
        other.setCustomData("$sansan_dronekey", 0);
        // drone_list is read through the class, so it is set directly here for the listener to
        // see.
        test1.drone_list = List.of(drone, other);
        var listener = new test1.sansan_newship_hullmod_listener(ship);
        // Two 0.1 s frames at 500 flux a second drain 50 each, taking 1000 to 900; the key-0 ship
        // adds no drain.
        ship.getFluxTracker().setCurrFlux(1000f);
        listener.advance(0.1f);
        listener.advance(0.1f);
        assertEquals(900f, ship.getFluxTracker().getCurrFlux(), 1e-3f);
    }
}
