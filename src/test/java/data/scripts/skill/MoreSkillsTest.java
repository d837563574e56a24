/*
 * Runs each officer, administrator and hullmod effect inside a simulated combat engine and sector
 * built by SkillHost, then checks the numbers each one produces. Most tests share one pattern:
 * build ships or markets with `skill`, `officer`, `hull` and `ship`, drive time with
 * `engine.advance` or `advance(total, step)` or with `economyTick`, then read hull, stats or
 * market modifiers. The fourth argument to `ship` places the ship along the x axis, so distances
 * between ships come from those values. Owner 0 is the player's side and owner 1 the enemy's.
 */
package data.scripts.skill;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AdminData;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;
import org.junit.jupiter.api.Test;
import standin.CombatEngine;
import standin.HullSpec;
import standin.Market;
import standin.Person;
import standin.Ship;
import standin.SkillSpec;

class MoreSkillsTest extends SkillHost {
    @Test
    void aikoSettlesTheStoredDamageOnOverload() {
        // Level 1 must leave 100 hull damage and level 2 must leave 300, after 0.3 seconds of
        // advancing.
        for (int lvl = 1; lvl <= 2; lvl++) {
            Ship a = ship(skill(officer("Mimikkoex_aiko" + lvl, 5), "Mimikkoex_aiko_2", lvl), HullSize.CRUISER, 0, 0f);
            HullSpec h = hull("shielded" + lvl, HullSize.CRUISER);
            h.shieldRadius = 100f;
            // Zero dissipation with 500 kinetic damage on the raised shield forces the overload
            // that starts the effect.
            h.fluxDissipation = 0f;
            Ship enemy = ship(null, h, 1, 500f);
            ((standin.Shield) enemy.getShield()).on = true;
            engine.applyDamage(enemy, enemy.getLocation(), 500f, DamageType.KINETIC, 0f, false, false, a);
            assertTrue(enemy.getFluxTracker().isOverloaded());
            advance(0.3f, 0.1f);
            assertEquals(lvl == 1 ? 100f : 300f, enemy.getMaxHitpoints() - enemy.getHitpoints(), 1e-3f);
        }
    }

    @Test
    void mqhHealsThePlayerBelowFortyPercent() {
        HullSpec h = hull("big", HullSize.CAPITAL_SHIP);
        h.hitpoints = 10000f;
        Ship player = ship(null, h, 0, 500f);
        engine.setPlayerShip(player);
        ship(skill(officer("Mimikkoex_mqh", 5), "Mimikkoex_mqh_2", 1), HullSize.CRUISER, 0, 0f);
        player.setHitpoints(3000f);
        advance(1f, 0.1f);
        // 3000 rises to 3050 during one second, which is a heal of 50 per second.
        assertEquals(3050f, player.getHitpoints(), 1e-2f);
        player.setHitpoints(4500f);
        advance(1f, 0.1f);
        assertEquals(4500f, player.getHitpoints(), 1e-2f);
        player.setHitpoints(3000f);
        // The officer's ship is at x 0, so the player is now 1500 away instead of 500, and no
        // healing is expected.
        player.getLocation().set(1500f, 0f);
        advance(1f, 0.1f);
        assertEquals(3000f, player.getHitpoints(), 1e-2f);
    }

    @Test
    void simengChargesAtHerTarget() {
        Ship s = ship(skill(officer("Mimikko_simeng", 5), "Mimikko_simeng", 1), HullSize.FRIGATE, 0, 0f);
        Ship enemy = ship(null, HullSize.CRUISER, 1, 1000f);
        s.setShipTarget(enemy);
        s.getVelocity().set(100f, 0f);
        engine.advance(0.1f);
        // After one 0.1 second frame with a target set and the ship moving, top speed must be its
        // base plus 50.
        assertEquals(s.getMutableStats().getMaxSpeed().getBaseValue() + 50f, s.getMaxSpeed(), 1e-4f);
    }

    @Test
    void mintExtendsNearAlliesOnly() {
        ship(skill(officer("Mimikko_mint", 5), "Mimikko_mint_1", 1), HullSize.CRUISER, 0, 0f);
        Ship near = ship(null, HullSize.CRUISER, 0, 1000f);
        Ship far = ship(null, HullSize.CRUISER, 0, 3000f);
        engine.advance(0.1f);
        // A base range of 100 becomes 120 for the ally 1000 away, while the ally 3000 away keeps
        // 100.
        assertEquals(120f, near.getMutableStats().getEnergyWeaponRangeBonus().computeEffective(100f), 1e-3f);
        assertEquals(100f, far.getMutableStats().getEnergyWeaponRangeBonus().computeEffective(100f), 1e-3f);
    }

