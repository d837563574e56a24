// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import java.awt.Color;
import java.util.List;
import java.util.Map;
import org.lwjgl.util.vector.Vector2f;

public interface CombatEngineAPI {
    boolean isPaused();
    float getElapsedInLastFrame();
    MutableStat getTimeMult();
    ViewportAPI getViewport();
    Map<String, Object> getCustomData();
    List<ShipAPI> getShips();
    List<DamagingProjectileAPI> getProjectiles();
    List<MissileAPI> getMissiles();
    CollisionGridAPI getShipGrid();
    CollisionGridAPI getMissileGrid();
    boolean isEntityInPlay(CombatEntityAPI entity);
    ShipAPI createFXDrone(ShipVariantAPI variant);
    CombatEntityAPI addEntity(CombatEntityAPI entity);
    void removeEntity(CombatEntityAPI entity);
    CombatEntityAPI addLayeredRenderingPlugin(CombatLayeredRenderingPlugin plugin);
    EmpArcEntityAPI spawnEmpArcVisual(Vector2f from, CombatEntityAPI fromAnchor, Vector2f to, CombatEntityAPI toAnchor, float thickness, Color fringe, Color core);
    void spawnExplosion(Vector2f loc, Vector2f vel, Color color, float size, float duration);
    void addSmoothParticle(Vector2f loc, Vector2f vel, float size, float brightness, float duration, Color color);
    ShipAPI getPlayerShip();
    void addFloatingText(Vector2f loc, String text, float size, Color color, CombatEntityAPI attachedTo, float flashMult, float flashDur);
    CombatUIAPI getCombatUI();
    float getMapWidth();
    float getMapHeight();
    boolean isInCampaignSim();
    void addPlugin(EveryFrameCombatPlugin plugin);
    void removePlugin(EveryFrameCombatPlugin plugin);
    CombatFleetManagerAPI getFleetManager(com.fs.starfarer.api.mission.FleetSide side);
    void endCombat(float delay, com.fs.starfarer.api.mission.FleetSide winner);
    void maintainStatusForPlayerShip(Object key, String spriteName, String title, String data, boolean isDebuff);
    void setDoNotEndCombat(boolean doNotEndCombat);
    void setPaused(boolean paused);
    DamagingProjectileAPI spawnDamagingExplosion(com.fs.starfarer.api.loading.DamagingExplosionSpec spec, ShipAPI source, Vector2f location, boolean canDamageSource);
}
