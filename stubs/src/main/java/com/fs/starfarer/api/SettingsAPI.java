// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api;

import java.util.List;
import com.fs.starfarer.api.campaign.econ.SpecialItemSpecAPI;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.campaign.econ.MarketConditionSpecAPI;
import com.fs.starfarer.api.loading.IndustrySpecAPI;
import com.fs.starfarer.api.loading.AbilitySpecAPI;
import com.fs.starfarer.api.campaign.econ.CommoditySpecAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.combat.ShipSystemSpecAPI;
import java.awt.Color;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAIPlugin;

public interface SettingsAPI {
    String getString(String key);
    String getString(String category, String id);
    float getFloat(String key);
    SpriteAPI getSprite(String category, String id);
    SpriteAPI getSprite(String path);
    ModManagerAPI getModManager();
    ShipHullSpecAPI getHullSpec(String id);
    ShipVariantAPI createEmptyVariant(String id, ShipHullSpecAPI spec);
    HullModSpecAPI getHullModSpec(String id);
    AbilitySpecAPI getAbilitySpec(String id);
    CommoditySpecAPI getCommoditySpec(String id);
    IndustrySpecAPI getIndustrySpec(String id);
    MarketConditionSpecAPI getMarketConditionSpec(String id);
    SkillSpecAPI getSkillSpec(String id);
    SpecialItemSpecAPI getSpecialItemSpec(String id);
    List<IndustrySpecAPI> getAllIndustrySpecs();
    boolean getBoolean(String key);
    String getSpriteName(String category, String id);
    boolean isDevMode();
    List<ShipHullSpecAPI> getAllShipHullSpecs();
    Color getColor(String key);
    int getMissionScore(String missionId);
    ShipSystemSpecAPI getShipSystemSpec(String id);
    com.fs.starfarer.api.campaign.FactionSpecAPI getFactionSpec(String id);
    java.awt.Color getDesignTypeColor(String designType);
    int getScreenWidthPixels();
    int getScreenHeightPixels();
    ShipVariantAPI getVariant(String variantId);
    com.fs.starfarer.api.loading.FighterWingSpecAPI getFighterWingSpec(String id);
    String getGameVersion();
    org.json.JSONObject getMergedJSONForMod(String path, String modId) throws java.io.IOException, org.json.JSONException;
    com.fs.starfarer.api.loading.WeaponSpecAPI getWeaponSpec(String id);
    com.fs.starfarer.api.loading.Description getDescription(String id, com.fs.starfarer.api.loading.Description.Type type);
    ShipAIPlugin pickShipAIPlugin(FleetMemberAPI member, ShipAPI ship);
}
