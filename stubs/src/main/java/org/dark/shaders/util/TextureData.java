// Stand-in for GraphicsLib (a renderer): keeps what it is given, draws nothing.
package org.dark.shaders.util;

public class TextureData {
    public static void readTextureDataCSV(String path) { }
}
