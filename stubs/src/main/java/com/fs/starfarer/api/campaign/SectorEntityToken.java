// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import org.lwjgl.util.vector.Vector2f;

public interface SectorEntityToken {
    String getId();
    String getName();
    Vector2f getLocation();
    Vector2f getVelocity();
    float getRadius();
    LocationAPI getContainingLocation();
    StarSystemAPI getStarSystem();
    MemoryAPI getMemoryWithoutUpdate();
    boolean hasTag(String tag);
    boolean isInCurrentLocation();
    void setCircularOrbitPointingDown(SectorEntityToken focus, float angle, float orbitRadius, float orbitDays);
    void setFacing(float facing);
    void setLocation(float x, float y);
    void setFaction(String factionId);
    void addScript(com.fs.starfarer.api.EveryFrameScript script);
    boolean isExpired();
    void setExpired(boolean expired);
    com.fs.starfarer.api.campaign.econ.MarketAPI getMarket();
    CustomEntitySpecAPI getCustomEntitySpec();
    org.lwjgl.util.vector.Vector2f getLocationInHyperspace();
    void addDropRandom(com.fs.starfarer.api.impl.campaign.procgen.SalvageEntityGenDataSpec.DropData data);
    void addTag(String tag);
    java.util.Collection<String> getTags();
    void setName(String name);
    String getFactionId();
    void setId(String id);
}
