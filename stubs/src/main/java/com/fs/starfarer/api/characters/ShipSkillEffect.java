// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.characters;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;

/** A skill effect on the stats of the captain's ship, applied when the ship is made. */
public interface ShipSkillEffect extends LevelBasedEffect {
    void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level);
    void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id);
}
