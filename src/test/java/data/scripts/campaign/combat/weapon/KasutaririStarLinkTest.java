/*
 * Tests the Kasutariri large canon and large missile. Firing the canon adds between two and six
 * link render plugins and, within a second, spawns the same number of largecanon2 shots. A nested
 * aiming plugin turns each shot toward the nearest missile by the shorter way round. Energy hits
 * on non-fighter ships speed up the canon's reload. The large missile's on-fire effect adds two
 * link plugins and then two shots, except when the projectile has no weapon.
 */
package data.scripts.campaign.combat.weapon;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.util.Misc;
import data.scripts.WeaponHost;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.Ship;
import standin.Weapon;

class KasutaririStarLinkTest extends WeaponHost {
    private long shots(String id) { return engine.getProjectiles().stream().filter(p -> p.getProjectileSpecId().equals(id)).count(); }

    @Test
    void largeCanonSpawnsAimedStarShots() {
        Weapon w = gun("mimikko_kasutariri_largecanon");
        int before = engine.getLayeredPlugins().size();
        w.fire();
        int links = engine.getLayeredPlugins().size() - before;
        // The number of links can vary, so only its 2 to 6 range is checked; the shot count must
        // then match it.
        assertTrue(links >= 2 && links <= 6, "links: " + links);
        advance(1f, 0.05f);
        assertEquals(links, shots("mimikko_kasutariri_largecanon2"));
    }

    @Test
    void aimedShotTurnsTheShortWayToTheNearestMissileFirst() {
        Weapon w = gun("mimikko_kasutariri_largecanon");
        Ship enemy = target(1, 0f, 100f, false);
        // Relative to the shot at the origin, the missile at (197, -35) lies just under 350
        // degrees, and the enemy ship at (0, 100) is passed over for it.
        engine.spawnProjectile(enemy, null, "mimikko_kasutariri_largemissile2", new Vector2f(197f, -35f), 0f, null);
        DamagingProjectileAPI shot = (DamagingProjectileAPI) engine.spawnProjectile(w.getShip(), w, "mimikko_kasutariri_largecanon2", new Vector2f(), 10f, null);
        engine.addPlugin(new Mimikko_kasutariri_largecanon.Mimikko_aimingplugin(shot));
        engine.advance(0.05f);
        // From facing 10 the shot turns through 0 to 352 in one 0.05 s step, not the long way
        // through 180.
        assertEquals(352f, Misc.getAngleInDegrees(shot.getVelocity()), 0.01f);
    }

    @Test
    void energyHitsOnLiveShipsSpeedTheIdleCanonsReload() {
        Weapon w = gun("mimikko_kasutariri_largecanon");
        w.ammo = 1;
        w.maxAmmo = 2;
        w.reloadSize = 3f;
        w.ammoPerSecond = 0.5f;
        w.reloadProgress = 0.5f;
        engine.advance(0.05f);
        Ship fighter = target(1, 300f, 0f, false);
        fighter.setHullSize(HullSize.FIGHTER);
        hit(w.fire(), fighter);
        // A hit on a fighter leaves reload progress at 0.5.
        assertEquals(0.5f, w.reloadProgress, 1e-5f);
        w.cooldownRemaining = 0f;
        w.ammo = 1;
        hit(w.fire(), target(1, 0f, 300f, false));
        // A hit on a non-fighter ship adds about 0.0056 to reload progress, from 0.5 to 0.50556.
        assertEquals(0.50556f, w.reloadProgress, 1e-4f);
    }

    @Test
    void largeMissileSpawnsTwoShotsAtOnceUnlessItHasNoWeapon() {
        Weapon w = gun("mimikko_kasutariri_largemissile_onfire");
        int before = engine.getLayeredPlugins().size();
        w.fire();
        assertEquals(before + 2, engine.getLayeredPlugins().size());
        engine.advance(0.05f);
        assertEquals(2, shots("mimikko_kasutariri_largemissile2"));

        before = engine.getLayeredPlugins().size();
        // A projectile spawned with a null weapon and passed to the on-fire effect adds no link
        // plugins.
        DamagingProjectileAPI bare = (DamagingProjectileAPI) engine.spawnProjectile(w.getShip(), null, "mimikko_kasutariri_largemissile_onfire", new Vector2f(), 0f, null);
        w.onFire.onFire(bare, w, engine);
        engine.advance(0.05f);
        assertEquals(before, engine.getLayeredPlugins().size());
    }
}
