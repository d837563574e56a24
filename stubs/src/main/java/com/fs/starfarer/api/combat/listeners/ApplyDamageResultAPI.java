// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat.listeners;

import com.fs.starfarer.api.combat.DamageType;
public interface ApplyDamageResultAPI {
    float getDamageToHull();
    float getDamageToShields();
    DamageType getType();
}
