/*
 * Tests a time-shifting capital hullmod. charged() registers a system with a 10 s charge-in time,
 * holds it IN for 0.2 s and then IDLE for one tick, and returns the player ship carrying the
 * resulting buff. The hull has zero dissipation, so the hard flux the charge adds stays
 * measurable.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipSystemAPI.SystemState;
import data.scripts.CombatHost;
import org.junit.jupiter.api.Test;
import standin.HullSpec;
import standin.Ship;
import standin.ShipSystem;
import standin.ShipSystemSpec;

class KarutaririTest extends CombatHost {
    private static final String MOD = "mimikko_karutariri_radiant_mainship_hullmod";

    private Ship charged() {
        ShipSystemSpec sys = new ShipSystemSpec("drive");
        sys.in = 10f;
        settings.addShipSystemSpec(sys);
        HullSpec h = hull("capital", HullSize.CAPITAL_SHIP);
        h.systemId = "drive";
        h.fluxDissipation = 0f;
        Ship s = ship(variant(h, MOD), null, 0);
        engine.setPlayerShip(s);
        ((ShipSystem) s.getSystem()).setState(SystemState.IN);
        engine.advance(0.2f);
        ((ShipSystem) s.getSystem()).setState(SystemState.IDLE);
        engine.advance(0.1f);
        return s;
    }

    @Test
    void chargeDoublesTime() {
        Ship s = charged();
        // The engine's time mult is the inverse of the player ship's, 1 / 2 = 0.5. The charge also
        // brings 25 hard flux, a status text and a 0.9 peak CR mult, and after 5 s the ship's mult
        // is back to 1.
        assertEquals(2f, s.getMutableStats().getTimeMult().getModifiedValue(), 1e-4f);
        assertEquals(0.5f, engine.getTimeMult().getModifiedValue(), 1e-4f);
        assertEquals(25f, s.getFluxTracker().getHardFlux(), 0.01f);
        assertTrue(engine.statuses.containsValue("时流倍数 2.0 倍"));
        assertEquals(0.9f, s.getMutableStats().getPeakCRDuration().getMult(), 1e-5f);
        advance(5f, 0.1f);
        assertEquals(1f, s.getMutableStats().getTimeMult().getModifiedValue(), 1e-4f);
    }

    @Test
    void scoreAndDeath() {
        // A stored mission score of 80 raises the time mult from 2 to 2.2. Once the ship dies, the
        // engine's time mult returns to 1.
        settings.setMissionScore("atraya", 80);
        Ship s = charged();
        assertEquals(2.2f, s.getMutableStats().getTimeMult().getModifiedValue(), 1e-4f);
        engine.applyDamage(s, s.getLocation(), 1e6f, DamageType.ENERGY, 0f, true, false, null);
        engine.advance(0.1f);
        assertFalse(s.isAlive());
        assertEquals(1f, engine.getTimeMult().getModifiedValue(), 1e-4f);
    }
}
