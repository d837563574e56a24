// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.fleet;

public interface FleetMemberStatusAPI {
    float getHullFraction();
    void setHullFraction(float fraction);
}
