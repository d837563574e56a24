/*
 * Runs the fighter-bay module AI through short combat runs. battle builds a capital parent ship
 * with an optional control weapon in a linked group, and a destroyer deck module with one bay and,
 * unless noWing is set, a wing. Tests then advance the engine and read the deck's custom data, its
 * target and the fighter's speed. battle rebuilds parent, deck and control on each call, so noWing
 * only takes effect if it is set before battle. logOf captures the AI class's log4j output around
 * a run, and setUpAgain swaps in a fresh engine so one test can build several battles.
 */
package data.scripts.campaign.combat.AI;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import com.fs.starfarer.api.loading.WeaponGroupSpec;
import com.fs.starfarer.api.loading.WeaponGroupType;
import data.scripts.CombatHost;
import java.io.StringWriter;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.HullSpec;
import standin.LaunchBay;
import standin.Ship;
import standin.Variant;
import standin.Weapon;
import standin.WeaponSlot;

class ZeroFighterBayAITest extends CombatHost {
    private Ship parent, deck;
    private Weapon control;
    private boolean noWing;

    /**
     * The empty linked group is added before the group holding CO_L1, so the control weapon lands
     * in group index 1, the index the test later selects. With withControl false the second group
     * stays empty and control is left unset.
     */
    private void battle(boolean withParent, boolean withControl, String... mods) {
        HullSpec p = hull("mimikko_zeroship", HullSize.CAPITAL_SHIP).slot(new WeaponSlot("CO_L1", WeaponSize.SMALL, WeaponType.DECORATIVE, new Vector2f()));
        Variant pv = variant(p);
        WeaponGroupSpec own = new WeaponGroupSpec(WeaponGroupType.LINKED);
        if (withControl) {
            pv.addWeapon("CO_L1", "ctl");
            own.addSlot("CO_L1");
        }
        pv.addWeaponGroup(new WeaponGroupSpec(WeaponGroupType.LINKED));
        pv.addWeaponGroup(own);
        parent = ship(pv, null, 0);
        engine.setPlayerShip(parent);
        parent.getMouseTarget().set(1000f, 0f);
        if (withControl) control = (Weapon) parent.getAllWeapons().get(0);

        HullSpec d = hull("mimikko_zeroship_fighterbay_left1", HullSize.DESTROYER);
        d.fighterBays = 1;
        // Registers the fighter hull under the id that the deck's wing list refers to. The
        // returned spec is not kept.
        hull("wing", HullSize.FIGHTER);
        Variant dv = variant(d, mods);
        if (!noWing) dv.getWings().add("wing");
        deck = ship(dv, null, 0);
        // The attachment slot is flagged as a station module. With withParent false the deck is
        // built unattached, which is the parentless failure case.
        WeaponSlot slot = new WeaponSlot("L1", WeaponSize.LARGE, WeaponType.DECORATIVE, new Vector2f());
        slot.stationModule = true;
        if (withParent) deck.setParentStation(parent, slot);
    }

    /**
     * Counts the layered plugins of the AI's nested render type. Because it reads the keySet, each
     * plugin instance counts once.
     */
    private long glows() { return engine.getLayeredPlugins().keySet().stream().filter(p -> p instanceof Mimikko_zero_fighterbayAI.Mimikko_zeroship_render_1).count(); }

