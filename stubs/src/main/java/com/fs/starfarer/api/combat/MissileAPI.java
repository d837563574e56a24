// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.loading.MissileSpecAPI;
import org.lwjgl.util.vector.Vector2f;
public interface MissileAPI extends DamagingProjectileAPI {
    void explode();
    boolean isFizzling();
    void fadeOutThenIn(float duration);
    void flameOut();
    MutableShipStatsAPI getEngineStats();
    Vector2f getStart();
    void setFlightTime(float time);
    void setMine(boolean mine);
    void setMinePrimed(boolean primed);
    void setNoMineFFConcerns(boolean noConcerns);
    void setUntilMineExplosion(float time);
    MissileSpecAPI getSpec();
    void setMissileAI(MissileAIPlugin ai);
    ShipEngineControllerAPI getEngineController();
}
