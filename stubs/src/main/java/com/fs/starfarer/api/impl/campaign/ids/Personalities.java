// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.ids;

public class Personalities {
    public static final String AGGRESSIVE = "aggressive";
}
