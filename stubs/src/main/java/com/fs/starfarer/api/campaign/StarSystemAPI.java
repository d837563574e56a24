// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

public interface StarSystemAPI extends LocationAPI {
    PlanetAPI getStar();
    PlanetAPI initStar(String id, String type, float radius, float coronaSize);
}
