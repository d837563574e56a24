// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

public interface DynamicStatsAPI {
    StatBonus getMod(String id);
    MutableStat getStat(String id);
    float getValue(String id, float base);
    float getValue(String id);
}
