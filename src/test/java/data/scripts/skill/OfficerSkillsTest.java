/*
 * JUnit tests for single officer skills. Each test uses SkillHost's helpers to make officers of
 * the player fleet, give them a skill at a level and put them in ships. Side 0 is the player's
 * side and side 1 the enemy, and the x argument places each ship on the x axis. The test then runs
 * the combat engine for some time and checks the hull, flux, stats, damage results, listeners or
 * subsystems against fixed numbers.
 */
package data.scripts.skill;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.AssignmentTargetAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipHullSpecAPI.ShipTypeHints;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import data.scripts.campaign.combat.shipsystem.subsystem.Mimikko_zero_pddrone;
import org.junit.jupiter.api.Test;
import org.magiclib.subsystems.MagicSubsystemsManager;
import standin.CombatData;
import standin.HullSpec;
import standin.Person;
import standin.Ship;
import standin.SkillSpec;
import standin.WeaponSpec;

class OfficerSkillsTest extends SkillHost {
    @Test
    void kurumiEnergyHitsTurnKineticOrExplosive() {
        // Kurumi_4 at level 2 on Kurumi's destroyer, against an enemy cruiser 500 units away on
        // side 1.
        Ship k = ship(skill(officer("Mimikko_kurumi", 5), "Mimikko_kurumi_4", 2), HullSize.DESTROYER, 0, 0f);
        Ship enemy = ship(null, HullSize.CRUISER, 1, 500f);
        for (int i = 0; i < 10; i++) {
            // Each of ten energy hits must come back with a damage type of kinetic or high
            // explosive.
            DamageType t = engine.applyDamage(enemy, enemy.getLocation(), 1f, DamageType.ENERGY, 0f, false, false, k).getType();
            assertTrue(t == DamageType.KINETIC || t == DamageType.HIGH_EXPLOSIVE);
        }
        // A hit that starts as kinetic must keep its type.
        assertEquals(DamageType.KINETIC, engine.applyDamage(enemy, enemy.getLocation(), 1f, DamageType.KINETIC, 0f, false, false, k).getType());
    }

    @Test
    void kurumiJumpsToThePlayer() {
        // The player's cruiser sits 4000 units from Kurumi, on her side.
        Ship player = ship(null, HullSize.CRUISER, 0, 4000f);
        engine.setPlayerShip(player);
        Ship k = ship(skill(officer("Mimikko_kurumi", 5), "Mimikko_kurumi_3", 2), HullSize.DESTROYER, 0, 0f);
        // With no assignment target yet, 3.2 seconds pass and Kurumi must still be at x = 0.
        advance(3.2f, 0.1f);
        assertEquals(0f, k.getLocation().x, 1e-3f);
        // Kurumi gets an assignment target at the player's location. After another 3.2 seconds she
        // must be within 1600 units of the player, having started 4000 away.
        engine.fleet(0).targets.put(k, (AssignmentTargetAPI) player::getLocation);
        advance(3.2f, 0.1f);
        assertTrue(com.fs.starfarer.api.util.Misc.getDistance(k.getLocation(), player.getLocation()) <= 1600f);
    }

    @Test
    void kurumiJumpWaitsWithoutAPlayerShip() {
        Ship player = ship(null, HullSize.CRUISER, 0, 4000f);
        engine.setPlayerShip(player);
        Ship k = ship(skill(officer("Mimikko_kurumi", 5), "Mimikko_kurumi_3", 2), HullSize.DESTROYER, 0, 0f);
        engine.fleet(0).targets.put(k, (AssignmentTargetAPI) player::getLocation);
        advance(1.2f, 0.1f);
        // After 1.2 seconds the jump listener must be on Kurumi's ship exactly once.
        assertEquals(1, k.getListeners(Mimikko_kurumi_3.Mimikko_kurumi_1_skill_2_listener_2.class).size());
        // With the player ship cleared, Kurumi must stay at x = 0 even though her target is set.
        engine.setPlayerShip(null);
        advance(3.2f, 0.1f);
        assertEquals(0f, k.getLocation().x, 1e-3f);
    }

