// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.campaign.econ.MarketImmigrationModifier;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.StatBonus;
import com.fs.starfarer.api.fleet.MutableMarketStatsAPI;
import java.util.List;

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
    void addTransientImmigrationModifier(MarketImmigrationModifier mod);
    MutableStat getHazard();
    void setFreePort(boolean freePort);
}
