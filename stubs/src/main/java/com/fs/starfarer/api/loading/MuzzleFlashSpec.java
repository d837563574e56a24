// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.loading;

import java.awt.Color;

/** A weapon's muzzle flash: its particle colour. */
public class MuzzleFlashSpec {
    private Color particleColor;

    public Color getParticleColor() { return particleColor; }
    public void setParticleColor(Color color) { this.particleColor = color; }
}
