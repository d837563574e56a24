/*
 * Turns sustained beam hits on a ship into bursts of eight short-lived drones placed at the hit
 * point. advance feeds beam damage duration into a random 0.3 to 0.4 interval and calls dospawn
 * each time it elapses. addDroneattack builds each drone with one weapon and registers it with a
 * single droneAttackContraler shared through the engine's custom data. That controller then turns,
 * fires and removes every drone on its own timeline.
 */
package data.scripts.campaign.combat.weapon;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.EveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.loading.WeaponGroupSpec;
import com.fs.starfarer.api.loading.WeaponGroupType;
import com.fs.starfarer.api.util.IntervalUtil;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class PaxusKonghuoEffect implements BeamEffectPlugin {

    private static final String SCATTER_PROJECTILE_ID = "Paxus_konghuo_scatter";
    private static final int SCATTER_COUNT = 8;

	private boolean wasZero = true;
    /**
     * Advanced only by the dps duration passed in from advance, not by frame time. Each elapse
     * spawns one burst of eight drones.
     */
    private IntervalUtil hitinterv = new IntervalUtil(0.3F, 0.4F);
	
	public void advance(float amount, CombatEngineAPI engine, BeamAPI beam) {

        CombatEntityAPI target = beam.getDamageTarget();
        // Hits on anything but a ship spawn nothing and leave wasZero and the interval untouched.
        if (!(target instanceof ShipAPI)) {
            return;
        }

        if (beam.getBrightness() >= 1f && beam.getWeapon() != null) {
            float dur = beam.getDamage().getDpsDuration();
            // only use the dps duration on the frame after it was zero
            if (!wasZero) {
                dur = 0;
            }
            wasZero = beam.getDamage().getDpsDuration() <= 0;
            if (dur > 0) {
                hitinterv.advance(dur);
                if (hitinterv.intervalElapsed()) {
					dospawn(engine, beam.getSource(), beam.getTo());
                }
            }
        }
    }


    private void dospawn(CombatEngineAPI engine, ShipAPI sourceShip, Vector2f hitPoint) {
        // Each drone is set 20 to 40 degrees further than the last. At the low end the eight face
        // 20, 40, ... 160 degrees; at the high end they face 40, 80, ... 320.
        float angle = (float) (20 + Math.random() * 20);
        for (int i = 0; i < SCATTER_COUNT; i++) {
            ShipAPI drone = addDroneattack(engine, sourceShip, SCATTER_PROJECTILE_ID, angle);
            angle += (float) (20 + Math.random() * 20);
            // Moving the drone here, after addDroneattack has already registered it, places all
            // eight on the hit point.
            drone.getLocation().set(new Vector2f(hitPoint));
        }
    }

    public ShipAPI addDroneattack(CombatEngineAPI engine, ShipAPI sourse, String weaponid, float fireangle) {
        ShipHullSpecAPI spec = Global.getSettings().getHullSpec("dem_drone");
        ShipVariantAPI v = Global.getSettings().createEmptyVariant("dem_drone", spec);
        // The variant carries only the given weapon in one linked group, which the controller
        // later reads back as weapon 0.
        v.addWeapon("WS 000", weaponid);
        WeaponGroupSpec g = new WeaponGroupSpec(WeaponGroupType.LINKED);
        g.addSlot("WS 000");
        v.addWeaponGroup(g);

        ShipAPI Drone = engine.createFXDrone(v);
        Drone.setLayer(CombatEngineLayers.ABOVE_SHIPS_AND_MISSILES_LAYER);
        Drone.setOwner(sourse.getOriginalOwner());
        // Hull damage taken is multiplied by zero, and the owner comes from the source's original
        // owner, so the drone sides with the firing ship.
        Drone.getMutableStats().getHullDamageTakenMult().modifyMult("dem", 0);
        Drone.getAIFlags().setFlag(ShipwideAIFlags.AIFlags.DRONE_MOTHERSHIP, 100000f, sourse);
        Drone.setCollisionClass(CollisionClass.FIGHTER);
        Drone.giveCommand(ShipCommand.SELECT_GROUP, null, 0);

        // Starts at (20000, 20000); dospawn sets the real position after this returns.
        Vector2f location = new Vector2f(20000f, 20000f);
        Drone.getLocation().set(location);
        Global.getCombatEngine().addEntity(Drone);
        // The controller is keyed by this class's simple name, so one instance is created per
        // combat engine and all later drones join its list.
        if (!Global.getCombatEngine().getCustomData().containsKey(super.getClass().getSimpleName())) {
            droneAttackContraler plugin = new droneAttackContraler();
            Global.getCombatEngine().addPlugin(plugin);
            Global.getCombatEngine().getCustomData().put(super.getClass().getSimpleName(), plugin);
            plugin.callAddEntity(new droneAttackEntity(Drone, fireangle));
        } else {
            droneAttackContraler plugin = (droneAttackContraler) Global.getCombatEngine().getCustomData().get(super.getClass().getSimpleName());
            plugin.callAddEntity(new droneAttackEntity(Drone, fireangle));
        }
        return Drone;
    }



    /**
     * Per-drone state: the drone, the facing it should hold, and the seconds since it was
     * registered.
     */
    public static class droneAttackEntity {

        ShipAPI drone;
        float facing;
        float time;

        public droneAttackEntity(ShipAPI drone, float facing) {
            this.drone = drone;
            this.facing = facing;
        }
    }

    public static class droneAttackContraler implements EveryFrameCombatPlugin {

        List<droneAttackEntity> l = new ArrayList<>();

        public void callAddEntity(droneAttackEntity entity) {
            l.add(entity);
        }

        @Override
        public void processInputPreCoreControls(float amount, List<InputEventAPI> events) {
        }

        @Override
        public void renderInWorldCoords(ViewportAPI viewport) {
        }

        @Override
        public void renderInUICoords(ViewportAPI viewport) {
        }

        @Override
        public void init(CombatEngineAPI engine) {
        }

        /**
         * 前1秒用setFacing设置朝向并持续开火，1到2秒停火，超过3秒后移除drone
         */
        @Override
        public void advance(float amount, List<InputEventAPI> events) {
            if (l.isEmpty()) {
                return;
            }
            // Iterates a copy because removing from l inside the loop would otherwise throw
            // ConcurrentModificationException.
            List<droneAttackEntity> l2 = new ArrayList<>(l);
            for (droneAttackEntity entity : l2) {
                entity.time += amount;
                // The drone's first weapon is the single one addDroneattack installed.
                WeaponAPI w = entity.drone.getAllWeapons().get(0);
                if (entity.time < 1) {
                    entity.drone.setFacing(entity.facing);
                    w.setForceFireOneFrame(true);
                } else if (entity.time < 2) {
                    w.setForceNoFireOneFrame(true);
                } else if (entity.time > 3) {
                    Global.getCombatEngine().removeEntity(entity.drone);
                    l.remove(entity);
                }
            }
        }
    }
}
