// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

import java.util.List;
public interface StarSystemAPI extends LocationAPI {
    PlanetAPI getStar();
    PlanetAPI initStar(String id, String type, float radius, float coronaSize);
    List<SectorEntityToken> getAllEntities();
    List<CampaignFleetAPI> getFleets();
    String getId();
    org.lwjgl.util.vector.Vector2f getLocation();
    String getNameWithLowercaseTypeShort();
    String getNameWithNoType();
    java.util.Set<String> getTags();
    void addTag(String tag);
    boolean hasTag(String tag);
    List<CampaignTerrainAPI> getTerrainCopy();
    boolean hasBlackHole();
    boolean hasPulsar();
    boolean isCurrentLocation();
}
