/*
 * Tests the platform hullmod. platform() builds a ship whose variant also lists two targeting
 * hullmods, and checks that both are gone once the ship exists. With a station-tagged ship on its
 * side, the platform becomes an immobile drone placed beside that station. With no station it is
 * moved far away and ordered to retreat.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatAssignmentType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.util.Misc;
import data.scripts.CombatHost;
import org.junit.jupiter.api.Test;
import standin.HullSpec;
import standin.Ship;
import standin.Variant;

class MellyPlatformTest extends CombatHost {
    private static final String MOD = "mimikko_melly_starring_hullmod";

    private Ship platform(int owner) {
        Variant v = variant(hull("mimikko_melly_station", HullSize.FRIGATE), "dedicated_targeting_core", "targetingunit", MOD);
        Ship p = ship(v, null, owner);
        assertFalse(v.hasHullMod("dedicated_targeting_core"));
        assertFalse(v.hasHullMod("targetingunit"));
        return p;
    }

    @Test
    void platformOrbitsTheStation() {
        HullSpec st = hull("station", HullSize.CAPITAL_SHIP);
        st.tags.add("station");
        st.collisionRadius = 200f;
        Ship station = ship(variant(st), null, 0);
        Ship p = platform(0);
        // After one tick the platform is a drone with fighter collision and zero top speed. It
        // sits 300 units from the station, which is the 200 collision radius plus 100, facing
        // along the line from the station's centre.
        engine.advance(0.1f);
        assertTrue(p.isDrone());
        assertEquals(CollisionClass.FIGHTER, p.getCollisionClass());
        assertEquals(0f, p.getMutableStats().getMaxSpeed().getModifiedValue(), 1e-5f);
        assertEquals(300f, Misc.getDistance(station.getLocation(), p.getLocation()), 0.01f);
        assertEquals(Misc.getAngleInDegrees(station.getLocation(), p.getLocation()), p.getFacing(), 1e-3f);
    }

    @Test
    void noStationRetreats() {
        // Side 1 has no station here. After 1.1 s the platform is at y = -100000, and its fleet's
        // assignment for it is RETREAT.
        Ship p = platform(1);
        advance(1.1f, 0.1f);
        assertEquals(-100000f, p.getLocation().y, 1e-3f);
        assertEquals(CombatAssignmentType.RETREAT, engine.fleet(1).getAssignmentFor(p).getType());
    }
}
