// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.characters;

import com.fs.starfarer.api.campaign.RelationshipAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;

public interface PersonAPI {
    String getId();
    MutableCharacterStatsAPI getStats();
    MutableCharacterStatsAPI getFleetCommanderStats();
    MemoryAPI getMemoryWithoutUpdate();
    RelationshipAPI getRelToPlayer();
    String getPortraitSprite();
    boolean isAICore();
    String getAICoreId();
}