    @Test
    void mirukoRepairsACruiserNotACapital() {
        // The cruiser and the capital are captained by two different officer ids, both in the
        // player fleet and both holding Miruko_1 at level 2.
        Ship cruiser = ship(skill(officer("Mimikko_miruko", 5), "Mimikko_miruko_1", 2), HullSize.CRUISER, 0, 0f);
        Ship capital = ship(skill(officer("Mimikko_miruko2", 5), "Mimikko_miruko_1", 2), HullSize.CAPITAL_SHIP, 0, 0f);
        cruiser.setHitpoints(200f);
        capital.setHitpoints(200f);
        // After 2.1 seconds the cruiser must be back at full hull. The capital must stay at 200,
        // and its hull damage taken multiplier must be left at 1.
        advance(2.1f, 0.1f);
        assertEquals(cruiser.getMaxHitpoints(), cruiser.getHitpoints(), 1e-3f);
        assertEquals(200f, capital.getHitpoints(), 1e-3f);
        assertEquals(1f, capital.getMutableStats().getHullDamageTakenMult().getModifiedValue(), 1e-5f);
    }

    @Test
    void mirukuTakesThePlayersFlux() {
        HullSpec h = hull("still", HullSize.CRUISER);
        // With zero dissipation the player's flux does not fall by itself during the run.
        h.fluxDissipation = 0f;
        Ship player = ship(null, h, 0, 1000f);
        engine.setPlayerShip(player);
        Ship m = ship(skill(officer("Mimikko_miruku", 5), "Mimikko_miruku_1", 2), h, 0, 0f);
        player.getFluxTracker().setCurrFlux(500f);
        advance(1f, 0.1f);
        // In one second the player must drop from 500 to 100 flux while Miruku's hard flux reaches
        // 600, so she gains 600 for the 400 removed.
        assertEquals(100f, player.getFluxTracker().getCurrFlux(), 1e-2f);
        assertEquals(600f, m.getFluxTracker().getHardFlux(), 1e-2f);
        // Once moved 2000 units away, the player must keep its 100 flux through another second.
        player.getLocation().set(2000f, 0f);
        advance(1f, 0.1f);
        assertEquals(100f, player.getFluxTracker().getCurrFlux(), 1e-2f);
    }

    @Test
    void momonaSpeedBecomesRateOfFire() {
        Ship f = ship(skill(officer("Mimikko_momona", 5), "Mimikko_momona_2", 2), HullSize.FRIGATE, 0, 0f);
        Ship c = ship(skill(officer("Mimikko_momona2", 5), "Mimikko_momona_2", 2), HullSize.CRUISER, 0, 0f);
        // At a speed of 150 the frigate's ballistic rate of fire must become 1.5 and its energy
        // rate 1.375. The energy bonus of 0.375 is three quarters of the ballistic 0.5.
        f.getVelocity().set(150f, 0f);
        engine.advance(0.1f);
        assertEquals(1.5f, f.getMutableStats().getBallisticRoFMult().getModifiedValue(), 1e-4f);
        assertEquals(1.375f, f.getMutableStats().getEnergyRoFMult().getModifiedValue(), 1e-4f);
        // The cruiser with the same skill must get no such listener.
        assertTrue(c.getListeners(Mimikko_momona_2.Mimikko_momona_2_skill2_listener.class).isEmpty());
    }

    @Test
    void nemuriCivilianHullsCarryMore() {
        // Nemuri is only added to the player fleet; the skill Nemuri_2 goes to another captain.
        officer("Mimikko_nemuri", 5);
        HullSpec civ = hull("freighter", HullSize.DESTROYER);
        civ.hints.add(ShipTypeHints.CIVILIAN);
        Person cap = skill(officer("captain", 5), "Mimikko_nemuri_2", 1);
        Ship s = ship(cap, civ, 0, 0f);
        // On the civilian hull, cargo and fuel of 100 must become 150. The same captain on a hull
        // without the civilian hint must leave both at 100.
        assertEquals(150f, s.getMutableStats().getCargoMod().computeEffective(100f), 1e-3f);
        assertEquals(150f, s.getMutableStats().getFuelMod().computeEffective(100f), 1e-3f);
        Ship combat = ship(cap, HullSize.DESTROYER, 0, 0f);
        assertEquals(100f, combat.getMutableStats().getCargoMod().computeEffective(100f), 1e-3f);
        assertEquals(100f, combat.getMutableStats().getFuelMod().computeEffective(100f), 1e-3f);
    }

