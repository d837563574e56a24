// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

/**
 * The game's enum also has classes such as ASTEROID and RAY.
 */
public enum CollisionClass { NONE, SHIP, FIGHTER, PROJECTILE_NO_FF, PROJECTILE_FF }
