/*
 * Tests the Scholar built-ins. The second built-in looks for Boolean true under a custom-data key
 * on its ship. When it finds it, it speeds the weapon's cooldown and cuts shot damage. Every 21
 * hits it starts a timed arc sequence on an enemy through a listener. The first built-in's on-hit
 * arcs the projectile's EMP on hull hits only.
 */
package data.scripts.campaign.combat.weapon;

import static org.junit.jupiter.api.Assertions.*;

import data.scripts.WeaponHost;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.CombatEngine;
import standin.Projectile;
import standin.Ship;
import standin.Weapon;

class ScholarBuiltInsTest extends WeaponHost {
    /**
     * Custom-data key the effect reads from the firing ship.
     */
    private static final String KEY = "$mimikko_scholar_system_key";

    @Test
    void systemKeyHastensReloadWeakensShotsAndTwentyOneHitsArc() {
        Weapon w = gun("mimikko_scholar_buildin2_effect");
        Ship s = (Ship) w.getShip(), t = target(1, 300f, 0f, false);
        s.setCustomData(KEY, true);
        w.cooldownRemaining = 1f;
        advance(0.1f, 0.05f);
        // With the key set, 0.1 s must take 0.3 off the cooldown instead of the plain 0.1 shown
        // later.
        assertEquals(0.7f, w.cooldownRemaining, 1e-4f);
        for (int i = 0; i < 21; i++) {
            w.cooldownRemaining = 0f;
            Projectile p = (Projectile) w.fire();
            // Each shot's damage multiplier is cut to 0.33 while the key is set.
            assertEquals(0.33f, p.getDamage().getModifier().getModifiedValue(), 1e-5f);
            hit(p, t);
        }
        assertEquals(1, engine.arcs.size());
        CombatEngine.Arc first = engine.arcs.get(0);
        // The 21st hit must fire one arc of 30 damage and 500 EMP.
        assertEquals(30f, first.damage, 1e-4f);
        assertEquals(500f, first.emp, 1e-4f);
        advance(2f, 0.05f);
        // Over the next 2 s the arc count must reach 6, with the sixth arc dealing 1 damage. By
        // then the target's listener must be removed.
        assertEquals(6, engine.arcs.size());
        assertEquals(1f, engine.arcs.get(5).damage, 1e-4f);
        assertFalse(t.hasListenerOfClass(Mimikko_scholar_buildin2_effect.Mimikko_scholar_buildin2_effect_enmlistener.class));

        // A String value under the key does not count, so the cooldown only falls by the 0.1 that
        // passes.
        s.setCustomData(KEY, "yes");
        w.cooldownRemaining = 1f;
        advance(0.1f, 0.05f);
        assertEquals(0.9f, w.cooldownRemaining, 1e-4f);
        Ship friend = target(0, 0f, 300f, false);
        w.cooldownRemaining = 0f;
        hit(w.fire(), friend);
        // A ship on the firing side must not get the arc listener.
        assertFalse(friend.hasListenerOfClass(Mimikko_scholar_buildin2_effect.Mimikko_scholar_buildin2_effect_enmlistener.class));
    }

    @Test
    void builtInOnHitArcsTheEmpOfHullHits() {
        Ship t = target(1, 300f, 0f, false), shielded = target(1, 0f, 300f, true);
        Projectile p = (Projectile) engine.spawnProjectile(null, null, "mimikko_scholar_buildin_onhit", new Vector2f(), 0f, null);
        // The arc uses the EMP from the projectile's weapon spec, here set to 300.
        p.getWeaponSpec().emp = 300f;
        hit(p, t);
        assertEquals(1, engine.arcs.size());
        assertEquals(300f, engine.arcs.get(0).emp, 1e-4f);
        hit(engine.spawnProjectile(null, null, "mimikko_scholar_buildin_onhit", new Vector2f(), 0f, null), shielded);
        // A hit on a shielded ship must add no arc.
        assertEquals(1, engine.arcs.size());
    }
}
