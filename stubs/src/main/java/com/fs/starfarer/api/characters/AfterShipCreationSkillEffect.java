// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.characters;

import com.fs.starfarer.api.combat.ShipAPI;

/** A skill effect on the made ship, after its stats. */
public interface AfterShipCreationSkillEffect extends ShipSkillEffect {
    void applyEffectsAfterShipCreation(ShipAPI ship, String id);
    void unapplyEffectsAfterShipCreation(ShipAPI ship, String id);
}