    @Test
    void parentWeaponGroupSteersTheDeck() {
        battle(true, true);
        assertInstanceOf(Mimikko_zero_fighterbayAI.class, deck.getShipAI());
        // The fighter is launched from the first bay before the first tick, so the later steps
        // have a live fighter whose max speed they can compare.
        ShipAPI fighter = ((LaunchBay) deck.getLaunchBaysCopy().get(0)).launch();
        // One 0.1 s tick is enough for the AI to initialise: it sets the init flag, adds one glow
        // plugin and raises wing range by 50 percent.
        engine.advance(0.1f);
        assertEquals(true, deck.getCustomData().get("mimikko_zeroship_fighterbayinit"));
        assertEquals(1, glows());
        assertEquals(50f, deck.getMutableStats().getFighterWingRange().getPercentMod(), 1e-6f);

        // Selecting group 1 on the parent picks the group holding the control weapon. After that,
        // the parent's ship target is copied to the deck and the weapon-select override flag is
        // set.
        parent.giveCommand(ShipCommand.SELECT_GROUP, null, 1);
        engine.advance(0.1f);
        Ship e = ship(variant(hull("e", HullSize.CRUISER)), null, 1);
        parent.setShipTarget(e);
        engine.advance(0.1f);
        assertSame(e, deck.getShipTarget());
        assertEquals(true, deck.getCustomData().get("mimikko_shipai_override_weaponselect"));

        // A single short press, one tick firing and one tick released, leaves fighters not pulled
        // back and sets the engage override.
        control.firing = true;
        engine.advance(0.1f);
        control.firing = false;
        engine.advance(0.1f);
        assertFalse(deck.isPullBackFighters());
        assertEquals(true, deck.getCustomData().get("mimikko_shipai_override_engage"));

        // Holding fire for 0.7 s in 0.1 s steps cuts fighter max speed to 20 percent, so a speed
        // of 300 drops to 60. One tick after release it returns to the stored value, and the
        // engage flag stays set.
        float speed = fighter.getMaxSpeed();
        control.firing = true;
        advance(0.7f, 0.1f);
        assertEquals(speed * 0.2f, fighter.getMaxSpeed(), 1e-3f);
        control.firing = false;
        engine.advance(0.1f);
        assertEquals(speed, fighter.getMaxSpeed(), 1e-3f);
        assertEquals(true, deck.getCustomData().get("mimikko_shipai_override_engage"));
    }

    @Test
    void fireOnABayWithNoWing() {
        // Runs the same press-and-hold sequence with no wing in the bay. The engage flag still
        // ends up set, so the AI keeps running when no fighter exists.
        noWing = true;
        battle(true, true);
        engine.advance(0.1f);
        control.firing = true;
        engine.advance(0.1f);
        control.firing = false;
        engine.advance(0.1f);
        assertEquals(true, deck.getCustomData().get("mimikko_shipai_override_engage"));
        control.firing = true;
        advance(0.7f, 0.1f);
        control.firing = false;
        engine.advance(0.1f);
        assertEquals(true, deck.getCustomData().get("mimikko_shipai_override_engage"));
    }

    /**
     * Attaches a writer appender to the AI class's logger for the run only. The finally block
     * removes it even when the run throws, so appenders do not pile up across calls.
     */
    private String logOf(Runnable run) {
        StringWriter out = new StringWriter();
        WriterAppender a = new WriterAppender(new SimpleLayout(), out);
        Logger log = Logger.getLogger(Mimikko_zero_fighterbayAI.class);
        log.addAppender(a);
        try {
            run.run();
        } finally {
            log.removeAppender(a);
        }
        return out.toString();
    }

    @Test
    void noParentNoControlWeaponOrGlowlessHull() {
        // Without a parent station, the AI logs the parentless failure message and shows a
        // floating error text within two ticks.
        assertTrue(logOf(() -> { battle(false, true); advance(0.2f, 0.1f); }).contains("初始化航母模块AI失败，模块没有母舰"));
        assertTrue(engine.floatingTexts.contains("错误"));
        // Each case gets a fresh engine, because the previous battle's ships and floating texts
        // would otherwise still be present. The last case adds the hullmod to the deck and expects
        // no glow plugin.
        setUpAgain();
        assertTrue(logOf(() -> { battle(true, false); engine.advance(0.1f); }).contains("初始化航母模块AI失败，找不到武器"));
        assertTrue(engine.floatingTexts.contains("错误"));
        setUpAgain();
        battle(true, true, "mimikko_zero_aircraft_hullmod0");
        engine.advance(0.1f);
        assertEquals(0, glows());
    }

    /**
     * Replaces only the engine field. Anything else the base host holds is left as it was.
     */
    private void setUpAgain() { engine = new standin.CombatEngine(); }
}
