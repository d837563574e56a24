// Stand-in for BoxUtil (a renderer): keeps what it is given, draws nothing.
package org.boxutil.util;

public class ShaderUtil {
    /** No GPU here: no program is made, and 0 says so. */
    public static int createShaderProgram(String name, int[] types, String[] sources) { return 0; }
    public static int createShaderVF(String name, String vertex, String fragment) { return 0; }
    /** No GPU here: no distance field is made. */
    public static int[] genSDF(int texture, int format, int width, int height, int strokeX, int strokeY, float threshold, byte level, float a, float b) { return new int[3]; }
}
