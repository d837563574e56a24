// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import java.util.List;
import org.lwjgl.util.vector.Vector2f;

public interface BoundsAPI {
    interface SegmentAPI {
        Vector2f getP1();
        Vector2f getP2();
    }

    List<SegmentAPI> getOrigSegments();
    void clear();
    void addSegment(float x1, float y1, float x2, float y2);
    void addSegment(float x2, float y2);
    void update(Vector2f location, float facing);
}
