// Stand-in engine (the host game): the spec of a thing the host knows by id: an industry, item, commodity, condition, hullmod, skill or ability, read from its data row.
package standin;

import com.fs.starfarer.api.campaign.econ.CommoditySpecAPI;
import com.fs.starfarer.api.campaign.econ.MarketConditionSpecAPI;
import com.fs.starfarer.api.campaign.econ.SpecialItemSpecAPI;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.loading.AbilitySpecAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.loading.IndustrySpecAPI;
import java.util.LinkedHashSet;
import java.util.Set;

public class Spec implements IndustrySpecAPI, SpecialItemSpecAPI, CommoditySpecAPI, MarketConditionSpecAPI,
        HullModSpecAPI, SkillSpecAPI, AbilitySpecAPI,
        com.fs.starfarer.api.loading.FighterWingSpecAPI {
    private final String id;
    private final String name;
    /** The class the data row names (the plugin or script), or null. */
    private final String plugin;
    private String params = "";
    private final Set<String> tags = new LinkedHashSet<>();

    public Spec(String id, String name, String plugin) {
        this.id = id;
        this.name = name == null || name.isEmpty() ? id : name;
        this.plugin = plugin == null || plugin.isEmpty() ? null : plugin;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getDisplayName() { return name; }
    public String getPlugin() { return plugin; }
    public String getParams() { return params; }
    public void setParams(String params) { this.params = params; }
    public Set<String> getTags() { return tags; }
    public boolean hasTag(String tag) { return tags.contains(tag); }
    public Spec tag(String... more) {
        for (String t : more) tags.add(t.trim());
        return this;
    }
    /**
     * Icon and sprite names are always empty in this stub, and manufacturer has no setter so it
     * stays empty, while the game's specs read these from the data row.
     */
    public String getIconName() { return ""; }
    public String getSpriteName() { return ""; }
    private String desc = "";
    private String manufacturer = "";
    private float basePrice;
    public String getDesc() { return desc; }
    public Spec setDesc(String desc) { this.desc = desc; return this; }
    public String getManufacturer() { return manufacturer; }
    public float getBasePrice() { return basePrice; }
    public Spec setBasePrice(float basePrice) { this.basePrice = basePrice; return this; }
    public String getIconSpriteName() { return ""; }
    public String getWingName() { return name; }
    public java.util.EnumSet<com.fs.starfarer.api.combat.WeaponAPI.AIHints> getAIHints() { return java.util.EnumSet.noneOf(com.fs.starfarer.api.combat.WeaponAPI.AIHints.class); }
    private String data = "";
    public String getData() { return data; }
    public Spec setData(String data) { this.data = data; return this; }
}
