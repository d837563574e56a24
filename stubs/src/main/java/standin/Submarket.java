// Stand-in engine (the host game): a submarket of a market.
package standin;

import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.SubmarketPlugin;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;

public class Submarket implements SubmarketAPI, SubmarketPlugin {
    private final String specId;
    private FactionAPI faction;

    public Submarket(String specId) { this.specId = specId; }

    public String getSpecId() { return specId; }
    public void setFaction(FactionAPI faction) { this.faction = faction; }
    public FactionAPI getFaction() { return faction; }
    public SubmarketPlugin getPlugin() { return this; }
    /** Storage moves goods for free; other submarkets trade. */
    public boolean isFreeTransfer() { return specId.equals("storage"); }
}
