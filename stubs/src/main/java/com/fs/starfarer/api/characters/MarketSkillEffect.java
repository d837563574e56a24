// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.characters;

import com.fs.starfarer.api.campaign.econ.MarketAPI;

/** A governor's skill effect on the market the person administers. */
public interface MarketSkillEffect extends LevelBasedEffect {
    void apply(MarketAPI market, String id, float level);
    void unapply(MarketAPI market, String id);
}
