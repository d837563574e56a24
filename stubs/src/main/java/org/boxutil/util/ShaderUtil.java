// Stand-in for BoxUtil (a renderer): keeps what it is given, draws nothing.
package org.boxutil.util;

public class ShaderUtil {
    /** No GPU here: no program is made, and 0 says so. */
    public static int createShaderProgram(String name, int[] types, String[] sources) { return 0; }
}