    @Test
    void nemuriPanelShowsTheRelation() {
        Person n = officer("Mimikko_nemuri", 5);
        // A relation of 0.5 must show as 45% in the Nemuri_1 panel at level 1.
        n.getRelToPlayer().setRel(0.5f);
        SkillSpec spec = (SkillSpec) settings.getSkillSpec("Mimikko_nemuri_1");
        assertTrue(spec.panel(n, 1).getText().contains("45%"));
    }

    @Test
    void nononaTurnsHoldsIntoMissiles() {
        HullSpec h = hull("hauler", HullSize.CRUISER);
        // With cargo and fuel at 100, missile ammo must go from 100 to 120, missile damage must
        // become 1.1 and cargo must drop to 0.
        h.cargo = h.fuel = 100f;
        Ship s = ship(skill(officer("Mimikko_nonona", 5), "Mimikko_nonona_2", 2), h, 0, 0f);
        assertEquals(120f, s.getMutableStats().getMissileAmmoBonus().computeEffective(100f), 1e-3f);
        assertEquals(1.1f, s.getMutableStats().getMissileWeaponDamageMult().getModifiedValue(), 1e-4f);
        assertEquals(0f, s.getMutableStats().getCargoMod().computeEffective(100f), 1e-3f);
        // A missile row with 200 damage is registered so that shot() can spawn a projectile from
        // it.
        WeaponSpec w = CombatData.addWeapon(new WeaponSpec("test_missile"));
        w.type = WeaponType.MISSILE;
        w.damage = 200f;
        Ship enemy = ship(null, HullSize.CRUISER, 1, 500f);
        // One missile shot must leave exactly one damaging explosion, with a maximum damage of
        // 100, half the weapon's 200.
        shot(s, "test_missile", enemy);
        assertEquals(1, engine.damagingExplosions.size());
        assertEquals(100f, engine.damagingExplosions.get(0).getMaxDamage(), 1e-3f);
        // The explosion list is not cleared, so a count still at 1 means the Kasutaria weapon's
        // shot added no explosion.
        shot(s, "mimikko_kasutaria_weapon_1", enemy);
        assertEquals(1, engine.damagingExplosions.size());
    }

    @Test
    void yurikaHitsHarderOnOfficers() {
        Ship y = ship(skill(officer("Mimikko_yurika", 5), "Mimikko_yurika_1", 1), HullSize.CRUISER, 0, 0f);
        Ship led = ship(officer("enemy", 5), HullSize.CRUISER, 1, 500f);
        Ship bare = ship(null, HullSize.CRUISER, 1, 500f);
        // 100 energy damage from Yurika's ship must put 115 on the hull of an enemy with a captain
        // and 100 on one with none.
        assertEquals(115f, engine.applyDamage(led, led.getLocation(), 100f, DamageType.ENERGY, 0f, false, false, y).getDamageToHull(), 1e-3f);
        assertEquals(100f, engine.applyDamage(bare, bare.getLocation(), 100f, DamageType.ENERGY, 0f, false, false, y).getDamageToHull(), 1e-3f);
    }

    @Test
    void zeroWithAnAllyAndHerDrone() {
        Ship z = ship(skill(officer("Mimikko_zero", 5), "Mimikko_zero_1", 1), HullSize.CRUISER, 0, 0f);
        // An allied cruiser 1000 units from Zero on side 0.
        ship(null, HullSize.CRUISER, 0, 1000f);
        advance(1.1f, 0.1f);
        // After 1.1 seconds, Zero's shield damage taken multiplier must be 0.9.
        assertEquals(0.9f, z.getMutableStats().getShieldDamageTakenMult().getModifiedValue(), 1e-5f);
        // One officer captains both a destroyer and a fighter. After a single frame the destroyer
        // must carry the PD drone subsystem, while the fighter must have no subsystem list at all
        // (null).
        Person zero = skill(officer("Mimikko_zero2", 5), "Mimikko_zero_2", 2);
        Ship d = ship(zero, HullSize.DESTROYER, 0, 0f);
        Ship fighter = ship(zero, HullSize.FIGHTER, 0, 0f);
        engine.advance(0.1f);
        assertTrue(MagicSubsystemsManager.getSubsystemsForShipCopy(d).stream().anyMatch(s -> s instanceof Mimikko_zero_pddrone));
        assertNull(MagicSubsystemsManager.getSubsystemsForShipCopy(fighter));
    }
}
