// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.ids;

public class Factions {
    public static final String HEGEMONY = "hegemony";
    public static final String PLAYER = "player";
    public static final String REMNANTS = "remnant";
}