    /**
     * Builds a size 5 market carrying the given condition ids.
     */
    private Market market(String... conditions) {
        Market m = new Market("m", "m", 5);
        for (String c : conditions) m.addCondition(c);
        return m;
    }

    @Test
    void ruryGovernsTheSea() {
        Person rury = skill(new Person(), "Mimikko_rury_1", 1);
        rury.setId("Mimikko_rury");
        rury.getRelToPlayer().setRel(0.6f);
        // Rury must appear in the sector's admin list; once that list is cleared, the stability
        // bonus drops back to 0.
        sector.getAdmins().add(new AdminData(rury));
        Market sea = market("water_surface");
        sea.setAdmin(rury);
        sea.economyTick();
        assertEquals(0.2f, sea.getAccessibilityMod().computeEffective(0f), 1e-4f);
        // A water surface gives +0.2 accessibility and 2 stability, and adding pollution brings
        // stability to 0.
        assertEquals(2f, sea.getStability().getModifiedValue(), 1e-4f);
        Market dirty = market("water_surface", "pollution");
        dirty.setAdmin(rury);
        dirty.economyTick();
        assertEquals(0f, dirty.getStability().getModifiedValue(), 1e-4f);
        sector.getAdmins().clear();
        sea.economyTick();
        assertEquals(0f, sea.getStability().getModifiedValue(), 1e-4f);
    }

    @Test
    void sunaStopsImmigrationOnSmallColonies() {
        Person suna = skill(new Person(), "Mimikko_suna_1", 1);
        suna.setId("Mimikko_suna");
        Market m = new Market("small", "small", 3);
        m.getIncoming().getWeight().modifyFlat("base", 10f);
        m.setAdmin(suna);
        m.economyTick();
        // The base weight is set again after the tick, yet the total must still be 0, so the block
        // stays in force after later changes.
        m.getIncoming().getWeight().modifyFlat("base", 10f);
        assertEquals(0f, m.getIncoming().getWeight().getModifiedValue(), 1e-4f);
    }

    @Test
    void momonaAptitudeText() {
        SkillSpec spec = (SkillSpec) settings.getSkillSpec(MimikkoSkills.KEMOMIMI_MOMONALOVE);
        assertTrue(spec.panel(new Person(), 0).getText().startsWith("    - 兔耳长发"));
    }

    @Test
    void arianaGainsRelationAfterAMinute() {
        Person ariana = skill(officer("Mimikko_ariana", 5), "Mimikko_ariana_1", 1);
        ariana.setName("爱莉安娜");
        ship(ariana, HullSize.CRUISER, 0, 0f);
        // 60.05 seconds in 0.1 steps carries the elapsed time past one minute even with float
        // rounding.
        advance(60.05f, 0.1f);
        assertEquals(0.01f, ariana.getRelToPlayer().getRel(), 1e-5f);
        assertTrue(engine.messages.stream().anyMatch(m -> m.contains("爱莉安娜")));
    }

    @Test
    void noRelationGoalsInASim() {
        // In a campaign simulation, neither relation listener may be attached to the ship.
        engine.inCampaignSim = true;
        Ship s = ship(skill(officer("Mimikko_ariana", 5), "Mimikko_ariana_1", 1), HullSize.CRUISER, 0, 0f);
        assertTrue(s.getListeners(Mimikko_combatrelayadder.Mimikko_conmenrelayadder_listener.class).isEmpty());
        assertTrue(s.getListeners(Mimikko_combatrelayadder.Mimikko_advance_listener_ariana.class).isEmpty());
    }

    @Test
    void newhullmodStartsOneLink() {
        HullSpec h = hull("linked", HullSize.CRUISER);
        ship(variant(h, "newhullmod"), null, 0);
        // A second ship with the hullmod must not start a second link plugin.
        ship(variant(h, "newhullmod"), null, 0);
        assertEquals(1, engine.getPlugins().stream().filter(p -> p instanceof Mimikko_kiyo_1.Mimikko_kiyo_NeuralLinkScript).count());
        assertEquals(true, engine.getCustomData().get("newhullmod"));
        Global.setCombatEngine(null);
        CombatEngine none = engine;
        // With no global engine set, applying the hullmod to a new ship must leave the old
        // engine's plugin count at 1.
        mod("newhullmod").applyEffectsAfterShipCreation(new Ship(variant(h), null, null, 0), "newhullmod");
        assertEquals(1, none.getPlugins().stream().filter(p -> p instanceof Mimikko_kiyo_1.Mimikko_kiyo_NeuralLinkScript).count());
    }
}
