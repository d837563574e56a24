// Stand-in engine (the host game): a custom entity of the map (a wreck, a station object), with its plugin.
package standin;

import com.fs.starfarer.api.campaign.CustomCampaignEntityAPI;
import com.fs.starfarer.api.campaign.CustomCampaignEntityPlugin;
import com.fs.starfarer.api.impl.campaign.DerelictShipEntityPlugin;

public class CustomEntity extends Entity implements CustomCampaignEntityAPI {
    private static int made;
    private final CustomCampaignEntityPlugin plugin;

    public CustomEntity(String type, String factionId, Object pluginParams) {
        super(type + "_" + (++made), type);
        setFaction(factionId);
        customType = type;
        // Only derelict ships get a plugin here; the game makes each type's plugin.
        plugin = pluginParams instanceof DerelictShipEntityPlugin.DerelictShipData d ? new DerelictShipEntityPlugin(d) : null;
    }

    public CustomCampaignEntityPlugin getCustomPlugin() { return plugin; }
}
