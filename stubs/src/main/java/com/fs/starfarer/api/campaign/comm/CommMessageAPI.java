// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign.comm;

public interface CommMessageAPI {
    enum MessageClickAction { NOTHING, COLONY_INFO, REFIT_TAB }
}
