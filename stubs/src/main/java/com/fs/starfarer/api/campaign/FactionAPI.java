// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.characters.PersonAPI;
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
    PersonAPI createRandomPerson();
    java.util.List<com.fs.starfarer.api.fleet.ShipRolePick> pickShip(String role, ShipPickParams params);
    void addKnownHullMod(String id);
    boolean knowsHullMod(String id);
    /** How a faction picks ships for a role. */
    class ShipPickParams {
        /**
         * Keeps no pick mode; the game's sets PRIORITY_THEN_ALL.
         */
        public static ShipPickParams priority() { return new ShipPickParams(); }
    }
}
