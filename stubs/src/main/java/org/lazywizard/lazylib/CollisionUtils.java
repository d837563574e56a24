// Stand-in for LazyLib: the members the mod calls, computed for real.
package org.lazywizard.lazylib;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import org.lwjgl.util.vector.Vector2f;

public class CollisionUtils {
    /** Where the line from start to end first meets the target's collision circle, or null if it misses. */
    public static Vector2f getCollisionPoint(Vector2f start, Vector2f end, CombatEntityAPI target) {
        // This stub tests only the circle; LazyLib tests a ship's bounds where it has them.
        Vector2f c = target.getLocation();
        float dx = end.x - start.x, dy = end.y - start.y, fx = start.x - c.x, fy = start.y - c.y, r = target.getCollisionRadius();
        float a = dx * dx + dy * dy, b = 2f * (fx * dx + fy * dy), cc = fx * fx + fy * fy - r * r;
        if (cc <= 0f) return new Vector2f(start);
        float disc = b * b - 4f * a * cc;
        if (a == 0f || disc < 0f) return null;
        float t = (-b - (float) Math.sqrt(disc)) / (2f * a);
        if (t < 0f || t > 1f) return null;
        return new Vector2f(start.x + t * dx, start.y + t * dy);
    }
}
