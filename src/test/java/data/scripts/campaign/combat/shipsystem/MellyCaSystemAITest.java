/*
 * Tests the AI script for the Melly CA ship system. ca() builds the cruiser and, if asked, gives
 * it an enemy target. It then spawns the given number of side-0 fighters carrying the Melly
 * hullmod and returns the system, which counts activations. With a target and ten fighters the AI
 * fires at once and again within the next 5.9 s. It holds off without fighters, without a target,
 * or during cooldown.
 */
package data.scripts.campaign.combat.shipsystem;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipSystemAPI.SystemState;
import data.scripts.CombatHost;
import org.junit.jupiter.api.Test;
import standin.HullSpec;
import standin.Ship;
import standin.ShipSystem;

class MellyCaSystemAITest extends CombatHost {

    private ShipSystem ca(boolean target, int fighters) {
        HullSpec h = hull("mimikko_melly_ca", HullSize.CRUISER);
        h.systemId = "mimikko_melly_ca_systemai";
        Ship s = ship(variant(h), null, 0);
        if (target) s.setShipTarget(ship(variant(hull("e", HullSize.CRUISER)), null, 1));
        HullSpec f = hull("fi", HullSize.FIGHTER);
        for (int i = 0; i < fighters; i++) ship(variant(f, "mimikko_melly_hullmod"), null, 0);
        return (ShipSystem) s.getSystem();
    }

    @Test
    void usedEveryFiveSecondsWithTenFighters() {
        ShipSystem sys = ca(true, 10);
        engine.advance(0.1f);
        assertEquals(1, sys.activations);
        advance(5.9f, 0.1f);
        // By 6 s in total, exactly one more activation has occurred.
        assertEquals(2, sys.activations);
    }

    @Test
    void notUsedWithoutFightersTargetOrWhileCooling() {
        ShipSystem b = ca(true, 0);
        advance(1f, 0.1f);
        ShipSystem a = ca(false, 10);
        // Once a exists, b can see a's ten fighters too, so only the 10 s cooldown keeps b idle
        // here.
        b.spec.cooldown = 10f;
        b.setState(SystemState.COOLDOWN);
        advance(1f, 0.1f);
        assertEquals(0, a.activations + b.activations);
    }
}
