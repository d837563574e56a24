/*
 * Officer skill with two levels. Level one adds a flat bonus to peak combat-readiness time. Level
 * two, once the ship exists in a battle, attaches a neural link plugin and two listeners to the
 * piloted ship. The first listener tags each live non-fighter ship on side 1 that the player's
 * ship damages; when a tagged ship dies from that ship's damage, its flux is reshaped, part of it
 * vented and some hull restored, with a one-second particle aura. The second listener periodically
 * turns nearby hulks into homing "mote" missiles, which share one per-ship list in the combat
 * engine's custom data: idle motes circle the ship, and the listener hands them unclaimed enemy
 * missiles or a ship just hit, marking each target so it is claimed only once.
 */
package data.scripts.skill;

import com.fs.starfarer.api.GameState;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CollisionGridAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.EveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.MissileAIPlugin;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.combat.listeners.DamageListener;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;
import data.scripts.skill.Mimikko_kiyo_3.Mimikko_kiyo_MoteAIScript.AIData;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.boxutil.base.SimpleParticleControlData;
import org.boxutil.manager.CombatRenderingManager;
import org.boxutil.units.standard.entity.SpriteEntity;
import org.dark.shaders.distortion.DistortionShader;
import org.dark.shaders.distortion.WaveDistortion;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class Mimikko_kiyo_3 {

	public static final String SKILL_ID = "Mimikko_kiyo_3";

	
    /**
     * Passive level: only a stat modifier, with no combat-time hooks.
     */
    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {


        public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {
        	// The modifier is keyed by the effect id, so unapply removes exactly this bonus and
        	// nothing else on the stat.
        	stats.getPeakCRDuration().modifyFlat(id, 100F);
        }

        public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {
        	stats.getPeakCRDuration().unmodify(id);
        }

		@Override
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {}

		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {}

        public String getEffectDescription(float level) {

            return "+120 秒作战峰值";
        }

		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
    		init(stats, skill);
    		
    		Mimikko_tools.addPartmodskilldes(info);
    		
    		// The trailing false is passed where Level2 passes a level-dependent flag.
    		Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kiyo", 3, false),false);
			
		}
        
        
        public String getEffectPerLevelDescription() {
            return null;
        }
        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
    }

    /**
     * Active level: apply and unapply are empty, and all behaviour is attached per ship after
     * creation.
     */
    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {


        public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {
        	
        }

        public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {

        }

		@Override
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
			// The link plugin belongs to the battle engine only.
			if(Global.getCombatEngine()==null || Global.getCurrentState()!=GameState.COMBAT) return;
			// The first listener's presence stands for the whole set, so repeated calls for the
			// same ship add the plugin and both listeners only once.
			if(!ship.hasListenerOfClass(Mimikko_kiyo_3_skill1_listener.class)) {
				EveryFrameCombatPlugin plugin = new Mimikko_kiyo_1.Mimikko_kiyo_NeuralLinkScript(Global.getCombatEngine(),ship);
				Global.getCombatEngine().addPlugin(plugin);
				ship.addListener(new Mimikko_kiyo_3_skill1_listener(ship));
				ship.addListener(new Mimikko_kiyo_3_skill2_listener(ship));
			}
		}

		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {}

        public String getEffectDescription(float level) {

            return "";
        }

		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
    		init(stats, skill);
    		
    		// The final flag is true while the character's level in this skill is below 2.
    		Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kiyo", 3, true),stats.getSkillLevel("Mimikko_kiyo_3")<2);

		}
        
        
        public String getEffectPerLevelDescription() {
            return null;
        }
        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
    }

    
 // 猎杀 结束 充能
    public static class Mimikko_kiyo_3_skill1_listener implements AdvanceableListener, DamageDealtModifier{
    	/**
    	 * Owning ship, which gets the kill reward and whose location anchors the aura particles.
    	 */
    	ShipAPI ship;
    	public Mimikko_kiyo_3_skill1_listener(ShipAPI ship) {
    		this.ship = ship;
    		
    	}
    	
    	/**
    	 * Seconds of aura left; notifykill sets it to 1 and advance counts it down, drawing
    	 * particles while it is positive.
    	 */
    	float effecttime = 0;
		@Override
		public void advance(float amount) {
			
			// Self-removal once the ship is dead, though the rest of this frame's advance still
			// runs.
			if(ship.isHulk() || !ship.isAlive()) {
				ship.removeListenerOfClass(this.getClass());
			}
			
			if(effecttime>0) {
				effecttime-=amount;
				showEffect();
			}
		}
		@Override
		public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
			// Only the player's current ship tags targets, and returning null leaves the dealt
			// damage unchanged in every case.
			if(ship==Global.getCombatEngine().getPlayerShip()) {
				if(target.getOwner()!=1)return null;
				if(!(target instanceof ShipAPI))return null;
				ShipAPI enmship = (ShipAPI)target;
				if(!enmship.isAlive()||enmship.isHulk())return null;
				if(enmship.getHullSize().equals(HullSize.FIGHTER))return null;
				// One enemy-side listener per target, however many hits land.
				if(!enmship.hasListenerOfClass(Mimikko_kiyo_3_skill1_listener_enm.class)) {
					enmship.addListener(new Mimikko_kiyo_3_skill1_listener_enm(ship,enmship));
				}
			}
			return null;
		}

		/**
		 * Reward on a tagged kill. Example: flux 3000 with 1000 hard gives 2000 soft, all removed,
		 * then 660 re-added as hard (flux 1660); with capacity 10000 a further 1500 is vented.
		 * Hull rises by 2% of maximum, capped at maximum.
		 */
		private void notifykill() {
			float softflux = ship.getFluxTracker().getCurrFlux() - ship.getFluxTracker().getHardFlux();
			float hardfluxadd = softflux * 0.33f;
			ship.getFluxTracker().decreaseFlux(softflux);
			ship.getFluxTracker().increaseFlux(hardfluxadd,true);
			
			float fluxdec = ship.getFluxTracker().getMaxFlux() * 0.15f;
			ship.getFluxTracker().decreaseFlux(fluxdec);
			
			float hitpoing = ship.getHitpoints();
			float hitpointinc = ship.getMaxHitpoints() * 0.02f;
			
			ship.setHitpoints(Math.min(hitpoing+hitpointinc, ship.getMaxHitpoints()));
			effecttime = 1;
		}
		
		
		
		/**
		 * Particle store, created lazily on the first aura frame and then reused for every later
		 * burst.
		 */
		SimpleParticleControlData controller = null;
		private void init() {
			// The rendering entity reads its particles from this controller, so it must be
			// registered with CombatRenderingManager before addParticle is called.
			int maxParticles = 8192;
			// Integer division, so maxDur is 2.
			float maxDur = 4 / 2;
			float dataDur = -5120;
			boolean ignorePaused = false;
			boolean use3D = false;
			controller = new SimpleParticleControlData(maxParticles, maxDur, dataDur, ignorePaused, use3D);
			SpriteEntity particleEntity = new SpriteEntity();
			particleEntity.setEmissiveSprite(Global.getSettings().getSprite("graphics/fx/particlealpha32sq.png"));
			particleEntity.setLayer(CombatEngineLayers.ABOVE_PARTICLES_LOWER);
			particleEntity.setBaseSizePerTiles(5f,5f);
			particleEntity.setAdditiveBlend();
			particleEntity.getMaterialData().setColor(new Color(255, 255, 255, 0));
			particleEntity.getMaterialData().setEmissiveColor(new Color(0, 0, 0, 255));
	        particleEntity.getMaterialData().setAlphaToEmissive(0f);
			particleEntity.setControlData(controller);
			CombatRenderingManager.addEntity(particleEntity);
		}
		
		/**
		 * One burst is 10 rounds of 2 core-colored and 2 outer-colored particles, 40 in all,
		 * spread within range of location; each pair step darkens the color once more.
		 */
		public void addpartical_box(Vector2f location,Vector2f sizemult,float range,Color corecolor,Color color) {
			
			if(Global.getCombatEngine()==null)return;
			
			for (int i = 0; i < 10; i++) {

				Color c = corecolor.brighter();
				for (int j = 0; j < 2; j++) {
					c = c.darker();
					Vector2f v = Misc.getPointWithinRadius(location, range);
					
					Vector2f vel= new Vector2f();
					// Velocity points from the ship's center to the spawn point, scaled to 50, so
					// particles drift outward.
					Vector2f.sub(v, ship.getLocation(), vel);
					vel.normalise(vel);
					vel.scale(50f);
					
					controller.addParticle(v, 0, 0, new Vector2f(vel.x, vel.y), new Vector2f(sizemult.x, sizemult.y),
							new Vector2f(0f, 0f), c, c, 0.05f, 1f, 0.3f);
				}
				
				Color c1 = color.brighter();
				for (int j = 0; j < 2; j++) {
					c1 = c1.darker();
					Vector2f v = Misc.getPointWithinRadius(location, range);
					
					Vector2f vel= new Vector2f();
					Vector2f.sub(v, ship.getLocation(), vel);
					vel.normalise(vel);
					vel.scale(50f);
					
					controller.addParticle(v, 0, 0, new Vector2f(vel.x, vel.y), new Vector2f(sizemult.x, sizemult.y),
							new Vector2f(0f, 0f), c1, c1, 0.05f, 1f, 0.3f);
				}
			}
			
		}
		

		Color corecolor = new Color(131,38,88);
		Color color = new Color(173,1,1);
		/**
		 * Burst spacing of 0.05 to 0.1 seconds, fed by the engine's frame time rather than the
		 * listener's amount.
		 */
		IntervalUtil interval = new IntervalUtil(0.05f,0.1f);
		Vector2f particalsizemult = new Vector2f(2f,2f);
		
		private void showEffect() {
			// The frame that builds the controller spawns no particles; bursts start on the next
			// call.
			if(controller==null) {
				init();
			}else {
				interval.advance(Global.getCombatEngine().getElapsedInLastFrame());
				if(interval.intervalElapsed()) {
					// Spawn radius is 30% of the ship's collision radius.
					addpartical_box(ship.getLocation(),particalsizemult,ship.getCollisionRadius() * 0.3f,corecolor,color);
				}
			}
		}
    	
    	
    }
    
    /**
     * Attached to a damaged enemy so the kill can be traced to the source ship; it acts only on
     * damage whose source is that exact ship.
     */
    public static class Mimikko_kiyo_3_skill1_listener_enm implements DamageListener{
    	ShipAPI sourceship;
    	ShipAPI ship;
    	
    	public Mimikko_kiyo_3_skill1_listener_enm(ShipAPI sourceship,ShipAPI ship) {
    		this.ship = ship;
    		this.sourceship = sourceship; 
    	}
    	
    	@Override
		public void reportDamageApplied(Object source, CombatEntityAPI target, ApplyDamageResultAPI result) {
    		if(!(source instanceof ShipAPI)) return;
    		ShipAPI damagesource = (ShipAPI)source;
    		if(damagesource!=sourceship)return;
    		// Runs after the damage is applied, so a ship this hit destroyed already reads as a
    		// hulk or not alive.
    		if(ship.isHulk()||!ship.isAlive()) {
    			List<Mimikko_kiyo_3_skill1_listener> l1 = sourceship.getListeners(Mimikko_kiyo_3_skill1_listener.class);
				if(!l1.isEmpty()) {
					Mimikko_kiyo_3_skill1_listener l = l1.get(0);
					// Rewards the first skill1 listener on the source, then detaches; if the
					// source has none, this listener stays.
					l.notifykill();
					ship.removeListenerOfClass(this.getClass());
				}
    		}
    	}
    }
    
    
 // 将附近残骸转化为光点，拦截敌方导弹
    public static class Mimikko_kiyo_3_skill2_listener implements AdvanceableListener, DamageDealtModifier{
    	/**
    	 * Custom-data flag on a target; true means a mote has claimed it, so the missile search
    	 * skips it, and the mote's on-hit plugin sets it back to false.
    	 */
    	public static String LOCK_MARK = "Mimikko_kiyo_MoteAIScript_LOCKMARK";
    	String id = this.getClass().getSimpleName();
    	ShipAPI ship;
    	/**
    	 * Countdown to the next hulk search; it starts at 5 seconds, so the first search happens
    	 * about 5 seconds into the fight.
    	 */
    	float mote_time = 5f;
    	float mote_time_cooldown = 5f;
    	float mote_range = 1500f;
    	public Mimikko_kiyo_3_skill2_listener(ShipAPI ship) {
    		this.ship = ship;
    		
    	}
		/**
		 * Spawns motes from the given hulks and restarts the 5-second countdown; the player-ship
		 * check repeats the one in advance.
		 */
		public void doSpawn(List<ShipAPI> ss) {
			if(ship!= Global.getCombatEngine().getPlayerShip())return;
			
			mote_time = mote_time_cooldown;
			
			for(ShipAPI hulk : ss) {
				float count = 0;
				if(hulk.isPiece())count = 1;
				else {
					HullSize size = hulk.getHullSize();
					// Mote count by hull size: capital 4, cruiser 3, destroyer 2, frigate or
					// fighter 1, and a hull piece 1; any other size gives 0.
					switch (size) {
					case CAPITAL_SHIP:
						count = 4;
						break;
					case CRUISER:
						count = 3;
						break;
					case DESTROYER:
						count = 2;
						break;
					case FIGHTER:
					case FRIGATE:
						count = 1;
					default:
						break;
					}
				}
				
				for(int i = 0;i< count;i++) {
					// Each plugin produces one mote, so a capital hulk runs four parallel effects
					// on the same hulk.
					EveryFrameCombatPlugin plugin = new spawneffect(ship,hulk);
					Global.getCombatEngine().addPlugin(plugin);
				}
				
			}
		}	

		
		/**
		 * Per-mote effect: a distortion shrinks over the hulk, smoke rises, a mote missile is
		 * spawned, and the hulk is removed or destroyed.
		 */
		public static class spawneffect implements EveryFrameCombatPlugin{
			ShipAPI sourceship;
			ShipAPI target;
			float time = 0;
			float size = 0;
			float intensity = 0;
			Color c1 = new Color(145,0,0);
			Color c2 = new Color(96,32,32) ;
			float smoketime = 3f;
			boolean smokekey= false;
			boolean sizekey = false;
			boolean spawnkey = false;
			MissileAPI spawnedMissile;
			CollisionClass collisionclass;
			Vector2f location;
			public spawneffect(ShipAPI sourceship,ShipAPI target) {
				this.sourceship = sourceship;
				this.target = target;
				size = target.getCollisionRadius();
				
			}
			private WaveDistortion wave= null;
			@Override
			public void processInputPreCoreControls(float amount, List<InputEventAPI> events) {}

			@Override
			public void advance(float amount, List<InputEventAPI> events) {
				// While paused nothing advances, so the whole sequence freezes.
				if(!Global.getCombatEngine().isPaused()&&Global.getCombatEngine()!=null) {
					time+=amount;
					
					if(wave==null) {
						// The hulk's position is copied on the first frame, and later phases pin
						// the hulk back to this copy.
						location = new Vector2f(target.getLocation());
						wave = new WaveDistortion(target.getLocation(),new Vector2f());
						wave.setSize(size);
						wave.setIntensity(5);
						wave.setArc(0, 360);
						wave.flip(true);
						DistortionShader.addDistortion(wave);
					}else {
						wave.setSize(size);
						wave.setIntensity(intensity);
					}
					
					// The radius shrinks toward 0 while intensity grows toward 100; the later
					// phases start only once the radius reaches 10 or less.
					size = Mimikko_tools.advanceFloat(size, 0, 0.1f, amount, false);
					intensity = Mimikko_tools.advanceFloat(intensity, 100, 0.1f, amount, true);
					
					
					if(size<=10) {
						
						// smoketime starts at 3: above 2 smoke, between 1 and 2 the mote spawns,
						// below 1 the hulk goes, below 0 the plugin ends.
						smoketime-=amount;
						
						target.getLocation().set(location);
						
						if(smoketime>2) {
							Vector2f location = target.getLocation();
							float coll = target.getCollisionRadius();
							for(int i=0;i<1;i++) {
								Global.getCombatEngine().addNegativeNebulaParticle(Misc.getPointAtRadius(location, coll), Misc.ZERO, 200, 1, 0.2f, 0, 2.0f, Color.white);
								Global.getCombatEngine().addNebulaParticle(Misc.getPointAtRadius(location, coll), Misc.ZERO, 150, 1, 0.5f, 0, 2.5f, c1);
								Global.getCombatEngine().addNebulaParticle(Misc.getPointAtRadius(location, coll), Misc.ZERO, 150, 1, 0.5f, 0, 2.0f, c2);
							}
						}
						if(smoketime>1&&smoketime<2&&!spawnkey) {
							spawnkey= true;
							// Spawned once (spawnkey) from the source ship with no weapon;
							// collision stays off until the effect ends so the mote cannot hit the
							// dying hulk.
							spawnedMissile = (MissileAPI) Global.getCombatEngine().spawnProjectile(sourceship, null, "mimikko_kiyo_weapon1", target.getLocation(), (float)Math.random()*360f, null);
							collisionclass = spawnedMissile.getCollisionClass();
							spawnedMissile.setCollisionClass(CollisionClass.NONE);
							// Without a weapon, the ship's missile damage bonuses are applied
							// explicitly to the mote's damage.
							Global.getCombatEngine().applyDamageModifiersToSpawnedProjectileWithNullWeapon(sourceship, WeaponAPI.WeaponType.MISSILE, false, spawnedMissile.getDamage());
							spawnedMissile.setMissileAI(new Mimikko_kiyo_MoteAIScript(spawnedMissile));
						}
						if(smoketime<1&&!sizekey) {
							
							if(target.isPiece()) {
								Global.getCombatEngine().removeObject(target);
							}else {
								// A hull piece is simply removed; a full hulk receives
								// overwhelming energy damage instead.
								Global.getCombatEngine().applyDamage(target, target.getLocation(), 100000000, DamageType.ENERGY, 10000000, true, false, null,false);
							}
							
						
							DistortionShader.removeDistortion(wave);
						}
						if(smoketime<0) {
							// Collision is restored to the class the missile spawned with before
							// the plugin removes itself.
							spawnedMissile.setCollisionClass(collisionclass);
							Global.getCombatEngine().removePlugin(this);
						}
					}
					
				}
			}

			@Override
			public void renderInWorldCoords(ViewportAPI viewport) {}

			@Override
			public void renderInUICoords(ViewportAPI viewport) {}

			@Override
			public void init(CombatEngineAPI engine) {}
			
		}
    	
		/**
		 * Ring rotation in degrees, raised by 60 and then 10 per second, 70 in all;
		 * findSavingLocation adds it to each slot angle.
		 */
		public float rotate = 0f;
		@Override
		public void advance(float amount) {
			if(Global.getCombatEngine().isPaused()) {return;}
			rotate+=(amount *60f);
			if(ship.isHulk() || !ship.isAlive()) {
				ship.removeListenerOfClass(this.getClass());
			}
			
			if(ship == Global.getCombatEngine().getPlayerShip()) {
				
				if(mote_time>0) {
					mote_time-=amount;
				}else {
					// An empty result does not reset the countdown, so the search repeats every
					// frame until a hulk is in range.
					List<ShipAPI> ss = Mimikko_tools.getNearbyHulk(ship,mote_range, mote_range);
					if(!ss.isEmpty()) {
						doSpawn(ss);

					}
				}
				
			}
			
			rotate+=(amount *10f);
			
			
			updateListTracker.advance(amount);
			if(updateListTracker.intervalElapsed()) {
				Mimikko_kiyo_MoteAIScript.ShareData sharedata = Mimikko_kiyo_MoteAIScript.getSharedData(ship);
				// Drops motes that have expired, are fizzling or are no longer in the engine's
				// missile list before any targets are assigned.
				for(Iterator<AIData> it = sharedata.motes.iterator(); it.hasNext();) {
					MissileAPI m = it.next().missile;
					if(m.isExpired() || m.isFizzling() || !Global.getCombatEngine().getMissiles().contains(m)) it.remove();
				}
				if(sharedata.motes.size()!=0) {
					//找导弹
					List<CombatEntityAPI> l1 = getNearestEnmMissileList(ship,1500f);
					boolean haveenm = !l1.isEmpty();
					if(haveenm) {
						
						// Pairs idle motes with enemy missiles in list order, nearest missile
						// first. Example: 3 motes and 5 missiles give size 3, so i runs 0 to 2 and
						// three pairs are made.
						int motesize =sharedata.motes.size();
						int enmsize = l1.size();
						float size = Math.min(motesize, enmsize);
						float minusnum = 1f;
						List<Mimikko_kiyo_MoteAIScript.AIData> motesl = new ArrayList<Mimikko_kiyo_MoteAIScript.AIData>(sharedata.motes);
						List<CombatEntityAPI> enml = new ArrayList<>(l1);
						for(int i = 0;i<=size-minusnum;i++) {
							AIData data1 = motesl.get(i);
							CombatEntityAPI enm = enml.get(i);
							enm.setCustomData(LOCK_MARK, true);
							// An assigned mote leaves the idle list; its AI adds it back once the
							// target becomes invalid.
							sharedata.motes.remove(data1);
							l1.remove(enm);
							data1.target = enm;
						}
					}
					
					
					// Only motes still idle get ring positions.
					findSavingLocation();
					
				}
			}
		}
		
		IntervalUtil updateListTracker = new IntervalUtil(0.05f, 0.07f);
		

		@Override
		public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
			if (param instanceof DamagingProjectileAPI) {
				if(target instanceof ShipAPI) {
					
					Mimikko_kiyo_MoteAIScript.ShareData sharedata = Mimikko_kiyo_MoteAIScript.getSharedData(ship);
					if(sharedata.motes.size()>5) {
						ShipAPI enm = (ShipAPI)target;
						AIData data1 = sharedata.motes.get(5);
						enm.setCustomData(LOCK_MARK, true);
						data1.target = enm;
						sharedata.motes.remove(data1);
					}
				}
			}
			return null;
		}
		
		public static float SAVING_RADIUS = 200;
		public static float SAVING_PERLINE = 6;
		public static float SAVING_DEGREE = 90;
		
		/**
		 * Arc slot behind the source, rows of 6, each row 200 further out across a 90-degree arc.
		 * Example: 8 motes, index 7 gives row 1 at radius 400, indexingroup 1, indexofgroup 8-6=2,
		 * degree 90*2/2=90, the far edge of the arc.
		 */
		public Vector2f findSavingLocation(AIData data1) {
			Mimikko_kiyo_MoteAIScript.ShareData sharedata = Mimikko_kiyo_MoteAIScript.getSharedData(data1.missile.getSource());

			Vector2f savinglocation = new Vector2f(0, 0);

			int index = -1;
			if (!sharedata.motes.contains(data1)) {
				// Adding the mote first guarantees indexOf finds it.
				sharedata.motes.add(data1);
			}

			index = sharedata.motes.indexOf(data1);

			if (index<0) {
				return savinglocation;
			}
			int group = (int)(index/SAVING_PERLINE);
			float radius = (SAVING_RADIUS * (group+1));
			
			float indexingroup = (index % SAVING_PERLINE);
			float indexofgroup = sharedata.motes.size()- (group*SAVING_PERLINE);
			float degree = (SAVING_DEGREE * (indexingroup+1))/indexofgroup;
			
			// A lone mote in its row sits at the middle of the arc, 45 degrees.
			if(indexofgroup==1) {
				degree = SAVING_DEGREE/2;
			}
			
			
			if(data1.missile.getSource() == null) {
				return savinglocation;
			}
			ShipAPI source=data1.missile.getSource();
			savinglocation = new Vector2f(1,0);
			// The arc is centered on the direction opposite the source's facing.
			float degreefrom = source.getFacing()+180f - SAVING_DEGREE/2;
			VectorUtils.rotateAroundPivot(savinglocation, new Vector2f(), degreefrom+degree);
			savinglocation.scale(radius);
			Vector2f.add(source.getLocation(), savinglocation, savinglocation);
			return savinglocation;
		}
		
		/**
		 * Gives each idle mote a point on a 200-unit circle around the ship; with 4 motes the
		 * slots are 0, 90, 180 and 270 degrees plus rotate.
		 */
		public void findSavingLocation() {
			Mimikko_kiyo_MoteAIScript.ShareData sharedata = Mimikko_kiyo_MoteAIScript.getSharedData(ship);
			if(sharedata.motes.size()==0)return;
			int size = sharedata.motes.size();
			for(AIData data1 : sharedata.motes) {
				int index =sharedata.motes.indexOf(data1);
				float degree1 = (360f/size) * index;
				Vector2f savinglocation = new Vector2f(1, 0);
				savinglocation.scale(200);
				VectorUtils.rotateAroundPivot(savinglocation, Misc.ZERO, degree1+rotate);
				Vector2f.add(savinglocation, ship.getLocation(), savinglocation);
				data1.savinglocation=savinglocation;
			}
			
			
		}
		
		/**
		 * Enemy (owner 1) missiles in a checkwidth-sized square around entity that are live and
		 * unclaimed, sorted nearest first.
		 */
		private  List<CombatEntityAPI> getNearestEnmMissileList(CombatEntityAPI entity , float checkwidth) {
			List<CombatEntityAPI> l1=  new ArrayList<>();
			HashMap<Float,CombatEntityAPI> h1 = new HashMap<>();
			
			
			
			for (Iterator<Object> i = Global.getCombatEngine().getMissileGrid().getCheckIterator(entity.getLocation(), checkwidth, checkwidth); i.hasNext();) {
				MissileAPI newmissile = (MissileAPI) i.next();
				if (newmissile.getOwner() !=1) continue;
				if (newmissile.isFizzling() || newmissile.isExpired()) continue;
				
				if(checkCustomData(newmissile)) {
					continue;
				}
				
				float distancesq = Misc.getDistanceSq(newmissile.getLocation(), entity.getLocation());
				// Keyed by squared distance, so missiles at exactly the same squared distance
				// collapse into one entry, the later one kept.
				h1.put(distancesq, newmissile);
			}
			
			List<Float> l2 = new ArrayList<Float>(h1.keySet());
			Collections.sort(l2, new Comparator<Float>(){
	            public int compare(Float o1, Float o2) {
	                return o1.compareTo(o2);
	            }
	        }); //排序
			
			for(float f : l2) {
				l1.add(h1.get(f));
			}
			return l1;
		}
		
		/**
		 * True only when LOCK_MARK holds Boolean true; an absent or non-Boolean value counts as
		 * unclaimed.
		 */
		private boolean checkCustomData(CombatEntityAPI entity) {
			boolean b=false;
			Object o = entity.getCustomData().get(LOCK_MARK);
			if(o instanceof Boolean) {
				b = (boolean) entity.getCustomData().get(LOCK_MARK);
			}
			
			return b;
		}

		public static class Mimikko_kiyo_MoteOnhit implements OnHitEffectPlugin{

			@Override
			public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point,
					boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {
				if(target instanceof MissileAPI) {
					MissileAPI missile = (MissileAPI)target;
					// Releases the claim on the missile hit, so a surviving missile can be picked
					// again.
					missile.setCustomData(Mimikko_kiyo_3_skill2_listener.LOCK_MARK, false);
				}
				
			}
			
		}
    	
    	
    }
    
    
    
	/**
	 * Steering for a mote: it heads to its idle slot while avoiding obstacles, or aims with lead
	 * at its assigned target.
	 */
	public static class Mimikko_kiyo_MoteAIScript implements MissileAIPlugin{
		public static float MAX_HARD_AVOID_RANGE = 200;
		protected MissileAPI missile;
		protected List<CombatEntityAPI> hardAvoidList = new ArrayList<>();
		protected CombatEntityAPI target;
		
		/**
		 * One per source ship; motes holds only idle motes, and the skill listener removes a mote
		 * from it when assigning a target.
		 */
		public static class ShareData{
			public ShipAPI sourceship;
			public List<AIData> motes = new ArrayList<>();
			public ShareData(ShipAPI sourceship) {
				this.sourceship = sourceship;
			}
		}
		
		/**
		 * Per-mote record: target is written by the skill listener, and savinglocation by
		 * findSavingLocation.
		 */
		public static class AIData{
			MissileAPI missile = null;
			CombatEntityAPI target = null;
			Vector2f savinglocation = new Vector2f();
			public AIData(MissileAPI missile) {
				this.missile = missile;
			}
		}
		
		protected ShareData sharedata;
		protected AIData data;
		/**
		 * A new mote joins its source's idle list at once, so it can be assigned on the listener's
		 * next update.
		 */
		public Mimikko_kiyo_MoteAIScript(MissileAPI missile) {
			this.missile = missile;
			sharedata = getSharedData(missile.getSource());
			data = new AIData(missile);
			sharedata.motes.add(data);
			updateHardAvoidList();
		}
		
		/**
		 * Stored in the engine's custom data under the ship's string form plus a suffix; created
		 * on first request and reused for the rest of the battle.
		 */
		public static ShareData getSharedData(ShipAPI source) {
			String key = source+"_kiyo_ShareData" ;
			ShareData data1 = (ShareData)Global.getCombatEngine().getCustomData().get(key);
			if(data1==null) {
				data1= new ShareData(source);
				Global.getCombatEngine().getCustomData().put(key, data1);
			}
			return data1;
		}
		
		/**
		 * Rebuilt every 0.05 to 0.1 seconds from non-fighter ships of either side, the source
		 * included, and asteroids in a 400 by 400 square around the mote.
		 */
		public void updateHardAvoidList() {
			hardAvoidList.clear();
			CollisionGridAPI grid = Global.getCombatEngine().getAiGridShips();
			Iterator<Object> iter = grid.getCheckIterator(missile.getLocation(),
					MAX_HARD_AVOID_RANGE * 2, MAX_HARD_AVOID_RANGE * 2);
			while (iter.hasNext()) {
				Object o = iter.next();
				if (!(o instanceof ShipAPI)) continue;
				ShipAPI ship = (ShipAPI) o;
				if (ship.isFighter()) continue;
				hardAvoidList.add(ship);
			}
			

			grid = Global.getCombatEngine().getAiGridAsteroids();
			iter = grid.getCheckIterator(missile.getLocation(),
					MAX_HARD_AVOID_RANGE * 2, MAX_HARD_AVOID_RANGE * 2);
			while (iter.hasNext()) {
				Object o = iter.next();
				if (!(o instanceof CombatEntityAPI)) continue;
				CombatEntityAPI asteroid = (CombatEntityAPI) o;
				hardAvoidList.add(asteroid);
			}
		}
		public static float HARFVOIDRANGE = 150;
		
		public boolean doHardVoid(Vector2f movinglocation) {
			boolean b=false;
			for (CombatEntityAPI other : hardAvoidList) {
				float dist = Misc.getDistance(missile.getLocation(), other.getLocation());
	            // Avoidance begins 200 beyond the obstacle's collision radius. Example: radius 50
	            // gives range 250; at distance 125, f is 0.5 and the push length is 2.5,
	            // outweighing the unit-length heading toward the slot.
	            float hardAvoidRange = other.getCollisionRadius() + HARFVOIDRANGE+50;
	            
	            if (dist < hardAvoidRange) {
	                Vector2f dir = Misc.getUnitVectorAtDegreeAngle(Misc.getAngleInDegrees(other.getLocation(), missile.getLocation()));
	                float f = 1 - dist/hardAvoidRange;
	                dir.scale(f*5);
	                Vector2f.add(movinglocation, dir, movinglocation);
	                b = true;
	            }
			}
			return b;
		}
		
		
		protected IntervalUtil updateHardVoidListTracker = new IntervalUtil(0.05f, 0.1f);

		@Override
		public void advance(float amount) {
			if(missile.isFizzling())return;
			if(missile.getSource()==null)return;
			updateHardVoidListTracker.advance(amount);
			if (updateHardVoidListTracker.intervalElapsed()) {
				updateHardAvoidList();
			}
			
			// With no valid target the mote re-enters the idle list and flies toward its slot;
			// only this branch avoids obstacles.
			boolean wantToSave = !isTargetValid();
			Vector2f total = new Vector2f();
			
			CombatEngineAPI engine = Global.getCombatEngine();
			if(wantToSave) {
				//find savinglocation
				ShareData sharedata = getSharedData(missile.getSource());
				if (!sharedata.motes.contains(data)) {
					sharedata.motes.add(data);
				}
				
				Vector2f des = new Vector2f(data.savinglocation);
				Vector2f.sub(des, missile.getLocation(), des);
				des.normalise(des);
				
				Vector2f.add(total, des, total);
				
				doHardVoid(total);
				
			}else {
				
				// Aims at a lead point on the target from the autofire helper rather than at its
				// current position.
				Vector2f des = engine.getAimPointWithLeadForAutofire(missile, 1, data.target, 50);
				Vector2f.sub(des, missile.getLocation(), des);
				des.normalise(des);
				Vector2f.add(total, des, total);
			}
			
			float angle = Misc.getAngleInDegrees(total);
			// Only the summed direction matters; the large speed value leaves the missile's own
			// speed limit in control.
			engine.headInDirectionWithoutTurning(missile, angle, 10000);
			missile.getEngineController().forceShowAccelerating();
			
			
		}
		
		/**
		 * A target is invalid when missing, phased, a hulk, no longer in the engine's ship or
		 * missile list, or on the mote's own side.
		 */
		protected boolean isTargetValid() {
			CombatEntityAPI target = data.target;
			if (target == null) return false;
			if (target instanceof ShipAPI && ((ShipAPI)target).isPhased()) return false;
			
			CombatEngineAPI engine = Global.getCombatEngine();
			
			if(target!=null&&target instanceof ShipAPI) {
				if(((ShipAPI)target).isHulk()) {
					return false;
				}
			}
			
			List list = null;
			if(target instanceof ShipAPI) {
				list = engine.getShips();
			}else {
				list = engine.getMissiles();
			}
			
			return target!=null && list.contains(target) &&
					target.getOwner() != missile.getOwner();
		}
		public void render() {}
	}
    
}
