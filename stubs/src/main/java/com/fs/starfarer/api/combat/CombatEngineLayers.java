// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

/**
 * The game's enum has more layers than these.
 */
public enum CombatEngineLayers {
    PHASED_SHIPS_LAYER, ABOVE_SHIPS_LAYER, ABOVE_SHIPS_AND_MISSILES_LAYER, ABOVE_PARTICLES_LOWER, ABOVE_PARTICLES,
    BELOW_PHASED_SHIPS_LAYER, STATION_WEAPONS_LAYER, UNDER_SHIPS_LAYER, CLOUD_LAYER
}
