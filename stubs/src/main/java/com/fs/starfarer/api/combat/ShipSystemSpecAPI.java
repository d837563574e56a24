// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

public interface ShipSystemSpecAPI {
    String getId();
    String getName();
    String getIconSpriteName();
    float getCooldown(MutableShipStatsAPI stats);
}
