// Stand-in for BoxUtil (a renderer): keeps what it is given, draws nothing.
package org.boxutil.base;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import org.lwjgl.util.vector.Vector2f;

/** Particles of one entity: kept as given, never drawn. */
public class SimpleParticleControlData {
    private final List<Vector2f> particles = new ArrayList<>();

    public SimpleParticleControlData(int maxParticles, float maxDuration, float dataDuration, boolean ignorePaused, boolean use3D) { }

    public void addParticle(Vector2f location, float facing, float turnRate, Vector2f velocity, Vector2f size, Vector2f growth,
                            Color color, Color emissive, float fadeIn, float full, float fadeOut) {
        // Only the location is kept; the other values are dropped.
        particles.add(new Vector2f(location));
    }

    public List<Vector2f> getParticles() { return particles; }
}
