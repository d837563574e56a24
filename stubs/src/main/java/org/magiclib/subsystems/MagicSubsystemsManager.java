// Stand-in for MagicLib: the members the mod calls, done for real.
package org.magiclib.subsystems;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.input.InputEventAPI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Keeps each ship's subsystems in the battle's custom data and advances them with the battle. */
public class MagicSubsystemsManager {
    private static final String KEY = "MagicSubsystemsManager";

    @SuppressWarnings("unchecked")
    private static Map<ShipAPI, List<MagicSubsystem>> subsystems() {
        CombatEngineAPI engine = Global.getCombatEngine();
        Object map = engine.getCustomData().get(KEY);
        if (map == null) {
            Map<ShipAPI, List<MagicSubsystem>> created = new LinkedHashMap<>();
            engine.getCustomData().put(KEY, created);
            engine.addPlugin(new BaseEveryFrameCombatPlugin() {
                public void advance(float amount, List<InputEventAPI> events) {
                    for (List<MagicSubsystem> list : new ArrayList<>(created.values()))
                        for (MagicSubsystem s : new ArrayList<>(list)) s.advanceSubsystem(amount, engine.isPaused());
                }
            });
            return created;
        }
        return (Map<ShipAPI, List<MagicSubsystem>>) map;
    }

    public static void addSubsystemToShip(ShipAPI ship, MagicSubsystem subsystem) {
        subsystems().computeIfAbsent(ship, s -> new ArrayList<>()).add(subsystem);
    }

    public static List<MagicSubsystem> getSubsystemsForShipCopy(ShipAPI ship) {
        List<MagicSubsystem> list = subsystems().get(ship);
        return list == null ? null : new ArrayList<>(list);
    }
}
