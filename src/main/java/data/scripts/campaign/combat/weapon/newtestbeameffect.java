/*
 * When a beam reaches a ship's hull, advance attaches one newlistener to the firing ship. The
 * listener records the ship's and the hit point's offsets from the target at attach time, and each
 * frame it rotates them by how far the target has turned. It lets go once weapon charge drops
 * below 0.9, the target moves away faster than 100 units per second, or it turns faster than 20
 * degrees per second.
 */
package data.scripts.campaign.combat.weapon;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.util.Misc;

import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

//while the beam hits a ship's hull, the firing ship is locked in place and facing relative to the target
public class newtestbeameffect implements BeamEffectPlugin {

    public void advance(float amount, CombatEngineAPI engine, BeamAPI beam) {

        CombatEntityAPI target = beam.getDamageTarget();
        if (!(target instanceof ShipAPI)) {
            return;
        }
        if (beam.getWeapon() == null) {
            return;
        }

        ShipAPI enmship = (ShipAPI) target;
        // A hit counts as hull only when the target has no shield or the hit point lies outside
        // the shield arc.
        boolean hitShield = target.getShield() != null && target.getShield().isWithinArc(beam.getTo());

        if (!hitShield ) {
            ShipAPI ship = beam.getSource();
            // A ship holds at most one listener at a time, so further hits while it is locked add
            // nothing.
            if(!ship.hasListenerOfClass(newlistener.class))
                ship.addListener(new newlistener(ship,beam.getWeapon(),enmship,new Vector2f(beam.getTo())));
        } 
    }

    public static class newlistener implements AdvanceableListener {

        static final float MAXLOCKTURNSPEED=20;
        static final float MAXLOCKSPEED=100;

        String id=getClass().getSimpleName();

        ShipAPI ship;
        float maxspeed;
        WeaponAPI weapon;

        ShipAPI enm;
        Vector2f relativeposition=new Vector2f();
        Vector2f relativehitposition=new Vector2f();
        float enmshipfacing;

        public newlistener(ShipAPI owner,WeaponAPI weapon,ShipAPI enm,Vector2f hitpoint) {
            ship = owner;
            maxspeed=ship.getMaxSpeed();
            this.weapon=weapon;
            this.enm=enm;
            Vector2f.sub(ship.getLocation(), enm.getLocation(), relativeposition);
            Vector2f.sub(hitpoint, enm.getLocation(), relativehitposition);
            Global.getLogger(getClass()).info(relativeposition);
            this.enmshipfacing=enm.getFacing();
            this.facingpast=enm.getFacing();
        }

        public void advance(float amount) {
            // Saved first so getEnmTurnSpeed divides by this frame's time.
            frameamount=amount;
            if (weapon.getChargeLevel()>=0.9){
                if(!shouldfalloff()){
                    locklocation();
                }else{
                    // Breaking the lock also disables the weapon. Both exits clear the stat
                    // modifiers before removing the listener, so max speed does not stay at zero.
                    weapon.disable();
                    resetstat();
                    ship.removeListenerOfClass(getClass());
                }
            }else {//checked weapon charging down
                resetstat();
                ship.removeListenerOfClass(getClass());
            }

        }

        

        private void locklocation () {
            ship.getMutableStats().getMaxSpeed().modifyMult(id, 0f);

            Vector2f shiplocation=new Vector2f();
            Vector2f.add(enm.getLocation(),relativeposition,shiplocation);
            // If the target has turned 30 degrees since attach, both offsets rotate 30 degrees
            // around its centre, so the ship keeps the same spot and aim relative to its hull.
            float angle =enm.getFacing()-enmshipfacing;
            VectorUtils.rotateAroundPivot(shiplocation,enm.getLocation(),angle,shiplocation);
            ship.getLocation().set(shiplocation);

            Vector2f facinglocation=new Vector2f();
            Vector2f.add(enm.getLocation(),relativehitposition,facinglocation);
            VectorUtils.rotateAroundPivot(facinglocation,enm.getLocation(),angle,facinglocation);
            float shipfacing=Misc.getAngleInDegrees(shiplocation,facinglocation);
            ship.setFacing(shipfacing);
        }

        private void resetstat() {
            ship.getMutableStats().getMaxSpeed().unmodify(id);
            ship.getMutableStats().getTurnAcceleration().unmodify(id);
        }

        
        float facingpast=0;
        float frameamount=0;
        private float getEnmTurnSpeed(){
            float facing =enm.getFacing();
            // This measures the change in degrees per second, so the limit does not depend
            // on frame rate.
            float speed=Misc.getAngleDiff(facingpast, facing);
            facingpast=facing;
            // Runs after facingpast is updated; zero frame time reports no turning instead of
            // dividing by zero.
            if (frameamount<=0) return 0;
            // Example: 0.5 degrees turned in a 1/60 s frame gives 30 degrees per second, which is
            // above the limit of 20.
            return  Math.abs(speed)/frameamount;
        }


        private boolean shouldfalloff() {

            // Adding 180 reverses the target-to-ship angle, so d is the unit direction from the
            // ship to the target. A positive projection of the target's velocity onto d means the
            // target is moving away.
            float facing = Misc.getAngleInDegrees(enm.getLocation(), ship.getLocation()) + 180;
            Vector2f d = new Vector2f(1, 0);
            VectorUtils.rotateAroundPivot(d, Misc.ZERO, facing, d);
            float relativevel = projectLength(enm.getVelocity(), d);

            if(relativevel>MAXLOCKSPEED)
                return true;

            if(getEnmTurnSpeed()> MAXLOCKTURNSPEED)
                return true;

            return false;
        }

        public static float projectLength (Vector2f v, Vector2f d){
            float dot = Vector2f.dot(v, d);
            float lenth = d.length();
            return dot / lenth;
        }
    }
}
