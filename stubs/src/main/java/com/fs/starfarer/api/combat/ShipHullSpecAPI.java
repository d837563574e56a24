// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

public interface ShipHullSpecAPI {
    float getCargo();
    float getFuel();
    String getBaseHullId();
    String getHullName();
    int getFleetPoints();
    float getMinCrew();
    float getBaseValue();
    String getDesignation();
    String getHullId();
    String getHullNameWithDashClass();
    float getSuppliesToRecover();
    boolean isPhase();
}
