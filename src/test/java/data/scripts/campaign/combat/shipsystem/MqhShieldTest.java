/*
 * Tests Mimikkoex_mqh_shield, a hull shield that turns hull damage into hard flux, and the
 * shield-burst system. ship() builds a cruiser at x with 10000 flux capacity and no dissipation. A
 * null mod means no hullmod and the burst as the defense system; an empty mod means a plain ship.
 * burster() fires the burst from a ship holding 4500 soft flux. The burst pushes flux and kinetic
 * arcs into nearby ships and turns an enemy shell to side 0.
 */
package data.scripts.campaign.combat.shipsystem;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import data.scripts.CombatHost;
import data.scripts.campaign.combat.hullmods.Mimikkoex_mqh_shield;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.CombatData;
import standin.CombatEngine;
import standin.HullSpec;
import standin.Ship;
import standin.ShipSystem;
import standin.ShipSystemSpec;
import standin.WeaponSpec;

class MqhShieldTest extends CombatHost {

    private Ship ship(String mod, float x, int owner) {
        // The id joins mod and x, so ships with different mods or positions don't share one hull
        // spec.
        HullSpec h = hull("mqh" + mod + x, HullSize.CRUISER);
        h.fluxCapacity = 10000f;
        h.fluxDissipation = 0f;
        if (mod == null) h.defenseId = "mimikkoex_shieldburststats";
        Ship s = mod == null || mod.isEmpty() ? ship(variant(h), null, owner) : ship(variant(h, mod), null, owner);
        s.getLocation().set(x, 0f);
        return s;
    }

    @Test
    void hullShieldTurnsHullDamageIntoFlux() {
        // One rendering plugin is already on the engine before any ship with the mod exists.
        assertEquals(1, engine.getLayeredPlugins().keySet().stream().filter(p -> p instanceof Mimikkoex_mqh_shield.Mimikkoex_ShieldCombatRendering).count());
        Ship s = ship("Mimikkoex_mqh_shield", 0f, 0);
        engine.setPlayerShip(s);
        assertEquals(1, s.getListeners(Mimikkoex_mqh_shield.Mimikkoex_ShieldData.class).size());
        assertEquals(0f, s.getMutableStats().getDynamic().getStat("corona_resistance").getMult());
        s.getFluxTracker().increaseFlux(4500f, true);
        engine.advance(0.1f);
        s.setHitpoints(900f);
        engine.advance(0.1f);
        assertEquals(945f, s.getHitpoints(), 0.1f);
        // At 4500 of 10000 flux the reduction is 45 percent: 45 of the hull loss is given back
        // (hull ends at 945, not 900) and the same 45 is added as hard flux (4545).
        assertEquals(4545f, s.getFluxTracker().getHardFlux(), 0.1f);
        assertEquals("船体减伤: 45.0%", engine.statuses.get(Mimikkoex_mqh_shield.ID));
        // The mod also sets beam damage taken to 0.9.
        assertEquals(0.9f, s.getMutableStats().getBeamDamageTakenMult().getModifiedValue(), 1e-5f);

        s.getFluxTracker().increaseFlux(4500f, true);
        engine.advance(0.1f);
        s.setHitpoints(800f);
        engine.advance(0.1f);
        assertEquals(800f, s.getHitpoints(), 1e-3f);
        // At 9045 of 10000 flux the shield reports offline, and the drop to 800 hull is kept.
        assertEquals("护盾离线", engine.statuses.get(Mimikkoex_mqh_shield.ID));
    }

    @Test
    void hullLostWhileOfflineIsNotRefundedOnReboot() {
        Ship s = ship("Mimikkoex_mqh_shield", 0f, 0);
        engine.advance(0.1f);
        s.getFluxTracker().increaseFlux(9500f, true);
        engine.advance(0.1f);
        s.setHitpoints(500f);
        s.getFluxTracker().decreaseFlux(10000f);
        advance(3.2f, 0.1f);
        // After flux is cleared and 3.2 s pass, the hull lost while offline stays lost and no hard
        // flux comes back.
        assertEquals(500f, s.getHitpoints(), 1e-3f);
        assertEquals(0f, s.getFluxTracker().getHardFlux(), 1e-3f);
    }

