/*
 * Tests the Ariana skill effect on a nearby Zero officer's ship. Its hull-damage-taken multiplier
 * drops to 0.9 while it is close to a living Ariana ship. It returns to 1 when the ship moves far
 * away or when Ariana dies. Ships with other captains, and Ariana's own ship, are unchanged.
 */
package data.scripts.skill;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import org.junit.jupiter.api.Test;
import standin.Ship;

class ArianaTest extends SkillHost {
    @Test
    void zeroNearbyTakesLessHullDamage() {
        // The Ariana ship at x = 0 with the skill at level 1, and the Zero ship 1000 units away,
        // which counts as near.
        Ship a = ship(skill(officer("Mimikko_ariana", 5), "Mimikko_ariana_2", 1), HullSize.CRUISER, 0, 0f);
        Ship zero = ship(officer("Mimikko_zero", 5), HullSize.CRUISER, 0, 1000f);
        advance(1.1f, 0.1f);
        assertEquals(0.9f, zero.getMutableStats().getHullDamageTakenMult().getModifiedValue(), 1e-5f);
        // At 3000 units the cut no longer applies after the next 1.1 s.
        zero.getLocation().set(3000f, 0f);
        advance(1.1f, 0.1f);
        assertEquals(1f, zero.getMutableStats().getHullDamageTakenMult().getModifiedValue(), 1e-5f);
        assertTrue(a.isAlive());
    }

    @Test
    void noZeroNoChange() {
        Ship a = ship(skill(officer("Mimikko_ariana", 5), "Mimikko_ariana_2", 1), HullSize.CRUISER, 0, 0f);
        Ship other = ship(officer("someone", 5), HullSize.CRUISER, 0, 1000f);
        advance(1.1f, 0.1f);
        assertEquals(1f, other.getMutableStats().getHullDamageTakenMult().getModifiedValue(), 1e-5f);
        assertEquals(1f, a.getMutableStats().getHullDamageTakenMult().getModifiedValue(), 1e-5f);
    }

    @Test
    void zeroLosesTheCutWhenArianaDies() {
        Ship a = ship(skill(officer("Mimikko_ariana", 5), "Mimikko_ariana_2", 1), HullSize.CRUISER, 0, 0f);
        Ship zero = ship(officer("Mimikko_zero", 5), HullSize.CRUISER, 0, 1000f);
        advance(1.1f, 0.1f);
        assertEquals(0.9f, zero.getMutableStats().getHullDamageTakenMult().getModifiedValue(), 1e-5f);
        // 100000 energy damage destroys the Ariana ship outright.
        engine.applyDamage(a, a.getLocation(), 100000f, com.fs.starfarer.api.combat.DamageType.ENERGY, 0f, true, false, null);
        assertFalse(a.isAlive());
        // Within 0.2 s of Ariana's death, the Zero ship's multiplier must be back to 1.
        advance(0.2f, 0.1f);
        assertEquals(1f, zero.getMutableStats().getHullDamageTakenMult().getModifiedValue(), 1e-5f);
    }
}
