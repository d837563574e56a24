/*
 * Grants a two-level skill. Level1 adds a flat 100 to a named dynamic phase-cloak stat, and once
 * the ship is built it passes the ship to two relay-adder methods. Level2 attaches a listener that
 * checks hull every frame. The first time hull falls to 10% of max, the listener builds an FX
 * drone, places it on the ship and hands both ships to a rendering plugin. That plugin keeps the
 * drone on the source ship, pins the ship's hull for the first second, grows and then shrinks the
 * drone's shield, fades a sprite in and out, and after ten seconds removes the drone.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

import java.awt.Color;

import org.dark.shaders.distortion.DistortionShader;
import org.dark.shaders.distortion.RippleDistortion;

public class Mimikko_cri_1 {
	public static final String SKILL_ID = "Mimikko_cri_1";

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            // The dynamic stat is looked up by this exact string, so it must match the key that
            // its reader uses. The modifier is keyed by id so that the unmodify below removes only
            // this skill's contribution.
            stats.getDynamic().getMod("phase_cloak_flux_level_for_min_speed_mod").modifyFlat(id, 100);
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getDynamic().getMod("phase_cloak_flux_level_for_min_speed_mod").unmodify(id);
        }
        
        /**
         * Runs once the ship object exists and passes it to both relay-adder methods. The matching
         * unapply below removes nothing.
         */
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        	Mimikko_combatrelayadder.addCommenRelayAdder(ship);
        	Mimikko_combatrelayadder.addCommenRelayAdderadvance(ship);
        }
        
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }
       
        @Override
        public String getEffectDescription(float level) {
            return "相位状态下,大幅减少线圈累计的压力";
        }

        /**
         * Builds the tooltip from the shared text builders for entry 1 of the "cri" set, with a
         * fixed false flag. Level2 computes that flag from the skill level instead.
         */
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {init(stats, skill);
        	java.util.List<Mimikko_string.mmTextBuilder2> des = Mimikko_string.addOfficerSkillDesc("cri", 1, false);
       	 Mimikko_string.addTooltipsByBuilder2(info, des, false);

        }


        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
    }
    
    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
        }
        
        /**
         * The class check keeps a single listener per ship even if this is applied more than once.
         * The unapply below removes the listener by the same class.
         */
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
       	 if (!ship.hasListenerOfClass(Mimikko_cri_1_skill_2_listener.class)) {
       		 ship.addListener(new Mimikko_cri_1_skill_2_listener(ship));
       	 }
       }
        
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
       	 ship.removeListenerOfClass(Mimikko_cri_1_skill_2_listener.class);
       }
       
        @Override
        public String getEffectDescription(float level) {
            return "护盾无人机";
        }

        /**
         * Uses the second-level builders for the same entry, and passes whether the character's
         * level in this skill is below 2.
         */
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {init(stats, skill);
        	java.util.List<Mimikko_string.mmTextBuilder2> des = Mimikko_string.addOfficerSkillDesc("cri", 1, true);
       	 Mimikko_string.addTooltipsByBuilder2(info, des, stats.getSkillLevel("Mimikko_cri_1") < 2);

        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
    }
    
    public static class Mimikko_cri_1_skill_2_listener implements AdvanceableListener  {
        protected ShipAPI ship;
        /**
         * Set on the first trigger and never cleared, so each listener instance spawns at most one
         * drone.
         */
        boolean shieldkey = false;
        String id = "Mimikko_cri_1_skill_2_listener";


        public Mimikko_cri_1_skill_2_listener(ShipAPI ship) {		
        	this.ship = ship;
        }

        public void advance(float amount) {
        	
        	
        	// Without a running combat engine there is nothing to spawn into, so the frame is
        	// skipped.
        	if (Global.getCombatEngine() == null ) {
       		 return;
       	 	}
       	 	
        	// once per combat: when hull drops to 10%, spawn a shield drone that follows the ship
        	if (!shieldkey && ship.getHitpoints() <= ship.getMaxHitpoints()*0.1f) {
        		shieldkey = true;
        		ShipHullSpecAPI spec = Global.getSettings().getHullSpec("mimikko_cri_shield_drone");
        		// createFXDrone builds a ship from the empty variant. The ship is not part of
        		// combat until addEntity is called below.
        		ShipVariantAPI v = Global.getSettings().createEmptyVariant("mimikko_cri_shield_drone", spec);
                ShipAPI Drone = Global.getCombatEngine().createFXDrone(v);
                Drone.setLayer(CombatEngineLayers.ABOVE_SHIPS_AND_MISSILES_LAYER);
                // Starts the shield at radius 1 so that the render plugin can grow it from almost
                // nothing.
                Drone.getShield().setRadius(1);
                Drone.getShield().setRingColor(new Color(155,2,2));
                Drone.getShield().setInnerColor(new Color(241,74,74,139));
                // The drone takes the ship's original owner, so it fights on the same side.
                Drone.setOwner(ship.getOriginalOwner());   
                // Adding the ship's max flux to the drone's capacity lets its shield soak roughly
                // what the ship could. A hull damage multiplier of 0 means hits that reach the
                // hull do no damage.
                Drone.getMutableStats().getFluxCapacity().modifyFlat(id, ship.getMaxFlux());
                Drone.getMutableStats().getHullDamageTakenMult().modifyMult(id, 0);
                // Multipliers of 1000 on unfold and turn rate make the shield effectively open and
                // face targets at once.
                Drone.getMutableStats().getShieldUnfoldRateMult().modifyMult(id, 1000);
                Drone.getMutableStats().getShieldTurnRateMult().modifyMult(id, 1000);
                Drone.setCollisionClass(CollisionClass.FIGHTER);
                Global.getCombatEngine().addEntity(Drone);
                // The plugin's constructor takes (source, drone), so the piloted ship becomes
                // sourseship and the drone becomes the plugin's ship field.
                CombatLayeredRenderingPlugin plugin = new Mimikko_cri_1_skill_2_render(ship, Drone);
                Global.getCombatEngine().addLayeredRenderingPlugin(plugin);
                
                // Sets only the starting position. From here on, the plugin's advance copies the
                // ship's location onto the drone every frame.
                Drone.getLocation().set(ship.getLocation());

        	}

        	
        }

   }
	
	/**
	 * Runs the drone's whole lifetime. Here ship is the drone and sourseship is the piloted ship
	 * it guards.
	 */
	public static class Mimikko_cri_1_skill_2_render extends BaseCombatLayeredRenderingPlugin {
        private ShipAPI ship;
        private ShipAPI sourseship;
        public boolean should_exexpired = false;
        /**
         * Seconds counted only on frames when shouldPause is false. time_interv (10 s) ends the
         * grow phase and time_interv1 (1 s) ends the hull hold.
         */
        float time = 0;
        float time_interv = 10;
        float time_interv1 = 1;
        String id = "Mimikko_cri_1_skill_2_listener_2";
        public float facing = 0f;
        public Color color_1 = new Color(183,3,3,255);
        public Color color_2 = new Color(227,150,150,255);
        /**
         * Sprite opacity on a 0 to 100 scale, divided by 100 when rendering.
         */
        float alpha = 0;
        /**
         * Ensures the ripple distortion is spawned only once.
         */
        boolean ripkey = false;
        public SpriteAPI sprite1 = Global.getSettings().getSprite("fx", "mimikko_cri_shielddrone");
        private CombatEngineAPI engine = null;

        public Mimikko_cri_1_skill_2_render(ShipAPI sourseship, ShipAPI ship) {
            this.sourseship = sourseship;
            this.ship = ship;
        	// Sets the layer field inherited from the base plugin, so the sprite is drawn above
        	// ships.
        	layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
        }


        /**
         * Returns true before the first advance has fetched the engine, while combat is paused,
         * and once the drone has left play. That last case stops all timing after the removeEntity
         * call in advance.
         */
        public boolean shouldPause() {
        	
        	if (engine == null) {
        		return true;
        	}
        	
        	if (engine.isPaused()) {
        		return true;
        	}
        	
        	if (!engine.isEntityInPlay(ship)) {
	    		return true;
	    	}
	    	
	    	
	    	return false;
	    	
        }       
        public float getRenderRadius() {
            // A radius of Float.MAX_VALUE means the plugin is never culled for being off-screen.
            return Float.MAX_VALUE;
        }

        public boolean isExpired() {
            return should_exexpired;
        }


        public void advance(float amount) {
        	
        	// The engine is refreshed every frame, before shouldPause reads it.
        	engine = Global.getCombatEngine();
        	
        	if(shouldPause()) {
	    		return;
	    	}
        	
        	
        	// Snaps the drone onto the source ship every frame, so the drone never drifts.
        	ship.getLocation().set(sourseship.getLocation());
        	time = time + amount;
        	// first second: hold hull at 10%; then grow the shield until time_interv, then shrink and remove the drone
        	if(time < time_interv) {
        		if(time < time_interv1) {
                	// Jitter strength follows time. At 0.5 s, for example, intensity is 0.5, the
                	// over-jitter range is 3+1=4 and the under-jitter range is 7+2.5=9.5.
                	sourseship.setJitter(this, color_2, time, 3, 3+2*time);
                	sourseship.setJitterUnder(this, color_1, time, 8, 7 + 5 * time);
        			sourseship.setHitpoints(sourseship.getMaxHitpoints()*0.1f);
        		}
        		else {
        			
        			// Grows the shield at 500 units per second until it passes the ship's shield
        			// radius. A 200-unit radius, for example, is reached about 0.4 s after the
        			// one-second hold ends.
        			if (ship.getShield().getRadius() <= sourseship.getShieldRadiusEvenIfNoShield()) {
            			ship.getShield().setRadius(ship.getShield().getRadius() +  500*amount);
            			// Between 1 and 2 s, intensity 2 - time falls from 1 to 0, fading the
            			// jitter out.
            			if(time<2f) {
                			sourseship.setJitter(this, color_2, 2 - time, 3, 3+2*time);
                			sourseship.setJitterUnder(this, color_1, 2 - time, 8, 7 + 5 * time);	
            			}		
            			// Runs only if Mimikko_tools reports the "gra" mod as enabled, because the
            			// ripple calls into org.dark.shaders. ripkey makes it fire once.
            			if (Mimikko_tools.isModEnable("gra") == true && ripkey == false) {
            				ripkey = true;
                            RippleDistortion Rip = new RippleDistortion();
                            Rip.setLocation(ship.getLocation());
                            Rip.setIntensity(150);
                            Rip.setLifetime(1);
                            Rip.setFrameRate(60);
                            Rip.setCurrentFrame(0);
                            // Twice the shield radius gives a ripple as wide as the ship's shield
                            // diameter.
                            Rip.setSize(sourseship.getShieldRadiusEvenIfNoShield() * 2);
                            Rip.fadeInSize(0.25f);
                            Rip.fadeOutIntensity(0.2f);
                            Rip.flip(true);
                            DistortionShader.addDistortion(Rip);            				
            			}

            		}
            		else {
            			// Once the shield is larger than the ship's shield radius, it keeps
            			// creeping outward at only 3 units per second.
            			ship.getShield().setRadius(ship.getShield().getRadius() + 3 * amount);

            		}
        			
        		}

        		// Opacity rises at 200 per second, so it hits 97 in about half a second and is
        		// then clamped to 100. At 60 fps that is about 3.3 per frame.
        		if(alpha < 97) {
        			alpha = alpha + 200 * amount;
        		}
        		else {
        			alpha = 100;
        		}


        	}
        	if(time >= time_interv) {
        		// Shrinks the shield at 80 units per second, so a 200-unit shield takes about 2.4
        		// s. Opacity falls at the same 200 per second rate as it rose.
        		if(ship.getShield().getRadius() >= 10) {
        			ship.getShield().setRadius(ship.getShield().getRadius() - 80 * amount);
            		if(alpha > 3) {
            			alpha = alpha - 200 * amount;
            		}
            		else {
            			alpha = 0;
            		}        			
        		}
        		else {
        			// Once the radius is below 10 the drone is removed. isEntityInPlay then fails,
        			// so shouldPause halts every later advance.
        			Global.getCombatEngine().removeEntity(ship);
        		}
        	}

        }


        public void render(CombatEngineLayers layer, ViewportAPI viewport) {   
        	
        	// Nothing is drawn once the drone is no longer alive.
        	if(ship.isAlive() == false) {
        		return;
        	}
        	
        	
        	sprite1.setAdditiveBlend();    
        	// The sprite is turned to the ship's facing minus 90 degrees and drawn on the drone's
        	// center.
        	sprite1.setAngle(sourseship.getFacing() - 90);
        	// First draws a larger 76.8-pixel halo in color_1, then 64-pixel copies in color_2.
        	// Additive blending makes the overlapping draws brighten each other.
        	sprite1.setSize(96f*0.8f, 96f*0.8f);
        	sprite1.setAlphaMult(alpha/100f);
        	sprite1.setColor(color_1);
        	sprite1.renderAtCenter(ship.getLocation().x, ship.getLocation().y);
        	sprite1.setSize(64f, 64f);
        	sprite1.setColor(color_2);
        	sprite1.renderAtCenter(ship.getLocation().x , ship.getLocation().y );
        	sprite1.renderAtCenter(ship.getLocation().x , ship.getLocation().y );

     }



    }

	
}
