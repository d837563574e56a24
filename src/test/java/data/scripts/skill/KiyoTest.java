/*
 * Tests Kiyo skills. Holding the configured key for five seconds moves the player, as captain,
 * into Kiyo's ship, and an unknown key name disables that. There is no swap back to a ship that
 * has died. Getting a kill with soft flux leaves hard flux. Maximum speed gains more while the
 * player pilots the ship. A hulked enemy yields two of the skill's missiles.
 */
package data.scripts.skill;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;
import standin.Projectile;
import standin.Ship;
import standin.ShipSystemSpec;

class KiyoTest extends SkillHost {
    /**
     * Key code the tests hold down; it is released after each test so the pressed state does not
     * carry into the next one.
     */
    private static final int K = 37;

    /**
     * Registers the two ship-system specs before each test.
     */
    @BeforeEach
    void systems() {
        settings.addShipSystemSpec(new ShipSystemSpec("displacer"));
        settings.addShipSystemSpec(new ShipSystemSpec("damper"));
    }

    @AfterEach
    void release() { Keyboard.setKeyDown(K, false); }

    /**
     * Builds a Kiyo cruiser at x = 0 for the player's side, with the given skill and level.
     */
    private Ship kiyo(String skill, float level) { return ship(skill(officer("Mimikko_kiyo", 5), skill, level), HullSize.CRUISER, 0, 0f); }

    @Test
    void linkSwapsThePlayerIntoKiyosShip() {
        Ship a = ship(sector.getPlayerPerson(), HullSize.CRUISER, 0, 500f);
        engine.setPlayerShip(a);
        Ship b = kiyo("Mimikko_kiyo_1", 2);
        Keyboard.setKeyDown(K, true);
        advance(5f, 0.25f);
        // After holding the key for 5 s, one more frame is needed before the swap shows.
        engine.advance(0.1f);
        assertSame(b, engine.getPlayerShip());
        assertSame(sector.getPlayerPerson(), b.getCaptain());
    }

    @Test
    void unknownKeyNameNoSwap() {
        // The key setting is given a name that matches no key, so holding K must not swap.
        settings.set("mimikko_kio_skill_key", "NO_SUCH_KEY");
        Ship a = ship(sector.getPlayerPerson(), HullSize.CRUISER, 0, 500f);
        engine.setPlayerShip(a);
        kiyo("Mimikko_kiyo_1", 2);
        Keyboard.setKeyDown(K, true);
        advance(5f, 0.25f);
        engine.advance(0.1f);
        assertSame(a, engine.getPlayerShip());
    }

    @Test
    void killTurnsSoftFluxHard() {
        Ship b = kiyo("Mimikko_kiyo_1", 2);
        engine.setPlayerShip(b);
        Ship enemy = ship(null, HullSize.FRIGATE, 1, 500f);
        b.getFluxTracker().setCurrFlux(900f);
        // Kiyo's ship is passed as the damage source, so the kill is credited to it.
        engine.applyDamage(enemy, enemy.getLocation(), 10000f, DamageType.ENERGY, 0f, false, false, b);
        assertFalse(enemy.isAlive());
        // With 900 soft flux before the kill, both hard flux and total flux must read 147
        // afterwards.
        assertEquals(147f, b.getFluxTracker().getHardFlux(), 1e-3f);
        assertEquals(147f, b.getFluxTracker().getCurrFlux(), 1e-3f);
    }

    @Test
    void speedDoublesWhilePiloted() {
        Ship b = kiyo("Mimikko_kiyo_2", 2);
        float base = b.getMutableStats().getMaxSpeed().getBaseValue();
        engine.advance(0.1f);
        // Not piloted, the ship gains 10 speed over its base. Once it is the player's ship, the
        // gain becomes 20.
        assertEquals(base + 10f, b.getMaxSpeed(), 1e-4f);
        engine.setPlayerShip(b);
        engine.advance(0.1f);
        assertEquals(base + 20f, b.getMaxSpeed(), 1e-4f);
    }

    @Test
    void hulkGivesTwoMotes() {
        Ship b = kiyo("Mimikko_kiyo_3", 2);
        engine.setPlayerShip(b);
        Ship hulk = ship(null, HullSize.DESTROYER, 1, 700f);
        engine.applyDamage(hulk, hulk.getLocation(), 100000f, DamageType.ENERGY, 0f, true, false, null);
        assertTrue(hulk.isHulk());
        advance(8f, 0.05f);
        // Eight seconds after the hulk appears, exactly two missiles of the named weapon from
        // Kiyo's ship must exist.
        assertEquals(2, engine.getMissiles().stream().filter(m -> m.getSource() == b && ((Projectile) m).getWeaponSpec().id.equals("mimikko_kiyo_weapon1")).count());
    }

    @Test
    void noSwapBackToADeadShip() {
        standin.Variant v = variant(hull("own", HullSize.CRUISER));
        // The player's own ship gets a variant with a linked weapon group and a fleet member
        // captained by the player.
        v.addWeaponGroup(new com.fs.starfarer.api.loading.WeaponGroupSpec(com.fs.starfarer.api.loading.WeaponGroupType.LINKED));
        standin.FleetMember m = member(v);
        m.setCaptain(sector.getPlayerPerson());
        Ship a = ship(v, m, 0);
        a.getLocation().set(500f, 0f);
        engine.setPlayerShip(a);
        Ship b = kiyo("Mimikko_kiyo_1", 2);
        Keyboard.setKeyDown(K, true);
        advance(5f, 0.25f);
        engine.advance(0.1f);
        assertSame(b, engine.getPlayerShip());
        engine.applyDamage(a, a.getLocation(), 100000f, DamageType.ENERGY, 0f, true, false, null);
        assertFalse(a.isAlive());
        // After the old ship dies, holding on for 5.5 s more must leave the player in Kiyo's ship.
        advance(5.5f, 0.25f);
        assertSame(b, engine.getPlayerShip());
    }
}
