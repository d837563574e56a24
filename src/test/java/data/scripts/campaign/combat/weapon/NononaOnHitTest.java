/*
 * Tests Nonona on-hit effects. Firing the atomizer consumes its own shot and, for the next 30
 * seconds, makes energy-weapon hits on the same ship set off a fragmentation burst. Kinetic hits
 * cause no burst. The gauss and light-needler projectiles each add a hit of their own type and
 * size.
 */
package data.scripts.campaign.combat.weapon;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;
import data.scripts.WeaponHost;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.CombatData;
import standin.Projectile;
import standin.Ship;
import standin.Weapon;
import standin.WeaponSpec;

class NononaOnHitTest extends WeaponHost {
    /**
     * Registers a spec with the given weapon type, damage type and 500 damage. It mounts the
     * weapon on the ship's first slot so it fires through the same ship as the atomizer.
     */
    private Weapon mounted(Ship s, String id, WeaponType type, DamageType damageType) {
        WeaponSpec spec = new WeaponSpec(id);
        spec.type = type;
        spec.damageType = damageType;
        spec.damage = 500f;
        CombatData.addWeapon(spec);
        Weapon w = new Weapon(s, s.getAllWeapons().get(0).getSlot(), id);
        s.addWeapon(w);
        return w;
    }

    @Test
    void atomizerMakesEnergyShotsBurstFor30Seconds() {
        Weapon w = gun("mimikko_nonona_atomizer");
        Ship s = (Ship) w.getShip(), t = target(1, 300f, 0f, false);
        Weapon energy = mounted(s, "test_energy", WeaponType.ENERGY, DamageType.ENERGY);
        Weapon kinetic = mounted(s, "test_kinetic", WeaponType.BALLISTIC, DamageType.KINETIC);
        // The atomizer's own shot is taken out of play at once.
        assertFalse(engine.isEntityInPlay((Projectile) w.fire()));
        hit(energy.fire(), t);
        assertEquals(1, engine.damagingExplosions.size());
        DamagingExplosionSpec blast = engine.damagingExplosions.get(0);
        // A 500-damage energy hit must give a 50-radius burst dealing 200 down to 100
        // fragmentation damage.
        assertEquals(50f, blast.getRadius(), 0.01f);
        assertEquals(200f, blast.getMaxDamage(), 0.01f);
        assertEquals(100f, blast.getMinDamage(), 0.01f);
        assertEquals(DamageType.FRAGMENTATION, blast.getDamageType());
        hit(kinetic.fire(), t);
        // A kinetic hit adds no second burst.
        assertEquals(1, engine.damagingExplosions.size());
        // Advancing 30.5 s outlasts the 30-second window, so the next energy hit must not add a
        // burst.
        advance(30.5f, 0.5f);
        energy.cooldownRemaining = 0f;
        hit(energy.fire(), t);
        assertEquals(1, engine.damagingExplosions.size());
    }

    @Test
    void gaussAndNeedlerHitsAddTheirDamage() {
        Ship t = target(1, 300f, 0f, false);
        List<String> taken = new ArrayList<>();
        // Records the type and amount of each hit. Returning null reports no change, so the damage
        // itself is left as it was.
        t.addListener((DamageTakenModifier) (param, target, damage, point, shieldHit) -> {
            taken.add(damage.getType() + " " + damage.getDamage());
            return null;
        });
        // Each projectile is spawned with no source ship or weapon. Only the last recorded hit is
        // checked, so other entries from the same impact are not asserted.
        hit(engine.spawnProjectile(null, null, "mimikko_nonona_gauss_onhit", new Vector2f(), 0f, null), t);
        assertEquals("KINETIC 250.0", taken.get(taken.size() - 1));
        hit(engine.spawnProjectile(null, null, "mimikko_nonona_lightneedler", new Vector2f(), 0f, null), t);
        assertEquals("ENERGY 5.0", taken.get(taken.size() - 1));
    }
}
