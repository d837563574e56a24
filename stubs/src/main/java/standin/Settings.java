// Stand-in engine (the host game): the settings, the mod's strings and the specs the host knows.
package standin;

import com.fs.starfarer.api.SettingsAPI;
import com.fs.starfarer.api.campaign.econ.SpecialItemSpecAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.impl.campaign.econ.impl.BaseIndustry;
import com.fs.starfarer.api.loading.IndustrySpecAPI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class Settings implements SettingsAPI {
    /** The host's own settings, beside the mod's settings.json. */
    private final JSONObject settings = new JSONObject().put("officerMaxLevel", 5).put("officerMaxEliteSkills", 1)
            .put("averagePatrolSpawnInterval", 10);
    private final JSONObject strings;
    private final ModManager modManager = new ModManager();
    /** Specs by kind ("industry", "special_item", "commodity", "condition", "hullmod", "skill", "ability"), then id. */
    private final Map<String, Map<String, Spec>> specs = new HashMap<>();
    private final Map<String, ShipHullSpecAPI> hulls = new HashMap<>();
    private final Map<String, Variant> variants = new HashMap<>();

    public Settings(JSONObject modSettings, JSONObject strings) {
        for (String key : modSettings.keySet()) settings.put(key, modSettings.get(key));
        this.strings = strings;
    }

    /** Sets a setting as the host's own settings or a test would. */
    public void set(String key, Object value) { settings.put(key, value); }
    public JSONObject getSettingsJSON() { return settings; }

    /** Adds a spec of a kind, as the loader does for each data row, or the host for its own content. */
    public Spec addSpec(String kind, Spec spec) {
        specs.computeIfAbsent(kind, k -> new HashMap<>()).put(spec.getId(), spec);
        return spec;
    }
    public Spec getSpec(String kind, String id) {
        Map<String, Spec> of = specs.get(kind);
        return of == null ? null : of.get(id);
    }
    public List<Spec> getSpecs(String kind) { return new ArrayList<>(specs.getOrDefault(kind, Map.of()).values()); }

    /** Adds a hull and its bare variant "<id>_Hull". */
    public HullSpec addHull(String hullId) {
        HullSpec hull = new HullSpec(hullId);
        hulls.put(hullId, hull);
        variants.put(hullId + "_Hull", new Variant(hullId + "_Hull", hull));
        return hull;
    }
    public Variant addVariant(String variantId, String hullId) {
        Variant v = new Variant(variantId, hulls.get(hullId));
        variants.put(variantId, v);
        return v;
    }
    /** A copy of a known variant; an unknown one is an error, as in the host. */
    public Variant getVariant(String variantId) {
        Variant v = variants.get(variantId);
        if (v == null) throw new IllegalArgumentException("unknown variant " + variantId);
        return v.clone();
    }

    /** The industry that the spec names, or a plain host industry. */
    public BaseIndustry createIndustry(String id) {
        Spec spec = getSpec("industry", id);
        return spec == null || spec.getPlugin() == null ? new HostIndustry() : ModLoader.create(spec.getPlugin());
    }

    public String getString(String key) { return settings.optString(key, null); }
    public String getString(String category, String id) {
        JSONObject c = strings.optJSONObject(category);
        return c == null ? null : c.optString(id, null);
    }
    public float getFloat(String key) { return (float) settings.getDouble(key); }
    public boolean getBoolean(String key) { return settings.getBoolean(key); }
    public SpriteAPI getSprite(String category, String id) { return new Sprite(); }
    public SpriteAPI getSprite(String path) { return new Sprite(); }
    public String getSpriteName(String category, String id) {
        JSONObject graphics = settings.optJSONObject("graphics");
        JSONObject c = graphics == null ? null : graphics.optJSONObject(category);
        return c == null ? null : c.optString(id, null);
    }
    public boolean isDevMode() { return false; }
    public ModManager getModManager() { return modManager; }
    public ShipHullSpecAPI getHullSpec(String id) { return hulls.get(id); }
    public ShipVariantAPI createEmptyVariant(String id, ShipHullSpecAPI spec) { return new Variant(id, spec); }
    public Spec getHullModSpec(String id) { return getSpec("hullmod", id); }
    public Spec getAbilitySpec(String id) { return getSpec("ability", id); }
    public Spec getCommoditySpec(String id) { return getSpec("commodity", id); }
    public Spec getIndustrySpec(String id) { return getSpec("industry", id); }
    public Spec getMarketConditionSpec(String id) { return getSpec("condition", id); }
    public Spec getSkillSpec(String id) { return getSpec("skill", id); }
    public SpecialItemSpecAPI getSpecialItemSpec(String id) { return getSpec("special_item", id); }
    public List<IndustrySpecAPI> getAllIndustrySpecs() { return new ArrayList<>(getSpecs("industry")); }
    private final Map<String, Float> missionScores = new HashMap<>();
    /** The faction of the sector, whose spec it is. */
    public com.fs.starfarer.api.campaign.FactionSpecAPI getFactionSpec(String id) { return (Faction) com.fs.starfarer.api.Global.getSector().getFaction(id); }
    public float getMissionScore(String id) { return missionScores.getOrDefault(id, 0f); }
    public void setMissionScore(String id, float score) { missionScores.put(id, score); }
    /** The mod ships no design types: none has a colour. */
    public java.awt.Color getDesignTypeColor(String designType) { return null; }
    /** The screen the stand-in pretends to draw on. */
    public int getScreenWidthPixels() { return 1920; }
    public int getScreenHeightPixels() { return 1080; }
    public Spec getShipSystemSpec(String id) { return getSpec("shipsystem", id); }
    public Spec getFighterWingSpec(String id) { return getSpec("wing", id); }
    /** The host's version: the setting "gameVersion" a test may set. */
    public String getGameVersion() { return settings.optString("gameVersion", "0.97a"); }
    /** The mod's own copy of the file (the only mod the stand-in loads). */
    public JSONObject getMergedJSONForMod(String path, String modId) throws java.io.IOException { return new JSONObject(java.nio.file.Files.readString(java.nio.file.Path.of(path))); }
    public Spec getWeaponSpec(String id) { return getSpec("weapon", id); }
    /** A description is the spec's name; the mod ships no descriptions.csv. */
    public com.fs.starfarer.api.loading.Description getDescription(String id, com.fs.starfarer.api.loading.Description.Type type) { Spec s = getSpec("weapon", id); return new com.fs.starfarer.api.loading.Description(s == null ? id : s.getName(), ""); }
}
