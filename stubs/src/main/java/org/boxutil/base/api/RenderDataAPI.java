// Stand-in for BoxUtil (a renderer): keeps what it is given, draws nothing.
package org.boxutil.base.api;

import org.boxutil.base.BaseControlData;
import org.lwjgl.util.vector.Vector2f;

/** An entity the renderer draws: its location and what controls it. */
public interface RenderDataAPI {
    Vector2f getLocation();
    void setLocation(Vector2f location);
    BaseControlData getControlData();
}
