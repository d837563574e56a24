// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.graphics.SpriteAPI;
import java.awt.Color;

public interface ShipAPI extends CombatEntityAPI {
    enum HullSize { FIGHTER }

    HullSize getHullSize();
    MutableShipStatsAPI getMutableStats();
    ShipwideAIFlags getAIFlags();
    FluxTrackerAPI getFluxTracker();
    SpriteAPI getSpriteAPI();
    int getOriginalOwner();
    boolean isAlive();
    boolean isHulk();
    boolean isDrone();
    boolean isFighter();
    void setLayer(CombatEngineLayers layer);
    void giveCommand(ShipCommand command, Object param, int groupNumber);
    void removeListenerOfClass(Class<?> c);
    void setJitterUnder(Object source, Color color, float intensity, int copies, float range);
    void setJitterUnder(Object source, Color color, float intensity, int copies, float minRange, float range);
}
