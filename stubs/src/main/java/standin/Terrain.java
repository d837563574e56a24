// Stand-in engine (the host game): a terrain of a system (a pulsar beam, a corona, an event horizon): its type and what it holds, which a test sets.
package standin;

import com.fs.starfarer.api.campaign.CampaignTerrainAPI;
import com.fs.starfarer.api.campaign.CampaignTerrainPlugin;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import java.util.HashSet;
import java.util.Set;

public class Terrain extends Entity implements CampaignTerrainAPI, CampaignTerrainPlugin {
    private final String type;
    public final Set<SectorEntityToken> contained = new HashSet<>();

    public Terrain(String id, String type) {
        super(id, type);
        this.type = type;
    }

    public String getType() { return type; }
    public CampaignTerrainPlugin getPlugin() { return this; }
    public boolean containsEntity(SectorEntityToken entity) { return contained.contains(entity); }
}
