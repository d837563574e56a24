// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.campaign.ai.CampaignFleetAIAPI;
import com.fs.starfarer.api.campaign.listeners.FleetEventListener;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.fleet.FleetDataAPI;

public interface CampaignFleetAPI extends SectorEntityToken {
    FleetDataAPI getFleetData();
    CargoAPI getCargo();
    PersonAPI getCommander();
    int getFleetPoints();
    boolean isEmpty();
    BattleAPI getBattle();
    void setName(String name);
    void setNoFactionInName(boolean noFactionInName);
    void setFaction(String factionId, boolean includeCaptains);
    void clearAbilities();
    void addAbility(String id);
    AbilityPluginAPI getAbility(String id);
    MutableStat getDetectedRangeMod();
    void addEventListener(FleetEventListener listener);
    void setInflater(FleetInflater inflater);
    void setNoEngaging(float days);
    void clearAssignments();
    void setAI(CampaignFleetAIAPI ai);
    com.fs.starfarer.api.fleet.MutableFleetStatsAPI getStats();
    boolean hasAbility(String id);
    void addAssignment(FleetAssignment assignment, SectorEntityToken target, float maxDurationInDays);
    void addAssignment(FleetAssignment assignment, SectorEntityToken target, float maxDurationInDays, com.fs.starfarer.api.Script onCompletion);
    FleetAssignmentDataAPI getCurrentAssignment();
    CampaignFleetAIAPI getAI();
    void forceSync();
    FactionAPI getFaction();
    com.fs.starfarer.api.fleet.FleetMemberAPI getFlagship();
    java.util.List<com.fs.starfarer.api.fleet.FleetMemberAPI> getMembersWithFightersCopy();
    boolean isInHyperspace();
    void setCommander(PersonAPI commander);
    void setId(String id);
    void setNoAutoDespawn(boolean noAutoDespawn);
    void setStationMode(boolean stationMode);
    boolean isStationMode();
    void setTransponderOn(boolean on);
    boolean isTransponderOn();
    void despawn();
    void deflate();
    com.fs.starfarer.api.campaign.FleetInflater getInflater();
    SectorEntityToken getInteractionTarget();
}
