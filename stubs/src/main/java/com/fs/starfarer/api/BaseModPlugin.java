// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api;

import com.fs.starfarer.api.combat.ShipAIPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

/** The mod's entry point; the host calls these at application load, on a new game and at each load. */
public class BaseModPlugin {
    public void onApplicationLoad() throws Exception { }
    public void beforeGameSave() { }
    public void onNewGame() { }
    public void onGameLoad(boolean newGame) { }
    public void onNewGameAfterProcGen() { }
    public void onNewGameAfterTimePass() { }
    public void onDevModeF8Reload() { }
    /** No pick: the host's default AI. */
    public PluginPick<ShipAIPlugin> pickShipAI(FleetMemberAPI member, ShipAPI ship) { return null; }
}