    @Test
    void noListenerWithoutCombatEngine() {
        Global.setCombatEngine(null);
        HullSpec h = hull("mqh", HullSize.CRUISER);
        // Without a combat engine, building the ship adds no listener.
        Ship s = new Ship(variant(h, "Mimikkoex_mqh_shield"), null, null, 0);
        assertTrue(s.getListeners(Mimikkoex_mqh_shield.Mimikkoex_ShieldData.class).isEmpty());
    }

    private Ship burster() {
        ShipSystemSpec spec = (ShipSystemSpec) settings.getShipSystemSpec("mimikkoex_shieldburststats");
        spec.in = 1f;
        // A 1 s charge-in and no flux cost keep the timings and flux values below exact.
        spec.fluxPerUse = 0f;
        Ship s = ship(null, 0f, 0);
        // Soft flux only, so the hard-flux checks on other ships see only what the burst adds.
        s.getFluxTracker().increaseFlux(4500f, false);
        ((ShipSystem) s.getPhaseCloak()).activate();
        return s;
    }

    @Test
    void shieldBurstPushesFluxArcsAndTurnsShells() {
        Ship s = burster(), enemy = ship("", 550f, 1), ally = ship("", -550f, 0);
        CombatData.addWeapon(new WeaponSpec("shell"));
        DamagingProjectileAPI shell = (DamagingProjectileAPI) engine.spawnProjectile(enemy, null, "shell", new Vector2f(0f, 300f), 0f, null);
        engine.advance(0.1f);
        assertEquals(0.5f, s.getExtraAlphaMult());
        // During the burst the ship is half transparent and collides with nothing.
        assertEquals(CollisionClass.NONE, s.getCollisionClass());
        advance(0.9f, 0.1f);
        assertEquals(2598f, enemy.getFluxTracker().getCurrFlux(), 1f);
        assertEquals(0f, enemy.getFluxTracker().getHardFlux(), 1e-3f);
        // Flux pushed is 3000 × sqrt(1 − d²/1100²): at d = 550 that is 3000 × 0.866 ≈ 2598 soft
        // flux on the enemy, and half of that, 1299, on the ally.
        assertEquals(1299f, ally.getFluxTracker().getCurrFlux(), 1f);
        var arcs = engine.arcs.stream().filter(a -> a.target == enemy).toList();
        assertEquals(3, arcs.size());
        for (CombatEngine.Arc a : arcs) {
            assertEquals(DamageType.KINETIC, a.type);
            assertEquals(866f, a.damage, 1f);
            // Each of the three arcs deals 1000 × 0.866 ≈ 866 kinetic damage and 250 × 0.866 ≈
            // 216.5 EMP.
            assertEquals(216.5f, a.emp, 0.5f);
        }
        // The enemy shell now belongs to side 0.
        assertEquals(0, shell.getOwner());
    }

    @Test
    void shieldBurstReachesPastHalfItsRadius() {
        Ship s = burster(), enemy = ship("", 800f, 1);
        advance(1f, 0.1f);
        // At d = 800 the same formula gives 3000 × sqrt(1 − 0.529) ≈ 2059, so the burst still
        // reaches beyond 550, half its 1100 radius, with three arcs.
        assertEquals(3000f * (float) Math.sqrt(1f - 800f * 800f / (1100f * 1100f)), enemy.getFluxTracker().getCurrFlux(), 1f);
        assertEquals(3, engine.arcs.stream().filter(a -> a.target == enemy).count());
    }

    @Test
    void deadShipDoesNotBurst() {
        Ship s = burster(), enemy = ship("", 550f, 1);
        advance(0.5f, 0.1f);
        // Killing the burster halfway through its 1 s charge-in cancels the burst, so there is no
        // flux and no arcs.
        engine.applyDamage(s, s.getLocation(), 1e6f, DamageType.ENERGY, 0f, true, false, null);
        advance(1f, 0.1f);
        assertEquals(0f, enemy.getFluxTracker().getCurrFlux());
        assertTrue(engine.arcs.isEmpty());
    }
}
