/*
 * Tests Kurumi's autopulse gun and Melly's radar effect. The autopulse picks between its energy
 * and kinetic projectiles based on the other weapons on its ship: ballistic ones give a mix over
 * 100 shots and set the muzzle flash color, while decorative ones give energy shots only. The
 * radar shot leaves play as soon as it fires and flames out enemy missiles at x 900 but not at x
 * 1200. With shaderLib on it adds a ripple, and it adds a fog reveal whose last value starts at
 * 3000 and reaches 0 within 5 s, after which its listener is gone.
 */
package data.scripts.campaign.combat.weapon;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import data.scripts.WeaponHost;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import org.dark.shaders.distortion.DistortionShader;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.CombatData;
import standin.Missile;
import standin.Ship;
import standin.Weapon;
import standin.WeaponSpec;

class KurumiAndMellyTest extends WeaponHost {
    /**
     * Registers a kinetic weapon of the given type, adds two of them to the autopulse's ship, and
     * fires the autopulse 100 times with cooldown cleared each time.
     */
    private Weapon autopulseWith(WeaponType type) {
        WeaponSpec other = new WeaponSpec("other_" + type);
        other.type = type;
        other.damageType = DamageType.KINETIC;
        CombatData.addWeapon(other);
        Weapon w = gun("mimikko_kurumi_autopulse");
        Ship s = (Ship) w.getShip();
        for (int i = 0; i < 2; i++) s.addWeapon(new Weapon(s, w.getSlot(), other.id));
        for (int i = 0; i < 100; i++) {
            w.cooldownRemaining = 0f;
            w.fire();
        }
        return w;
    }
    private long shots(String id) { return engine.getProjectiles().stream().filter(p -> p.getProjectileSpecId().equals(id)).count(); }

    @Test
    void autopulseTakesTheDamageTypeOfTheShipsGuns() {
        Weapon w = autopulseWith(WeaponType.BALLISTIC);
        long energy = shots("mimikko_kurumi_autopulse"), kinetic = shots("mimikko_kurumi_autopulse_kt");
        assertEquals(100, energy + kinetic);
        // With ballistic weapons aboard, both projectile kinds appear among the 100 shots.
        assertTrue(energy > 0 && kinetic > 0);
        engine.getProjectiles().forEach(engine::removeEntity);
        // The muzzle flash color is checked after the ballistic run.
        assertEquals(new Color(255, 225, 105), w.getMuzzleFlashSpec().getParticleColor());

        autopulseWith(WeaponType.DECORATIVE);
        // With only decorative weapons aboard, all 100 shots are energy.
        assertEquals(100, shots("mimikko_kurumi_autopulse"));
    }

    @Test
    void radarFlamesOutNearMissilesAndRevealsTheFog() {
        settings.getModManager().setModEnabled("shaderLib", true);
        int ripples = DistortionShader.getDistortions().size();
        Ship enemy = target(1, 5000f, 5000f, false);
        List<Missile> near = new ArrayList<>(), far = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            // Twenty enemy missiles at x 900 and twenty at x 1200 mark the edge of the flameout
            // reach.
            near.add((Missile) engine.spawnProjectile(enemy, null, "mimikko_kasutariri_largemissile2", new Vector2f(900f, i * 10f), 0f, null));
            far.add((Missile) engine.spawnProjectile(enemy, null, "mimikko_kasutariri_largemissile2", new Vector2f(1200f, i * 10f), 0f, null));
        }
        Weapon w = gun("mimikko_melly_radareffect");
        Object shot = w.fire();
        assertFalse(engine.isEntityInPlay((standin.Projectile) shot));
        // At least one near missile flames out and no far one does.
        assertTrue(near.stream().anyMatch(m -> m.flamedOut));
        assertTrue(far.stream().noneMatch(m -> m.flamedOut));
        assertEquals(ripples + 1, DistortionShader.getDistortions().size());
        engine.advance(0.1f);
        float[] reveal = engine.fogReveals.get(0);
        assertArrayEquals(new float[]{0f, 0f, 0f, 3000f}, reveal, 0.01f);
        advance(5f, 0.1f);
        // After 5 s the latest fog reveal's last value has fallen to 0 and the listener is removed
        // from the ship.
        assertEquals(0f, engine.fogReveals.get(engine.fogReveals.size() - 1)[3], 0.01f);
        assertFalse(w.getShip().hasListenerOfClass(Mimikko_melly_radareffect.Mimikko_melly_radareffect_listener.class));

        // With shaderLib off, firing again adds no ripple.
        settings.getModManager().setModEnabled("shaderLib", false);
        w.cooldownRemaining = 0f;
        w.fire();
        assertEquals(ripples + 1, DistortionShader.getDistortions().size());
    }
}
