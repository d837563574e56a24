// Stand-in engine (the host game): a ship's shield: on or off, facing, arc and radius.
package standin;

import java.awt.Color;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.util.Misc;
import org.lwjgl.util.vector.Vector2f;

public class Shield implements ShieldAPI {
    private final Ship ship;
    private float radius;
    public boolean on;
    public float facing, arc = 360f, activeArc = 360f;

    public Shield(Ship ship, float radius) {
        this.ship = ship;
        this.radius = radius;
    }

    public boolean isOn() { return on; }
    public float getFacing() { return facing; }
    public float getArc() { return arc; }
    public float getActiveArc() { return activeArc; }
    public void setActiveArc(float arc) { this.activeArc = arc; }
    public float getRadius() { return radius; }
    public Vector2f getLocation() { return ship.getLocation(); }
    /** True when the shield is on and the point's direction lies within the active arc. */
    public boolean isWithinArc(Vector2f point) {
        if (!on) return false;
        if (activeArc >= 360f) return true;
        return Math.abs(Misc.getAngleDiff(facing, Misc.getAngleInDegrees(ship.getLocation(), point))) <= activeArc / 2f;
    }
    public ShieldType type = ShieldType.OMNI;
    public Color innerColor, ringColor;
    public void setType(ShieldType type) { this.type = type; }
    public void setRadius(float radius) { this.radius = radius; }
    public void setInnerColor(Color color) { innerColor = color; }
    public void setRingColor(Color color) { ringColor = color; }
}
