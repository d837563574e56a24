// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.intel.bar.events;

/** The bar events of the sector; the mod only makes sure it exists. */
public class BarEventManager {
    private static final BarEventManager INSTANCE = new BarEventManager();

    public static BarEventManager getInstance() { return INSTANCE; }
}
