/*
 * Tests newtesthullmod, which gives a ship one MagicLib subsystem with three charges. When a
 * threatening projectile is nearby, the subsystem spends a charge, raises the shield and attaches
 * a damage listener to the ship. slugAt50 places a 1000-damage kinetic projectile that never moves
 * at (50, 0), so the threat persists across every tick.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import data.scripts.CombatHost;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import org.magiclib.subsystems.MagicSubsystem;
import org.magiclib.subsystems.MagicSubsystemsManager;
import standin.CombatData;
import standin.HullSpec;
import standin.Ship;
import standin.WeaponSpec;

class ShieldSurgeTest extends CombatHost {

    /** An enemy at 1000 whose 1000-damage kinetic slug sits still at (50, 0). */
    private Ship slugAt50(HullSpec h) {
        WeaponSpec w = CombatData.addWeapon(new WeaponSpec("slug"));
        w.damage = 1000f;
        w.damageType = DamageType.KINETIC;
        Ship enemy = ship(variant(h), null, 1);
        enemy.getLocation().set(1000f, 0f);
        // Zeroing the velocity keeps the slug at (50, 0) for the whole test.
        engine.spawnProjectile(enemy, null, "slug", new Vector2f(50f, 0f), 0f, null).getVelocity().set(0f, 0f);
        return enemy;
    }

    @Test
    void threatRaisesShieldAndRefundsFlux() {
        HullSpec h = hull("h", HullSize.CRUISER);
        h.shieldRadius = 100f;
        // With zero dissipation, the measured flux is exactly what the hit leaves behind.
        h.fluxDissipation = 0f;
        Ship s = ship(variant(h, "newtesthullmod"), null, 0);
        List<MagicSubsystem> subs = MagicSubsystemsManager.getSubsystemsForShipCopy(s);
        assertEquals(1, subs.size());
        assertEquals(3, subs.get(0).calcMaxCharges());
        assertEquals("你的名字", subs.get(0).getDisplayText());

        Ship enemy = slugAt50(h);
        advance(0.3f, 0.1f);
        assertTrue(s.getShield().isOn());
        assertTrue(s.hasListenerOfClass(newtesthullmod.newtesthullmod_lisstener.class));
        // One of the three charges was spent on the surge.
        assertEquals(2, subs.get(0).getCharges());

        engine.applyDamage(s, new Vector2f(0f, 50f), 200f, DamageType.KINETIC, 0f, false, false, enemy);
        // Flux after the 200-damage kinetic shield hit must come out at 300 while the listener is
        // attached.
        assertEquals(300f, s.getFluxTracker().getCurrFlux(), 0.01f);
    }

    @Test
    void shieldlessShipStillSurges() {
        HullSpec h = hull("h", HullSize.CRUISER);
        // Without a shieldRadius the hull has no shield, yet the surge still attaches the
        // listener.
        Ship s = ship(variant(h, "newtesthullmod"), null, 0);
        slugAt50(h);
        advance(0.3f, 0.1f);
        assertNull(s.getShield());
        assertTrue(s.hasListenerOfClass(newtesthullmod.newtesthullmod_lisstener.class));
    }
}
