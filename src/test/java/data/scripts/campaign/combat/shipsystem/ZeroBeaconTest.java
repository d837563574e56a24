/*
 * Tests the zeroship system, which places a beacon ship at the mouse target when used. The beacon
 * lands at the mouse position with fighter collision on side 0, even though the test moves the
 * user to side 1. A visual plugin nested in the system class lasts under 0.7 s, and the beacon
 * leaves play once about 30 s have passed. With no mouse target, no beacon is spawned.
 */
package data.scripts.campaign.combat.shipsystem;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import data.scripts.CombatHost;
import org.junit.jupiter.api.Test;
import standin.HullSpec;
import standin.Ship;

class ZeroBeaconTest extends CombatHost {

    private Ship zero() {
        // The beacon hull has to be registered before the system can spawn a ship of it.
        hull("mimikko_zeroship_beacon", HullSize.FIGHTER);
        HullSpec h = hull("mimikko_zeroship", HullSize.CAPITAL_SHIP);
        h.systemId = "mimikko_zeroship_system";
        Ship s = ship(variant(h), null, 0);
        engine.setPlayerShip(s);
        return s;
    }

    private ShipAPI beacon() {
        return engine.getShips().stream().filter(x -> x.getHullSpec().getHullId().equals("mimikko_zeroship_beacon")).findFirst().orElse(null);
    }

    /**
     * Counts plugins by class-name prefix, which catches classes nested inside the system class.
     */
    private long jitters() { return engine.getPlugins().stream().filter(p -> p.getClass().getName().startsWith(Mimikko_zeroship_system.class.getName())).count(); }

    @Test
    void beaconAtTheMouseForThirtySeconds() {
        Ship s = zero();
        s.getMouseTarget().set(500f, 500f);
        s.setOwner(1);
        s.useSystem();
        engine.advance(0.1f);
        ShipAPI b = beacon();
        assertEquals(500f, b.getLocation().x);
        assertEquals(500f, b.getLocation().y);
        assertEquals(0, b.getOwner());
        assertEquals(CollisionClass.FIGHTER, b.getCollisionClass());
        assertEquals(1, jitters());
        advance(0.6f, 0.1f);
        assertEquals(0, jitters());
        // 0.1 + 0.6 + 29 s is 29.7 s, so the beacon is still in play; one more second passes 30 s
        // and removes it.
        advance(29f, 0.5f);
        assertTrue(engine.isEntityInPlay(b));
        advance(1f, 0.5f);
        assertFalse(engine.isEntityInPlay(b));
    }

    @Test
    void noMouseNoBeacon() {
        Ship s = zero();
        // A null mouse target must not spawn a beacon.
        s.setMouseTarget(null);
        s.useSystem();
        engine.advance(0.1f);
        assertNull(beacon());
    }
}
