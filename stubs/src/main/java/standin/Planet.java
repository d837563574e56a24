// Stand-in engine (the host game): a planet or star, with its market (uninhabited until colonised).
package standin;

import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;

public class Planet extends Entity implements PlanetAPI {
    private final String typeId;
    private Market market;

    public Planet(String id, String name, String typeId, float radius) {
        super(id, name);
        this.typeId = typeId;
        setRadius(radius);
        this.market = new Market(id + "_market", name, 0);
        market.setPrimaryEntity(this);
    }

    public String getTypeId() { return typeId; }
    public MarketAPI getMarket() { return market; }
    public void setMarket(Market market) {
        this.market = market;
        market.setPrimaryEntity(this);
    }
    /** The planet's spec: its type. */
    public com.fs.starfarer.api.campaign.PlanetSpecAPI getSpec() { return () -> typeId; }
    public boolean isStar() { return typeId.startsWith("star_") || typeId.equals("black_hole"); }
}
