// Stand-in for MagicLib: the members the mod calls, done for real.
package org.magiclib.subsystems.drones;

import com.fs.starfarer.api.combat.ShipAPI;
import java.util.Map;

/** Places a ship's drones each frame. */
public abstract class DroneFormation {
    public abstract void advance(ShipAPI ship, Map<ShipAPI, ? extends PIDController> drones, float amount);
}
