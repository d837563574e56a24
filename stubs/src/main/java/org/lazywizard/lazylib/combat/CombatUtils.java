// Stand-in for LazyLib: the members the mod calls, computed for real.
package org.lazywizard.lazylib.combat;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.util.Misc;
import java.util.ArrayList;
import java.util.List;
import org.lwjgl.util.vector.Vector2f;

public class CombatUtils {
    /** True when the entity's collision circle reaches within the range of the point. */
    static boolean isWithinRange(Vector2f point, CombatEntityAPI entity, float range) {
        return Misc.getDistance(point, entity.getLocation()) - entity.getCollisionRadius() <= range;
    }

    public static List<ShipAPI> getShipsWithinRange(Vector2f location, float range) {
        List<ShipAPI> ships = new ArrayList<>();
        for (ShipAPI s : Global.getCombatEngine().getShips()) if (isWithinRange(location, s, range)) ships.add(s);
        return ships;
    }

    /** Pushes the entity along the direction: its velocity changes by force / mass. */
    public static void applyForce(CombatEntityAPI entity, Vector2f direction, float force) {
        if (direction.lengthSquared() == 0f) return;
        float mass = Math.max(1f, entity.getMass());
        Vector2f dir = new Vector2f(direction).normalise(null);
        entity.getVelocity().translate(dir.x * force / mass, dir.y * force / mass);
    }
}
