/*
 * Tests two beam effects. The Paxus beam launches eight scatter drones at the beam's end point
 * when it hits a ship. The drones are driven by one controller plugin, which is also stored in the
 * engine's custom data, and they are gone once the beam stops. The beam-lock effect ties its ship
 * to the target through a listener while the target is unshielded. It disables the weapon and
 * restores the ship's speed once the target pulls away.
 */
package data.scripts.campaign.combat.weapon;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import data.scripts.WeaponHost;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.Beam;
import standin.CombatEntity;
import standin.Ship;
import standin.Weapon;
import standin.WeaponSlot;

class PaxusAndBeamLockTest extends WeaponHost {
    /**
     * Fires the weapon and then overwrites the first beam's target and end point, so the effect
     * sees a chosen hit without real beam travel.
     */
    private Beam beamAt(Weapon w, com.fs.starfarer.api.combat.CombatEntityAPI t, Vector2f to) {
        w.fire();
        Beam b = (Beam) w.getBeams().get(0);
        b.target = t;
        b.to.set(to);
        return b;
    }
    private List<ShipAPI> drones() { return engine.getShips().stream().filter(s -> s.getHullSpec().getHullId().equals("dem_drone")).toList(); }

    @Test
    void paxusBeamLaunchesEightScatterDronesAtItsEnd() {
        hull("dem_drone", HullSize.FIGHTER).slot(new WeaponSlot("WS 000", WeaponSize.SMALL, WeaponType.ENERGY, new Vector2f()));
        Weapon w = gun("paxuskonghuoeffect");
        beamAt(w, target(1, 300f, 0f, false), new Vector2f(250f, 0f));
        advance(0.4f, 0.05f);
        List<ShipAPI> drones = drones();
        // After 0.4 s of beam contact ending at (250, 0), there must be exactly eight drones.
        assertEquals(8, drones.size());
        for (ShipAPI d : drones) {
            assertEquals(250f, d.getLocation().x, 1e-3f);
            assertEquals("Paxus_konghuo_scatter", d.getAllWeapons().get(0).getId());
        }
        Object controller = engine.getCustomData().get("PaxusKonghuoEffect");
        assertEquals(1, engine.getPlugins().stream().filter(p -> p instanceof PaxusKonghuoEffect.droneAttackContraler).count());
        // The controller in custom data must be the same object as the single drone controller
        // plugin in the engine.
        assertSame(controller, engine.getPlugins().stream().filter(p -> p instanceof PaxusKonghuoEffect.droneAttackContraler).findFirst().get());
        w.stopFiring();
        // 3.2 s after the beam stops, every drone must be gone.
        advance(3.2f, 0.05f);
        assertTrue(drones().isEmpty());

        // A plain entity that is not a ship must not get any drones.
        beamAt(gun("paxuskonghuoeffect"), new CombatEntity(), new Vector2f());
        advance(0.4f, 0.05f);
        assertTrue(drones().isEmpty());
    }

    @Test
    void beamLockHoldsTheShipToItsTargetUntilTheTargetPullsAway() {
        Weapon w = gun("newtestbeameffect");
        Ship s = (Ship) w.getShip(), t = target(1, 300f, 0f, false);
        // The charge level is set to full before the beam is placed.
        w.chargeLevel = 1f;
        beamAt(w, t, new Vector2f(250f, 0f));
        engine.advance(0.05f);
        assertTrue(s.hasListenerOfClass(newtestbeameffect.newlistener.class));
        t.getLocation().set(400f, 50f);
        engine.advance(0.05f);
        // After the target moves to (400, 50), the ship must sit at (100, 50) with a maximum speed
        // of 0.
        assertEquals(100f, s.getLocation().x, 1e-3f);
        assertEquals(50f, s.getLocation().y, 1e-3f);
        assertEquals(0f, s.getMaxSpeed(), 1e-5f);
        // A target velocity of 150 counts as pulling away. The weapon must turn off, the listener
        // must go, and the maximum speed must return to 100.
        t.getVelocity().set(150f, 0f);
        engine.advance(0.05f);
        assertTrue(w.isDisabled());
        assertFalse(s.hasListenerOfClass(newtestbeameffect.newlistener.class));
        assertEquals(100f, s.getMaxSpeed(), 1e-5f);

        Weapon other = gun("newtestbeameffect");
        // The final argument to target() gives this ship a shield, and a shielded target must not
        // be locked.
        beamAt(other, target(1, 0f, 300f, true), new Vector2f(0f, 250f));
        engine.advance(0.05f);
        assertFalse(other.getShip().hasListenerOfClass(newtestbeameffect.newlistener.class));
    }
}
