// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

public interface CombatUIAPI {
    float getCommandUIOpacity();
    void addMessage(int displayLevel, Object... parts);
    void reFanOutShipInfo();
}
