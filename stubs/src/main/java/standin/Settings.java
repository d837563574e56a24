// Stand-in engine (the host game): the settings, the mod's strings and the specs the host knows.
package standin;

import org.json.JSONArray;
import java.util.List;
import java.util.ArrayList;
import java.awt.Color;
import com.fs.starfarer.api.combat.ShipSystemSpecAPI;
import com.fs.starfarer.api.SettingsAPI;
import com.fs.starfarer.api.campaign.econ.CommoditySpecAPI;
import com.fs.starfarer.api.campaign.econ.MarketConditionSpecAPI;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.AbilitySpecAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.loading.IndustrySpecAPI;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class Settings implements SettingsAPI {
    /** The host's own settings, beside the mod's settings.json. */
    private final JSONObject settings = new JSONObject().put("officerMaxLevel", 5).put("officerMaxEliteSkills", 1);
    private final JSONObject strings;
    private final ModManager modManager = new ModManager();
    final Map<String, ShipHullSpecAPI> hullSpecs = new HashMap<>();
    final Map<String, HullModSpecAPI> hullModSpecs = new HashMap<>();
    final Map<String, AbilitySpecAPI> abilitySpecs = new HashMap<>();
    final Map<String, CommoditySpecAPI> commoditySpecs = new HashMap<>();
    final Map<String, IndustrySpecAPI> industrySpecs = new HashMap<>();
    final Map<String, MarketConditionSpecAPI> conditionSpecs = new HashMap<>();
    final Map<String, SkillSpecAPI> skillSpecs = new HashMap<>();

    public Settings(JSONObject modSettings, JSONObject strings) {
        for (String key : modSettings.keySet()) settings.put(key, modSettings.get(key));
        this.strings = strings;
    }

    /** Sets a setting as the host's own settings or a test would. */
    public void set(String key, Object value) { settings.put(key, value); }
    public JSONObject getSettingsJSON() { return settings; }

    public String getString(String key) { return settings.optString(key, null); }
    public String getString(String category, String id) {
        JSONObject c = strings.optJSONObject(category);
        return c == null ? null : c.optString(id, null);
    }
    public float getFloat(String key) { return (float) settings.getDouble(key); }
    public SpriteAPI getSprite(String category, String id) { return new Sprite(); }
    public SpriteAPI getSprite(String path) { return new Sprite(); }
    public ModManager getModManager() { return modManager; }
    public ShipHullSpecAPI getHullSpec(String id) { return hullSpecs.get(id); }
    public ShipVariantAPI createEmptyVariant(String id, ShipHullSpecAPI spec) {
        return new Variant(id, spec);
    }
    public HullModSpecAPI getHullModSpec(String id) { return hullModSpecs.get(id); }
    public AbilitySpecAPI getAbilitySpec(String id) { return abilitySpecs.get(id); }
    public CommoditySpecAPI getCommoditySpec(String id) { return commoditySpecs.get(id); }
    public IndustrySpecAPI getIndustrySpec(String id) { return industrySpecs.get(id); }
    public MarketConditionSpecAPI getMarketConditionSpec(String id) { return conditionSpecs.get(id); }
    public SkillSpecAPI getSkillSpec(String id) { return skillSpecs.get(id); }
    final Map<String, ShipSystemSpecAPI> shipSystemSpecs = new HashMap<>();
    final Map<String, Integer> missionScores = new HashMap<>();
    public List<ShipHullSpecAPI> getAllShipHullSpecs() { return new ArrayList<>(hullSpecs.values()); }
    /** A colour setting: an array [r, g, b] or [r, g, b, a]. */
    public Color getColor(String key) { JSONArray a = settings.getJSONArray(key); return new Color(a.getInt(0), a.getInt(1), a.getInt(2), a.length() > 3 ? a.getInt(3) : 255); }
    public int getMissionScore(String missionId) { return missionScores.getOrDefault(missionId, 0); }
    public void setMissionScore(String missionId, int score) { missionScores.put(missionId, score); }
    public ShipSystemSpecAPI getShipSystemSpec(String id) { return shipSystemSpecs.get(id); }
    /** A sprite named in the graphics section of the settings, else null. */
    public String getSpriteName(String category, String id) { JSONObject g = settings.optJSONObject("graphics"); JSONObject c = g == null ? null : g.optJSONObject(category); return c == null ? null : c.optString(id, null); }
    public boolean isDevMode() { return settings.optBoolean("devMode", false); }
    /** Adds a hull as the example or a test does. */
    public void addHullSpec(ShipHullSpecAPI spec) { hullSpecs.put(spec.getHullId(), spec); }
    /** Adds a ship system as a test does (the mod's own come from their rows). */
    public void addShipSystemSpec(ShipSystemSpec spec) { shipSystemSpecs.put(spec.getId(), spec); }
    /** Adds a commodity of the host as a test does. */
    public void addCommoditySpec(String id, CommoditySpecAPI spec) { commoditySpecs.put(id, spec); }
}
