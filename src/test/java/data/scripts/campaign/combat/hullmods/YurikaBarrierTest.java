/*
 * Tests the Yurika Onslaught hullmod on a 10000-hp capital ship left at half hull. The mod puts a
 * +10 percent max-speed mod under the id Mimikko_onslaught_closeshield, then drops it to 0 for a
 * rest period. A later projectile hit does no hull damage. About 2 s after that hit, the speed
 * bonus returns together with +50 percent acceleration and turn rate.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import data.scripts.CombatHost;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.CombatData;
import standin.HullSpec;
import standin.Ship;
import standin.WeaponSpec;

class YurikaBarrierTest extends CombatHost {
    private static final String ID = "Mimikko_onslaught_closeshield";

    @Test
    void barrierHealsAndHalvesThenRests() {
        HullSpec h = hull("onslaught", HullSize.CAPITAL_SHIP);
        h.hitpoints = 10000f;
        // systemId "none" gives the hull no ship system.
        h.systemId = "none";
        h.engines = 1;
        Ship s = ship(variant(h, "mimikko_yurika_onslaguht_hullmod"), null, 0);
        s.setHitpoints(5000f);
        MutableShipStatsAPI st = s.getMutableStats();
        advance(5f, 0.1f);
        assertEquals(10f, st.getMaxSpeed().getPercentMods().get(ID).value, 1e-5f);
        advance(5.2f, 0.1f);
        // After about 10.2 s in total, the bonus has fallen back to 0.
        assertEquals(0f, st.getMaxSpeed().getPercentMods().get(ID).value, 1e-5f);

        WeaponSpec w = CombatData.addWeapon(new WeaponSpec("heavy"));
        w.damage = 1000f;
        Ship enemy = ship(variant(hull("e", HullSize.CRUISER)), null, 1);
        DamagingProjectileAPI p = (DamagingProjectileAPI) engine.spawnProjectile(enemy, null, "heavy", new Vector2f(50f, 0f), 180f, null);
        engine.hit(p, s, new Vector2f(50f, 0f));
        // Hull stays at 5000 even though the projectile carries 1000 damage.
        assertEquals(5000f, s.getHitpoints(), 0.01f);
        advance(2.2f, 0.1f);
        assertEquals(10f, st.getMaxSpeed().getPercentMods().get(ID).value, 1e-5f);
        assertEquals(50f, st.getAcceleration().getPercentMod(), 1e-5f);
        assertEquals(50f, st.getMaxTurnRate().getPercentMod(), 1e-5f);
    }
}
