/*
 * Plays the MQH rescue battle: a kite carrying the mission hullmod is deployed for side 1 against
 * two player lashers, and the tests check what happens as time passes. Each test drives the battle
 * only through advance steps of 0.1 s, enemy kills and retreats, then reads the engine's messages,
 * custom-data flags, enemy count and end-of-combat fields. The kite is added before the lashers,
 * which fixes the ship list order later tests index into: 0 is the kite, 1 and 2 are the lashers,
 * 3 is the blocker and 4 is the scout.
 */
package data.scripts;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.mission.FleetSide;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.*;

/** The MQH ground-rescue battle, run by the mission hullmod of the enemy's kite. */
class MqhBattleTest extends CombatHost {
    /**
     * The first broadcast, shown once the battle starts, and the broadcast that follows the scout
     * kill; the tests compare them verbatim.
     */
    static final String C1 = "MQH: 地面小队已就位, 请舰队掩护我们撤离!", C3 = "MQH: 侦察舰已击毁, 干得漂亮!";
    /**
     * Holds the second lasher, because the loop overwrites it on each pass.
     */
    ShipAPI mine;

    @BeforeEach
    void deploy() {
        for (String s : "flarelauncher_active burndrive flarelauncher_single".split(" ")) settings.addShipSystemSpec(new ShipSystemSpec(s));
        hull("kite", HullSize.FRIGATE);
        hull("onslaught", HullSize.CAPITAL_SHIP);
        HullSpec lasher = hull("lasher", HullSize.FRIGATE).setFleetPoints(5);
        settings.addVariant("kite_Standard", "kite");
        settings.addVariant("onslaught_Elite", "onslaught");
        ((Faction) sector.getFaction("hegemony")).addRoleVariant("combatSmall", "lasher_Hull");
        Variant kite = settings.getVariant("kite_Standard");
        kite.addMod("mimikko_mqh_missionhullmod");
        // Owner 1 is the enemy side, so the kite takes index 0 in the ship list.
        ship(kite, new FleetMember(kite), 1);
        for (int i = 0; i < 2; i++) {
            Variant v = variant(lasher);
            mine = ship(v, member(v), 0);
        }
        // After these 0.3 s the blocker is already present at index 3.
        advance(0.3f, 0.1f);
    }

    /** Every enemy ship in play takes a killing blow. */
    void strike() {
        // A blow of 1e6 on each owner-1 ship kills any ship that can take damage; the 0.3 s that
        // follows lets the mission react to the kills.
        for (ShipAPI s : engine.getShips()) if (s.getOwner() == 1) engine.applyDamage(s, s.getLocation(), 1e6f, DamageType.HIGH_EXPLOSIVE, 0f, true, false, null);
        advance(0.3f, 0.1f);
    }

    /**
     * Counts the side-1 ships currently deployed.
     */
    int enemies() { return engine.fleet(1).getDeployedCopy().size(); }

    @Test
    void rescue() {
        ShipAPI blocker = engine.getShips().get(3);
        assertEquals("onslaught_Elite", blocker.getVariant().getHullVariantId());
        assertEquals(new Vector2f(20000f, 20000f), blocker.getLocation());
        assertEquals(List.of(C1), engine.messages);
        // Total time is now 14.9 s: the kite and the blocker are the only enemies.
        advance(14.6f, 0.1f);
        assertEquals(2, enemies());
        advance(0.4f, 0.1f);
        // At 15.3 s the scout has spawned as ship 4 at (0, 10000).
        ShipAPI scout = engine.getShips().get(4);
        assertEquals(new Vector2f(0f, 10000f), scout.getLocation());
        advance(1.1f, 0.1f);
        // A base sight radius of 1000 now gives 750, so the player's sight is cut to 75%.
        assertEquals(750f, mine.getMutableStats().getSightRadiusMod().computeEffective(1000f), 1e-3f);
        strike();
        // The blocker comes out of the strike at full hitpoints, so it survives the blow.
        assertEquals(blocker.getMaxHitpoints(), blocker.getHitpoints());
        assertEquals(true, engine.getCustomData().get("Mimikko_mqh_mission_1"));
        assertEquals(C3, engine.messages.get(engine.messages.size() - 1));
        // Total time is about 80.1 s with only the blocker left, and two more enemies appear
        // within the next 1.6 s.
        advance(63.4f, 0.1f);
        assertEquals(1, enemies());
        advance(1.6f, 0.1f);
        assertEquals(3, enemies());
        // At this point the player lasher's top speed is 75.
        assertEquals(75f, mine.getMaxSpeed(), 1e-3f);
        strike();
        assertEquals(true, engine.getCustomData().get("Mimikko_mqh_mission_2"));
        // Killing the second group sets the second flag and brings the count to 5.
        assertEquals(5, enemies());
        strike();
        assertEquals("Mission accomplished", engine.messages.get(engine.messages.size() - 1));
        assertEquals(5f, engine.endCombatDelay);
        assertEquals(FleetSide.PLAYER, engine.combatWinner);
    }

    @Test
    void scoutEscapes() {
        // Total time 15.3 s, which is just after the scout spawns.
        advance(15f, 0.1f);
        ShipAPI scout = engine.getShips().get(4);
        engine.retreat(scout);
        advance(0.3f, 0.1f);
        assertEquals(false, engine.getCustomData().get("Mimikko_mqh_mission_1"));
        assertEquals("MQH: 侦察舰逃走了... 敌人马上就会来。", engine.messages.get(engine.messages.size() - 1));
    }

    @Test
    void pauseFreezesAndFullRetreatFails() {
        // While paused, 30 s of steps add no message, so the mission clock does not run.
        engine.paused = true;
        advance(30f, 0.1f);
        assertEquals(List.of(C1), engine.messages);
        engine.paused = false;
        // Unpaused time is 14.8 s, still before the scout spawns.
        advance(14.5f, 0.1f);
        assertEquals(2, enemies());
        // A full retreat by side 0 ends the mission as a loss, after the same 5 s delay that the
        // win uses.
        engine.fullRetreat(0);
        advance(0.1f, 0.1f);
        assertEquals("Mission fail", engine.messages.get(engine.messages.size() - 1));
        assertEquals(5f, engine.endCombatDelay);
        assertEquals(FleetSide.ENEMY, engine.combatWinner);
    }
}
