/*
 * Implements a ship system that drops a temporary beacon at the mouse position. apply spawns the
 * beacon whenever the system reaches full effect level. spawnBeacon builds the beacon as a
 * visual-effect drone from the beacon hull spec and places it. It then starts a short jitter
 * fade-in plugin and attaches a listener that removes the beacon after 30 seconds of combat time.
 * getInfoText and isUsable supply the HUD text and the usability rule in the same way as the maya
 * system.
 */
package data.scripts.campaign.combat.shipsystem;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.EveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_zeroship_system extends BaseShipSystemScript {
    protected static float EFFECT_RANGE = 3000f;
    public static final Color JITTER_UNDER_COLOR = new Color(155,220,255,155);
    boolean effectkey = false;
    public Mimikko_zeroship_system() {
    }

    public void apply(MutableShipStatsAPI stats, String id, ShipSystemStatsScript.State state, float effectLevel) {
        ShipAPI ship = null;
        boolean player = false;
        if (stats.getEntity() instanceof ShipAPI) {
            ship = (ShipAPI)stats.getEntity();
            player = ship == Global.getCombatEngine().getPlayerShip();
            id = id + "_" + ship.getId();
            // Spawns only at full effect level, at a copy of the mouse target so later mouse
            // movement cannot move the beacon; with no mouse target, nothing spawns.
            if (effectLevel >= 1f){
                Vector2f target = ship.getMouseTarget();
                if (target != null){
                    spawnBeacon(ship,new Vector2f(target.x,target.y));
                }

            }
        } else {
            return;
        }
    }

    public void unapply(MutableShipStatsAPI stats, String id) {
    }

    protected float getMaxRange(ShipAPI ship) {
        return EFFECT_RANGE;
    }

    /**
     * Says out of range when the target is beyond 3000 plus the ship's collision radius, and ready
     * otherwise; returns nothing unless the system is idle, has ammo and the ship has a target.
     */
    public String getInfoText(ShipSystemAPI system, ShipAPI ship) {
        if (system.isOutOfAmmo()) return null;
        if (system.getState() != ShipSystemAPI.SystemState.IDLE) return null;
        if(ship.getShipTarget() == null) return null;
        ShipAPI target = (ShipAPI) ship.getShipTarget();
        if (target != null) {
            float dist = Misc.getDistance(ship.getLocation(), target.getLocation());
            float max = getMaxRange(ship) + ship.getCollisionRadius();
            if (dist > max) return "超出范围";
            return "准备就绪";
        }
        return null;
    }
    public void spawnBeacon(ShipAPI source , Vector2f loc){
        Global.getCombatEngine();
        // The beacon uses the hull spec mimikko_zeroship_beacon with an empty variant. It is drawn
        // above ships, belongs to the source ship's original side and collides as a fighter.
        ShipHullSpecAPI spec = Global.getSettings().getHullSpec("mimikko_zeroship_beacon");
        ShipVariantAPI v = Global.getSettings().createEmptyVariant("mimikko_zeroship_beacon", spec);
        ShipAPI drone = Global.getCombatEngine().createFXDrone(v);
        drone.setLayer(CombatEngineLayers.ABOVE_SHIPS_LAYER);
        drone.setOwner(source.getOriginalOwner());
        drone.setCollisionClass(CollisionClass.FIGHTER);
        Global.getCombatEngine().addEntity(drone);
        drone.addListener(new Mimikko_zeroship_beacon_listener(drone));
        // The position is set after the entity is added, by writing into its location vector.
        drone.getLocation().set(loc.x,loc.y);
        Global.getCombatEngine().addPlugin(this.createMissileJitterPlugin(drone, 0.5F));
        Global.getSoundPlayer().playSound("system_phase_skimmer", 1.0F, 1.0F, drone.getLocation(), drone.getVelocity());
    }
    protected EveryFrameCombatPlugin createMissileJitterPlugin(final ShipAPI drone, final float fadeInTime) {
        return new BaseEveryFrameCombatPlugin() {
            float elapsed = 0.0F;
            public void advance(float amount, List<InputEventAPI> events) {
                if (Global.getCombatEngine().isPaused()) {
                    return;
                }
                // Time builds up only while the game is unpaused.
                this.elapsed += amount;
                float jitterLevel = this.elapsed;
                // Jitter rises linearly to full over the first half second and falls after that.
                // E.g. at 0.25 seconds the level is 0.5 and the maximum range bonus is (1 - 0.25)
                // * 50 = 37.5, with a minimum range of zero.
                if (jitterLevel < 0.5F) {
                    jitterLevel *= 2.0F;
                } else {
                    jitterLevel = (1.0F - jitterLevel) * 2.0F;
                }

                float jitterRange = 1.0F - this.elapsed;
                float maxRangeBonus = 50.0F;
                float jitterRangeBonus = jitterRange * maxRangeBonus;
                Color c = JITTER_UNDER_COLOR;
                c = Misc.setAlpha(c, 70);
                drone.setJitter(this, c, jitterLevel, 15, jitterRangeBonus * 0.0F, jitterRangeBonus);

                // Fade progress follows 1 - elapsed, so the drone's tint toward transparent white
                // weakens as time passes.
                drone.fadeToColor(this, new Color(255, 255, 255, 0), 0.01F, 0.01F, 1.0F - this.elapsed);
                // With the 0.5 second fade-in used by spawnBeacon, the plugin removes itself at
                // about half a second, when the level reaches 1 or elapsed passes the fade-in
                // time.
                if (jitterLevel >= 1.0F || this.elapsed > fadeInTime) {
                    Global.getCombatEngine().removePlugin(this);
                }
            }
        };
    }

    @Override
    public boolean isUsable(ShipSystemAPI system, ShipAPI ship) {
        // AI-controlled ships need a target; the player can always activate the system.
        if(ship.getShipAI() != null){
            ShipAPI target = (ShipAPI) ship.getShipTarget();
            return (target != null);
        }else {
            return true;
        }
    }

    /**
     * Gives each beacon a lifetime of 30 seconds of combat time.
     */
    public static class Mimikko_zeroship_beacon_listener implements AdvanceableListener{
        private ShipAPI ship;
        private float time = 0f;
        private float time_interv = 30f;

        public Mimikko_zeroship_beacon_listener(ShipAPI ship){
            this.ship = ship;
        }
        public void advance(float amount){
            if(Global.getCombatEngine() == null){
                return;
            }
            time = time + amount;
            // Removes its own listener before removing the beacon entity.
            if(time>=time_interv){
                ship.removeListenerOfClass(this.getClass());
                Global.getCombatEngine().removeEntity(ship);
            }
        }
    }

}
