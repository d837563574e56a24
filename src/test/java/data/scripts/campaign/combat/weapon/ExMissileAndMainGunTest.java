/*
 * Tests the EX missile and the main gun. The missile is a primed mine with its own engine plugin,
 * which sets off a fragmentation blast whose damage depends on the distance the missile has
 * travelled and removes itself after the missile expires. While the main gun charges it draws six
 * aim lines that close in as the charge grows, plays a rise sound and clears the lines at full
 * charge. Its beam puts a TakenModifier listener on the target, after which hull ticks double and
 * shield ticks halve, while damage from other weapons stays the same.
 */
package data.scripts.campaign.combat.weapon;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;
import data.scripts.WeaponHost;
import org.boxutil.manager.CombatRenderingManager;
import org.boxutil.units.standard.entity.SegmentEntity;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.Beam;
import standin.Missile;
import standin.Ship;
import standin.Weapon;

class ExMissileAndMainGunTest extends WeaponHost {
    @Test
    void exMissileIsAMineThatBlastsByDistance() {
        Weapon w = gun("mimikkoex_ex_effect");
        int plugins = engine.getPlugins().size();
        Missile m = (Missile) w.fire();
        assertTrue(m.mine && m.minePrimed && m.noMineFFConcerns);
        assertEquals(plugins + 1, engine.getPlugins().size());
        // At 1250 units from its start the blast deals 1500 damage and the floating text reads
        // 3.0.
        m.getLocation().set(m.getStart().x + 1250f, m.getStart().y);
        engine.advance(0.1f);
        assertEquals(1, engine.damagingExplosions.size());
        DamagingExplosionSpec blast = engine.damagingExplosions.get(0);
        assertEquals(1500f, blast.getMaxDamage(), 0.01f);
        assertEquals(DamageType.FRAGMENTATION, blast.getDamageType());
        assertEquals("3.0", engine.floatingTexts.get(0));
        // Once the missile expires, the next step removes the plugin it added.
        m.setExpired(true);
        engine.advance(0.1f);
        assertEquals(plugins, engine.getPlugins().size());
    }

    @Test
    void mainGunAimsSixLinesWhileChargingAndItsBeamWeakensShieldTicksAndDoublesHullTicks() {
        Weapon w = gun("mimikkoex_mqh_main", 0, 0f, 0f, 30f, new Vector2f());
        w.firing = true;
        w.chargeLevel = 0.1f;
        engine.advance(0.05f);
        // Each line's angle comes from its model matrix as atan2(m01, m00), minus the gun facing
        // of 30 degrees.
        double[] off = CombatRenderingManager.getEntities().stream().map(e -> ((SegmentEntity) e).getModelMatrix())
                .mapToDouble(m -> Math.toDegrees(Math.atan2(m.m01, m.m00)) - 30.0).sorted().toArray();
        double f = 0.972; // smoothstep(1, 0, 0.1): the lines close in as the charge grows
        // The six lines sit 25 degrees apart around the facing, from -62.5 to 62.5, each scaled by
        // f.
        assertArrayEquals(new double[]{-62.5 * f, -37.5 * f, -12.5 * f, 12.5 * f, 37.5 * f, 62.5 * f}, off, 0.01);
        w.chargeLevel = 0.5f;
        engine.advance(0.05f);
        assertEquals(1, sounds("MEXT_MainGun_rise"));
        assertEquals(6, CombatRenderingManager.getEntities().size());
        w.chargeLevel = 1f;
        engine.advance(0.05f);
        // At full charge all aim lines are removed.
        assertTrue(CombatRenderingManager.getEntities().isEmpty());

        w.fire();
        Beam beam = (Beam) w.getBeams().get(0);
        Ship t = target(1, 500f, 0f, false);
        beam.target = t;
        engine.advance(0.1f);
        engine.advance(0.1f);
        assertEquals(1, t.getListeners(Mimikkoex_MainGun_BeamEffect.TakenModifier.class).size());
        // The first tick deals 100 before the modifier is on; the second, with the modifier on,
        // deals 200.
        assertEquals(1000f - 100f - 200f, t.getHitpoints(), 0.01f);
        // On a shielded target the first tick adds 100 flux and the second only 50.
        Ship s = target(1, 0f, 500f, true);
        beam.target = s;
        engine.advance(0.1f);
        engine.advance(0.1f);
        assertEquals(100f + 50f - 20f, s.getFluxTracker().getCurrFlux(), 0.01f); // less 0.2 s of dissipation

        Weapon other = gun("mimikkoex_en");
        // The modifier on t leaves another weapon's beam and shot at 100 damage.
        assertEquals(100f, engine.dealDamage(new Beam(other), t, t.getLocation(), 100f, DamageType.ENERGY, 0f, false, false, other.getShip()).toHull, 0.01f);
        assertEquals(100f, hit(other.fire(), t).toHull, 0.01f);
    }
}
