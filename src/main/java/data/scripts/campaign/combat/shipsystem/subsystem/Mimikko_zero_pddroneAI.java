/*
 * Places drones on a turning ring at 0.9 times the escorted ship's collision radius and turns them
 * to that ship's heading. The escort is the owning ship unless a ship for the person with ID
 * Mimikko_ariana is on the field on the same side, in which case every drone guards that ship
 * instead.
 */
package data.scripts.campaign.combat.shipsystem.subsystem;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.mission.FleetSide;

import data.scripts.Mimikko_tools;

import java.util.Iterator;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;
import org.magiclib.subsystems.drones.DroneFormation;
import org.magiclib.subsystems.drones.PIDController;

public class Mimikko_zero_pddroneAI extends DroneFormation {

    public float rotate = 0;
    private float time = 0;
    private float time_interv = 1;

    private ShipAPI shipselect;

    public void advance(@NotNull ShipAPI ship, @NotNull Map<ShipAPI, ? extends PIDController> drones, float amount) {
        // With 2 drones the slots are 180° apart. With no drones this is infinite, but the loop
        // below never runs.
        float angleIncrease = 360f / drones.size();
        shipselect = ship;
        // The rotate field persists across frames and drops by 30° per second, so the ring keeps
        // turning.
        rotate -= 30*amount;

        Iterator<ShipAPI> i1 = drones.keySet().iterator();
        time+=amount;
        PersonAPI ariana = Mimikko_tools.getPersonWithID("Mimikko_ariana",Global.getSector());
        if (ariana!= null) {
            // Looks the person up in the player fleet manager, and the owner check below keeps the
            // override to ships on the drone owner's side.
            ShipAPI ariana_ship = Global.getCombatEngine().getFleetManager(FleetSide.PLAYER).getShipFor(ariana);
            if (ariana_ship!=null && ariana_ship.getOwner() == ship.getOwner()) { //如果ariana在战场
                shipselect = ariana_ship;
            }
        }

        for (int i = 0; i < drones.size(); i++) {
            ShipAPI drone = i1.next();
            PIDController controller = drones.get(drone);
            Vector2f location = shipselect.getLocation();
            // With 2 drones, slots sit at -180° and 0° before the rotation offset is added.
            float angle = angleIncrease * (i-1);
            angle += rotate;
            Vector2f point = MathUtils.getPointOnCircumference(location, shipselect.getCollisionRadius() * 0.9f, angle);

            controller.move(point, drone);
            float facing = shipselect.getFacing();

            controller.rotate(facing, drone); //与所护卫的舰船同向


        }
    }
}
