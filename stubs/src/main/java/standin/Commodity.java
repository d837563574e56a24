// Stand-in engine (the host game): a commodity on a market: its spec and what is on hand.
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.econ.CommodityOnMarketAPI;
import com.fs.starfarer.api.campaign.econ.CommoditySpecAPI;
import java.util.function.IntSupplier;

public class Commodity implements CommodityOnMarketAPI {
    private final String id;
    private final IntSupplier available;

    public Commodity(String id, IntSupplier available) {
        this.id = id;
        this.available = available;
    }

    public String getId() { return id; }
    public CommoditySpecAPI getCommodity() { return Global.getSettings().getCommoditySpec(id); }
    public int getAvailable() { return available.getAsInt(); }
}
