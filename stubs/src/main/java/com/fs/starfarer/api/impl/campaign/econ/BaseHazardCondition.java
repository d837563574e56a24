// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.econ;

/** A condition that changes the market's hazard; the stand-in knows no hazard values for the host's own. */
public class BaseHazardCondition extends BaseMarketConditionPlugin {
}
