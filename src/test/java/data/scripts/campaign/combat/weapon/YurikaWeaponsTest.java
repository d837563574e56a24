/*
 * Tests Yurika weapons. While firing, the shield weapons lower all five damage-taken multipliers:
 * the first weapon to 0.75 over time, with a 1500-per-second flux cost later on, and the second to
 * 0 at once. Both reset to 1 a frame after firing stops. Firing the TPC weapons adds one render
 * plugin per side and raises the ship's speed and acceleration until four seconds pass without a
 * shot.
 */
package data.scripts.campaign.combat.weapon;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.MutableStat;
import data.scripts.WeaponHost;
import java.util.List;
import org.junit.jupiter.api.Test;
import standin.Ship;
import standin.Weapon;

class YurikaWeaponsTest extends WeaponHost {
    /**
     * The five multipliers the shield weapons change: the four damage types and shield damage.
     */
    private static List<MutableStat> taken(MutableShipStatsAPI st) {
        return List.of(st.getHighExplosiveDamageTakenMult(), st.getEnergyDamageTakenMult(), st.getKineticDamageTakenMult(),
                st.getFragmentationDamageTakenMult(), st.getShieldDamageTakenMult());
    }

    @Test
    void shieldsCutDamageTakenWhileFiring() {
        Weapon w = gun("mimikko_yurika_shield_1");
        Ship s = (Ship) w.getShip();
        // Extra capacity and zero dissipation let the flux cost be measured exactly.
        s.getMutableStats().getFluxCapacity().modifyFlat("test", 9000f);
        s.getMutableStats().getFluxDissipation().modifyMult("test", 0f);
        w.firing = true;
        advance(2.5f, 0.125f);
        for (MutableStat m : taken(s.getMutableStats())) assertEquals(0.75f, m.getModifiedValue(), 0.02f);
        var hit = (standin.Damage.Result) engine.applyDamage(s, s.getLocation(), 100f, com.fs.starfarer.api.combat.DamageType.ENERGY, 0f, true, false, null);
        // Energy damage dealt to armour and hull together must equal 100 times the reduced
        // multiplier.
        assertEquals(100f * s.getMutableStats().getEnergyDamageTakenMult().getModifiedValue(), hit.toArmor + hit.toHull, 1e-3f);
        advance(2.75f, 0.125f);
        float flux = s.getCurrFlux();
        advance(1f, 0.125f);
        // After 5.25 s of firing, one more second must add 1500 flux, within half a point.
        assertEquals(flux + 1500f, s.getCurrFlux(), 0.5f);
        w.firing = false;
        engine.advance(0.125f);
        for (MutableStat m : taken(s.getMutableStats())) assertEquals(1f, m.getModifiedValue(), 1e-5f);

        Weapon full = gun("mimikko_yurika_shield_2");
        full.firing = true;
        engine.advance(0.125f);
        for (MutableStat m : taken(full.getShip().getMutableStats())) assertEquals(0f, m.getModifiedValue(), 1e-5f);
        full.firing = false;
        engine.advance(0.125f);
        for (MutableStat m : taken(full.getShip().getMutableStats())) assertEquals(1f, m.getModifiedValue(), 1e-5f);
    }

    @Test
    void tpcBurstsSpeedTheShipUntilFourSecondsWithoutShots() {
        Weapon left = gun("mimikko_yurika_tpc_onfire_left");
        Ship s = (Ship) left.getShip();
        s.addWeapon(new Weapon(s, left.getSlot(), "mimikko_yurika_tpc_onfire_right"));
        // Three TPC weapons are mounted, including a right-side one, but only the first left one
        // is fired.
        s.addWeapon(new Weapon(s, left.getSlot(), "mimikko_yurika_tpc_onfire_left"));
        float accel = s.getMutableStats().getAcceleration().getModifiedValue();
        for (int i = 0; i < 10; i++) {
            engine.advance(0.1f);
            left.fire();
        }
        // Ten shots must still leave one render plugin of each class, not one per shot.
        assertEquals(1, engine.getLayeredPlugins().keySet().stream().filter(p -> p instanceof Mimikko_yurika_tpc_onfire_left.mimikko_yurika_onslaught_tpcleft_render).count());
        assertEquals(1, engine.getLayeredPlugins().keySet().stream().filter(p -> p instanceof Mimikko_yurika_tpc_onfire_right.mimikko_yurika_onslaught_tpcleft_render).count());
        advance(2.6f, 0.05f);
        // 2.6 s after the last shot, maximum speed must be 120 and acceleration 1.2 times its
        // starting value.
        assertEquals(120f, s.getMaxSpeed(), 1e-3f);
        assertEquals(accel * 1.2f, s.getMutableStats().getAcceleration().getModifiedValue(), 1e-3f);
        advance(1.5f, 0.05f);
        // 4.1 s after the last shot, both must be back at their starting values.
        assertEquals(100f, s.getMaxSpeed(), 1e-3f);
        assertEquals(accel, s.getMutableStats().getAcceleration().getModifiedValue(), 1e-3f);
    }
}
