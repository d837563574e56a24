// Stand-in engine (the host game): a faction and its spec: its name and its relations with the other factions.
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.FactionSpecAPI;
import com.fs.starfarer.api.campaign.RepLevel;
import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

/**
 * Relations are made the first time they are asked for, so an unknown faction id gives a fresh
 * relationship. The UI colours are fixed here, where the game takes them from the faction's data.
 * pickShip ignores its params and picks uniformly at random among the variants a test added.
 */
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
    private final java.util.Set<String> knownHullMods = new java.util.LinkedHashSet<>();
    private final Map<String, java.util.List<String>> roles = new HashMap<>();
    public com.fs.starfarer.api.characters.PersonAPI createRandomPerson() { Person p = new Person(); p.setFaction(id); return p; }
    /** The faction's variants of a role, which a test adds. */
    public void addRoleVariant(String role, String variantId) { roles.computeIfAbsent(role, k -> new java.util.ArrayList<>()).add(variantId); }
    /** One variant of the role, at random; none if the faction has none. */
    public java.util.List<com.fs.starfarer.api.fleet.ShipRolePick> pickShip(String role, ShipPickParams params) {
        java.util.List<String> of = roles.getOrDefault(role, java.util.List.of());
        if (of.isEmpty()) return new java.util.ArrayList<>();
        return new java.util.ArrayList<>(java.util.List.of(new com.fs.starfarer.api.fleet.ShipRolePick(of.get((int) (Math.random() * of.size())))));
    }
    public void addKnownHullMod(String id) { knownHullMods.add(id); }
    public boolean knowsHullMod(String id) { return knownHullMods.contains(id); }
}
