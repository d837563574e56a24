/*
 * Keeps a MagicLib drone formation in a slowly turning ring around a guarded ship, recomputed
 * every frame. The guarded ship is the owning ship, unless the person with the ID "Mimikko_ariana"
 * has a ship in the player fleet on the same side as the owner. In that case that ship is circled
 * instead. Each drone is sent to an evenly spaced point at 0.7 times the guarded ship's collision
 * radius and turned to match that ship's facing.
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

public class Mimikko_zero_pddroneAI2 extends DroneFormation {
    /**
     * Kept across frames and lowered by 30 degrees per second of elapsed time, so the whole ring
     * keeps turning.
     */
    public float rotate = 90.0F;
    private float time=0;
    private float time_interv=1;
    private ShipAPI shipselect;
    public void advance(@NotNull ShipAPI ship, @NotNull Map<ShipAPI, ? extends PIDController> drones, float amount) {
        float angleIncrease = 360.0F / (float)drones.size();
        // Reset to the owner every frame, so the ring falls back to the owning ship once the other
        // ship is gone.
        this.shipselect=ship;

        rotate -= 30f * amount;

        Iterator<ShipAPI> droneIterator = drones.keySet().iterator();
        time+=amount;

        // Drones guard Ariana's ship instead when she is deployed on the player side
        {PersonAPI ariana=Mimikko_tools.getPersonWithID("Mimikko_ariana", Global.getSector());
        if(ariana!=null){
            ShipAPI ariana_ship = Global.getCombatEngine().getFleetManager(FleetSide.PLAYER).getShipFor(ariana);
            // The owner check stops the drones from guarding that ship when it is on the opposing
            // side.
            if(ariana_ship!=null && ariana_ship.getOwner()==ship.getOwner()){
            this.shipselect=ariana_ship;
            }}
        }

        // The iterator is advanced once per index, so the loop count must equal the map size; an
        // empty map skips the loop.
        for(int i = 0; i < drones.size(); ++i) {
            ShipAPI drone = (ShipAPI)droneIterator.next();
            PIDController controller = (PIDController)drones.get(drone);
            Vector2f location = shipselect.getLocation();
            // With 4 drones and rotate at 90, angle is 90*(i-1)+90, which places drones 0 to 3 at
            // 0, 90, 180 and 270 degrees.
            float angle = angleIncrease * (float)(i - 1);
            angle += rotate;
            Vector2f point = MathUtils.getPointOnCircumference(location, shipselect.getCollisionRadius()*0.7f, angle);
            controller.move(point, drone);

            {float facing = shipselect.getFacing();
            controller.rotate(facing, drone);}
        }

    }
}
