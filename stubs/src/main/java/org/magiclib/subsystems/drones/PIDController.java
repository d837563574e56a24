// Stand-in for MagicLib: the members the mod calls, done for real.
package org.magiclib.subsystems.drones;

import com.fs.starfarer.api.combat.ShipAPI;
import org.lwjgl.util.vector.Vector2f;

/** Steers a drone; with no physics here it places and turns the drone at once. */
public class PIDController {
    public void move(Vector2f dest, ShipAPI drone) { drone.getLocation().set(dest); }
    public void rotate(float facing, ShipAPI drone) { drone.setFacing(facing); }
}
