/*
 * Drives a gauss weapon's spin-up visuals, a stacking cooldown reduction and a range bonus tied to
 * electronic warfare. The per-frame weapon hook registers one layered rendering plugin per ship
 * and slot, and that plugin holds all per-weapon state. The plugin speeds the barrel animation
 * while charging, fades a glow sprite with that speed, and shortens cooldown as full-charge frames
 * stack up. The same hook attaches one range listener per ship. The listener recomputes both
 * sides' electronic warfare totals once per second and adds flat range to this ship's weapons of
 * this type while its side leads.
 */
package data.scripts.campaign.combat.weapon;

import com.fs.starfarer.api.AnimationAPI;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.DeployedFleetMemberAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.WeaponBaseRangeModifier;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.mission.FleetSide;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class Mimikko_miruko_gauss_everyframeeffect implements EveryFrameWeaponEffectPlugin {
	public void advance (float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        if(engine!=null && !engine.isPaused())
        {
            // The key joins the fleet member id and the slot id, so each mounted copy gets exactly
            // one rendering plugin even though this hook runs every frame; the flag stored in ship
            // custom data is what prevents duplicates.
            String id=weapon.getShip().getFleetMemberId()+weapon.getSlot().getId()+"Mimikko_miruko_gauss_everyframeeffect";
            if(!weapon.getShip().getCustomData().containsKey(id)){
                engine.addLayeredRenderingPlugin(new Mimikko_miruko_gauss_plugin(weapon,weapon.getSlot().isHardpoint()));
                weapon.getShip().setCustomData(id,true);
            }
   
        }
        
        // This runs even while paused; the class check keeps a single range listener per ship
        // however many of these weapons it mounts.
        ShipAPI ship=weapon.getShip();
        if(!ship.hasListenerOfClass(Mimikko_miruko_gauss_baserangelistener.class))
        {
            ship.addListener(new Mimikko_miruko_gauss_baserangelistener(ship));
        }
        
        
    }
	public static class Mimikko_miruko_gauss_plugin extends BaseCombatLayeredRenderingPlugin
	{
		private final WeaponAPI weapon;

		private final boolean ishardpoint;
		public boolean should_exexpired=false;
        
 		public Color color_1=new Color(255,255,255,255),c=new Color(71,145,250);
		
        public SpriteAPI sprite=null;
		public Mimikko_miruko_gauss_plugin(WeaponAPI wea,boolean ishardpoint) {
			super();
			weapon=wea;
			this.ishardpoint=ishardpoint;
			this.sprite=Global.getSettings().getSprite("fx", "mimikko_miruko_gauss");
            
			layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
		}

		/**
		 * Refreshed from the global engine at the start of each advance; it is null until the
		 * first call, which makes shouldPause report true.
		 */
		private CombatEngineAPI engine=null;
		/**
		 * When this returns true, advance skips every step, so spin, stacks and timers freeze
		 * until the ship is back in play and the game is unpaused.
		 */
		public boolean shouldPause()
		{
			if (engine==null) {
				return true;
			}
			if (engine.isPaused()) {
				return true;
			}
            if(!engine.isEntityInPlay(weapon.getShip()))
            {
                return true;
            }
            
			return false;
		}
		@Override
		public float getRenderRadius() {
			// The maximum radius means the plugin is never culled for being far from the view.
			return Float.MAX_VALUE;
		}
        
        /**
         * The animation frame rate at rest; extraframe adds up to 90 on top, so the rate ranges
         * from 45 to 135.
         */
        private int baseframe=45;
        private float extraframe=0.0f;
        @Override
		public boolean isExpired() {
            return should_exexpired;
			
		}
        private final float extraparticalchance=0.2f;
        /**
         * Seconds since the last full-charge frame; once it reaches time_interv (4 s), all stacks
         * clear.
         */
        float time=0.0f;
        float time_interv=4.0f;
        /**
         * The stack count, 0 to 5, is held as a float; each stack trims cooldown by 0.2 s per
         * second.
         */
        float firetime=0.0f;
        boolean havefire=false;
        
		@Override
		public void advance(float amount) {
            engine= Global.getCombatEngine();
            if(shouldPause()==true)
            {
                return;
            }     
            // This marks the plugin expired so the engine drops it, but the rest of this frame
            // still runs.
            if(!weapon.getShip().isAlive())
            {
                should_exexpired=true;
            }
            
            if(weapon.getAnimation()!=null)
            {
                
                AnimationAPI anima=weapon.getAnimation();
                
                anima.play();
                
                
                
                // Spin-up: while charging, extraframe climbs 45 per second and reaches the 90 cap
                // after 2 s. For example, 1 s of charge gives 45 and a frame rate of 90.
                if(weapon.getChargeLevel()>0)
                {
                    // One step can overshoot 90 by a frame's increment; the next charging frame
                    // clamps it back to exactly 90, which the equality check further down relies
                    // on.
                    if(extraframe<90)
                    {
                        extraframe+=45*amount;
                    }
                    else
                    {
                        extraframe=90;   
                    }
                }
                else
                {
                    
                    
                    // Spin-down runs at the same 45 per second; below 3 it snaps to 0, so the rate
                    // returns exactly to 45 and the glow fully vanishes.
                    if(extraframe>3)
                    {
                        
                        
                        extraframe-=1*45*amount; 
                        
                        
                        
                    }
                    else
                    {
                        
                        extraframe=0;   
                    }
                    
                }
                
                anima.setFrameRate((int)(baseframe+(Math.round(extraframe))));
                
            }
            
            
            
            if(extraframe==90)
            {
                
                if(Math.random()<extraparticalchance)
                {
                    
                }
                
            }
            
            // Every frame with charge at full counts: the flag is set and consumed in the same
            // frame, so each such frame adds one stack and restarts the 4 s timer.
            if(weapon.getChargeLevel()>=1 && !havefire)
            {
                havefire=true;
            }
            
            if(havefire)
            {
                havefire=false;
                time=0;
                firetime+=1;
                if(firetime>=5)
                {
                    firetime=5;
                }
            }
            
            // each stacked shot shortens the remaining cooldown; stacks reset after time_interv without firing
            if(firetime>0)
            {
                time+=amount;
                // After 4 s with no new stack, the stacks and the timer reset and no cooldown
                // change is made this frame.
                if(time>=time_interv)
                {
                    time=0;
                    firetime=0;
                    return;
                }
                // Worked example: with 3 stacks, cooldown drops an extra 0.6 s per second; at the
                // 5-stack cap the extra is 1 s per second. The change is applied only while
                // cooldown remains, and it uses the engine's last-frame elapsed time rather than
                // amount.
                float reloadtime=weapon.getCooldownRemaining();
                float reloadtimedec=firetime*0.2f;
                if(weapon.getCooldownRemaining()>0)
                {
                    weapon.setRemainingCooldownTo(reloadtime-reloadtimedec*engine.getElapsedInLastFrame());
                }
            }
            
		}
        
		@Override
		public void render(CombatEngineLayers layer, ViewportAPI viewport) {			
			if (!weapon.getShip().isAlive()) return;
            
			// Alpha follows extraframe/90, so the glow is invisible at rest and fully opaque at
			// top spin.
			sprite.setSize(32, 64);
            sprite.setAlphaMult((float) (extraframe/90.0f));
            
			sprite.setAngle(weapon.getCurrAngle()-90);
			sprite.setColor(color_1);
			// The glow is centred on the weapon with a fresh random offset of at most 0.25 units
			// per axis each frame, which makes it shake.
			sprite.renderAtCenter(weapon.getLocation().x+(float) (Math.random()-0.5)*0.5f,weapon.getLocation().y+(float) (Math.random()-0.5)*0.5f);
            
			
		}
        
	}
    
    /**
     * Adds flat range to this ship's weapons with this id when its own side's total electronic
     * warfare points exceed the other side's.
     */
    public static class Mimikko_miruko_gauss_baserangelistener implements WeaponBaseRangeModifier
    {
        private ShipAPI ship=null;
        public Mimikko_miruko_gauss_baserangelistener(ShipAPI slot) {
            super();
            ship=slot;
            // Weapons are collected once, at construction: only weapons mounted then whose spec id
            // matches this gauss weapon receive the bonus.
            for(WeaponAPI wea:ship.getAllWeapons())
                if(wea.getSpec().getWeaponId().contentEquals("mimikko_miruko_gauss"))
                    l1.add(wea);
        }
        /**
         * The refresh timer and the cached totals are shared by every query this listener answers.
         * After the swap below, total is the queried ship's side and total2 the other side. Both
         * start at 0, so no bonus is given before the first refresh.
         */
        float time=0.0f;
        float time_interv=1.0f;float total=0;float total2=0;
        List<WeaponAPI> l1=new ArrayList<WeaponAPI>();
        @Override
		public float getWeaponBaseRangePercentMod(ShipAPI ship, WeaponAPI weapon) {
        	
            
			return 0;
		}
		@Override
		public float getWeaponBaseRangeMultMod(ShipAPI ship, WeaponAPI weapon) {
			return 1;
		}
		@Override
		public float getWeaponBaseRangeFlatMod(ShipAPI ship, WeaponAPI weapon) {
          
        
         // With no engine, or while paused, this returns 0 without touching the timer or the
         // cached totals.
         if(Global.getCombatEngine()==null)
         {
         return 0;
         }
         if( Global.getCombatEngine().isPaused())
         {
         return 0;
         }
         
         // The timer advances on every call, whichever weapon is asked about, so several weapons
         // queried in one frame each add that frame's time toward the 1 s refresh.
         time+= Global.getCombatEngine().getElapsedInLastFrame();    
         if(time>=time_interv)
         {
         time=0;
         
         total=0;
         // Sums the dynamic stat electronic_warfare_flat (default 0) over deployed ships, skipping
         // fighter wings and station modules.
         List<DeployedFleetMemberAPI> deployed = Global.getCombatEngine().getFleetManager(FleetSide.PLAYER).getDeployedCopyDFM();
         for (DeployedFleetMemberAPI member : deployed) {
         if(member.isFighterWing())
         {
         continue;
         }
         if(member.isStationModule())
         {
         continue;
         }
         float curr = member.getShip().getMutableStats().getDynamic().getValue("electronic_warfare_flat",0);
         total+=curr;
         }
         total2=0;
         List<DeployedFleetMemberAPI> deployed2 = Global.getCombatEngine().getFleetManager(FleetSide.ENEMY).getDeployedCopyDFM();
         for (DeployedFleetMemberAPI member : deployed2) {
         if(member.isFighterWing())
         {
         continue;
         }
         if(member.isStationModule())
         {
         continue;
         }
         float curr = member.getShip().getMutableStats().getDynamic().getValue("electronic_warfare_flat",0);
         total2+=curr;
         }
         // The totals are gathered as player side then enemy side; for a ship with owner 1 they
         // are swapped, so total always means the queried ship's side.
         if(ship.getOwner()==1)
         {
         float swap=total;total=total2;total2=swap;
         }
         
         
         
         
         
         }
         
         
         
         
         //该武器有电战点数优势
         if(total-total2>0)
         {
         // The lead is capped at 10 points, each worth 30 range. A lead of 4 gives +120 flat
         // range, and any lead of 10 or more gives +300. Weapons not in l1 get 0.
         float effect=total-total2;
         if(effect>10)
         {
         effect=10;	
         }
         if(l1.contains(weapon))
             return effect*30;
         }
         
         //该武器没有电战点数优势
         
         
             return 0;
             
                 
         }
    }
    
    
}
