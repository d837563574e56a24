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
    String getNameString();
    boolean isDefault();
    boolean isPlayer();
    boolean isAICore();
    void setPostId(String postId);
    void setRankId(String rankId);
    void setFaction(String factionId);
    String getAICoreId();
    void setAICoreId(String aiCoreId);
    void setPersonality(String personality);
    String getPersonality();
    void setId(String id);
    void setPortraitSprite(String sprite);
    FullName getName();
    void setName(FullName name);
    void setGender(FullName.Gender gender);
    FullName.Gender getGender();
    void setImportanceAndVoice(com.fs.starfarer.api.campaign.PersonImportance importance, java.util.Random random);
}
