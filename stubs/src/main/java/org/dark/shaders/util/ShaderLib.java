// Stand-in for GraphicsLib (a renderer): keeps what it is given, draws nothing.
package org.dark.shaders.util;

public class ShaderLib {
    public static void init() { }
    /** No GPU here. */
    public static boolean areShadersAllowed() { return false; }
    public static boolean areBuffersAllowed() { return false; }
}
