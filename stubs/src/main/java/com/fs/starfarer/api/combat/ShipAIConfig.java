// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

/** The AI's settings; the mod only passes it around. */
public class ShipAIConfig {
}
