/*
 * Adds arc visuals to a weapon while it charges, and turns each fired missile into a primed mine
 * that explodes harder the further it travels. advance draws the weapon-side arcs. onFire converts
 * the projectile and registers a per-missile plugin from mimikkoex_ex_effect_plugin. That plugin
 * draws arcs around the missile every frame and checks its flight distance every 0.1 s to trigger
 * explosions. It removes itself once the missile is null or expired.
 */
package data.scripts.campaign.combat.weapon;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.EveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.List;

import org.dark.shaders.distortion.DistortionShader;
import org.dark.shaders.distortion.RippleDistortion;
import org.lwjgl.util.vector.Vector2f;

public class mimikkoex_ex_effect implements OnFireEffectPlugin, EveryFrameWeaponEffectPlugin {
    
    /**
     * Arc core and fringe colours, shared by every instance and by the missile plugin.
     */
    public static Color c=new Color(28, 176, 255);
    public static Color c2=new Color(15, 85, 121);
    
    public float time=0,time_interv=0.1f;
    
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        
        // Arcs appear only while charge is above zero with no cooldown left. time carries over
        // between frames, so an arc appears at most once per 0.1 s.
        if(weapon.getCooldownRemaining()==0&&weapon.getChargeLevel()>0){
            
            time+=amount;
            if(time>=time_interv){
                time=0;

                float chargelevel=weapon.getChargeLevel();
                
                Vector2f firePoint=weapon.getFirePoint(0);
                
                Vector2f from=Misc.getPointAtRadius(firePoint, 5);
                // Each arc runs from a point 5 units around the fire point to one at 30 times the
                // charge level, so at charge 0.5 it reaches 15 units.
                Vector2f to=Misc.getPointAtRadius(firePoint, 30*chargelevel);
                
                Global.getCombatEngine().spawnEmpArcVisual(from, weapon.getShip(), to, weapon.getShip(), 1, c, c2);
            }
            
        }
        
    }
    
    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
        
        // The cast requires the weapon to fire missiles; any other projectile type throws
        // ClassCastException here.
        MissileAPI missile=((MissileAPI)projectile);
        missile.setMine(true);
        missile.setNoMineFFConcerns(true);
        missile.setMinePrimed(true);
        missile.setUntilMineExplosion(0);
        
        BaseEveryFrameCombatPlugin plugin= (BaseEveryFrameCombatPlugin) mimikkoex_ex_effect_plugin(missile,weapon);
        Global.getCombatEngine().addPlugin(plugin);
    }
    
    public static EveryFrameCombatPlugin mimikkoex_ex_effect_plugin(MissileAPI missile,WeaponAPI weapon){
        return new BaseEveryFrameCombatPlugin() {

            public MissileAPI missile1 =missile;
            public WeaponAPI weapon1=weapon;
            public float time=0,time_interv=0.1f;
            public float range=1000;
            public float past=0;
            boolean init=false;
            @Override
            public void advance(float amount, List<InputEventAPI> events) {
                // Paused frames do nothing, so the timer and the arcs freeze with the game.
                if(Global.getCombatEngine().isPaused())
                    return;
                if(missile1==null){
                    Global.getCombatEngine().removePlugin(this);
                    return;
                }
                if(missile1.isExpired()){
                    Global.getCombatEngine().removePlugin(this);
                    return;
                }
                if(!init){
                    range=weapon1.getRange();
                }
                
                Vector2f locatioon = missile1.getLocation();
                
                
                Vector2f from = Misc.getPointAtRadius(locatioon, 5);
                Vector2f to = Misc.getPointAtRadius(locatioon, 30);

                Global.getCombatEngine().spawnEmpArcVisual(from, missile1.getSource(), to, missile1.getSource(), 1, c, c2);

                
                time+=amount;
                if(time>=time_interv){
                    time=0;

                    // Distance is the straight line from the missile's start point, not the length
                    // of its path.
                    float flightdistance= Misc.getDistance(locatioon, missile1.getStart());
                    
                    // Math.round puts step boundaries at 250, 750, 1250 units. At 760 units
                    // round(1.52) is 2, so if past is 1 one explosion fires with 1000 damage and
                    // past becomes 2. If one check jumps several steps, only one explosion fires,
                    // with the new step's damage.
                    if( Math.round(flightdistance / 500f ) >past){
                        past=Math.round(flightdistance / 500f);
                        // The floating step count appears at the source ship, not at the missile.
                        Global.getCombatEngine().addFloatingText(missile1.getSource().getLocation(), "" + past, 10, Misc.getTextColor(), missile1.getSource(), 10, 10);
                        Global.getCombatEngine().spawnDamagingExplosion(createExplosionSpec( 500f * past), missile1.getSource(),  locatioon);
                        
                        // The ripple lasts 2 s with size 500 at the explosion point and is drawn
                        // through the distortion shader library.
                        RippleDistortion Rip = new RippleDistortion();
                        Rip.setLocation( locatioon);
                        Rip.setIntensity(150f);
                        Rip.setLifetime(2f);
                        Rip.setFrameRate(300f);
                        Rip.setCurrentFrame(0f);
                        Rip.setSize(500f);
                        Rip.fadeInSize(0.05F);
                        Rip.fadeOutIntensity(0.25F);
                        Rip.flip(true);
                        DistortionShader.addDistortion(Rip);
                    }
                }
            }
            
            
            public DamagingExplosionSpec createExplosionSpec(float soursedamage) {
                float damage=soursedamage;
                // Max damage is the given value and min damage half of it, for example 1000 and
                // 500 at step 2, as fragmentation damage.
                DamagingExplosionSpec spec = new DamagingExplosionSpec(0.5f, 600f, 400f, damage, damage/2f, CollisionClass.PROJECTILE_NO_FF, CollisionClass.PROJECTILE_NO_FF, 3f, 3f, .5f, 500, c, c);
                spec.setDamageType(DamageType.FRAGMENTATION);
                spec.setUseDetailedExplosion(true);
                spec.setSoundSetId("explosion_guardian");
                return spec;
            }
        };
    }
}
