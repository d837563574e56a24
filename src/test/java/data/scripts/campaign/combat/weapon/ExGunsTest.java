/*
 * Tests three EX guns fired through WeaponHost helpers. The en gun's damage grows with sustained
 * fire from 100 to 200, resets after a pause, and its arcs land about 100 units ahead of the
 * weapon. The he gun makes explosion and smoke particles, a flux_loop sound and, with shaderLib
 * on, distortion ripples; a ship with base hull mimikkoex_bb1 gets more smoke. The kt gun
 * registers one listener on its ship that raises shield damage on targets with high flux and
 * leaves other damage at its base.
 */
package data.scripts.campaign.combat.weapon;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.DamageType;
import data.scripts.WeaponHost;
import org.dark.shaders.distortion.DistortionShader;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.Beam;
import standin.CombatEngine;
import standin.HullSpec;
import standin.Ship;
import standin.Weapon;

class ExGunsTest extends WeaponHost {
    @Test
    void enRampsUpWithSustainedFireAndArcsAheadOfTheGun() {
        // Ship at (500, 300) facing 90 with slot offset (100, 0): the weapon ends up at (500,
        // 400), as the asserts below show.
        Weapon w = gun("mimikkoex_en", 0, 500f, 300f, 90f, new Vector2f(100f, 0f));
        float[] dmg = new float[21];
        // Twenty-one shots 0.5 s apart span 10 s: damage is near 150 halfway and reaches 200 at
        // the end.
        for (int i = 0; i <= 20; i++) {
            dmg[i] = w.fire().getDamage().getDamage();
            advance(0.5f, 0.05f);
        }
        assertEquals(150f, dmg[10], 3f);
        assertEquals(200f, dmg[20], 0.01f);
        Vector2f at = w.getLocation();
        assertEquals(500f, at.x, 0.01f);
        assertEquals(400f, at.y, 0.01f);
        assertFalse(engine.arcs.isEmpty());
        for (CombatEngine.Arc a : engine.arcs) {
            // Each arc lands about 100 units up the y axis from the weapon, which is ahead along
            // its 90-degree facing.
            assertEquals(100f, a.getLocation().y - at.y, 6f);
            assertEquals(0f, a.getLocation().x - at.x, 39f);
        }
        // A 2.2 s pause without firing takes damage back to the base 100.
        advance(2.2f, 0.05f);
        assertEquals(100f, w.fire().getDamage().getDamage(), 0.01f);
    }

    @Test
    void heVentsPuffAfterFiring() {
        settings.getModManager().setModEnabled("shaderLib", true);
        int ripples = DistortionShader.getDistortions().size();
        Weapon w = gun("mimikkoex_he");
        Object shot = w.fire();
        // Firing alone makes 7 explosion particles; the vent puff that follows adds 4 smoke and 4
        // more explosions.
        assertEquals(7, count("explosion"));
        while (count("smoke") == 0) engine.advance(0.05f);
        assertEquals(4, count("smoke"));
        assertEquals(11, count("explosion"));
        assertEquals(1, sounds("flux_loop"));
        // The hit adds 7 explosions and, with shaderLib on, 2 distortion ripples.
        hit(shot, target(1, 0f, 0f, false));
        assertEquals(18, count("explosion"));
        assertEquals(ripples + 2, DistortionShader.getDistortions().size());

        engine.removeEntity(w.getShip());
        engine.particles.clear();
        Weapon bb = gun("mimikkoex_he");
        ((HullSpec) bb.getShip().getHullSpec()).baseHullId = "mimikkoex_bb1";
        settings.getModManager().setModEnabled("shaderLib", false);
        bb.fire();
        while (count("smoke") == 0) engine.advance(0.05f);
        assertEquals(10, count("smoke"));
        assertEquals(17, count("explosion"));
        assertEquals(ripples + 2, DistortionShader.getDistortions().size());
    }

    @Test
    void ktTriplesShieldHitsOnFluxedTargets() {
        Weapon w = gun("mimikkoex_kt");
        Object first = w.fire();
        // Clearing the cooldown lets a second shot fire at once.
        w.cooldownRemaining = 0f;
        Object second = w.fire();
        Ship s = (Ship) w.getShip();
        // Two shots still leave only one listener on the ship.
        assertEquals(1, s.getListeners(MimikkoEX_kt_effect.class).size());
        Ship t = target(1, 300f, 0f, true);
        t.getFluxTracker().setCurrFlux(800f);
        // The base 100 shield damage becomes 300 against a target at 800 flux and 200 against one
        // at 500 flux.
        assertEquals(300f, hit(first, t).toShields, 0.01f);
        t = target(1, 300f, 0f, true);
        t.getFluxTracker().setCurrFlux(500f);
        assertEquals(200f, hit(second, t).toShields, 0.01f);

        w.cooldownRemaining = 0f;
        Ship bare = target(1, 0f, 300f, false);
        // An unshielded target takes the plain 100 hull damage.
        assertEquals(100f, hit(w.fire(), bare).toHull, 0.01f);
        Ship other = (Ship) gun("mimikkoex_en").getShip();
        // Attached to another ship, the listener does not raise that ship's en shots, and a kt
        // beam's 10 damage is also unchanged.
        other.addListener(s.getListeners(MimikkoEX_kt_effect.class).get(0));
        assertEquals(100f, hit(((Weapon) other.getAllWeapons().get(0)).fire(), t).toShields, 0.01f);
        assertEquals(10f, engine.dealDamage(new Beam(w), t, t.getLocation(), 10f, DamageType.ENERGY, 0f, false, false, s).toShields, 0.01f);

        engine.removeEntity(other);
        engine.arcs.clear();
        Weapon turned = gun("mimikkoex_kt", 0, 500f, 300f, 90f, new Vector2f(100f, 0f));
        // At full charge the kt gun emits arcs about 125 units ahead of the weapon.
        turned.chargeLevel = 1f;
        advance(0.5f, 0.05f);
        Vector2f at = turned.getLocation();
        assertFalse(engine.arcs.isEmpty());
        for (CombatEngine.Arc a : engine.arcs) {
            assertEquals(125f, a.getLocation().y - at.y, 90f);
            assertEquals(0f, a.getLocation().x - at.x, 45f);
        }
    }
}
