/*
 * Defines a two-level officer skill built around the phase cloak. Level1 adds a flat 100 to the
 * dynamic stat "phase_cloak_flux_level_for_min_speed_mod" and, once per ship in combat, registers
 * a layered rendering plugin. That plugin's advance runs each frame and reads the cloak's state.
 * It drives the visuals, makes nearby enemies drop the ship as a target when phasing begins, and
 * zeroes hull, armor and shield damage taken while phased. Its render draws two rotating vortex
 * sprites from the angle and opacity that advance stored in shared fields. Level2 attaches a
 * listener class from Mimikko_cri_1 and removes it on unapply.
 */
package data.scripts.skill;

import com.fs.starfarer.api.GameState;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.AutofireAIPlugin;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.WeaponGroupAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_string;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

import java.awt.Color;

import org.lazywizard.lazylib.combat.AIUtils;
import org.lwjgl.util.vector.Vector2f;

public class Mimikko_cri_3 {
	
	public static final String SKILL_ID = "Mimikko_cri_3";

	public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect,AfterShipCreationSkillEffect {
		public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {
			// The flat +100 is keyed by id, so unapply removes exactly this modification and
			// nothing else on that stat.
			stats.getDynamic().getMod("phase_cloak_flux_level_for_min_speed_mod").modifyFlat(id, 100);
		}

		public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {
			stats.getDynamic().getMod("phase_cloak_flux_level_for_min_speed_mod").unmodify(id);
		}
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
			Mimikko_combatrelayadder.addCommenRelayAdder(ship);
			//register the phase renderer only once per ship
			if(Global.getCombatEngine()!=null && Global.getCurrentState()==GameState.COMBAT && ship.getCustomData().get(SKILL_ID+"_key")==null) {
					// The marker is set before the plugin is added and persists in the ship's
					// custom data, so a later call for the same ship skips a second renderer.
					// Outside COMBAT state, or with no engine, neither the marker nor the plugin
					// is created, so a later in-combat call can still register it.
					ship.setCustomData(SKILL_ID+"_key", true);
					CombatLayeredRenderingPlugin plugin=new Mimikko_cri_3_skill_1_render(ship);
					Global.getCombatEngine().addLayeredRenderingPlugin(plugin);
			}
		}

		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
	
		}


		public String getEffectDescription(float level) {
			return "相位状态下,大幅减少线圈累计的压力";
		}

		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
			init(stats, skill);
			Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("cri", 3, false),false);
			

		}

		public String getEffectPerLevelDescription() {
			return null;
		}

		public ScopeDescription getScopeDescription() {
			return ScopeDescription.PILOTED_SHIP;
		}
		
	}

	
	/**
	 * Per-ship combat plugin. advance stores facing and alpha each frame and render reads them, so
	 * render always shows what the most recent advance computed.
	 */
	public static class Mimikko_cri_3_skill_1_render extends BaseCombatLayeredRenderingPlugin {
		private ShipAPI ship;
		public boolean should_exexpired=false;
		public CombatEngineAPI engine;
		boolean ignorekey = false;
		public Color color_1 = new Color(47, 0, 0,255);
		public Color color_2 = new Color(138, 2, 2,255);
		String id = "Mimikko_cri_3_skill_1_listener";
		/**
		 * Overwritten in the constructor with the shield radius, real or notional. The two sprite
		 * passes are sized at 1.5 and 1.2 times this value.
		 */
		float shipradiant = 10;
		/**
		 * Half the cloak's effect level, so it ranges from 0 to 0.5. render multiplies it again by
		 * 0.8, giving at most 0.4 opacity.
		 */
		float alpha = 0f;
		/**
		 * Decreases by 60 degrees per second of advance time, paused or not, so both sprite passes
		 * rotate together at a steady rate.
		 */
		float facing = 0f;
		float time = 0f;
		/**
		 * Starts at 0.1 s. After each burst it is re-rolled to 0.2 plus a random offset in [-0.05,
		 * 0.05), giving 0.15 to 0.25 s.
		 */
		float time_interv = 0.1f;

		public SpriteAPI sprite1=Global.getSettings().getSprite("fx", "vortex_1");


		public Mimikko_cri_3_skill_1_render(ShipAPI ship) {    
			this.ship=ship;
			// layer is inherited from BaseCombatLayeredRenderingPlugin, and setting it here makes
			// render draw above ships.
			layer= CombatEngineLayers.ABOVE_SHIPS_LAYER;
			shipradiant=ship.getShieldRadiusEvenIfNoShield();
		}

		
		
		/**
		 * engine is null until the first advance assigns it. The plugin also pauses while the game
		 * is paused or the ship is not in play, and in those frames facing and alpha keep their
		 * old values.
		 */
		public boolean shouldPause()
		{
			if(engine==null)
				return true;
			if(engine.isPaused())
				return true;
			if(!engine.isEntityInPlay(ship))
				return true;
			return false;
		}
		
		public float getRenderRadius() {
			// The maximal radius keeps the plugin from being skipped by view-distance checks,
			// wherever the ship is.
			return Float.MAX_VALUE;
		}

		public  boolean isExpired() {
			return should_exexpired;
		}

		
		public void advance(float amount) {
			engine=Global.getCombatEngine();
			if(shouldPause()) {
				return;
			}
			if(Global.getCombatEngine()==null) {
				return ; 
			}
			if(ship.getPhaseCloak()==null) {
				return ;  
			}
			boolean phased =ship.isPhased();
			if(ship.getPhaseCloak()!=null && ship.getPhaseCloak().isChargedown()) {
				//treat the cloak as off while it is charging down
				phased=false;
			}
			MutableShipStatsAPI stats=ship.getMutableStats();
			// The effect level goes from 0 to 1 as the cloak engages. For example, at 0.6 alpha
			// becomes 0.3, and the jitter below uses intensity 0.6 with range 7+5*0.6=10.
			float phase=ship.getPhaseCloak().getEffectLevel();
			alpha=phase*0.5f;
			facing-=60f*amount;

			if(phased) {
				
		    	// Passing this as the source key ties the fade and jitter to this plugin. Both are
		    	// re-issued on every phased frame.
		    	ship.fadeToColor(this, new Color(255,255,255,0), 0.01f, 0.01f, phase*0.3f);
		    	ship.setJitterUnder(this, color_1, phase, 8, 7f+5f*phase);

				//vortex particles
				time+=amount;
				// time accumulates only while phased and resets after each burst. Each burst
				// spawns two hit particles and one nebula particle at the ship.
				if(time>time_interv) {
					time_interv=0.2f+(float)Math.random()*0.1f-0.05f;
					time=0f;
					Global.getCombatEngine().addHitParticle(ship.getLocation(), Misc.getPointWithinRadius(new Vector2f(),10f),10f,1f-(float)Math.random(), 3f+(float)Math.random(),color_2);
					Global.getCombatEngine().addHitParticle(ship.getLocation(), Misc.getPointWithinRadius(new Vector2f(),10f),10f,1f-(float)Math.random(), 3f+(float)Math.random(),color_2);
					Global.getCombatEngine().addNebulaParticle(Misc.getPointAtRadius(ship.getLocation(),5f), new Vector2f(),20,2,0.5f,0f,1f,color_2);

				}
				// ignorekey limits the target-drop to once per phase entry. The else branch clears
				// it once the ship stops counting as phased, so the next phase entry runs the
				// target-drop again.
				if(!ignorekey) {
					ignorekey=true;
					//make nearby enemies drop this ship as target and switch off autofire AIs aimed at it
					for(ShipAPI s:AIUtils.getNearbyEnemies(ship, 3000)) {
						// Only enemies within 3000 units are scanned. Any target an enemy picks
						// after this frame stays set until the next phase entry.
						if(ship == s.getShipTarget()) {
							s.setShipTarget(null);
						}
						for(WeaponGroupAPI g:s.getWeaponGroupsCopy()) {
							for(AutofireAIPlugin ai:g.getAIPlugins()) {
								if(ship == ai.getTargetShip()) {
									ai.forceOff();
								}
							}
						}
					}
				}
				// A multiplier of 0 makes the ship take no hull, armor or shield damage while this
				// branch runs. The shared id lets the else branch remove all three.
				stats.getHullDamageTakenMult().modifyMult(id, 0f);
				stats.getArmorDamageTakenMult().modifyMult(id, 0f);
				stats.getShieldDamageTakenMult().modifyMult(id, 0f);
		
			}else {
				if(ignorekey)
					ignorekey=false;
				// This branch runs on every non-phased frame, including chargedown. The immunity
				// therefore ends as soon as the cloak starts charging down, not when phase fully
				// ends.
				stats.getHullDamageTakenMult().unmodify(id);
				stats.getArmorDamageTakenMult().unmodify(id);
				stats.getShieldDamageTakenMult().unmodify(id);
			}
		}
		
		

		
		/**
		 * Draws nothing once the ship is dead. Otherwise it draws two additive passes of one
		 * sprite, centred on the ship.
		 */
		public void render(CombatEngineLayers layer, ViewportAPI viewport) {

			if(!ship.isAlive()) {
				return;
			}
			sprite1.setAdditiveBlend();
			
			sprite1.setAngle(facing);
			sprite1.setSize(shipradiant*1.5f, shipradiant*1.5f);
			sprite1.setAlphaMult(alpha*0.8f);
			sprite1.setColor(color_1);
			sprite1.renderAtCenter(ship.getLocation().x, ship.getLocation().y);

			// The second pass is turned 90 degrees from the first, is smaller, and uses color_2.
			// It keeps the alpha multiplier set in the first pass because that value is not reset.
			sprite1.setAngle(90f+facing);
			sprite1.setSize(shipradiant*1.2f, shipradiant*1.2f);
			sprite1.setColor(color_2);
			sprite1.renderAtCenter(ship.getLocation().x, ship.getLocation().y);

		}

	}
	
	


	/**level 2 effect 
	 */
	public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect,AfterShipCreationSkillEffect {
		public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {
		}

		public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {
		}
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
			// The class check stops a second listener from being added when after-creation effects
			// run again for the same ship.
			if(!ship.hasListenerOfClass(Mimikko_cri_1.Mimikko_cri_1_skill_2_listener.class)) {
				 ship.addListener(new Mimikko_cri_1.Mimikko_cri_1_skill_2_listener(ship));
			}
		}
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
			ship.removeListenerOfClass(Mimikko_cri_1.Mimikko_cri_1_skill_2_listener.class);
		}
		public String getEffectDescription(float level) {
			return "护盾无人机";
		}

		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
			init(stats, skill);
			// The last argument is true only while this skill's level is below 2, that is, before
			// this level is taken.
			Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("cri", 3, true),stats.getSkillLevel(Mimikko_cri_3.SKILL_ID)<2);
		}

		public String getEffectPerLevelDescription() {
			return null;
		}
		public ScopeDescription getScopeDescription() {
			return ScopeDescription.PILOTED_SHIP;
		}
	}



}
