// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.ids;

public class Ranks {
    public static final String POST_PATROL_COMMANDER = "patrolCommander";
    public static final String SPACE_COMMANDER = "spaceCommander";
    public static final String CITIZEN = "citizen";
    public static final String POST_ADMINISTRATOR = "administrator";
    public static final String UNKNOWN = "unknown";
}
