/*
 * JUnit tests of more skill effects on the same SkillHost battle. They cover a last stand that
 * must end, counting of elite skills, relation gains from hits and from a kill, an advance
 * listener, panel colours, flux capacity and CR decay. Each is checked against fixed numbers after
 * the engine runs.
 */
package data.scripts.skill;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipHullSpecAPI.ShipTypeHints;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;
import org.junit.jupiter.api.Test;
import standin.HullSpec;
import standin.Label;
import standin.Person;
import standin.Ship;
import standin.SkillSpec;

/** The gaps mended in place. */
class SkillGapsTest extends SkillHost {
    @Test
    void kiyoLastStandEnds() {
        settings.addShipSystemSpec(new standin.ShipSystemSpec("damper"));
        Ship k = ship(skill(officer("Mimikko_kiyo", 5), "Mimikko_kiyo_4", 2), HullSize.CRUISER, 0, 0f);
        engine.setPlayerShip(k);
        // With Kiyo_4 on the player ship, a lethal 100000 hit must leave her alive at 1 hull.
        // After 7.1 more seconds she must be dead.
        engine.applyDamage(k, k.getLocation(), 100000f, DamageType.ENERGY, 0f, true, false, null);
        assertEquals(1f, k.getHitpoints(), 1e-4f);
        assertTrue(k.isAlive());
        advance(7.1f, 0.1f);
        assertFalse(k.isAlive());
    }

    @Test
    void aikoCountsHerOwnEliteSkills() {
        Person aiko = officer("Mimikkoex_aiko", 5);
        // With Aiko_2, _3 and _4 all at level 2, max speed must be the base times 1.15, and the
        // Aiko_4 listener must be attached once.
        for (String s : new String[]{"Mimikkoex_aiko_2", "Mimikkoex_aiko_3", "Mimikkoex_aiko_4"}) skill(aiko, s, 2);
        Ship a = ship(aiko, HullSize.CRUISER, 0, 0f);
        float base = a.getMutableStats().getMaxSpeed().getBaseValue();
        assertEquals(base * 1.15f, a.getMaxSpeed(), 1e-3f);
        assertEquals(1, a.getListeners(Mimikkoex_aiko_4.Mimikko_scythe_4_skill_listener.class).size());
    }

    @Test
    void kasutariaShot2CountsForRelation() {
        Person k = skill(officer("Mimikko_kasutaria", 5), "Mimikko_kasutaria_1", 1);
        Ship s = ship(k, HullSize.CRUISER, 0, 0f);
        Ship enemy = ship(null, HullSize.CAPITAL_SHIP, 1, 500f);
        // 100 hits from Kasutaria's second weapon on an enemy capital, then one frame, must raise
        // her relation to the player to 0.01.
        for (int i = 0; i < 100; i++) shot(s, "mimikko_kasutaria_weapon_2", enemy);
        engine.advance(0.1f);
        assertEquals(0.01f, k.getRelToPlayer().getRel(), 1e-5f);
    }

    @Test
    void yurikaCountsAWreckOnce() {
        Person y = skill(officer("Mimikko_yurika", 5), "Mimikko_yurika_1", 1);
        Ship s = ship(y, HullSize.CRUISER, 0, 0f);
        Ship enemy = ship(null, HullSize.FRIGATE, 1, 500f);
        // Five lethal hits on the same frigate leave one wreck. After a frame, Yurika's relation
        // must still be 0.
        for (int i = 0; i < 5; i++) engine.applyDamage(enemy, enemy.getLocation(), 100000f, DamageType.ENERGY, 0f, true, false, s);
        assertFalse(enemy.isAlive());
        engine.advance(0.1f);
        assertEquals(0f, y.getRelToPlayer().getRel(), 1e-5f);
    }

    @Test
    void criGetsHerRelationGoal() {
        Ship c = ship(skill(officer("Mimikko_cri", 5), "Mimikko_cri_1", 1), HullSize.FRIGATE, 0, 0f);
        // Cri_1 on a frigate must attach exactly one advance listener from the combat relay adder.
        assertEquals(1, c.getListeners(Mimikko_combatrelayadder.Mimikko_advance_listener_cri.class).size());
    }

    private java.awt.Color firstColor(Person p) {
        // Builds the Nonona_4 panel always at level 2 and reads its first label colour. Only the
        // person's own skill level differs between callers.
        return ((SkillSpec) settings.getSkillSpec("Mimikko_nonona_4")).panel(p, 2).getLabels().stream().map(Label::getColor).findFirst().orElseThrow();
    }

    @Test
    void nonona4PanelBrightAtTwo() {
        java.awt.Color elite = firstColor(skill(new Person(), "Mimikko_nonona_4", 2));
        java.awt.Color base = firstColor(skill(new Person(), "Mimikko_nonona_4", 1));
        // The colour for a person at level 1 must equal the level 2 colour darkened once.
        assertEquals(elite.darker(), base);
    }

    @Test
    void nemuriLeavesFluxCapacity() {
        officer("Mimikko_nemuri", 5);
        HullSpec civ = hull("freighter", HullSize.DESTROYER);
        civ.hints.add(ShipTypeHints.CIVILIAN);
        // A civilian hull under a Nemuri_2 captain must keep its flux capacity unchanged.
        Ship s = ship(skill(officer("captain", 5), "Mimikko_nemuri_2", 1), civ, 0, 0f);
        assertEquals(civ.fluxCapacity, s.getMutableStats().getFluxCapacity().getModifiedValue(), 1e-3f);
    }

    @Test
    void momonaSlowsCrDecay() {
        Ship m = ship(skill(officer("Mimikko_momona", 5), "Mimikko_momona_1", 2), HullSize.FRIGATE, 0, 0f);
        // Momona_1 at level 2 must halve the CR loss per second, from 100 to 50.
        assertEquals(50f, m.getMutableStats().getCRLossPerSecondPercent().computeEffective(100f), 1e-3f);
    }
}
