// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

public interface CampaignTerrainAPI extends SectorEntityToken {
    CampaignTerrainPlugin getPlugin();
    String getType();
}
