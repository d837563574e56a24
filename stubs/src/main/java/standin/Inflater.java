// Stand-in engine (the host game): how a fleet's ships are fitted out: the parameters are kept, no weapons are chosen.
package standin;

import com.fs.starfarer.api.campaign.FleetInflater;
import com.fs.starfarer.api.impl.campaign.fleets.DefaultFleetInflaterParams;

public class Inflater implements FleetInflater {
    private final DefaultFleetInflaterParams params;

    public Inflater(DefaultFleetInflaterParams params) { this.params = params; }

    public DefaultFleetInflaterParams getParams() { return params; }
}
