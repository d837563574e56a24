// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.population;

import com.fs.starfarer.api.combat.MutableStat;

/** A market's incoming population: its weight. */
public class PopulationComposition {
    private final MutableStat weight = new MutableStat(0f);

    public MutableStat getWeight() { return weight; }
}
