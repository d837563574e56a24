// Stand-in engine (the host game): a fleet's stats, computed for real.
package standin;

import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.fleet.MutableFleetStatsAPI;

public class FleetStats implements MutableFleetStatsAPI {
    private final MutableStat accelerationMult = new MutableStat(1f);
    private final DynamicStats dynamic = new DynamicStats();

    public MutableStat getAccelerationMult() { return accelerationMult; }
    public DynamicStats getDynamic() { return dynamic; }
}
