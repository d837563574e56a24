// Stand-in for BoxUtil (a renderer): keeps what it is given, draws nothing.
package org.boxutil.config;

public class BoxConfigs {
    /** No GPU here, so shaders are off. */
    public static boolean isShaderEnable() { return false; }
}
