// Stand-in for BoxUtil (a renderer): keeps what it is given, draws nothing.
package org.boxutil.util;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import org.lwjgl.BufferUtils;
import org.lwjgl.util.vector.Matrix3f;

public class CommonUtil {
    public static FloatBuffer createFloatBuffer(float... values) {
        FloatBuffer buffer = BufferUtils.createFloatBuffer(values.length);
        buffer.put(values).flip();
        return buffer;
    }
    public static FloatBuffer createFloatBuffer(Matrix3f matrix) {
        FloatBuffer buffer = BufferUtils.createFloatBuffer(9);
        matrix.store(buffer);
        buffer.flip();
        return buffer;
    }
    /** Puts each value as a half-precision float. */
    public static void putFloat16(ShortBuffer buffer, float... values) {
        for (float v : values) buffer.put(toHalf(v));
    }
    /**
     * Truncates the mantissa; exponents too small for a normal half give signed zero, and too
     * large give infinity, NaN included.
     */
    private static short toHalf(float v) {
        int bits = Float.floatToIntBits(v), sign = (bits >>> 16) & 0x8000, exp = ((bits >>> 23) & 0xff) - 127 + 15, mant = bits & 0x7fffff;
        if (exp <= 0) return (short) sign;
        if (exp >= 31) return (short) (sign | 0x7c00);
        return (short) (sign | exp << 10 | mant >>> 13);
    }
}
