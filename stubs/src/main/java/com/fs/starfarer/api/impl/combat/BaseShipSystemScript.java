// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.combat;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;

/** Does nothing by itself; a system is usable unless its script says otherwise. */
public class BaseShipSystemScript implements ShipSystemStatsScript {
    public void apply(MutableShipStatsAPI stats, String id, State state, float effectLevel) { }
    public void unapply(MutableShipStatsAPI stats, String id) { }
    public StatusData getStatusData(int index, State state, float effectLevel) { return null; }
    public boolean isUsable(ShipSystemAPI system, ShipAPI ship) { return true; }
    public String getInfoText(ShipSystemAPI system, ShipAPI ship) { return null; }
}
