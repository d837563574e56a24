/*
 * Tests the Momona Miko built-in effect. When its ship runs at double time, a shot is taken out of
 * play and replaced by a drone carrying a beam weapon. The drone gets the ship's time and
 * beam-damage multipliers, fires for a few frames, holds fire, and leaves play. At normal time the
 * shot stays, the fire sound plays, and no drone appears.
 */
package data.scripts.campaign.combat.weapon;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import data.scripts.WeaponHost;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.Projectile;
import standin.Ship;
import standin.Weapon;
import standin.WeaponSlot;

class MomonaMikoTest extends WeaponHost {
    /**
     * Collects the ships spawned with the hull id "dem_drone", which is how the test finds the
     * drone.
     */
    private List<Ship> drones() { return engine.getShips().stream().filter(s -> s.getHullSpec().getHullId().equals("dem_drone")).map(s -> (Ship) s).toList(); }

    @Test
    void fastTimeTurnsTheShotIntoABeamDrone() {
        // Registers the drone hull with one small energy slot so the effect has a hull to spawn.
        hull("dem_drone", HullSize.FIGHTER).slot(new WeaponSlot("WS 000", WeaponSize.SMALL, WeaponType.ENERGY, new Vector2f()));
        Weapon w = gun("mimikko_momona_miko_buildin_everyframeeffect");
        w.getShip().getMutableStats().getTimeMult().modifyMult("test", 2f);
        assertFalse(engine.isEntityInPlay((Projectile) w.fire()));
        Ship drone = drones().get(0);
        assertEquals("mimikko_momona_miko_buildin_beam", drone.getAllWeapons().get(0).getId());
        // The drone must copy the ship's doubled time as both its beam damage multiplier and its
        // time multiplier.
        assertEquals(2f, drone.getMutableStats().getBeamWeaponDamageMult().getModifiedValue(), 1e-5f);
        assertEquals(2f, drone.getMutableStats().getTimeMult().getModifiedValue(), 1e-5f);
        List<ShipCommand> orders = new ArrayList<>();
        engine.addLayeredRenderingPlugin(new BaseCombatLayeredRenderingPlugin() {
            // Records, once per frame, whether the drone holds FIRE, HOLD_FIRE or neither.
            public void advance(float amount) { orders.add(drone.commands.contains(ShipCommand.FIRE) ? ShipCommand.FIRE : drone.commands.contains(ShipCommand.HOLD_FIRE) ? ShipCommand.HOLD_FIRE : null); }
        });
        advance(1.7f, 0.05f);
        // The index after the last FIRE is the number of frames up to the last firing frame. It
        // must be 4 or 5 frames of 0.05 s.
        int fires = orders.lastIndexOf(ShipCommand.FIRE) + 1;
        assertTrue(fires == 4 || fires == 5, "fire frames: " + fires);
        assertEquals(ShipCommand.HOLD_FIRE, orders.get(fires));
        assertEquals(ShipCommand.HOLD_FIRE, orders.get(orders.size() - 1));
        // The drone is still in play after 1.7 s, but must be gone 0.15 s later.
        assertTrue(engine.isEntityInPlay(drone));
        advance(0.15f, 0.05f);
        assertFalse(engine.isEntityInPlay(drone));

        Weapon calm = gun("mimikko_momona_miko_buildin_everyframeeffect");
        assertTrue(engine.isEntityInPlay((Projectile) calm.fire()));
        assertEquals(1, sounds("mimikko_momona_miko_buildin_onfire"));
        assertTrue(drones().isEmpty());
    }
}
