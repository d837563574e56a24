/*
 * Swaps a weapon's shot for a brief beam from a hidden drone when the firing ship runs strongly
 * time-accelerated. On fire, a time multiplier of 1.5 or more spawns a drone armed with a beam
 * weapon. The drone gets the ship's energy damage, range and per-size damage modifiers, has its
 * beam damage and time flow scaled by the multiplier, and is handed to a rendering plugin; the
 * projectile is then removed. Each frame the plugin keeps the drone invisible and pinned to the
 * weapon's first fire point. It fires the drone along the shot's angle for a set span of drone
 * time, then holds fire and removes the drone. Below 1.5, the shot is kept and only a sound plays.
 */
package data.scripts.campaign.combat.weapon;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.combat.hullmods.Mimikko_nonona_paragon_hullmod;

import java.awt.Color;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_momona_miko_buildin_everyframeeffect implements EveryFrameWeaponEffectPlugin,OnFireEffectPlugin {
    /**
     * The modifier key for both multipliers applied to the drone.
     */
    public static final String id="Mimikko_momona_miko_buildin_everyframeeffect";
	
    
    public void advance (float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        
    }
    
    @Override
	public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
        ShipAPI ship=weapon.getShip();
        if(ship==null)
        {
            return;
        }
        
        // Threshold example: a multiplier of 1.5 spawns the drone, while 1.49 keeps the normal
        // projectile.
        float timemult=ship.getMutableStats().getTimeMult().getModifiedValue();
        if(timemult>=1.5f)
        {
            ShipAPI drone=Mimikko_tools.addDroneattack(engine,ship,"mimikko_momona_miko_buildin_beam");
            
            // Stats are applied before the drone is handed to the plugin.
            applyStat(ship,drone,timemult);
            
            // The drone fires for 0.5 drone-seconds along the weapon's facing at the moment of
            // firing. That angle stays fixed, while the drone's position keeps following the
            // weapon's first fire point.
            Mimikko_momona_miko_buildin__plugin plugin=new Mimikko_momona_miko_buildin__plugin(drone,weapon.getCurrAngle(),0.5f,new Color(255, 255, 255),weapon.getFirePoint(0),weapon);
            
            Global.getCombatEngine().addLayeredRenderingPlugin(plugin);
            
            // Removing the projectile leaves the drone's beam as the only damage from this shot.
            Global.getCombatEngine().removeObject(projectile);
        }
        else
        {
            // Plays at pitch 1 and volume 0.4 at the weapon's location, with zero velocity.
            Global.getSoundPlayer().playSound("mimikko_momona_miko_buildin_onfire", 1f, 0.4f, weapon.getLocation(), Misc.ZERO);
            
            
        }
        
        
    }
    private void applyStat(ShipAPI ship,ShipAPI drone,float timemult)
    {
        // applyMods applies the ship's current modifiers to the drone's stats, so its beam
        // inherits the ship's energy damage and energy range bonuses.
        drone.getMutableStats().getEnergyWeaponDamageMult().applyMods(ship.getMutableStats().getEnergyWeaponDamageMult());
        drone.getMutableStats().getEnergyWeaponRangeBonus().applyMods(ship.getMutableStats().getEnergyWeaponRangeBonus());
        
        
        drone.getMutableStats().getDamageToFighters().applyMods(ship.getMutableStats().getDamageToFighters());
        drone.getMutableStats().getDamageToDestroyers().applyMods(ship.getMutableStats().getDamageToDestroyers());
        drone.getMutableStats().getDamageToCruisers().applyMods(ship.getMutableStats().getDamageToCruisers());
        drone.getMutableStats().getDamageToCapital().applyMods(ship.getMutableStats().getDamageToCapital());
        
        // Both scale with timemult: at 2.0, the beam deals double damage and the drone's time runs
        // twice as fast.
        drone.getMutableStats().getBeamWeaponDamageMult().modifyMult(id, timemult);
        
        
        
        drone.getMutableStats().getTimeMult().modifyMult(id, timemult);
        
        
       
    }
    
    
	public static class Mimikko_momona_miko_buildin__plugin extends BaseCombatLayeredRenderingPlugin
	{
        
        
        
        
		String id="Mimikko_nonona_paragon_extrabeam_plugin";
        /**
         * The drone this plugin drives each frame and finally removes from the engine.
         */
        public ShipAPI ship = null;
        Vector2f location=new Vector2f();
        float time=0.0f;
        float fireangle=0.0f;
        boolean should_exexpired=false;
        /**
         * The firing span in drone time; the constructor sets it, and the drone is removed at this
         * span plus 3.
         */
        float firetime=2f;
        Color basecolor=new Color(255, 255, 255);
		public SpriteAPI sp1 = Global.getSettings().getSprite("fx", "mimikko_magicring1_1");
        
        WeaponAPI sourceshipweapon;
        
		public Mimikko_momona_miko_buildin__plugin(ShipAPI drone,float fireangle,float firetime,Color color,Vector2f location,WeaponAPI sourceshipweapon) {
			super();
            ship=drone;
            this.location=location;
            this.fireangle=fireangle;
			layer = CombatEngineLayers.ABOVE_SHIPS_AND_MISSILES_LAYER;
            this.firetime=firetime;
            
            this.basecolor=color;
            this.sourceshipweapon=sourceshipweapon;
		}
        
        
			
        
        
		public boolean shouldPause()
		{
			CombatEngineAPI engine=Global.getCombatEngine();
            if(engine==null)
            {
                return true;
            }
            
			if (engine.isPaused()) {
				return true;
			}
			return false;
		}
        
        
		@Override
		public float getRenderRadius() {
			return Float.MAX_VALUE;
		}
		@Override
		public boolean isExpired() {
			return should_exexpired;
		}
        
        List<Mimikko_nonona_paragon_hullmod.renderEntity> l1=new ArrayList<Mimikko_nonona_paragon_hullmod.renderEntity>();
		@Override
		public void advance(float amount) {
            if(shouldPause()==true)
            {
                return;
            }
            
            
            // Time is counted in drone time. At a multiplier of 1.5, the 0.5 firing span takes
            // about 0.33 real seconds, and the drone's whole life of firetime + 3 takes about
            // 2.33.
            time+=amount*ship.getMutableStats().getTimeMult().getModifiedValue();
            
            
            // Assumes the drone has at least one weapon. That weapon's sprite, animation, glow,
            // barrel and under sprites are set to zero alpha every frame, so only the beam shows.
            WeaponAPI wea=ship.getAllWeapons().get(0);
            
            // Fades the hull to a zero color with near-zero fade times; it is reapplied every
            // frame, so the drone stays hidden.
            ship.fadeToColor(this, Misc.zeroColor,  0.0001f, 0.0001f, 1.0f);
            
            
            if(wea.getSprite()!=null)
            {
                wea.getSprite().setAlphaMult(0);
                
            }
            
            if(wea.getAnimation()!=null)
            {
                wea.getAnimation().setAlphaMult(0);
                
                
            }
            
             if(wea.getGlowSpriteAPI()!=null)
            {
                wea.getGlowSpriteAPI().setAlphaMult(0);
                
                
            }
            
             if(wea.getBarrelSpriteAPI()!=null)
            {
                wea.getBarrelSpriteAPI().setAlphaMult(0);
                
                
            }
            
             if(wea.getUnderSpriteAPI()!=null)
            {
                wea.getUnderSpriteAPI().setAlphaMult(0);
                
                
            }
            
            
            
            
            
            
            ship.setWeaponGlow(1.0f, Misc.zeroColor, EnumSet.allOf(WeaponAPI.WeaponType.class));
            
            // Snaps the drone onto the source weapon's current first fire point, so the beam moves
            // with the firing ship's weapon.
            ship.getLocation().set(sourceshipweapon.getFirePoint(0));
            
            
            
            // This check runs before firing, so the final frame issues no fire command; it removes
            // the drone from the engine and expires the plugin.
            if(time>=firetime+3f)
            {
                Global.getCombatEngine().removeEntity(ship);
                should_exexpired=true;
                return;
            }
            if(time<=firetime)
            {
                
                // Assumes at least one weapon group holding one weapon; that weapon's facing is
                // forced to the angle captured at fire time.
                WeaponAPI payload=ship.getWeaponGroupsCopy().get(0).getWeaponsCopy().get(0);
                payload.setFacing(fireangle);
                
                ship.giveCommand(ShipCommand.FIRE, new Vector2f(0f, 0f), 0);
            }
            
            // Past the span, fire is held for the remaining 3 drone-seconds before removal.
            if(time>firetime)
            {
                ship.giveCommand(ShipCommand.HOLD_FIRE, null, 0);
            }
            
		}
        
        
        
		@Override
		public void render(CombatEngineLayers layer, ViewportAPI viewport) {
			float rendersize=64;
            
            if(l1.size()>0)
            {
                
            }
            
		}
		
        
        
	}
    
}
