// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

public enum ShipCommand { SELECT_GROUP, FIRE, HOLD_FIRE, TOGGLE_SHIELD_OR_PHASE_CLOAK, VENT_FLUX }
