// Stand-in engine (the host game): a faction.
package standin;

import com.fs.starfarer.api.campaign.FactionAPI;

public class Faction implements FactionAPI {
    private final String id;

    public Faction(String id) { this.id = id; }

    public String getId() { return id; }
}
