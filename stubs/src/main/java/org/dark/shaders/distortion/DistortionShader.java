// Stand-in for GraphicsLib (a renderer): keeps what it is given, draws nothing.
package org.dark.shaders.distortion;

import java.util.ArrayList;
import java.util.List;

/** Keeps the distortions added, draws none. */
public class DistortionShader {
    private static final List<DistortionAPI> distortions = new ArrayList<>();

    public static void addDistortion(DistortionAPI distortion) { distortions.add(distortion); }
    public static List<DistortionAPI> getDistortions() { return distortions; }
    public static void removeDistortion(DistortionAPI distortion) { distortions.remove(distortion); }
}
