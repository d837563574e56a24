// Stand-in engine (the host game): how a fleet's ships are fitted out: the parameters are kept, no weapons are chosen.
package standin;

import com.fs.starfarer.api.impl.campaign.fleets.DefaultFleetInflater;
import com.fs.starfarer.api.impl.campaign.fleets.DefaultFleetInflaterParams;

public class Inflater extends DefaultFleetInflater {
    public Inflater(DefaultFleetInflaterParams params) { super(params); }

    public DefaultFleetInflaterParams getParams() { return (DefaultFleetInflaterParams) super.getParams(); }
}
