// Stand-in engine (the host game): a condition of a market, with the plugin its data row names (applied when added).
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.MarketConditionAPI;
import com.fs.starfarer.api.impl.campaign.econ.BaseMarketConditionPlugin;

/**
 * Inits the plugin its spec names; with no plugin, apply and unapply do nothing, and with no spec
 * the name is the id.
 */
public class Condition implements MarketConditionAPI {
    private final String id;
    private final Spec spec;
    private final BaseMarketConditionPlugin plugin;

    public Condition(String id, MarketAPI market) {
        this.id = id;
        this.spec = ((Settings) Global.getSettings()).getSpec("condition", id);
        this.plugin = spec == null || spec.getPlugin() == null ? null : ModLoader.create(spec.getPlugin());
        if (plugin != null) plugin.init(market, this);
    }

    public String getId() { return id; }
    public String getName() { return spec == null ? id : spec.getName(); }
    public BaseMarketConditionPlugin getPlugin() { return plugin; }
    public void apply() { if (plugin != null) plugin.apply(id); }
    public void unapply() { if (plugin != null) plugin.unapply(id); }
}
