// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.StatBonus;
import com.fs.starfarer.api.fleet.MutableMarketStatsAPI;
import java.util.List;
import com.fs.starfarer.api.campaign.econ.MarketImmigrationModifier;

public interface MarketAPI {
    String getId();
    String getName();
    int getSize();
    String getFactionId();
    boolean isPlayerOwned();
    PersonAPI getAdmin();
    MemoryAPI getMemoryWithoutUpdate();
    SectorEntityToken getPrimaryEntity();
    List<SectorEntityToken> getConnectedEntities();
    LocationAPI getContainingLocation();
    StarSystemAPI getStarSystem();
    List<MarketConditionAPI> getConditions();
    boolean hasCondition(String id);
    String addCondition(String id);
    List<Industry> getIndustries();
    Industry getIndustry(String id);
    boolean hasIndustry(String id);
    CommodityOnMarketAPI getCommodityData(String commodityId);
    MutableStat getStability();
    StatBonus getAccessibilityMod();
    MutableMarketStatsAPI getStats();
    SubmarketAPI getSubmarket(String id);
    void addSubmarket(String id);
    void addSubmarket(SubmarketAPI submarket);
    void removeSubmarket(String id);
    enum MarketInteractionMode { LOCAL, REMOTE }
    FactionAPI getFaction();
    MutableStat getHazard();
    void removeCondition(String id);
    void addTransientImmigrationModifier(MarketImmigrationModifier mod);
    void removeTransientImmigrationModifier(MarketImmigrationModifier mod);
    void setHasWaystation(boolean hasWaystation);
    List<SubmarketAPI> getSubmarketsCopy();
    StatBonus getTariff();
    enum SurveyLevel { NONE, SEEN, PRELIMINARY, FULL }
    SurveyLevel getSurveyLevel();
    com.fs.starfarer.api.campaign.PlanetAPI getPlanetEntity();
    com.fs.starfarer.api.characters.PersonAPI addPerson(com.fs.starfarer.api.characters.PersonAPI person);
    void removePerson(com.fs.starfarer.api.characters.PersonAPI person);
    List<com.fs.starfarer.api.characters.PersonAPI> getPeopleCopy();
    com.fs.starfarer.api.campaign.CommDirectoryAPI getCommDirectory();
    void setFreePort(boolean freePort);
}
