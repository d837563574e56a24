// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

/** The autofire AI of a weapon in a group. */
public interface AutofireAIPlugin {
    ShipAPI getTargetShip();
    void forceOff();
}
