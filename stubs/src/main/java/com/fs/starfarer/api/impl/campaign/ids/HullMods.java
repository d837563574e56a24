// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.ids;

public class HullMods {
    public static final String AUTOMATED = "automated";
}
