// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.fleet;

import com.fs.starfarer.api.combat.DynamicStatsAPI;
import com.fs.starfarer.api.combat.MutableStat;

public interface MutableFleetStatsAPI {
    MutableStat getAccelerationMult();
    DynamicStatsAPI getDynamic();
}
