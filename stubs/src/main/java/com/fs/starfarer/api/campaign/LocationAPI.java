// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

import java.util.List;

public interface LocationAPI {
    String getName();
    void spawnFleet(SectorEntityToken near, float x, float y, CampaignFleetAPI fleet);
    SectorEntityToken addEntity(SectorEntityToken entity);
    void removeEntity(SectorEntityToken entity);
    List<PlanetAPI> getPlanets();
    PlanetAPI addPlanet(String id, SectorEntityToken focus, String name, String type, float angle, float radius, float orbitRadius, float orbitDays);
    SectorEntityToken addCustomEntity(String id, String name, String type, String factionId);
    NascentGravityWellAPI createNascentGravityWell(SectorEntityToken target, float radius);
}
