/*
 * Tests two Miruko on-hit effects that scale with the electronic-warfare lead over the target.
 * Amblaster hits take time off the ship system's cooldown and push its reload forward. Arbalest
 * hull hits strip extra armour, and hits on a raised shield strip none.
 */
package data.scripts.campaign.combat.weapon;

import static org.junit.jupiter.api.Assertions.*;

import data.scripts.WeaponHost;
import org.junit.jupiter.api.Test;
import standin.DynamicStats;
import standin.HullSpec;
import standin.Ship;
import standin.ShipSystem;
import standin.Weapon;

class MirukoOnHitTest extends WeaponHost {
    private static void ew(Ship s, float value) { ((DynamicStats) s.getMutableStats().getDynamic()).getStat("electronic_warfare_flat").modifyFlat("test", value); }

    /**
     * Sums every cell of the armour grid, so armour lost anywhere on the ship is counted.
     */
    private static float armor(Ship s) {
        float sum = 0f;
        for (float[] col : s.getArmorGrid().getGrid()) for (float v : col) sum += v;
        return sum;
    }

    @Test
    void amblasterHitsSpeedTheSystemByTheElectronicWarfareLead() {
        Weapon w = gun("mimikko_miruko_amblaster");
        Ship s = (Ship) w.getShip(), t = target(1, 300f, 0f, false);
        ew(s, 5f);
        ew(t, 2f);
        w.fire();
        // This first hit lands before the test system is installed, so it must not depend on one
        // being present.
        hit(engine.getProjectiles().get(0), t);
        ShipSystem sys = new ShipSystem(s, "miruko_test_system");
        sys.spec.cooldown = 10f;
        sys.cooldownRemaining = 8f;
        sys.ammoPerSecond = 0.25f;
        sys.reloadProgress = 0.5f;
        s.setShipSystem(sys);
        // The weapon's cooldown is cleared before each fire() so the previous shot does not hold
        // the next one back.
        w.cooldownRemaining = 0f;
        hit(w.fire(), t);
        // A lead of 3 (5 against 2) must take cooldown from 8 to 5 and reload progress from 0.5 to
        // 0.8.
        assertEquals(5f, sys.cooldownRemaining, 1e-4f);
        assertEquals(0.8f, sys.reloadProgress, 1e-4f);

        // Equal values on both sides leave no lead, so the cooldown must stay at 5.
        ew(t, 5f);
        w.cooldownRemaining = 0f;
        hit(w.fire(), t);
        assertEquals(5f, sys.cooldownRemaining, 1e-4f);
    }

    @Test
    void arbalestHullHitsBreachArmourByTheLead() {
        Weapon w = gun("mimikko_miruko_arbalest");
        Ship s = (Ship) w.getShip();
        HullSpec h = hull("armoured", com.fs.starfarer.api.combat.ShipAPI.HullSize.CRUISER);
        // The large armour value keeps the grid from being worn through, so the two shots' losses
        // can be compared.
        h.armor = 15000f;
        Ship t = ship(variant(h), null, 1);
        t.getLocation().set(300f, 0f);
        float before = armor(t);
        hit(w.fire(), t);
        // The loss from a hit with no electronic warfare on either side, used as the baseline.
        float plain = before - armor(t);
        ew(s, 2f);
        before = armor(t);
        w.cooldownRemaining = 0f;
        hit(w.fire(), t);
        // A lead of 2 must strip exactly 32 more armour than the baseline.
        assertEquals(plain + 32f, before - armor(t), 0.01f);

        h.shieldRadius = 100f;
        Ship shielded = ship(variant(h), null, 1);
        ((standin.Shield) shielded.getShield()).on = true;
        before = armor(shielded);
        w.cooldownRemaining = 0f;
        // With the shield on, the hit must remove no armour at all.
        hit(w.fire(), shielded);
        assertEquals(before, armor(shielded), 0.01f);
    }
}
