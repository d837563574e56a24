/*
 * Tests two Kasutariri on-hit effects. When a harsh grace shot from both a ship and a weapon hits,
 * it is respawned on the far side of the target, and a nested plugin steers it back; a respawned
 * shot that hits again is removed without a new one. The onhit1 shot replaces nearby
 * kasutaria_weapon_1 shots with weapon_3 shots aimed at the target and adds a flash plugin that
 * lasts about one second. Distant shots and a projectile with a null spec id are left alone.
 */
package data.scripts.campaign.combat.weapon;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.util.Misc;
import data.scripts.WeaponHost;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.Projectile;
import standin.Ship;
import standin.Weapon;
import standin.WeaponSpec;

class KasutaririOnHitTest extends WeaponHost {
    private static final String GRACE = "mimikko_kasutariri_harshgrace_onfire";

    private List<DamagingProjectileAPI> shots(String id) { return engine.getProjectiles().stream().filter(p -> id.equals(p.getProjectileSpecId())).toList(); }

    @Test
    void harshGraceRespawnsItsShotBeyondTheTargetAndSteersItBack() {
        Weapon w = gun(GRACE, 0, -500f, 0f, 0f, new Vector2f());
        Ship t = target(1, 0f, 0f, false);
        target(1, 200f, 700f, false);
        // The shot comes from x -500 facing 0 and hits at (100, 0); the respawn appears at (200,
        // 0) still facing 0.
        engine.hit((Projectile) w.fire(), t, new Vector2f(100f, 0f));
        DamagingProjectileAPI again = shots(GRACE).get(0);
        assertEquals(200f, again.getLocation().x, 0.01f);
        assertEquals(0f, again.getLocation().y, 0.01f);
        assertEquals(0f, again.getFacing(), 0.01f);
        assertEquals(1, engine.getPlugins().stream().filter(p -> p instanceof Mimikko_kasutariri_harshgrace_onfire.Mimikko_new_plugin).count());
        advance(0.1f, 0.05f);
        // Although a second enemy stands at (200, 700), after 0.1 s the shot is heading at about
        // 180 degrees, back toward the first target.
        assertEquals(180f, Misc.getAngleInDegrees(again.getVelocity()), 10f);

        // A shot with no ship or with no weapon is not respawned, so only the first respawn
        // remains.
        engine.hit((Projectile) engine.spawnProjectile(null, w, GRACE, new Vector2f(), 0f, null), t, new Vector2f(100f, 0f));
        engine.hit((Projectile) engine.spawnProjectile(w.getShip(), null, GRACE, new Vector2f(), 0f, null), t, new Vector2f(100f, 0f));
        assertEquals(1, shots(GRACE).size());

        // The respawned shot's own hit removes it and spawns nothing new.
        engine.hit((Projectile) again, t, new Vector2f(100f, 0f));
        assertEquals(0, shots(GRACE).size());
    }

    @Test
    void onHitRedirectsNearbyShotsAtTheTarget() {
        Ship t = target(1, 0f, 0f, false);
        Ship src = target(0, -3000f, 0f, false);
        DamagingProjectileAPI near = (DamagingProjectileAPI) engine.spawnProjectile(src, null, "mimikko_kasutaria_weapon_1", new Vector2f(0f, 500f), 0f, null);
        DamagingProjectileAPI far = (DamagingProjectileAPI) engine.spawnProjectile(src, null, "mimikko_kasutaria_weapon_1", new Vector2f(2500f, 0f), 0f, null);
        // A projectile whose spec id is null must be skipped without error while nearby shots are
        // scanned.
        engine.addEntity(new Projectile(new WeaponSpec("nameless"), src, null) {
            public String getProjectileSpecId() { return null; }
        });
        int flashes = engine.getLayeredPlugins().size();
        hit(engine.spawnProjectile(src, null, "mimikko_kasutariri_onhit1", new Vector2f(-100f, 0f), 0f, null), t);
        // The shot at (0, 500) is replaced and the one at (2500, 0) stays; the replacement faces
        // 270, straight down toward the target at the origin.
        assertFalse(engine.isEntityInPlay(near));
        assertTrue(engine.isEntityInPlay(far));
        List<DamagingProjectileAPI> turned = shots("mimikko_kasutaria_weapon_3_proj");
        assertEquals(1, turned.size());
        assertEquals(270f, turned.get(0).getFacing(), 0.01f);
        assertEquals(flashes + 1, engine.getLayeredPlugins().size());
        // The flash plugin is gone after 1.05 s.
        advance(1.05f, 0.05f);
        assertEquals(flashes, engine.getLayeredPlugins().size());
    }
}
