/*
 * Makes each hit of this weapon launch a follow-up shot that curves toward enemies. onHit places a
 * new projectile from the same weapon just outside the struck target, on the side that was hit and
 * pointing away from it. It records the new projectile in SPAWNED so that its own hit does not
 * chain again, and it registers a Mimikko_new_plugin for it. Each frame, that plugin turns the
 * projectile's velocity and facing toward an enemy ship until the shot deals damage or expires.
 */
package data.scripts.campaign.combat.weapon;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class Mimikko_kasutariri_harshgrace_onfire implements OnFireEffectPlugin,OnHitEffectPlugin{

    // Shots spawned by onHit; their own hits spawn nothing further.
    private static final Set<DamagingProjectileAPI> SPAWNED =
            Collections.newSetFromMap(new WeakHashMap<DamagingProjectileAPI, Boolean>());

    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
        
        
        
    }

    @Override
    public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {
        
        ShipAPI ship = projectile.getSource();
        
        if (ship ==null) return ;
        
        // remove both tests membership and clears it, so a spawned shot's hit ends here and leaves
        // no entry behind.
        if (SPAWNED.remove(projectile)) return ;
        
        WeaponAPI w = projectile.getWeapon();
        if (w ==null)
        {
            return ;
        }
        
        // For example, a target of radius 100 hit on its east side gives facing 0, an offset of
        // (200, 0), and a spawn point 200 units east of the center, facing east, away from the
        // target.
        Vector2f vcenter = target.getLocation();
        
        float facing = Misc.getAngleInDegrees(vcenter, point);
        
        Vector2f offsetpoint = new Vector2f();
        
        Vector2f offset = new Vector2f(target.getCollisionRadius()+100,0);
        
        VectorUtils.rotateAroundPivot(offset, new Vector2f(), facing);
        
        Vector2f.add(target.getLocation(), offset, offsetpoint);
        
        // The shot uses the same weapon and id as the original, with zero inherited velocity.
        DamagingProjectileAPI newproj = (DamagingProjectileAPI)engine.spawnProjectile(ship, w, w.getId(), offsetpoint, facing, new Vector2f());
        SPAWNED.add(newproj);
        
        BaseEveryFrameCombatPlugin plugin = new Mimikko_new_plugin(newproj);
        
         Global.getCombatEngine().addPlugin(plugin);
        
    }

    
    
    
    public static class Mimikko_new_plugin extends BaseEveryFrameCombatPlugin
    {

        DamagingProjectileAPI proj;
        
        ShipAPI enm;
        
        /**
         * Maximum turn rate, in degrees per second.
         */
        float roratemax =2000 ;
        
        /**
         * Search range, passed as both range arguments to the target lookup.
         */
        float tatgetfindrange = 1500;
        
        /**
         * A target is looked up once here, and again only when the current one is lost.
         */
        public Mimikko_new_plugin(DamagingProjectileAPI proj) {
            this.proj = proj;
            enm = Mimikko_tools.getNearestEnmship(proj, tatgetfindrange, tatgetfindrange);
        }
        
        
        @Override
        public void advance(float amount, List<InputEventAPI> events) {

            if (Global.getCombatEngine()==null||Global.getCombatEngine().isPaused())
            {
                return;
            }
            
            CombatEngineAPI engine = Global.getCombatEngine();
            
            // Removing the plugin does not return, so the steering below still runs once in the
            // frame the shot hits or expires.
            if (proj.didDamage())
            {
                engine.removePlugin(this);
            }
            
            else if (proj.isExpired())
            {
                engine.removePlugin(this);
            }
            
            // With no living target, a new one is looked up and steering waits until the next
            // frame.
            if (enm==null||enm.isAlive()==false||enm.isHulk()) 
            {
                enm = Mimikko_tools.getNearestEnmship(proj, tatgetfindrange, tatgetfindrange);
                return;
            }
            
            Vector2f enmlocation = enm.getLocation();
            Vector2f projlocation = proj.getLocation();
            
            Vector2f targetlocation = new Vector2f();
            Vector2f.sub(enmlocation, projlocation, targetlocation);
            
            float rotateto = Misc.getAngleInDegrees(targetlocation);
            
            
            float rotatefrom = Misc.getAngleInDegrees(proj.getVelocity());
            
            
            // Signed gap between the current heading and the bearing to the target; a positive gap
            // means the shot points counterclockwise of the target and must turn clockwise, which
            // is the -1 direction.
            float needrotate = normalizeAngle(rotatefrom - rotateto);
            
            
            float rotatdirection = 1f;
            
            if (needrotate>0&&needrotate<=180)
            {
                rotatdirection =-1f;
            }
            // Gaps under 1 degree are left alone.
            if (Math.abs(needrotate)<1f)
            {
                rotatdirection =0f;
            }
            
            Vector2f vel = new Vector2f(proj.getVelocity().x,proj.getVelocity().y);
            
            
            // The turn is capped by roratemax times the frame time and by the remaining gap; at 60
            // frames per second the cap is about 33 degrees, so a 30-degree gap closes in one
            // frame. Velocity and facing turn by the same amount, and rotation leaves the speed
            // unchanged.
            VectorUtils.rotateAroundPivot(vel,new Vector2f() ,rotatdirection*Math.min((roratemax*amount),(Math.abs(needrotate))));
            
            proj.setFacing(proj.getFacing()+rotatdirection*Math.min((roratemax*amount),(Math.abs(needrotate))));
            
            
            
            
            proj.getVelocity().set(vel);
        }

        
        
        /**
         * Shifts the angle by at most one full turn, so 300 becomes -60 and -200 becomes 160.
         */
        public float normalizeAngle(float angle) {
        if (angle > 180f) {
            angle -= 360f;
        } else if (angle < -180) {
            angle += 360f;
        }
        return angle;
    }
        
        
        
        
    }
    
}
