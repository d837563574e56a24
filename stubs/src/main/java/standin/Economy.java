// Stand-in engine (the host game): the economy of the sector.
package standin;

import com.fs.starfarer.api.campaign.econ.EconomyAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import java.util.ArrayList;
import java.util.List;

/**
 * Stockpile updates do nothing in this stub, and sim mode is fixed false.
 */
public class Economy implements EconomyAPI {
    public void forceStockpileUpdate(MarketAPI market) { }
    public boolean isSimMode() { return false; }
    public List<MarketAPI> getMarketsCopy() { return new ArrayList<>(Sector.get().getMarkets()); }
    public MarketAPI getMarket(String id) { for (MarketAPI m : Sector.get().getMarkets()) if (m.getId().equals(id)) return m; return null; }
}
