// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.campaign.econ.EconomyAPI;
import com.fs.starfarer.api.campaign.listeners.ListenerManagerAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.CharacterDataAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import java.util.List;
import java.util.Map;

public interface SectorAPI {
    MemoryAPI getMemory();
    MemoryAPI getMemoryWithoutUpdate();
    Map<String, Object> getPersistentData();
    CampaignFleetAPI getPlayerFleet();
    void setPlayerFleet(CampaignFleetAPI fleet);
    PersonAPI getPlayerPerson();
    CharacterDataAPI getCharacterData();
    CampaignUIAPI getCampaignUI();
    IntelManagerAPI getIntelManager();
    ListenerManagerAPI getListenerManager();
    CampaignClockAPI getClock();
    EconomyAPI getEconomy();
    FactionAPI getFaction(String id);
    boolean isPaused();
    void addScript(EveryFrameScript script);
    void registerPlugin(CampaignPlugin plugin);
    List<StarSystemAPI> getStarSystems();
    StarSystemAPI createStarSystem(String name);
    boolean hasScript(Class<?> c);
    FactionAPI getPlayerFaction();
    com.fs.starfarer.api.characters.MutableCharacterStatsAPI getPlayerStats();
    SectorEntityToken getEntityById(String id);
    StarSystemAPI getStarSystem(String name);
    void removeScriptsOfClass(Class<?> c);
    List<EveryFrameScript> getScripts();
    void setCurrentLocation(LocationAPI location);
    LocationAPI getCurrentLocation();
    com.fs.starfarer.api.characters.ImportantPeopleAPI getImportantPeople();
}
