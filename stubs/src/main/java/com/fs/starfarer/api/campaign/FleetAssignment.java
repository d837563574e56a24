// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

public enum FleetAssignment { GO_TO_LOCATION, ORBIT_AGGRESSIVE, ORBIT_PASSIVE }
