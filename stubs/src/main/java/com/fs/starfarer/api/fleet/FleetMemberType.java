// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.fleet;

public enum FleetMemberType { SHIP, FIGHTER_WING }
