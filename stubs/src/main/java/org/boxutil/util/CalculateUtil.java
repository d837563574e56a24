// Stand-in for BoxUtil (a renderer): keeps what it is given, draws nothing.
package org.boxutil.util;

public class CalculateUtil {
    public static float mix(float x, float y, float a) { return x + (y - x) * a; }
    public static float smoothstep(float edge0, float edge1, float x) {
        float t = Math.max(0f, Math.min(1f, (x - edge0) / (edge1 - edge0)));
        return t * t * (3f - 2f * t);
    }
}
