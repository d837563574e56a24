// Stand-in engine (the host game): a fleet member: its variant, stats, captain (a blank person unless set) and fleet.
package standin;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetDataAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

public class Member implements FleetMemberAPI {
    private static int made;
    private final String id;
    private final ShipVariantAPI variant;
    private final ShipStats stats;
    private PersonAPI captain = new Person();
    FleetDataAPI fleetData;
    public float deploymentPoints;

    public Member(String id, ShipVariantAPI variant) {
        this.id = id != null ? id : "member_" + (++made);
        this.variant = variant;
        this.stats = new ShipStats(variant, this);
    }

    public String getId() { return id; }
    public ShipVariantAPI getVariant() { return variant; }
    public MutableShipStatsAPI getStats() { return stats; }
    public PersonAPI getCaptain() { return captain; }
    public void setCaptain(PersonAPI captain) { this.captain = captain != null ? captain : new Person(); }
    public FleetDataAPI getFleetData() { return fleetData; }
    public float getDeploymentPointsCost() { return deploymentPoints; }
}
