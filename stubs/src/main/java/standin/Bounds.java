// Stand-in engine (the host game): a ship's exact bounds: segments in the ship's frame.
package standin;

import com.fs.starfarer.api.combat.BoundsAPI;
import java.util.ArrayList;
import java.util.List;
import org.lwjgl.util.vector.Vector2f;

public class Bounds implements BoundsAPI {
    private final List<SegmentAPI> segments = new ArrayList<>();
    private Vector2f last;

    record Segment(Vector2f getP1, Vector2f getP2) implements SegmentAPI { }

    /** Starts as a regular polygon of the given corners on the radius, as the hull's segments. */
    void circle(float radius, int corners) {
        clear();
        for (int i = 0; i <= corners; i++) {
            double a = 2 * Math.PI * i / corners;
            if (i == 0) last = new Vector2f((float) (radius * Math.cos(a)), (float) (radius * Math.sin(a)));
            else addSegment((float) (radius * Math.cos(a)), (float) (radius * Math.sin(a)));
        }
    }

    public List<SegmentAPI> getOrigSegments() { return segments; }
    public List<SegmentAPI> getSegments() { return segments; }
    public void clear() { segments.clear(); last = null; }
    public void addSegment(float x1, float y1, float x2, float y2) {
        segments.add(new Segment(new Vector2f(x1, y1), new Vector2f(x2, y2)));
        last = new Vector2f(x2, y2);
    }
    /** Continues from the end of the last segment. */
    public void addSegment(float x2, float y2) {
        if (last != null) segments.add(new Segment(new Vector2f(last), new Vector2f(x2, y2)));
        last = new Vector2f(x2, y2);
    }
    /**
     * A no-op here: segments stay in the ship's frame, unlike the host's world coordinates.
     */
    public void update(Vector2f location, float facing) { }
}
