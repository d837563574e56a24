// Stand-in engine (the host game): a ship of a fleet, with its captain, combat readiness and hull.
package standin;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberStatusAPI;
import com.fs.starfarer.api.fleet.RepairTrackerAPI;

public class FleetMember implements FleetMemberAPI, RepairTrackerAPI, FleetMemberStatusAPI {
    private static int made;
    private String id = "member_" + (++made);
    private ShipVariantAPI variant;
    private PersonAPI captain = new Person();
    private final ShipStats stats = new ShipStats();
    private float cr = 0.7f;
    private float hullFraction = 1f;

    public FleetMember(ShipVariantAPI variant) { this.variant = variant; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public MutableShipStatsAPI getStats() { return stats; }
    public ShipVariantAPI getVariant() { return variant; }
    public void setVariant(ShipVariantAPI variant, boolean withRefit, boolean withStatsUpdate) { this.variant = variant; }
    public ShipHullSpecAPI getHullSpec() { return variant.getHullSpec(); }
    /** Never null: a member with no officer has a blank captain. */
    public PersonAPI getCaptain() { return captain; }
    public void setCaptain(PersonAPI captain) { this.captain = captain == null ? new Person() : captain; }
    public RepairTrackerAPI getRepairTracker() { return this; }
    public FleetMemberStatusAPI getStatus() { return this; }
    public boolean isCapital() { return false; }

    public float getCR() { return cr; }
    public void setCR(float cr) { this.cr = cr; }
    public float getMaxCR() { return 0.7f; }
    public float getHullFraction() { return hullFraction; }
    public void setHullFraction(float fraction) { this.hullFraction = fraction; }
    private final BuffManager buffManager = new BuffManager(this);
    private float crewFraction = 1f;
    private String shipName = "";
    public BuffManager getBuffManager() { return buffManager; }
    public float getCrewFraction() { return crewFraction; }
    public void setCrewFraction(float crewFraction) { this.crewFraction = crewFraction; }
    public String getShipName() { return shipName; }
    public void setShipName(String shipName) { this.shipName = shipName; }
    private boolean flagship;
    public boolean canBeDeployedForCombat() { return !isFighterWing(); }
    public boolean isFighterWing() { return getHullSpec() != null && getHullSpec().getHullId().endsWith("_wing"); }
    public void setFlagship(boolean flagship) { this.flagship = flagship; }
    public boolean isFlagship() { return flagship; }
    private boolean mothballed;
    /** The cost to deploy: the hull's fleet points. */
    public float getDeploymentPointsCost() { return getHullSpec().getFleetPoints(); }
    public String getHullId() { return getHullSpec().getHullId(); }
    public boolean isDestroyer() { return ((HullSpec) getHullSpec()).getSize() == com.fs.starfarer.api.combat.ShipAPI.HullSize.DESTROYER; }
    public boolean isFrigate() { return ((HullSpec) getHullSpec()).getSize() == com.fs.starfarer.api.combat.ShipAPI.HullSize.FRIGATE; }
    public boolean isMothballed() { return mothballed; }
    public void setMothballed(boolean mothballed) { this.mothballed = mothballed; }
    /* A member's stats are of its variant. */
    { stats.setVariantOf(this::getVariant); }
}
