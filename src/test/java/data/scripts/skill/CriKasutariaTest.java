/*
 * Tests Cri and Kasutaria skills through the SkillHost helpers. A phased Cri ship clears enemy
 * targeting and takes no hull damage, and Cri beam ticks make no projectiles. Kasutaria beam ticks
 * add hard flux to the enemy, and more at level 2, while its weapon shot adds none. Kasutariri
 * beam ticks spawn its projectiles, and its shots turn kinetic against a raised shield.
 */
package data.scripts.skill;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import org.junit.jupiter.api.Test;
import standin.HullSpec;
import standin.Projectile;
import standin.Ship;
import standin.WeaponSpec;

class CriKasutariaTest extends SkillHost {
    @Test
    void criPhasedDropsTargetAndTakesNoHullDamage() {
        HullSpec h = hull("phase", HullSize.FRIGATE);
        // The "phasecloak" defense makes this hull a phase ship, which the Cri_3 skill needs.
        h.defenseId = "phasecloak";
        Ship cri = ship(skill(officer("Mimikko_cri", 5), "Mimikko_cri_3", 2), h, 0, 0f);
        Ship enemy = ship(null, HullSize.FRIGATE, 1, 1000f);
        enemy.setShipTarget(cri);
        cri.setPhased(true);
        engine.advance(0.1f);
        // One frame of phasing must clear the enemy's lock and set hull damage taken to 0.
        assertNull(enemy.getShipTarget());
        assertEquals(0f, cri.getMutableStats().getHullDamageTakenMult().getModifiedValue(), 1e-5f);
        cri.setPhased(false);
        engine.advance(0.1f);
        assertEquals(1f, cri.getMutableStats().getHullDamageTakenMult().getModifiedValue(), 1e-5f);
    }

    @Test
    void criBeamHitMakesNoCopy() {
        Ship cri = ship(skill(officer("Mimikko_cri", 5), "Mimikko_cri_2", 2), HullSize.FRIGATE, 0, 0f);
        Ship enemy = ship(null, HullSize.FRIGATE, 1, 500f);
        // Fifty beam ticks of 10 damage must leave no projectile behind.
        for (int i = 0; i < 50; i++) tick(beam(cri, WeaponSize.SMALL), enemy, 10f, 0.1f);
        assertTrue(engine.getProjectiles().isEmpty());
    }

    @Test
    void kasutariaBeamTickAddsHardFlux() {
        Ship k = ship(skill(officer("Mimikko_kasutaria", 5), "Mimikko_kasutaria_2", 1), HullSize.CRUISER, 0, 0f);
        Ship enemy = ship(null, HullSize.CRUISER, 1, 500f);
        tick(beam(k, WeaponSize.SMALL), enemy, 100f, 0.1f);
        // One 100-damage tick at level 1 must add 2 hard flux.
        assertEquals(2f, enemy.getFluxTracker().getHardFlux(), 1e-4f);
        shot(k, "mimikko_kasutaria_weapon_1", enemy);
        // A hit from the named weapon must not add to the 2 already there.
        assertEquals(2f, enemy.getFluxTracker().getHardFlux(), 1e-4f);
    }

    @Test
    void kasutariaEliteAddsMore() {
        Ship k = ship(skill(officer("Mimikko_kasutaria", 5), "Mimikko_kasutaria_2", 2), HullSize.CRUISER, 0, 0f);
        Ship enemy = ship(null, HullSize.CRUISER, 1, 500f);
        tick(beam(k, WeaponSize.SMALL), enemy, 100f, 0.1f);
        // The same tick at level 2 must add 3.
        assertEquals(3f, enemy.getFluxTracker().getHardFlux(), 1e-4f);
    }

    @Test
    void kasutaririBeamTicksSpawnTwoShots() {
        Ship k = ship(skill(officer("Mimikko_kasutariri", 5), "Mimikko_kasutariri_1", 1), HullSize.CRUISER, 0, 0f);
        Ship enemy = ship(null, HullSize.CRUISER, 1, 1500f);
        var b = beam(k, WeaponSize.MEDIUM);
        // Twenty-four one-second ticks from a medium beam must give exactly two of the spawned
        // projectiles.
        for (int i = 0; i < 24; i++) tick(b, enemy, 10f, 1f);
        assertEquals(2, engine.getProjectiles().stream().filter(p -> ((Projectile) p).getWeaponSpec().id.equals("mimikko_kasitariri_weapon_1")).count());
    }

    @Test
    void kasutaririShotTurnsKineticOnShields() {
        Ship k = ship(skill(officer("Mimikko_kasutariri", 5), "Mimikko_kasutariri_3", 2), HullSize.CRUISER, 0, 0f);
        HullSpec sh = hull("shielded", HullSize.CRUISER);
        sh.shieldRadius = 100f;
        Ship enemy = ship(null, sh, 1, 1500f);
        ((standin.Shield) enemy.getShield()).on = true;
        assertEquals(DamageType.KINETIC, shot(k, "mimikko_kasitariri_weapon_1", enemy).getType());
        // A projectile whose spec id is null must keep its ENERGY type instead of being switched
        // to KINETIC.
        Projectile nameless = new Projectile(new WeaponSpec(null), k, null);
        assertEquals(DamageType.ENERGY, ((standin.Damage.Result) engine.hit(nameless, enemy, enemy.getLocation())).getType());
    }
}
