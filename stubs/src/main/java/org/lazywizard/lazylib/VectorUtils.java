// Stand-in for LazyLib: the members the mod calls, computed for real.
package org.lazywizard.lazylib;

import org.lwjgl.util.vector.Vector2f;

public class VectorUtils {
    /** Rotates the point around the pivot by the angle in degrees, in place, and returns it. */
    public static Vector2f rotateAroundPivot(Vector2f point, Vector2f pivot, float angle) {
        return rotateAroundPivot(point, pivot, angle, point);
    }

    /** Puts the point rotated around the pivot by the angle in degrees into dest, and returns dest. */
    public static Vector2f rotateAroundPivot(Vector2f point, Vector2f pivot, float angle, Vector2f dest) {
        double r = Math.toRadians(angle);
        float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
        float x = point.x - pivot.x, y = point.y - pivot.y;
        if (dest == null) dest = new Vector2f();
        dest.set(pivot.x + x * cos - y * sin, pivot.y + x * sin + y * cos);
        return dest;
    }
    /** The angle from one point to the other, in degrees from 0 to 360. */
    public static float getAngle(Vector2f from, Vector2f to) { return MathUtils.clampAngle((float) Math.toDegrees(Math.atan2(to.y - from.y, to.x - from.x))); }
    /** The direction of the vector, in degrees from 0 to 360. */
    public static float getFacing(Vector2f vector) { return getAngle(new Vector2f(), vector); }
}
