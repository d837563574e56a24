/*
 * Tests the Maya cruiser's slash and its system strike. maya() builds a 10000-hp player cruiser
 * with kilitachi hullmod 2 and two linked weapon groups. It also places an enemy shooter at x =
 * 5000 and registers a 1000-damage weapon whose shots don't move. slash() holds left Alt for one
 * 0.1 s tick, then runs 0.2 s more. A slash removes enemy shots lying near the aim line and adds a
 * sprite, the listener counter that sprites() reads. Using the system empties the sprites and
 * later strikes an enemy in range, damaging it and healing Maya.
 */
package data.scripts.campaign.combat.shipsystem;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.ShipAIPlugin;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.loading.WeaponGroupSpec;
import com.fs.starfarer.api.loading.WeaponGroupType;
import data.scripts.CombatHost;
import data.scripts.campaign.combat.hullmods.Mimikko_maya_kilitachi_hullmod_2.Mimikko_maya_kilitachi_hullmod_2_listener;
import data.scripts.campaign.combat.shipsystem.subsystem.Mimikko_kilitachi_system_1;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.util.vector.Vector2f;
import org.magiclib.subsystems.MagicSubsystem;
import org.magiclib.subsystems.MagicSubsystemsManager;
import standin.CombatData;
import standin.HullSpec;
import standin.Ship;
import standin.Variant;
import standin.WeaponSpec;

class MayaStrikeTest extends CombatHost {
    private Ship maya, shooter;

    private Ship maya() {
        HullSpec h = hull("maya", HullSize.CRUISER);
        h.systemId = "mimikko_mayaship_system";
        h.hitpoints = 10000f;
        Variant v = variant(h, "mimikko_maya_kilitachi_hullmod_2");
        v.addWeaponGroup(new WeaponGroupSpec(WeaponGroupType.LINKED));
        v.addWeaponGroup(new WeaponGroupSpec(WeaponGroupType.LINKED));
        maya = ship(v, null, 0);
        engine.setPlayerShip(maya);
        shooter = enemy(5000f);
        WeaponSpec w = CombatData.addWeapon(new WeaponSpec("shot"));
        w.damage = 1000f;
        // Zero speed keeps each shot where it spawns, so only a slash can remove it.
        w.projectileSpeed = 0f;
        return maya;
    }

    private Ship enemy(float x) {
        HullSpec h = hull("enemy", HullSize.CRUISER);
        h.hitpoints = 10000f;
        Ship e = ship(variant(h), null, 1);
        e.getLocation().set(x, 0f);
        return e;
    }

    private DamagingProjectileAPI shot(float x, float y) {
        return (DamagingProjectileAPI) engine.spawnProjectile(shooter, null, "shot", new Vector2f(x, y), 0f, null);
    }

    private float sprites() { return maya.getListeners(Mimikko_maya_kilitachi_hullmod_2_listener.class).get(0).getsprites(); }

    private void slash() {
        // The key is released after one tick, before the remaining ticks run.
        Keyboard.setKeyDown(Keyboard.KEY_LMENU, true);
        engine.advance(0.1f);
        Keyboard.setKeyDown(Keyboard.KEY_LMENU, false);
        advance(0.2f, 0.1f);
    }

    /**
     * Releasing the key after every test keeps a failed test from leaving it held for the next.
     */
    @AfterEach
    void releaseKey() { Keyboard.setKeyDown(Keyboard.KEY_LMENU, false); }

    @Test
    void slashesGatherSpritesAndTheSystemStrikes() {
        maya();
        List<MagicSubsystem> subs = MagicSubsystemsManager.getSubsystemsForShipCopy(maya);
        assertEquals(2, subs.size());
        // The listener starts with 2 sprites.
        assertEquals(2f, sprites());
        maya.getMouseTarget().set(1000f, 0f);
        // The shot at (200, 10) lies almost on the aim line toward (1000, 0).
        DamagingProjectileAPI p = shot(200f, 10f);
        slash();
        assertFalse(engine.isEntityInPlay(p));
        assertEquals(3f, sprites());
        MagicSubsystem one = subs.stream().filter(s -> s instanceof Mimikko_kilitachi_system_1).findFirst().get();
        // The first kilitachi subsystem is left with 1 charge after the slash.
        assertEquals(1, one.getCharges());
        advance(0.5f, 0.1f);
        // The aim flips to the -x side, and the shot at (-200, -5) again lies close to that line.
        maya.getMouseTarget().set(-1000f, 1f);
        p = shot(-200f, -5f);
        slash();
        assertFalse(engine.isEntityInPlay(p));
        // The third slash runs with weapon group 1 selected, against a shot from a different
        // weapon spec, and still removes it.
        maya.giveCommand(ShipCommand.SELECT_GROUP, null, 1);
        maya.getMouseTarget().set(1000f, -1f);
        CombatData.addWeapon(new WeaponSpec("shot2")).projectileSpeed = 0f;
        p = (DamagingProjectileAPI) engine.spawnProjectile(shooter, null, "shot2", new Vector2f(200f, 5f), 0f, null);
        slash();
        assertFalse(engine.isEntityInPlay(p));
        // None of the three slashes produced floating text.
        assertTrue(engine.floatingTexts.isEmpty());

        Ship e = enemy(600f);
        maya.setHitpoints(5000f);
        maya.useSystem();
        engine.advance(0.05f);
        // On the first tick of the system, every subsystem is refilled to 2 charges.
        for (MagicSubsystem s : subs) assertEquals(2, s.getCharges());
        while (maya.getSystem().isActive()) engine.advance(0.05f);
        assertEquals(0f, sprites());
        advance(0.5f, 0.05f);
        assertEquals(4000f, e.getHitpoints(), 1e-3f);
        // The enemy at 600 loses 6000 hull, and Maya goes from 5000 to 8000: 3000, half of the
        // 6000 dealt here.
        assertEquals(8000f, maya.getHitpoints(), 1e-3f);
    }

    @Test
    void offAimShotStaysAndStrikesWaitForAnEnemy() {
        maya();
        maya.getMouseTarget().set(1000f, 0f);
        // (100, 173.2) is 200 units out at 60 degrees from the +x aim line, so the slash leaves it
        // in play.
        DamagingProjectileAPI p = shot(100f, 173.2f);
        slash();
        assertTrue(engine.isEntityInPlay(p));
        maya.useSystem();
        while (maya.getSystem().isActive()) engine.advance(0.05f);
        Ship e = enemy(1500f);
        // With the only enemy at 1500, the strike waits and deals nothing.
        advance(0.5f, 0.05f);
        assertEquals(10000f, e.getHitpoints());
        e.getLocation().set(600f, 0f);
        advance(0.5f, 0.05f);
        // Once the enemy moves to 600, the pending strike lands for 4000; Maya was never damaged
        // and stays at 10000.
        assertEquals(6000f, e.getHitpoints(), 1e-3f);
        assertEquals(10000f, maya.getHitpoints(), 1e-3f);
    }

    @Test
    void aiMayaNeedsATarget() {
        maya();
        // Giving Maya a ship AI makes the system refuse to activate until a ship target is set.
        maya.setShipAI(new ShipAIPlugin() {
            public void advance(float amount) { }
            public boolean needsRefit() { return false; }
            public ShipwideAIFlags getAIFlags() { return null; }
            public void cancelCurrentManeuver() { }
        });
        assertFalse(maya.getSystem().canBeActivated());
        maya.setShipTarget(enemy(600f));
        assertTrue(maya.getSystem().canBeActivated());
    }
}
