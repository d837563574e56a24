// Stand-in engine (the host game): a faction and its spec: its name and its relations with the other factions.
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.FactionSpecAPI;
import com.fs.starfarer.api.campaign.RepLevel;
import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

public class Faction implements FactionAPI, FactionSpecAPI {
    private final String id;
    private String displayName;
    private final Map<String, Relationship> relations = new HashMap<>();
    private final Map<String, Boolean> custom = new HashMap<>();

    public Faction(String id) {
        this.id = id;
        this.displayName = id;
    }

    public String getId() { return id; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getCrest() { return ""; }
    public Color getDarkUIColor() { return new Color(30, 60, 80); }
    public boolean getCustomBoolean(String key) { return custom.getOrDefault(key, false); }
    public void setCustomBoolean(String key, boolean value) { custom.put(key, value); }

    public Relationship getRelationship(String factionId) { return relations.computeIfAbsent(factionId, k -> new Relationship()); }
    public Relationship getRelToPlayer() { return getRelationship("player"); }
    public RepLevel getRelationshipLevel(FactionAPI other) { return RepLevel.getLevelFor(getRelationship(other.getId()).getRel()); }
    /** Sets both sides to the least value of the level. */
    public void setRelationship(String factionId, RepLevel level) { setRelationship(factionId, level.getMin()); }
    public void setRelationship(String factionId, float rel) {
        getRelationship(factionId).setRel(rel);
        ((Faction) Global.getSector().getFaction(factionId)).getRelationship(id).setRel(rel);
    }
    public Color getBaseUIColor() { return new Color(90, 165, 200); }
    public boolean isPlayerFaction() { return id.equals("player"); }
}
