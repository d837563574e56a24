// Stand-in for BoxUtil (a renderer): keeps what it is given, draws nothing.
package org.boxutil.util;

public class TrigUtil {
    /** The sine of the angle in radians, from its cosine: the root of 1 - cos², signed as the angle's sine. */
    public static float sinFormCosRadiansF(float cos, float radians) {
        float sin = (float) Math.sqrt(Math.max(0f, 1f - cos * cos));
        return Math.sin(radians) < 0 ? -sin : sin;
    }
}
