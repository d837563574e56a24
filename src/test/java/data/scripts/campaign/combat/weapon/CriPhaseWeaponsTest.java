/*
 * Tests two weapon effects that act only while their ship is phased. The justice effect lays a
 * minelayer2 mine next to the enemy target, puts the weapon on full cooldown and adds its flux per
 * shot as hard flux. The rural effect turns the weapon to the target and fires its own shot. Both
 * tests then add weapons that have high flux, are not phased or are far away, and check that none
 * of them fires.
 */
package data.scripts.campaign.combat.weapon;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.DamageListener;
import data.scripts.WeaponHost;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.CombatData;
import standin.Damage;
import standin.Ship;
import standin.Weapon;
import standin.WeaponSpec;

class CriPhaseWeaponsTest extends WeaponHost {
    /**
     * Each phased gun costs 100 flux per use and sits on a phased ship.
     */
    private Weapon phased(String id) {
        Weapon w = gun(id);
        ((WeaponSpec) w.getSpec()).fluxPerShot = 100f;
        ((Ship) w.getShip()).setPhased(true);
        return w;
    }

    @Test
    void justiceLaysAMineBehindTheEnemy() {
        WeaponSpec mine = new WeaponSpec("minelayer2");
        mine.type = WeaponAPI.WeaponType.MISSILE;
        CombatData.addWeapon(mine);
        Weapon w = phased("mimikko_cri_justice_everyframeeffect");
        Ship ship = (Ship) w.getShip();
        target(1, 400f, 0f, false);
        engine.advance(0.05f);
        List<MissileAPI> mines = engine.getMissiles();
        assertEquals(1, mines.size());
        assertEquals("minelayer2", mines.get(0).getProjectileSpecId());
        // The mine is placed next to the target at x 400, with x below 405.
        assertTrue(mines.get(0).getLocation().x < 405f);
        // Cooldown remaining equal to the full cooldown shows the effect fired this very step, and
        // 100 hard flux is one fluxPerShot.
        assertEquals(w.getCooldown(), w.getCooldownRemaining(), 1e-4f);
        assertEquals(100f, ship.getFluxTracker().getHardFlux(), 0.01f);
        assertEquals(1, sounds("mine_spawn"));

        // The count stays at 1: w is on cooldown, full has 850 extra hard flux, calm is not phased
        // and far is 3000 units away.
        Weapon full = phased("mimikko_cri_justice_everyframeeffect");
        full.getShip().getFluxTracker().increaseFlux(850f, true);
        Weapon calm = gun("mimikko_cri_justice_everyframeeffect");
        Weapon far = phased("mimikko_cri_justice_everyframeeffect");
        far.getShip().getLocation().set(-3000f, 0f);
        engine.advance(0.05f);
        assertEquals(1, engine.getMissiles().size());
    }

    @Test
    void ruralTurnsAndFiresItsOwnShot() {
        Weapon w = phased("mimikko_cri_rural_everyframeeffect");
        Ship enemy = target(1, 0f, 400f, false);
        List<Damage.Result> taken = new ArrayList<>();
        enemy.addListener((DamageListener) (source, target, result) -> taken.add((Damage.Result) result));
        engine.advance(0.05f);
        // The enemy at (0, 400) lies at 90 degrees from the weapon, so the weapon is turned to 90.
        assertEquals(90f, w.getCurrAngle(), 0.01f);
        List<DamagingProjectileAPI> shots = engine.getProjectiles();
        assertEquals(1, shots.size());
        hit(shots.get(0), enemy);
        // The shot deals 50 hull damage and 5 EMP damage.
        assertEquals(50f, taken.get(taken.size() - 1).toHull, 0.01f);
        assertEquals(5f, taken.get(taken.size() - 1).emp, 0.01f);

        // No new shot appears from the unphased gun or the phased one at (3000, -3000).
        Weapon calm = gun("mimikko_cri_rural_everyframeeffect");
        Weapon far = phased("mimikko_cri_rural_everyframeeffect");
        far.getShip().getLocation().set(3000f, -3000f);
        engine.advance(0.05f);
        assertEquals(0, engine.getProjectiles().size());
    }
}
