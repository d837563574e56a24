// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.ids;

public class Abilities {
    public static final String TRANSPONDER = "transponder";
}
