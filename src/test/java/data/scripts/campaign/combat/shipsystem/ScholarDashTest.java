/*
 * Runs the scholar ship system inside a simulated combat engine and checks what it does in each
 * phase. During the active phase the ship dashes toward its mouse target. When the cycle ends,
 * enemy missiles near the ship have their turn-rate multiplier set to zero, a custom-data flag and
 * a timed speed bonus switch on, and a second use adds a render plugin. Every test builds its
 * ships and missiles with the CombatHost helpers and sets the mouse target before calling
 * useSystem. It then steps the engine with advance so the system runs through its fixed in, active
 * and out times.
 */
package data.scripts.campaign.combat.shipsystem;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import com.fs.starfarer.api.combat.ShipSystemAPI.SystemState;
import data.scripts.CombatHost;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.CombatData;
import standin.HullSpec;
import standin.Ship;
import standin.ShipSystemSpec;
import standin.WeaponSpec;

class ScholarDashTest extends CombatHost {

    private MissileAPI missile(Ship from, float x) {
        return (MissileAPI) engine.spawnProjectile(from, null, "msl", new Vector2f(x, 0f), 0f, null);
    }

    /**
     * A multiplier of 0 means the missile was jammed; 1 means the system left it alone.
     */
    private float turnMult(MissileAPI m) { return m.getEngineStats().getMaxTurnRate().getMult(); }

    /** A frigate of the given side with the scholar system, 0.2 s in, 0.3 s active, 0.2 s out. */
    private Ship scholar(int owner) {
        // Fixed timings make the phases predictable: after 0.3 s in 0.1 s steps the 0.2 s
        // charge-in is over and the system is ACTIVE, and 0.7 s covers the whole cycle.
        ShipSystemSpec spec = (ShipSystemSpec) settings.getShipSystemSpec("mimikkoex_scholar_system");
        spec.in = 0.2f;
        spec.active = 0.3f;
        spec.out = 0.2f;
        HullSpec h = hull("scholar", HullSize.FRIGATE);
        h.systemId = spec.id;
        return ship(variant(h), null, owner);
    }

    /** The missile "msl" that stays where it is spawned. */
    private void missileSpec() {
        WeaponSpec w = CombatData.addWeapon(new WeaponSpec("msl"));
        w.type = WeaponType.MISSILE;
        // Zero speed keeps each missile at its spawn x, so only its distance from the ship decides
        // whether it is jammed.
        w.projectileSpeed = 0f;
    }

    @Test
    void dashTowardsTheMouseThenJamsEnemyMissiles() {
        Ship s = scholar(0), e = ship(variant(hull("e", HullSize.FRIGATE)), null, 1);
        engine.setPlayerShip(s);
        s.getMouseTarget().set(300f, 400f);
        missileSpec();
        MissileAPI near = missile(e, 500f), far = missile(e, 1200f), own = missile(s, 500f);
        float base = s.getMaxSpeed();

        s.useSystem();
        advance(0.3f, 0.1f);
        assertEquals(SystemState.ACTIVE, s.getSystem().getState());
        // The velocity points along the mouse direction (300, 400), a 3:4 ratio: 720 and 960 are
        // 0.6 and 0.8 of a 1200 speed.
        assertEquals(720f, s.getVelocity().x, 0.01f);
        assertEquals(960f, s.getVelocity().y, 0.01f);
        // This brings the total to 0.7 s, so the whole in, active and out cycle has run before the
        // jamming checks.
        advance(0.4f, 0.1f);
        // The enemy missile at 500 is jammed, the one at 1200 is out of reach, and the ship's own
        // missile at 500 is spared by side.
        assertEquals(0f, turnMult(near));
        assertEquals(1f, turnMult(far));
        assertEquals(1f, turnMult(own));
        assertEquals(true, s.getCustomData().get("$mimikko_scholar_system_key"));
        assertEquals(base + 20f, s.getMaxSpeed(), 1e-3f);
        assertTrue(engine.statuses.containsValue("increased engine power :6s"));

        s.useSystem();
        advance(0.1f, 0.1f);
        assertEquals(1, engine.getLayeredPlugins().keySet().stream().filter(p -> p instanceof Mimikkoex_scholar_system.Mimikkoex_scholar_system_renderplugin).count());
        // After 13 more seconds the bonus, whose status text reads 6s, has run out: the flag is
        // false and max speed is back to base.
        advance(13f, 0.1f);
        assertEquals(false, s.getCustomData().get("$mimikko_scholar_system_key"));
        assertEquals(base, s.getMaxSpeed(), 1e-3f);
    }

    @Test
    void dashWithTheMouseOnTheShipKeepsGoing() {
        Ship s = scholar(0);
        engine.setPlayerShip(s);
        s.getMouseTarget().set(s.getLocation());
        s.useSystem();
        advance(0.8f, 0.1f);
        // With the mouse on the ship itself the dash has no direction, and the ship ends the cycle
        // with zero velocity.
        assertEquals(0f, s.getVelocity().length(), 1e-3f);
    }

    @Test
    void enemyScholarJamsThePlayersMissilesNotItsOwn() {
        Ship s = scholar(1), p = ship(variant(hull("p", HullSize.FRIGATE)), null, 0);
        s.getMouseTarget().set(300f, 400f);
        missileSpec();
        MissileAPI players = missile(p, 500f), own = missile(s, 500f);
        s.useSystem();
        advance(0.7f, 0.1f);
        // With the sides swapped, side 0's missile is jammed and the enemy scholar's own missile
        // keeps turn multiplier 1.
        assertEquals(0f, turnMult(players));
        assertEquals(1f, turnMult(own));
    }
}
