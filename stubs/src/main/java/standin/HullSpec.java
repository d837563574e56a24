// Stand-in engine (the host game): a hull: its ids, size and the numbers the mod reads.
package standin;

import com.fs.starfarer.api.combat.ShipHullSpecAPI;

public class HullSpec implements ShipHullSpecAPI {
    private final String hullId;
    private String baseHullId;
    private String hullName;
    private int fleetPoints = 5;
    private float cargo;
    private float fuel;

    public HullSpec(String hullId) {
        this.hullId = hullId;
        this.baseHullId = hullId;
        this.hullName = hullId;
    }

    public String getHullId() { return hullId; }
    public String getBaseHullId() { return baseHullId; }
    public void setBaseHullId(String baseHullId) { this.baseHullId = baseHullId; }
    public String getHullName() { return hullName; }
    public int getFleetPoints() { return fleetPoints; }
    public void setFleetPoints(int fleetPoints) { this.fleetPoints = fleetPoints; }
    public float getCargo() { return cargo; }
    public float getFuel() { return fuel; }
    private float minCrew;
    public float getMinCrew() { return minCrew; }
    public void setMinCrew(float minCrew) { this.minCrew = minCrew; }
    private float baseValue;
    public float getBaseValue() { return baseValue; }
    public void setBaseValue(float baseValue) { this.baseValue = baseValue; }
    public String getDesignation() { return ""; }
    public String getHullNameWithDashClass() { return hullName + "-class"; }
    private boolean phase;
    public float getSuppliesToRecover() { return fleetPoints; }
    public boolean isPhase() { return phase; }
    public void setPhase(boolean phase) { this.phase = phase; }
    private com.fs.starfarer.api.combat.ShipAPI.HullSize size = com.fs.starfarer.api.combat.ShipAPI.HullSize.FRIGATE;
    public com.fs.starfarer.api.combat.ShipAPI.HullSize getSize() { return size; }
    public HullSpec setSize(com.fs.starfarer.api.combat.ShipAPI.HullSize size) { this.size = size; return this; }
}
