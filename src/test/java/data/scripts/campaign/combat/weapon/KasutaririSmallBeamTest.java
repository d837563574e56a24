/*
 * Tests the Kasutariri small beam. A beam tick on a shielded target adds a listener that shrinks
 * the shield arc and slows shield unfolding, and both are undone within 0.6 s after the beam
 * stops. An ammo listener on the firing ship adds reload progress to the ship's idle copy of the
 * beam. Each firing adds one starlink render plugin, and hitting an unshielded target adds no
 * shield listener.
 */
package data.scripts.campaign.combat.weapon;

import static org.junit.jupiter.api.Assertions.*;

import data.scripts.Mimikko_tools;
import data.scripts.WeaponHost;
import org.junit.jupiter.api.Test;
import standin.Beam;
import standin.Ship;
import standin.Weapon;

class KasutaririSmallBeamTest extends WeaponHost {
    private static final Class<?> SHIELD_LISTENER = Mimikko_kasutariri_smallbeam.Mimikko_kasutariri_smallbeam_enm_listener.class;

    private long renders() { return engine.getLayeredPlugins().keySet().stream().filter(p -> p instanceof Mimikko_tools.starlink_render).count(); }

    /**
     * Resets cooldown, fires, and points the first beam straight at the target so the engine step
     * counts a hit.
     */
    private Beam fireAt(Weapon w, Ship t) {
        w.cooldownRemaining = 0f;
        w.fire();
        Beam b = (Beam) w.getBeams().get(0);
        b.target = t;
        b.to.set(t.getLocation());
        return b;
    }

    @Test
    void shieldTicksNarrowAndSlowTheShieldAndSpeedTheIdleBeamsReload() {
        Weapon w = gun("mimikko_kasutariri_smallbeam");
        Ship s = (Ship) w.getShip();
        // A second beam of the same type with no ammo and half reload progress, to see the reload
        // bonus.
        Weapon idle = new Weapon(s, w.getSlot(), "mimikko_kasutariri_smallbeam");
        s.addWeapon(idle);
        idle.ammo = 0;
        idle.maxAmmo = 1;
        idle.ammoPerSecond = 0.5f;
        idle.reloadProgress = 0.5f;
        Ship t = target(1, 300f, 0f, true);
        fireAt(w, t);
        engine.advance(0.1f);
        assertEquals(1, renders());
        assertEquals(1, s.getListeners(Mimikko_kasutariri_smallbeam.Mimikko_kasutariri_smallbeam_ammolistener.class).size());
        // One 0.1 s tick on the shield moves the idle beam's reload progress from 0.5 to 0.55.
        assertEquals(0.55f, idle.reloadProgress, 1e-4f);
        assertTrue(t.hasListenerOfClass(SHIELD_LISTENER));
        // The shield's active arc drops to 359.7, and a step later the unfold rate multiplier is
        // down to 0.1.
        assertEquals(359.7f, t.getShield().getActiveArc(), 1e-3f);
        engine.advance(0.05f);
        assertEquals(0.1f, t.getMutableStats().getShieldUnfoldRateMult().getModifiedValue(), 1e-5f);
        w.stopFiring();
        // 0.6 s after the beam stops, the listener is gone and unfold rate is back to 1.
        advance(0.6f, 0.05f);
        assertFalse(t.hasListenerOfClass(SHIELD_LISTENER));
        assertEquals(1f, t.getMutableStats().getShieldUnfoldRateMult().getModifiedValue(), 1e-5f);

        // Against an unshielded target only the render count grows; no ship gets the shield
        // listener.
        fireAt(w, target(1, 0f, 300f, false));
        engine.advance(0.1f);
        assertEquals(2, renders());
        assertFalse(engine.getShips().stream().anyMatch(x -> x.hasListenerOfClass(SHIELD_LISTENER)));
    }
}
