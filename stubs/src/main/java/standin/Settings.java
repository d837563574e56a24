// Stand-in engine (the host game): the settings, the mod's strings and the specs the host knows.
package standin;

import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.combat.ShipAIPlugin;
import com.fs.starfarer.api.SettingsAPI;
import com.fs.starfarer.api.campaign.econ.CommoditySpecAPI;
import com.fs.starfarer.api.campaign.econ.SpecialItemSpecAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipSystemSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.impl.campaign.econ.impl.BaseIndustry;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.loading.IndustrySpecAPI;
import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class Settings implements SettingsAPI {
    /** The host's own settings, beside the mod's settings.json. */
    private final JSONObject settings = new JSONObject().put("officerMaxLevel", 5).put("officerMaxEliteSkills", 1)
            .put("averagePatrolSpawnInterval", 10);
    private final JSONObject strings;
    private final ModManager modManager = new ModManager();
    /** Specs by kind ("industry", "special_item", "commodity", "condition", "skill", "ability"), then id. */
    private final Map<String, Map<String, Object>> specs = new HashMap<>();
    final Map<String, ShipHullSpecAPI> hullSpecs = new HashMap<>();
    final Map<String, HullModSpecAPI> hullModSpecs = new HashMap<>();
    final Map<String, ShipSystemSpecAPI> shipSystemSpecs = new HashMap<>();
    private final Map<String, Variant> variants = new HashMap<>();
    final Map<String, Integer> missionScores = new HashMap<>();

    public Settings(JSONObject modSettings, JSONObject strings) {
        for (String key : modSettings.keySet()) settings.put(key, modSettings.get(key));
        this.strings = strings;
    }

    /** Sets a setting as the host's own settings or a test would. */
    public void set(String key, Object value) { settings.put(key, value); }
    public JSONObject getSettingsJSON() { return settings; }

    /** Adds a spec of a kind, as the loader does for each data row, or the host for its own content. */
    public <T> T addSpec(String kind, T spec, String id) {
        if (kind.equals("hullmod")) hullModSpecs.put(id, (HullModSpecAPI) spec);
        else specs.computeIfAbsent(kind, k -> new HashMap<>()).put(id, spec);
        return spec;
    }
    public Spec addSpec(String kind, Spec spec) { return addSpec(kind, spec, spec.getId()); }
    @SuppressWarnings("unchecked")
    public <T> T getSpec(String kind, String id) {
        Map<String, Object> of = specs.get(kind);
        return of == null ? null : (T) of.get(id);
    }
    @SuppressWarnings("unchecked")
    public <T> List<T> getSpecs(String kind) { return new ArrayList<>((java.util.Collection<T>) specs.getOrDefault(kind, Map.of()).values()); }

    /** Adds a hull as the example or a test does. */
    public void addHullSpec(ShipHullSpecAPI spec) {
        hullSpecs.put(spec.getHullId(), spec);
        variants.put(spec.getHullId() + "_Hull", new Variant(spec.getHullId() + "_Hull", spec));
    }
    /** Adds a hull of the size and its bare variant "<id>_Hull". */
    public HullSpec addHull(String hullId, ShipAPI.HullSize size) {
        HullSpec hull = new HullSpec(hullId, size);
        addHullSpec(hull);
        return hull;
    }
    /** A hull whose size no job reads: a frigate. */
    public HullSpec addHull(String hullId) { return addHull(hullId, ShipAPI.HullSize.FRIGATE); }
    public Variant addVariant(String variantId, String hullId) {
        Variant v = new Variant(variantId, hullSpecs.get(hullId));
        variants.put(variantId, v);
        return v;
    }
    /** A copy of a known variant; an unknown one is an error, as in the host. */
    public Variant getVariant(String variantId) {
        Variant v = variants.get(variantId);
        if (v == null) throw new IllegalArgumentException("unknown variant " + variantId);
        return (Variant) v.clone();
    }
    /** Adds a weapon of the host, known by its id and name, as a test does. */
    public WeaponSpec addWeapon(String id, String name) {
        WeaponSpec w = CombatData.weaponSpec(id);
        w.name = name;
        return w;
    }
    /** Adds a ship system as a test does (the mod's own come from their rows). */
    public void addShipSystemSpec(ShipSystemSpec spec) { shipSystemSpecs.put(spec.getId(), spec); }
    /** Adds a commodity of the host as a test does. */
    public void addCommoditySpec(String id, CommoditySpecAPI spec) { addSpec("commodity", spec, id); }
    public void setMissionScore(String missionId, int score) { missionScores.put(missionId, score); }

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
    /** A colour setting: an array [r, g, b] or [r, g, b, a]. */
    public Color getColor(String key) {
        JSONArray a = settings.getJSONArray(key);
        return new Color(a.getInt(0), a.getInt(1), a.getInt(2), a.length() > 3 ? a.getInt(3) : 255);
    }
    /**
     * Both arguments are ignored here, and every call gives a new blank sprite, unlike the host,
     * which returns the loaded image that the category and id name.
     */
    public SpriteAPI getSprite(String category, String id) { return new Sprite(); }
    public SpriteAPI getSprite(String path) { return new Sprite(); }
    /** A sprite named in the graphics section of the settings, else null. */
    public String getSpriteName(String category, String id) {
        JSONObject graphics = settings.optJSONObject("graphics");
        JSONObject c = graphics == null ? null : graphics.optJSONObject(category);
        return c == null ? null : c.optString(id, null);
    }
    public boolean isDevMode() { return settings.optBoolean("devMode", false); }
    public ModManager getModManager() { return modManager; }
    public int getMissionScore(String missionId) { return missionScores.getOrDefault(missionId, 0); }
    public ShipHullSpecAPI getHullSpec(String id) { return hullSpecs.get(id); }
    public List<ShipHullSpecAPI> getAllShipHullSpecs() { return new ArrayList<>(hullSpecs.values()); }
    public ShipVariantAPI createEmptyVariant(String id, ShipHullSpecAPI spec) { return new Variant(id, spec); }
    public HullModSpecAPI getHullModSpec(String id) { return hullModSpecs.get(id); }
    public ShipSystemSpecAPI getShipSystemSpec(String id) { return shipSystemSpecs.get(id); }
    public Spec getAbilitySpec(String id) { return getSpec("ability", id); }
    public CommoditySpecAPI getCommoditySpec(String id) { return getSpec("commodity", id); }
    public Spec getIndustrySpec(String id) { return getSpec("industry", id); }
    public Spec getMarketConditionSpec(String id) { return getSpec("condition", id); }
    public Spec getSkillSpec(String id) { return getSpec("skill", id); }
    public SpecialItemSpecAPI getSpecialItemSpec(String id) { return getSpec("special_item", id); }
    public List<IndustrySpecAPI> getAllIndustrySpecs() { return new ArrayList<>(this.<IndustrySpecAPI>getSpecs("industry")); }
    /** The faction of the sector, whose spec it is. */
    public com.fs.starfarer.api.campaign.FactionSpecAPI getFactionSpec(String id) { return (Faction) com.fs.starfarer.api.Global.getSector().getFaction(id); }
    /** The mod ships no design types: none has a colour. */
    public java.awt.Color getDesignTypeColor(String designType) { return null; }
    /** The screen the stand-in pretends to draw on. */
    public int getScreenWidthPixels() { return 1920; }
    public int getScreenHeightPixels() { return 1080; }
    public Spec getFighterWingSpec(String id) { return getSpec("wing", id); }
    /** The host's version: the setting "gameVersion" a test may set, else none. */
    public String getGameVersion() { return settings.optString("gameVersion", ""); }
    /** The id in the loaded mod's mod_info.json (the only mod the stand-in loads). */
    String modId;
    /** The file of the mod with that id; an id no loaded mod has finds no file. */
    public JSONObject getMergedJSONForMod(String path, String modId) throws java.io.IOException {
        // The path is read as given from the working directory, with no merging of the same file
        // across loaded mods as the host does.
        if (!modId.equals(this.modId)) throw new java.io.FileNotFoundException("no loaded mod with id " + modId);
        return new JSONObject(java.nio.file.Files.readString(java.nio.file.Path.of(path)));
    }
    public WeaponSpec getWeaponSpec(String id) { return CombatData.weaponSpecOrNull(id); }
    /** A description is the spec's name; the mod ships no descriptions.csv. */
    public com.fs.starfarer.api.loading.Description getDescription(String id, com.fs.starfarer.api.loading.Description.Type type) { WeaponSpec s = getWeaponSpec(id); return new com.fs.starfarer.api.loading.Description(s == null ? id : s.getWeaponName(), ""); }

    /** The mod plugin that the host made when it loaded the mod: asked for each ship's AI in battle. */
    public com.fs.starfarer.api.BaseModPlugin modPlugin;
    /** A screen of 1920 x 1080. */
    /** The host's own AI is not part of the stand-in: none. */
    public ShipAIPlugin pickShipAIPlugin(FleetMemberAPI member, ShipAPI ship) { return null; }
}
