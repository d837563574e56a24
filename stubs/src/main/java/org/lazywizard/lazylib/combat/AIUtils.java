// Stand-in for LazyLib: the members the mod calls, computed for real.
package org.lazywizard.lazylib.combat;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.util.Misc;
import java.util.ArrayList;
import java.util.List;

public class AIUtils {
    /** The live ships of the other side within the range of the ship (counted from their edges). */
    public static List<ShipAPI> getNearbyEnemies(ShipAPI ship, float range) {
        List<ShipAPI> result = new ArrayList<>();
        for (ShipAPI other : Global.getCombatEngine().getShips()) {
            if (other.isHulk() || other.getOwner() == ship.getOwner()) continue;
            if (Misc.getDistance(ship.getLocation(), other.getLocation()) - other.getCollisionRadius() <= range) result.add(other);
        }
        return result;
    }
}
