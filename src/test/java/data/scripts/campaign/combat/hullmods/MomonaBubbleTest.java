/*
 * Tests a shield-bubble hullmod that slows enemy shots near the ship and speeds up the ship's time
 * according to how many shots it catches. Before each test, hullAndSystem registers the
 * temporalshell system, a destroyer hull with a 100-radius shield, and a shot weapon. Tests may
 * change that shared hull before building ships from it.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.BoundsAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import data.scripts.CombatHost;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.CombatData;
import standin.HullSpec;
import standin.Ship;
import standin.ShipSystemSpec;
import standin.WeaponSpec;

class MomonaBubbleTest extends CombatHost {
    private static final String MOD = "mimikko_momona_hullmod";
    private HullSpec h;

    @BeforeEach
    void hullAndSystem() {
        settings.addShipSystemSpec(new ShipSystemSpec("temporalshell"));
        h = hull("momona", HullSize.DESTROYER);
        h.shieldRadius = 100f;
        CombatData.addWeapon(new WeaponSpec("shot"));
    }

    @Test
    void bubbleSlowsShotsAndSpeedsTime() {
        // Four enemy shots at x = 0, 10, 20 and 30 start at speed 100.
        Ship s = ship(variant(h, MOD), null, 0);
        Ship enemy = ship(variant(h), null, 1);
        List<Vector2f> velocities = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            CombatEntityAPI p = engine.spawnProjectile(enemy, null, "shot", new Vector2f(10f * i, 10f), 0f, null);
            p.getVelocity().set(100f, 0f);
            velocities.add(p.getVelocity());
        }
        // The first tick halves each shot to 50, and the second leaves them at 50, so each shot is
        // slowed only once.
        engine.advance(0.1f);
        for (Vector2f v : velocities) assertEquals(50f, v.x, 1e-3f);
        engine.advance(0.1f);
        for (Vector2f v : velocities) assertEquals(50f, v.x, 1e-3f);
        // Four caught shots give effect level 4 and a 1.4 time mult. The shield arc is 3, and the
        // exact bounds are rebuilt as 16 segments at radius 15.
        assertEquals(1.4f, s.getMutableStats().getTimeMult().getModifiedValue(), 1e-4f);
        assertEquals(4f, s.getCustomData().get("mimikko_momona_hullmod_effectlevel"));
        assertEquals(3f, s.getShield().getActiveArc(), 1e-5f);
        List<BoundsAPI.SegmentAPI> seg = s.getExactBounds().getOrigSegments();
        assertEquals(16, seg.size());
        assertEquals(15f, seg.get(0).getP1().length(), 1e-3f);

        // Once the ship is the player ship, the engine mult becomes 1 / 1.4 and the +40% status
        // shows. The ship's death resets the engine mult to 1.
        engine.setPlayerShip(s);
        engine.advance(0.1f);
        assertEquals(1f / 1.4f, engine.getTimeMult().getModifiedValue(), 1e-4f);
        assertTrue(engine.statuses.containsValue("time flow altered +40%"));
        engine.applyDamage(s, s.getLocation(), 1e6f, DamageType.ENERGY, 0f, true, false, null);
        engine.advance(0.1f);
        assertEquals(1f, engine.getTimeMult().getModifiedValue(), 1e-5f);
    }

    @Test
    void shieldlessShipKeepsFighting() {
        // With a zero shield radius the ship has no shield, yet one tick still sets the mod's
        // flag.
        h.shieldRadius = 0f;
        Ship s = ship(variant(h, MOD), null, 0);
        assertNull(s.getShield());
        engine.advance(0.1f);
        assertEquals(true, s.getCustomData().get("mimikko_momona_hullmod"));
    }

    @Test
    void retreatReleasesBattleTime() {
        // Retreating the player ship while a shot has slowed battle time resets the engine mult to
        // 1 on the next tick.
        Ship s = ship(variant(h, MOD), null, 0);
        Ship enemy = ship(variant(h), null, 1);
        engine.setPlayerShip(s);
        engine.spawnProjectile(enemy, null, "shot", new Vector2f(10f, 10f), 0f, null);
        advance(0.2f, 0.1f);
        assertTrue(engine.getTimeMult().getModifiedValue() < 1f);
        engine.retreat(s);
        engine.advance(0.1f);
        assertEquals(1f, engine.getTimeMult().getModifiedValue(), 1e-5f);
    }

    @Test
    void fantasyAddsItsMod() {
        // With FantasyM enabled, building the ship adds FantasyBasicMod to its variant.
        settings.getModManager().setModEnabled("FantasyM", true);
        Ship s = ship(variant(h, MOD), null, 0);
        assertTrue(s.getVariant().hasHullMod("FantasyBasicMod"));
    }
}
