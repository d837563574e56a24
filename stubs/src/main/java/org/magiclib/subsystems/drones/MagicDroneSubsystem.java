// Stand-in for MagicLib: the members the mod calls, done for real.
package org.magiclib.subsystems.drones;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ShipAPI;
import java.util.LinkedHashMap;
import java.util.Map;
import org.magiclib.subsystems.MagicSubsystem;
import standin.CombatEngine;

/** A subsystem that keeps up to {@link #getMaxDeployedDrones()} drones of its variant beside its ship. */
public abstract class MagicDroneSubsystem extends MagicSubsystem {
    private final Map<ShipAPI, PIDController> drones = new LinkedHashMap<>();
    private DroneFormation formation;

    public MagicDroneSubsystem(ShipAPI ship) { super(ship); }

    public abstract String getDroneVariant();
    public abstract int getMaxDeployedDrones();

    /** The default formation keeps the drones on a ring around the ship. */
    public DroneFormation getDroneFormation() {
        return new DroneFormation() {
            public void advance(ShipAPI ship, Map<ShipAPI, ? extends PIDController> drones, float amount) {
                int i = 0;
                for (Map.Entry<ShipAPI, ? extends PIDController> e : drones.entrySet()) {
                    float angle = (float) Math.toRadians(ship.getFacing() + 360f * i++ / drones.size());
                    float r = ship.getCollisionRadius() * 1.5f;
                    e.getValue().move(new org.lwjgl.util.vector.Vector2f(ship.getLocation().x + r * (float) Math.cos(angle),
                            ship.getLocation().y + r * (float) Math.sin(angle)), e.getKey());
                }
            }
        };
    }

    public Map<ShipAPI, PIDController> getActiveWings() { return drones; }

    @Override
    public void advanceSubsystem(float amount, boolean isPaused) {
        super.advanceSubsystem(amount, isPaused);
        drones.keySet().removeIf(d -> !d.isAlive());
        if (!ship.isAlive() || isPaused) return;
        if (Global.getCombatEngine() instanceof CombatEngine engine) {
            // Every missing drone is spawned at once in each unpaused frame, with no build time,
            // unlike MagicLib, where drones are built over time as the subsystem's charges refill.
            while (drones.size() < getMaxDeployedDrones()) {
                ShipAPI drone = engine.spawnDrone(getDroneVariant(), ship);
                if (drone == null) break;
                drones.put(drone, new PIDController());
            }
        }
        if (formation == null) formation = getDroneFormation();
        if (!drones.isEmpty()) formation.advance(ship, drones, amount);
    }
}
