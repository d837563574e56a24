// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.CharacterDataAPI;

public interface SectorAPI {
    MemoryAPI getMemory();
    MemoryAPI getMemoryWithoutUpdate();
    CampaignFleetAPI getPlayerFleet();
    CharacterDataAPI getCharacterData();
    CampaignUIAPI getCampaignUI();
    IntelManagerAPI getIntelManager();
    void addScript(EveryFrameScript script);
    boolean hasScript(Class<?> c);
}
