// Stand-in for BoxUtil (a renderer): keeps what it is given, draws nothing.
package org.boxutil.manager;

import java.util.ArrayList;
import java.util.List;

/** Keeps the entities added to the battle's renderer. */
public class CombatRenderingManager {
    private static final List<Object> entities = new ArrayList<>();

    public static void addEntity(byte layer, Object entity) { entities.add(entity); }

    public static List<Object> getEntities() { return entities; }
}
