/*
 * Gives a ship a charge-based shield-boost subsystem and decides when the AI should fire it. When
 * the ship is created, the hullmod attaches one MagicLib subsystem to it. Every 0.3 seconds the
 * subsystem's AI adds up a threat score from nearby projectiles and activates with a probability
 * equal to that score. On activation it raises the shield if it is down and attaches a listener.
 * For one second the listener makes the ship jitter and refunds a quarter of all shield damage as
 * flux, then removes itself.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatAsteroidAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.combat.listeners.DamageListener;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.Iterator;

import org.lwjgl.util.vector.Vector2f;
import org.magiclib.subsystems.MagicSubsystem;
import org.magiclib.subsystems.MagicSubsystemsManager;

public class newtesthullmod extends BaseHullMod {
    public static final String id = "newtesthullmod";
    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {

    }
    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        // Each ship gets its own subsystem instance, so the AI timer and range below are per ship.
        MagicSubsystemsManager.addSubsystemToShip(ship,new newtestsystem(ship));
    }
    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        return null;
    }
    @Override
    public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
        return false;
    }
    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
    }
    @Override
    public Color getBorderColor() {
        return Misc.getBasePlayerColor();
    }

    /**
     * Gives MagicSubsystem 1 second active, 3 seconds cooldown, 3 charges and 8 seconds per charge
     * recharge.
     */
    public class newtestsystem extends MagicSubsystem{
        public newtestsystem(ShipAPI ship) {
            super(ship);
        }
        public String id = "newtestsystem";

        /**
         * Field initialisers run after super(ship) returns, so ship is already set here; the scan
         * range is twice the shield radius.
         */
        float ai_range = ship.getShieldRadiusEvenIfNoShield()*2f;



        float time = 0f;
        /**
         * The AI scan runs at most once per this many seconds, not every frame.
         */
        float time_interv = 0.3f;
        public float getBaseActiveDuration() {
            return 1f;
        }
        public float getBaseCooldownDuration() {
            return 3f;
        }
        public float getBaseChargeRechargeDuration() {
            return 8f;
        }
        @Override
        protected int getMaxCharges(){return 3;}
        /**
         * Scalar projection of v onto d, clamped to 0 for motion away from d; e.g. v=(3,4),
         * d=(10,0) gives 30/10 = 3.
         */
        public float projectLength(Vector2f v, Vector2f d){
            // p = projection(b = v, onto a = d);
            float dot = Vector2f.dot(v, d);
            if(dot < 0) return 0;
            float lenth = d.length();
            return dot / lenth;
        }
        @Override
        public boolean shouldActivateAI(float amount) {
            time += amount;
            if (time >= time_interv){
                time = 0;
                // threat score of nearby hostile projectiles, weighted by damage type, time to impact and flux level
                Iterator i = Global.getCombatEngine().getAllObjectGrid().getCheckIterator(ship.getLocation(),ai_range,ai_range);
                float score = 0;
                int size = 0;
                for(;i.hasNext();){
                    CombatEntityAPI entity = (CombatEntityAPI) i.next();
                    // Only owner-1 entities that are neither ships nor asteroids are scored, and
                    // each is then treated as a damaging projectile.
                    if (entity.getOwner() == 1 & !(entity instanceof ShipAPI) & !(entity instanceof CombatAsteroidAPI)){
                        float distance = Misc.getDistance(entity.getLocation(),ship.getLocation()) - ship.getShieldRadiusEvenIfNoShield();
                        Vector2f v = new Vector2f();
                        Vector2f.sub(ship.getLocation(),entity.getLocation(),v);
                        float vel = projectLength(entity.getVelocity(),v);
                        // Projectiles not closing on the ship get speed 1, so their time-to-impact
                        // equals their distance and they add little.
                        if (vel <= 0){vel = 1f;}
                        float timesc = distance/vel;
                        // The floor stops a projectile already at or inside the shield radius,
                        // which gives a negative or tiny distance, from blowing up the score.
                        if (timesc <0.25f){timesc = 0.25f;}
                        // 8000 damage scores 1 before the weights.
                        float damage = ((DamagingProjectileAPI)entity).getDamageAmount()/8000f;
                        float typesc = 1f;
                        switch (((DamagingProjectileAPI)entity).getDamageType()){
                            case ENERGY:{typesc = 1f;}break;
                            case KINETIC:{typesc = 2f;}break;
                            case FRAGMENTATION:{typesc = 0.25f;}break;
                            case HIGH_EXPLOSIVE:{typesc = 0.5f;}break;
                        }
                        float fluxsc = 1f + ship.getFluxLevel();
                        // E.g. 800 kinetic damage at 100 units closing at 400: 0.1 × 2 / 0.25 ×
                        // 1.5 (at half flux) = 1.2.
                        score += damage*typesc/timesc*fluxsc;
                        size ++;
                    }
                }
                // Math.random() is in [0,1), so a score of 1 or more always activates and 0.3
                // activates about 30% of the time.
                return Math.random() <= score;
            }else {
                return false;
            }
        }
        public boolean active = false;
        public void onActivate() {
            // TOGGLE flips the state, so it is sent only when a shield exists and is off.
            if (ship.getShield() != null && !ship.getShield().isOn()) {
                ship.giveCommand(ShipCommand.TOGGLE_SHIELD_OR_PHASE_CLOAK, null, 0);
            }
            // A new activation during a live window does not add a second listener or reset its
            // timer.
            if(!ship.hasListenerOfClass(newtesthullmod_lisstener.class)){
                ship.addListener(new newtesthullmod_lisstener(ship));
            }

        }
        public void advance(float amount, boolean isPaused) {

        }
        public void onFinished() {

        }
        public String getDisplayText() {
            return "你的名字";
        }

    }

    public static class newtesthullmod_lisstener implements AdvanceableListener, DamageListener{
        ShipAPI ship;
        float fluxcount = 0f;
        public newtesthullmod_lisstener(ShipAPI ship) {
            this.ship = ship;
        }
        public final Color color1 = new Color(104, 145, 250,155);
        public final Color color2 = new Color(90, 117, 255,55);
        /**
         * Counts down from 1 second; as it falls, jitter intensity eases from 0.7 to 0.4 and range
         * from 5 (or 10 underneath) to 0.
         */
        float time = 1f;//持续时间
        public void advance(float amount) {

            if (Global.getCombatEngine() == null) return;
            if (Global.getCombatEngine().isPaused()) return;
            // Removal here does not end this frame's advance; the jitter below still runs once.
            if (ship.isHulk() || !ship.isAlive()) ship.removeListenerOfClass(this.getClass());
            time -= amount;
            ship.setJitter(this, color1, 0.4f+(0.3f*time), 5, 0f+ 5f*time);
            ship.setJitterUnder(this, color2, 0.4f+(0.3f*time), 5, 0f+ 10f*time);
            ship.setJitterShields(true);

            if (time <= 0) {
                countcharge();
                ship.removeListenerOfClass(this.getClass());
            }
        }
        @Override
        public void reportDamageApplied(Object source, CombatEntityAPI target, ApplyDamageResultAPI result) {
            // Refunds 25% of shield damage, e.g. 400 shield damage removes 100 flux, and adds that
            // to fluxcount.
            float shielddamagetaken = result.getDamageToShields();
            float fluxdec = shielddamagetaken * 0.25f;
            fluxcount += fluxdec;
            ship.getFluxTracker().decreaseFlux(fluxdec);
        }
        private void countcharge(){
            // The cast binds before the division, so 2500 flux gives 2500/1000 = 2.
            int charge = (int) fluxcount/1000;
        }
    }
}
