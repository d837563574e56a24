/*
 * Tests a core hullmod's stat changes, its hull regeneration, and the explosion plugin it leaves
 * when the ship dies, which goes off after a delay.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import data.scripts.CombatHost;
import org.junit.jupiter.api.Test;
import standin.HullSpec;
import standin.Ship;

class MqhCoreTest extends CombatHost {
    private static final String MOD = "Mimikkoex_mqh_core";

    @Test
    void statsAndRegeneration() {
        Ship s = ship(variant(hull("mqh", HullSize.CAPITAL_SHIP), MOD), null, 0);
        MutableShipStatsAPI st = s.getMutableStats();
        assertEquals(0.15f, st.getEmpDamageTakenMult().getModifiedValue(), 1e-5f);
        assertEquals(30f, st.getVentRateMult().getPercentMod(), 1e-5f);
        assertEquals(50f, st.getEngineHealthBonus().getPercentMod(), 1e-5f);
        assertEquals(10f, st.getWeaponHealthBonus().getPercentMod(), 1e-5f);
        assertEquals(0.75f, st.getEnergyWeaponFluxCostMod().getMult(), 1e-5f);
        // From 300 hitpoints, one 1 s tick restores 10.
        s.setHitpoints(300f);
        engine.advance(1f);
        assertEquals(310f, s.getHitpoints(), 0.01f);
    }

    @Test
    void deathExplodesAfterFiveSeconds() {
        HullSpec h = hull("mqh", HullSize.CAPITAL_SHIP);
        // The shared hull has a large flux capacity and zero dissipation, so the enemy 100 units
        // away keeps the hard flux the blast gives it.
        h.fluxCapacity = 10000f;
        h.fluxDissipation = 0f;
        Ship s = ship(variant(h, MOD), null, 0);
        Ship enemy = ship(variant(h), null, 1);
        enemy.getLocation().set(100f, 0f);
        engine.applyDamage(s, s.getLocation(), 1e6f, DamageType.ENERGY, 0f, true, false, null);
        // Two ticks after death exactly one explosion plugin is registered. After 5.1 s more, the
        // enemy holds at least 4400 hard flux and the wreck is split.
        engine.advance(0.1f);
        engine.advance(0.1f);
        assertEquals(1, engine.getPlugins().stream().filter(p -> p instanceof Mimikkoex_mqh_core.Mimikkoex_CoreExplosionActuator).count());
        advance(5.1f, 0.1f);
        assertTrue(enemy.getFluxTracker().getHardFlux() >= 4400f);
        assertTrue(s.isSplit());
    }
}
