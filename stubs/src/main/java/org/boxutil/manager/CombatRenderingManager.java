// Stand-in for BoxUtil (a renderer): keeps what it is given, draws nothing.
package org.boxutil.manager;

import java.util.ArrayList;
import java.util.List;
import org.boxutil.base.api.RenderDataAPI;

/** Keeps the entities added to the battle's renderer. */
public class CombatRenderingManager {
    private static final List<Object> entities = new ArrayList<>();

    /**
     * The layer is ignored here; BoxUtil draws the entity on it.
     */
    public static void addEntity(byte layer, Object entity) {
        entities.add(entity);
        if (entity instanceof RenderDataAPI e && e.getControlData() != null) e.getControlData().controlInit(e);
    }

    /** One frame of the battle: each entity's control data advances it; a done entity is dropped. */
    public static void advance(float amount) {
        for (Object o : new ArrayList<>(entities)) {
            if (!(o instanceof RenderDataAPI e) || e.getControlData() == null) continue;
            e.getControlData().controlAdvance(e, amount);
            if (e.getControlData().controlIsDone(e)) entities.remove(o);
        }
    }

    public static List<Object> getEntities() { return entities; }
    public static void addEntity(Object entity) { addEntity((byte) 0, entity); }
}
