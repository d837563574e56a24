// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign;

/** The outcome of a fleet encounter. */
public class FleetEncounterContext {
    private boolean playerWonOutright;

    public boolean didPlayerWinEncounterOutright() { return playerWonOutright; }
    public void setPlayerWonOutright(boolean won) { playerWonOutright = won; }
}
