// Stand-in engine (the host game): a submarket of a market, with the plugin its data row names (the host's own otherwise).
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.SubmarketPlugin;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.impl.campaign.submarkets.BaseSubmarketPlugin;

public class Submarket implements SubmarketAPI {
    private final String specId;
    private final MarketAPI market;
    private FactionAPI faction;
    private final SubmarketPlugin plugin;

    public Submarket(String specId, MarketAPI market) {
        this.specId = specId;
        this.market = market;
        this.faction = market == null ? null : market.getFaction();
        Spec spec = ((Settings) Global.getSettings()).getSpec("submarket", specId);
        plugin = spec == null || spec.getPlugin() == null ? new HostSubmarket() : ModLoader.create(spec.getPlugin());
        plugin.init(this);
    }

    public String getSpecId() { return specId; }
    public MarketAPI getMarket() { return market; }
    public void setFaction(FactionAPI faction) { this.faction = faction; }
    public FactionAPI getFaction() { return faction; }
    public SubmarketPlugin getPlugin() { return plugin; }
    public CargoAPI getCargo() { return plugin.getCargo(); }

    /** The host's own submarkets: storage moves goods for free; the others trade. */
    class HostSubmarket extends BaseSubmarketPlugin {
        public boolean isFreeTransfer() { return specId.equals("storage"); }
    }
}
