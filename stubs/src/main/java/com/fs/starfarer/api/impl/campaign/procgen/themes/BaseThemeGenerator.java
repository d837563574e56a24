// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.procgen.themes;

import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;

public class BaseThemeGenerator {
    /** A place in a system (the stand-in computes none). */
    public static class EntityLocation {
    }

    /** Adds a salvage entity (a wreck) of the type with its plugin's data, at the location's centre. */
    public static SectorEntityToken addSalvageEntity(LocationAPI location, String type, String factionId, Object pluginParams) {
        standin.CustomEntity entity = new standin.CustomEntity(type, factionId, pluginParams);
        location.addEntity(entity);
        return entity;
    }
    /** Places the entity at the location; with no location nothing is done. */
    public static EntityLocation setEntityLocation(SectorEntityToken entity, EntityLocation loc, String type) {
        return loc;
    }
}
