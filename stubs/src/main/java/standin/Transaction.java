// Stand-in engine (the host game): one trade of the player at a submarket: what was sold and bought, goods and ships.
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.PlayerMarketTransaction;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.campaign.listeners.ColonyInteractionListener;
import java.util.ArrayList;
import java.util.List;

public class Transaction implements PlayerMarketTransaction {
    private final SubmarketAPI submarket;
    public final Cargo sold = new Cargo();
    public final Cargo bought = new Cargo();
    public final List<ShipSaleInfo> shipsSold = new ArrayList<>();
    public final List<ShipSaleInfo> shipsBought = new ArrayList<>();

    public Transaction(SubmarketAPI submarket) { this.submarket = submarket; }

    public SubmarketAPI getSubmarket() { return submarket; }
    public MarketAPI getMarket() { return submarket.getMarket(); }
    public Cargo getSold() { return sold; }
    public Cargo getBought() { return bought; }
    public List<ShipSaleInfo> getShipsSold() { return shipsSold; }
    public List<ShipSaleInfo> getShipsBought() { return shipsBought; }

    /** The trade is done: every colony interaction listener hears of it. */
    public void report() {
        for (Object l : Sector.get().getListeners()) if (l instanceof ColonyInteractionListener c) c.reportPlayerMarketTransaction(this);
    }
}
