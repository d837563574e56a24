// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.loading;

import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import java.awt.Color;

public interface ProjectileSpecAPI {
    ProjectileSpawnType getSpawnType();
    Color getCoreColor();
    Color getFringeColor();
    float getHitGlowRadius();
    OnFireEffectPlugin getOnFireEffect();
}
