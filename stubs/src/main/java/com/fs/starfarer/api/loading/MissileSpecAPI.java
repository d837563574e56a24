// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.loading;

import java.awt.Color;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;

/** The spec of a missile weapon's projectile: the missile's hull and its on-fire effect. */
public interface MissileSpecAPI {
    ShipHullSpecAPI getHullSpec();
    OnFireEffectPlugin getOnFireEffect();
    Color getExplosionColor();
    float getExplosionRadius();
}
