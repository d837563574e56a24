// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import java.awt.Color;
import java.util.List;
import java.util.Map;
import org.lwjgl.util.vector.Vector2f;

public interface ShipAPI extends CombatEntityAPI {
    enum HullSize { FIGHTER, FRIGATE, DESTROYER, CRUISER, CAPITAL_SHIP }

    HullSize getHullSize();
    MutableShipStatsAPI getMutableStats();
    ShipwideAIFlags getAIFlags();
    FluxTrackerAPI getFluxTracker();
    SpriteAPI getSpriteAPI();
    int getOriginalOwner();
    boolean isAlive();
    boolean isHulk();
    boolean isDrone();
    boolean isFighter();
    void setLayer(CombatEngineLayers layer);
    void giveCommand(ShipCommand command, Object param, int groupNumber);
    void removeListenerOfClass(Class<?> c);
    void setJitterUnder(Object source, Color color, float intensity, int copies, float range);
    void setJitterUnder(Object source, Color color, float intensity, int copies, float minRange, float range);
    ShipHullSpecAPI getHullSpec();
    ShipVariantAPI getVariant();
    Map<String, Object> getCustomData();
    void setCustomData(String key, Object data);
    ShipAPI getParentStation();
    void ensureClonedStationSlotSpec();
    WeaponSlotAPI getStationSlot();
    List<WeaponAPI> getAllWeapons();
    List<FighterLaunchBayAPI> getLaunchBaysCopy();
    ShipAIPlugin getShipAI();
    ShipAPI getShipTarget();
    void setShipTarget(ShipAPI target);
    void setForceCarrierTarget(ShipAPI target);
    void setPullBackFighters(boolean pullBackFighters);
    Vector2f getMouseTarget();
    WeaponGroupAPI getSelectedGroupAPI();
    WeaponGroupAPI getWeaponGroupFor(WeaponAPI weapon);
    List<WeaponGroupAPI> getWeaponGroupsCopy();
    void setFacing(float facing);
    Vector2f getShieldCenterEvenIfNoShield();
    <T> void addListener(Object listener);
    <T> List<T> getListeners(Class<T> c);
    boolean hasListenerOfClass(Class<?> c);
    com.fs.starfarer.api.characters.PersonAPI getCaptain();
    String getFleetMemberId();
    float getHitpoints();
    float getMaxHitpoints();
    boolean isPhased();
    void setAlly(boolean ally);
    com.fs.starfarer.api.fleet.FleetMemberAPI getFleetMember();
    void setHoldFire(boolean holdFire);
    void setRetreating(boolean retreating, boolean direct);
    void setShipAI(ShipAIPlugin ai);
}
