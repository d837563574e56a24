// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

public interface FactionAPI {
    enum ShipPickMode { PRIORITY_THEN_ALL }

    String getId();
    String getDisplayName();
    String getCrest();
    java.awt.Color getDarkUIColor();
    boolean getCustomBoolean(String key);
    RelationshipAPI getRelToPlayer();
    RepLevel getRelationshipLevel(FactionAPI other);
    void setRelationship(String factionId, RepLevel level);
    void setRelationship(String factionId, float rel);
    java.awt.Color getBaseUIColor();
    boolean isPlayerFaction();
}
