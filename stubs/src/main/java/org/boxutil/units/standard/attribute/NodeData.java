// Stand-in for BoxUtil (a renderer): keeps what it is given, draws nothing.
package org.boxutil.units.standard.attribute;

import org.lwjgl.util.vector.Vector2f;

/** A node of a segment line: its point, tangents and width, kept as set. */
public class NodeData {
    private final Vector2f location, tangentLeft, tangentRight;
    private float width;

    public NodeData(float x, float y, float leftX, float leftY, float rightX, float rightY) {
        location = new Vector2f(x, y);
        tangentLeft = new Vector2f(leftX, leftY);
        tangentRight = new Vector2f(rightX, rightY);
    }

    public Vector2f getLocation() { return location; }
    public float getWidth() { return width; }
    public void setWidth(float width) { this.width = width; }
}
