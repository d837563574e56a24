// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import org.lwjgl.util.vector.Vector2f;

public interface SoundPlayerAPI {
    void playSound(String id, float pitch, float volume, Vector2f loc, Vector2f vel);
    void applyLowPassFilter(float volume, float highFrequencyVolume);
    void playLoop(String id, Object playingEntity, float pitch, float volume, Vector2f loc, Vector2f vel);
    void playUISound(String id, float pitch, float volume);
    org.lwjgl.util.vector.Vector2f getListenerPos();
}
