// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

public enum CollisionClass { FIGHTER, PROJECTILE_FF }
