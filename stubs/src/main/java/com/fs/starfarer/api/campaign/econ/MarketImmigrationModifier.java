// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.impl.campaign.population.PopulationComposition;

/** Changes a market's incoming population each economy tick. */
public interface MarketImmigrationModifier {
    void modifyIncoming(MarketAPI market, PopulationComposition incoming);
}
