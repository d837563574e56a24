// Stand-in for LazyLib: the members the mod calls, computed for real.
package org.lazywizard.lazylib;

import org.lwjgl.util.vector.Vector2f;

public class MathUtils {
    public static float getRandomNumberInRange(float min, float max) { return min + (float) Math.random() * (max - min); }
    public static float clamp(float value, float min, float max) { return Math.max(min, Math.min(max, value)); }
    /** The angle in degrees brought into 0..360. */
    public static float clampAngle(float angle) {
        angle %= 360f;
        return angle < 0f ? angle + 360f : angle;
    }
    public static Vector2f getPointOnCircumference(Vector2f center, float radius, float angle) {
        double r = Math.toRadians(angle);
        Vector2f c = center == null ? new Vector2f() : center;
        return new Vector2f(c.x + radius * (float) Math.cos(r), c.y + radius * (float) Math.sin(r));
    }
    /** A random point within the radius whose angle from the centre lies between the two angles. */
    public static Vector2f getRandomPointInCone(Vector2f center, float radius, float minAngle, float maxAngle) {
        return getPointOnCircumference(center, radius * (float) Math.sqrt(Math.random()), getRandomNumberInRange(minAngle, maxAngle));
    }
}
