// Stand-in for BoxUtil (a renderer): keeps what it is given, draws nothing.
package org.boxutil.util;

import org.lwjgl.util.vector.Matrix2f;
import org.lwjgl.util.vector.Matrix3f;
import org.lwjgl.util.vector.Vector2f;

public class TransformUtil {
    /** Puts the rotation by the angle in radians into dest and returns it. */
    public static Matrix2f createSimpleRadiansRotateMatrix(float radians, Matrix2f dest) {
        float c = (float) Math.cos(radians), s = (float) Math.sin(radians);
        dest.m00 = c;
        dest.m01 = s;
        dest.m10 = -s;
        dest.m11 = c;
        return dest;
    }
    public static Matrix2f createSimpleRotateMatrix(float degrees, Matrix2f dest) {
        return createSimpleRadiansRotateMatrix((float) Math.toRadians(degrees), dest);
    }
    /** The model matrix that turns by the facing in degrees and moves to the location. */
    public static Matrix3f createModelMatrixVanilla3f(Vector2f location, float facing, Matrix3f dest) {
        float r = (float) Math.toRadians(facing), c = (float) Math.cos(r), s = (float) Math.sin(r);
        dest.setIdentity();
        dest.m00 = c;
        dest.m01 = s;
        dest.m10 = -s;
        dest.m11 = c;
        dest.m20 = location.x;
        dest.m21 = location.y;
        return dest;
    }
    /** Turns the point by the angle in degrees, then moves it by the translation, into dest. */
    public static Vector2f pointTranslateRotate(Vector2f point, float degrees, Vector2f translate, Vector2f dest) {
        float r = (float) Math.toRadians(degrees), c = (float) Math.cos(r), s = (float) Math.sin(r);
        float x = point.x * c - point.y * s + translate.x, y = point.x * s + point.y * c + translate.y;
        if (dest == null) dest = new Vector2f();
        dest.set(x, y);
        return dest;
    }
}
