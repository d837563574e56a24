// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.characters;

public interface LevelBasedEffect {
    /**
     * The game's enum has more scopes, such as ALL_SHIPS.
     */
    enum ScopeDescription { PILOTED_SHIP, SHIP_FIGHTERS, FLEET, GOVERNED_OUTPOST }

    String getEffectDescription(float level);
    String getEffectPerLevelDescription();
    ScopeDescription getScopeDescription();
}
