/*
 * Checks the MOD hull mod on a cruiser whose captain has a given id and skill level. When the
 * captain and skill match, the mod fixes range, flux, CR, speed, time and EMP stats, removes the
 * shield and adds one MagicLib subsystem. Its in-combat effects are also checked: a damage bonus
 * tied to current flux, taken damage lowering flux, dealt damage healing hull up to the maximum,
 * and the AI spending a subsystem charge. The last test shows the mod refusing another captain or
 * too low a skill level, and checks the exact reason strings.
 */
package data.scripts.campaign.combat.shipsystem;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import data.scripts.CombatHost;
import data.scripts.campaign.combat.shipsystem.subsystem.Mimikko_yurika_system;
import org.junit.jupiter.api.Test;
import org.magiclib.subsystems.MagicSubsystem;
import org.magiclib.subsystems.MagicSubsystemsManager;
import standin.FleetMember;
import standin.HullSpec;
import standin.Person;
import standin.Ship;
import standin.Variant;

class YurikaOverrideTest extends CombatHost {
    private static final String MOD = "mimikko_yurika_safeoverride";

    /**
     * The captain id and the level of the Mimikko_yurika_1 skill are the two inputs that decide
     * whether the mod takes effect.
     */
    private Ship yurika(String captain, float skill) {
        HullSpec h = hull("cr", HullSize.CRUISER);
        h.shieldRadius = 100f;
        Variant v = variant(h, MOD);
        FleetMember m = member(v);
        Person p = new Person();
        p.setId(captain);
        p.getStats().setSkillLevel("Mimikko_yurika_1", skill);
        m.setCaptain(p);
        return ship(v, m, 0);
    }

    private Ship enemy() { return ship(variant(hull("e", HullSize.CRUISER)), null, 1); }

    @Test
    void overrideStatsAndFluxTrades() {
        Ship s = yurika("Mimikko_yurika", 2f);
        engine.setPlayerShip(s);
        MutableShipStatsAPI st = s.getMutableStats();
        assertEquals(550f, st.getWeaponRangeThreshold().getModifiedValue());
        assertEquals(0.01f, st.getWeaponRangeMultPastThreshold().getModifiedValue(), 1e-6f);
        assertEquals(0f, st.getFluxDissipation().getModifiedValue());
        assertEquals(0f, st.getVentRateMult().getModifiedValue());
        // The resulting 800 max flux is the scale for the flux-based checks below.
        assertEquals(800f, s.getMaxFlux(), 1e-3f);
        assertEquals(0.33f, st.getPeakCRDuration().getMult(), 1e-6f);
        assertEquals(130f, s.getMaxSpeed(), 1e-3f);
        assertEquals(1.1f, st.getTimeMult().getModifiedValue(), 1e-6f);
        assertEquals(0.7f, st.getEmpDamageTakenMult().getModifiedValue(), 1e-6f);
        assertNull(s.getShield());
        assertEquals(1, MagicSubsystemsManager.getSubsystemsForShipCopy(s).size());

        // At 400 of 800 flux, one engine step sets the damage-to-cruisers bonus to 15 percent.
        s.getFluxTracker().setCurrFlux(400f);
        engine.advance(0.1f);
        assertEquals(15f, st.getDamageToCruisers().getPercentMod(), 1e-3f);
        // Taking 200 energy damage with no source lowers flux from 400 to 300 instead of adding to
        // it.
        engine.applyDamage(s, s.getLocation(), 200f, DamageType.ENERGY, 0f, false, false, null);
        assertEquals(300f, s.getCurrFlux(), 1e-3f);

        Ship e = enemy();
        // Dealing 200 damage to an enemy heals the ship from 500 to 510 hitpoints.
        s.setHitpoints(500f);
        engine.applyDamage(e, e.getLocation(), 200f, DamageType.ENERGY, 0f, false, false, s);
        assertEquals(510f, s.getHitpoints(), 1e-3f);
        // Five below the maximum, the same hit heals only up to max hitpoints.
        s.setHitpoints(s.getMaxHitpoints() - 5f);
        engine.applyDamage(e, e.getLocation(), 200f, DamageType.ENERGY, 0f, false, false, s);
        assertEquals(s.getMaxHitpoints(), s.getHitpoints(), 1e-3f);
    }

    @Test
    void aiFiresTheFurnaceWhenIdleWithFlux() {
        Ship s = yurika("Mimikko_yurika", 2f);
        // Here the same 200 energy damage drops flux from 280 to 80.
        s.getFluxTracker().setCurrFlux(280f);
        engine.applyDamage(s, s.getLocation(), 200f, DamageType.ENERGY, 0f, false, false, null);
        assertEquals(80f, s.getCurrFlux(), 1e-3f);
        engine.advance(0.1f);
        MagicSubsystem sys = MagicSubsystemsManager.getSubsystemsForShipCopy(s).get(0);
        assertInstanceOf(Mimikko_yurika_system.class, sys);
        // After one step the AI has used the subsystem: two charges remain, hull damage taken is
        // halved, and flux falls from 80 to 76.
        assertEquals(2, sys.getCharges());
        assertEquals(0.5f, s.getMutableStats().getHullDamageTakenMult().getMult(), 1e-6f);
        assertEquals(76f, s.getCurrFlux(), 1e-3f);
        // After 1.2 s more the hull damage multiplier is back to 1.
        advance(1.2f, 0.1f);
        assertEquals(1f, s.getMutableStats().getHullDamageTakenMult().getModifiedValue(), 1e-6f);
    }

    @Test
    void onlyForYurikaWithHerSkill() {
        var mod = mod(MOD);
        // A captain with another id gets none of the effects: max speed stays at 100 and the
        // shield is kept.
        Ship other = yurika("someone", 2f);
        assertEquals(100f, other.getMaxSpeed(), 1e-3f);
        assertNotNull(other.getShield());
        assertFalse(mod.isApplicableToShip(other));
        // The reason strings are compared exactly, so any text change in the mod breaks this test.
        assertEquals("只能安装于}优莉卡}指挥的舰船上.", mod.getUnapplicableReason(other));
        Ship unskilled = yurika("Mimikko_yurika", 1f);
        assertFalse(mod.isApplicableToShip(unskilled));
        assertEquals("优莉卡}的技能等级不足.", mod.getUnapplicableReason(unskilled));
    }
}
