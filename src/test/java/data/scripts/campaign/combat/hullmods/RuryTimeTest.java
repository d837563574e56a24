/*
 * Tests the Rury boss hullmods, which bend combat time after the boss damages the player ship.
 * hit() builds the boss R on side 1 and two side-0 ships, P and Q. R hits both, then 0.1 s runs.
 * Afterwards R runs faster and P slower, and the engine's global time multiplier is set to the
 * inverse of P's factor. Separate cases cover the built-in hullmod's oscillating time multiplier
 * and the release of global time when the boss dies.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import data.scripts.CombatHost;
import org.junit.jupiter.api.Test;
import standin.HullSpec;
import standin.Ship;

class RuryTimeTest extends CombatHost {

    /** R of the hullmod hits the player's P and a ship made after P once each, then 0.1 s passes; returns {R, P}. */
    private Ship[] hit(String mod) {
        HullSpec h = hull("h", HullSize.CRUISER);
        Ship r = ship(variant(h, mod), null, 1);
        Ship p = ship(variant(h), null, 0);
        Ship q = ship(variant(h), null, 0);
        engine.setPlayerShip(p);
        engine.applyDamage(p, p.getLocation(), 100f, DamageType.ENERGY, 0f, false, false, r);
        // Q takes the same hit as P, but the assertions only look at R, P and the engine.
        engine.applyDamage(q, q.getLocation(), 100f, DamageType.ENERGY, 0f, false, false, r);
        engine.advance(0.1f);
        return new Ship[]{r, p};
    }

    @Test
    void bossSlowsThePlayer() {
        Ship[] s = hit("mimikko_rury_boss_hullmod1");
        assertEquals(10f, s[0].getMutableStats().getPeakCRDuration().getMult(), 1e-5f);
        assertEquals(10f, s[0].getMutableStats().getEnergyAmmoRegenMult().getModifiedValue(), 1e-5f);
        // First boss: R speeds up by 10 percent and P slows to 0.9, so the engine multiplier
        // becomes 1/0.9 ≈ 1.111.
        assertEquals(1.1f, s[0].getMutableStats().getTimeMult().getModifiedValue(), 1e-5f);
        assertEquals(0.9f, s[1].getMutableStats().getTimeMult().getModifiedValue(), 1e-5f);
        assertEquals(1f / 0.9f, engine.getTimeMult().getModifiedValue(), 1e-4f);
        // After about four more seconds the effect has expired and all three multipliers are back
        // to 1.
        advance(4f, 0.1f);
        assertEquals(1f, s[0].getMutableStats().getTimeMult().getModifiedValue(), 1e-5f);
        assertEquals(1f, s[1].getMutableStats().getTimeMult().getModifiedValue(), 1e-5f);
        assertEquals(1f, engine.getTimeMult().getModifiedValue(), 1e-5f);
    }

    @Test
    void secondBossAndBuiltIn() {
        Ship[] s = hit("mimikko_rury_boss_hullmod2");
        // The second boss slows P by only 5 percent, giving 1/0.95 ≈ 1.0526 on the engine.
        assertEquals(0.95f, s[1].getMutableStats().getTimeMult().getModifiedValue(), 1e-5f);
        assertEquals(1f / 0.95f, engine.getTimeMult().getModifiedValue(), 1e-4f);

        Ship b = ship(variant(hull("b", HullSize.CRUISER), "mimikko_rury_buildinhullmod"), null, 0);
        // The built-in mod raises peak CR duration by 100 percent.
        assertEquals(100f, b.getMutableStats().getPeakCRDuration().getPercentMod(), 1e-5f);
        engine.advance(1f);
        // After 1 s the expected time multiplier is 1.5 + sin(0.8) ≈ 2.217, so the multiplier is
        // not constant.
        assertEquals(1.5f + (float) Math.sin(0.8), b.getMutableStats().getTimeMult().getModifiedValue(), 1e-4f);
    }

    @Test
    void deadBossReleasesBattleTime() {
        HullSpec h = hull("h", HullSize.CRUISER);
        // Here the boss is the player's own ship, and the side-1 ship is the one it hits.
        Ship r = ship(variant(h, "mimikko_rury_boss_hullmod2"), null, 0);
        Ship e = ship(variant(h), null, 1);
        engine.setPlayerShip(r);
        engine.applyDamage(e, e.getLocation(), 100f, DamageType.ENERGY, 0f, false, false, r);
        engine.advance(0.05f);
        assertTrue(engine.getTimeMult().getModifiedValue() < 1f);
        // A 1e6 hit kills the boss; one tick later the global multiplier must be back to exactly
        // 1.
        engine.applyDamage(r, r.getLocation(), 1e6f, DamageType.ENERGY, 0f, true, false, null);
        engine.advance(0.1f);
        assertEquals(1f, engine.getTimeMult().getModifiedValue(), 1e-5f);
    }
}
