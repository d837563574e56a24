/*
 * Tests the Melly hullmod on ships that are not Melly hulls. melly() builds a destroyer with the
 * mod and adds one destroyed side-1 member worth the given deployment points; 105 and 240 give
 * different effects. enemy() builds a side-1 cruiser whose system, damper, stays active for 5 s.
 * The tests cover stat changes, a speed boost after taking damage, drone wings, blocking enemy
 * systems within range, halving an enemy's speed on hit at 240, and hulls or modules where the mod
 * does nothing.
 */
package data.scripts.campaign.combat.shipsystem;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import data.scripts.CombatHost;
import data.scripts.campaign.combat.hullmods.Mimikko_melly_hullmod;
import data.scripts.campaign.combat.shipsystem.subsystem.Mimikko_melly_drone;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import org.magiclib.subsystems.MagicSubsystemsManager;
import standin.FleetMember;
import standin.HullSpec;
import standin.Ship;
import standin.ShipSystemSpec;
import standin.WeaponSlot;

class MellyGuardTest extends CombatHost {
    private static final String MOD = "mimikko_melly_hullmod";

    private Ship melly(String hullId, float destroyedDp) {
        hull("mimikko_melly_fi2_wing", HullSize.FIGHTER);
        Ship s = ship(variant(hull(hullId, HullSize.DESTROYER), MOD), null, 0);
        FleetMember dead = new FleetMember(variant(hull("dead", HullSize.CRUISER)));
        dead.deploymentPoints = destroyedDp;
        engine.fleet(1).destroyed.add(dead);
        return s;
    }

    private Ship enemy(float x) {
        HullSpec h = hull("enemy", HullSize.CRUISER);
        ShipSystemSpec damper = new ShipSystemSpec("damper");
        damper.active = 5f;
        settings.addShipSystemSpec(damper);
        h.systemId = "damper";
        Ship e = ship(variant(h), null, 1);
        e.getLocation().set(x, 0f);
        return e;
    }

    private Mimikko_melly_drone drone(Ship s) {
        var list = MagicSubsystemsManager.getSubsystemsForShipCopy(s);
        return list == null ? null : (Mimikko_melly_drone) list.stream().filter(m -> m instanceof Mimikko_melly_drone).findFirst().orElse(null);
    }

    @Test
    void crSpeedDronesAndSystemLock() {
        Ship s = melly("dd", 105f);
        assertEquals(0.01f, s.getMutableStats().getMaxCombatReadiness().getFlatStatMod(MOD).value, 1e-6f);
        assertEquals(0.98f, s.getMutableStats().getPeakCRDuration().getMult(), 1e-6f);
        // With 105 destroyed DP: +0.01 max CR, peak CR duration times 0.98, and +50 percent
        // supplies per month.
        assertEquals(50f, s.getMutableStats().getSuppliesPerMonth().getPercentMods().get(MOD).value, 1e-6f);
        advance(1f, 0.1f);
        engine.applyDamage(s, s.getLocation(), 100f, DamageType.KINETIC, 0f, false, false, null);
        engine.advance(0.5f);
        // Half a second after taking a 100-damage hit, max speed is 115.
        assertEquals(115f, s.getMaxSpeed(), 0.01f);
        engine.advance(0.1f);
        Mimikko_melly_drone d = drone(s);
        // Two drone wings are active, both using the fi2 hull that melly() registers.
        assertEquals(2, d.getActiveWings().size());
        for (ShipAPI w : d.getActiveWings().keySet()) assertEquals("mimikko_melly_fi2_wing", w.getHullSpec().getHullId());

        // All three are side-1 ships at different distances; e is also damaged by s and then
        // overloaded.
        Ship e = enemy(0f), ally = enemy(900f), far = enemy(3000f);
        engine.applyDamage(e, e.getLocation(), 10f, DamageType.KINETIC, 0f, false, false, s);
        e.getFluxTracker().beginOverloadWithTotalBaseDuration(2f);
        engine.advance(0.1f);
        for (Ship x : new Ship[]{e, ally, far}) {
            x.useSystem();
            engine.advance(0.1f);
            // Only far, at 3000, gets its system active; the systems of e and ally, within range,
            // are blocked.
            assertEquals(x == far, x.getSystem().isActive());
        }
        assertTrue(far.getListeners(Mimikko_melly_hullmod.Mimikko_melly_hullmod1_listener_enm2.class).isEmpty());
        advance(6.2f, 0.1f);
        // After 6.2 s, ally carries none of the enemy listeners.
        assertTrue(ally.getListeners(Mimikko_melly_hullmod.Mimikko_melly_hullmod1_listener_enm2.class).isEmpty());
    }

    @Test
    void tierThreeHitHalvesSpeed() {
        Ship s = melly("dd", 240f);
        advance(1f, 0.1f);
        Ship e = enemy(0f);
        engine.applyDamage(e, e.getLocation(), 10f, DamageType.KINETIC, 0f, false, false, s);
        engine.advance(0.001f);
        // With 240 DP, a hit from s halves e's max speed from 100 to 50 almost at once; about 1.2
        // s later it is back to 100.
        assertEquals(50f, e.getMaxSpeed(), 0.1f);
        advance(1.2f, 0.1f);
        assertEquals(100f, e.getMaxSpeed(), 0.01f);
    }

    @Test
    void notOnMellyHullsFightersOrModules() {
        Ship m = melly("mimikko_melly_dd", 105f);
        // On the mimikko_melly_dd hull the mod adds no CR stat.
        assertNull(m.getMutableStats().getMaxCombatReadiness().getFlatStatMod(MOD));
        Ship f = ship(variant(hull("fi", HullSize.FIGHTER), MOD), null, 0);
        // On a fighter hull the mod attaches no listener.
        assertTrue(f.getListeners(Mimikko_melly_hullmod.Mimikko_melly_hullmod1_listener.class).isEmpty());
        m.setParentStation(ship(variant(hull("st", HullSize.CAPITAL_SHIP)), null, 0), new WeaponSlot("S", WeaponSize.LARGE, WeaponType.DECORATIVE, new Vector2f()));
        advance(1.2f, 0.1f);
        // Once m is a module with a parent station, it has no active drone wings.
        assertEquals(0, drone(m).getActiveWings().size());
    }
}
