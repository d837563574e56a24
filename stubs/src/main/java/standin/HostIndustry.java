// Stand-in engine (the host game): an industry of the host's own (farming, mining, a station...), known by its spec alone.
package standin;

import com.fs.starfarer.api.impl.campaign.econ.impl.BaseIndustry;

public class HostIndustry extends BaseIndustry {
}
