/*
 * Runs a MagicLib drone formation each frame in one of two modes. When enemy missiles are within
 * 2000 units of a drone, the drones hunt them. Otherwise the drones ring the owner's current
 * target, or the owner itself if it has no target. Missiles are shared out by storing the claiming
 * drone in each missile's custom data under a fixed key, and a drone chases only the missiles
 * stored against it. The ring mode turns at 60 degrees per second, places drones at 1.5 times the
 * target's collision radius, and points each drone at the ring's centre.
 */
package data.scripts.campaign.combat.shipsystem.subsystem;

import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.Iterator;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.combat.AIUtils;
import org.lwjgl.util.vector.Vector2f;
import org.magiclib.subsystems.drones.DroneFormation;
import org.magiclib.subsystems.drones.PIDController;

public class ee_droneai_flamemode extends DroneFormation {
    public float rotate = 0.0F;

    public void advance(@NotNull ShipAPI ship, @NotNull Map<ShipAPI, ? extends PIDController> drones, float amount){
        float angleIncrease = 360.0F / (float)drones.size();
        ShipAPI enmship = ship.getShipTarget();
        if(enmship==null){
            enmship=ship;
        }

        rotate -= 60f * amount;

        Iterator<ShipAPI> droneIterator = drones.keySet().iterator();

        for(int i = 0; i < drones.size(); ++i) {
            ShipAPI drone = (ShipAPI)droneIterator.next();
            PIDController controller = (PIDController)drones.get(drone);
            Vector2f location = enmship.getLocation();

            // Custom-data key that records which drone owns a missile; every drone of every
            // instance writes under the same key.
            String id = "ee_droneai_flamemode_target";

            if(0<AIUtils.getNearbyEnemyMissiles(drone,2000).size()){
                // Unclaimed missiles get assigned to this drone; the drone chases the ones it owns
                for(MissileAPI missile:AIUtils.getNearbyEnemyMissiles(drone,2000)){
                    boolean key = missile.getCustomData().containsKey(id);
                    if (key){
                        // The stored value is compared with the current drone, so a drone moves
                        // only toward missiles it claimed earlier.
                        if(missile.getCustomData().get(id).equals(drone)){
                            location = missile.getLocation();
                            controller.move(location,drone);
                        }
                    }else{
                        // Claims the missile without moving toward it, so a new claim is first
                        // chased on the next frame. Drones later in the loop see the key and leave
                        // it alone.
                        missile.getCustomData().put(id,drone);
                    }
                }
            }else{
                // In missile mode the drone is never rotated; only this ring branch sets its
                // facing.
                float angle = angleIncrease * (float)(i - 1);
                angle += rotate;
                Vector2f point = MathUtils.getPointOnCircumference(location, enmship.getCollisionRadius()*1.5f, angle);
                controller.move(point, drone);
                // Angle from the drone to the target's centre, so every drone in the ring faces
                // inward.
                float facing = Misc.getAngleInDegrees(drone.getLocation(),enmship.getLocation());
                controller.rotate(facing, drone);
            }
        }

    }
}
