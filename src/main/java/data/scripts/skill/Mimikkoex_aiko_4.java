/*
 * Defines a piloted-ship skill whose level classes change no stats and only add post-creation
 * behaviour and tooltip text. Level1 attaches one damage listener to the ship and prints two
 * lines. Level2 prints one line, shown in the disabled colour below skill level 2. The attached
 * listener owns a starlink_render plugin seeded with three entities and registered with the combat
 * engine in its constructor. Its advance appends a new entity to that plugin's list every half
 * second of unpaused time. A second listener type keeps running damage totals for four damage
 * types, fed to it through notifyHitted.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools.starlinkEntity;
import data.scripts.Mimikko_tools.starlink_render;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

/**
 * Skill script with two levels: Level1 adds the stored-damage listener and both draw tooltip text;
 * plus listeners for the stored-damage effect.
 */
public class Mimikkoex_aiko_4 {
	/**
	 * Level2 reads the character's level in this skill through this id to pick its text colour.
	 */
	public static final String SKILL_ID = "Mimikkoex_aiko_4";

	/**
	 * Level 1 changes no stats; it adds the stored-damage listener and shows its description. Scope
	 * is the piloted ship.
	 */
	public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect{
		
		@Override
		public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) { }

		@Override
		public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {	}

		@Override
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
			// The guard keeps one listener per ship; a second instance would also register a
			// second render plugin, doubling the visuals.
			if (!ship.hasListenerOfClass(Mimikko_scythe_4_skill_listener.class)){
				ship.addListener(new Mimikko_scythe_4_skill_listener(ship));
			}
		}

		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {	}
		
		@Override
		public String getEffectDescription(float level) {
			return "";
		}
		
		@Override
		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
			// init prepares the inherited colour fields such as tc, so it must run before tc is
			// passed to addPara.
			this.init(stats, skill);
			// Each %s is filled in order from the string array and drawn in the highlight colour,
			// while the rest of the line uses tc.
			info.addPara("对敌舰护盾造成伤害时,储存其}%s}和}%s.", 0f, tc, Mimikko_color.MIMIKKO_ZERO, new String[] {"伤害量","伤害类型"});
			info.addPara("储存的伤害将在该舰}%s}时释放,进行一次\"%s\",造成伤害量}%s}的伤害.",0f , tc, Mimikko_color.MIMIKKO_ZERO, new String[] {"过载","清算","10%"});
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
	
	
	public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect{
		
		@Override
		public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) { }

		@Override
		public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {	}

		@Override
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {	}

		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {	}
		
		@Override
		public String getEffectDescription(float level) {
			return "";
		}
		
		@Override
		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
			this.init(stats, skill);
			// Swapping tc for dtc greys the line when the skill is not yet at level 2; for
			// example, at level 1 the check 1 < 2 holds and dtc is used.
			if (stats.getSkillLevel(SKILL_ID)<2) tc = dtc;
			
			info.addPara("将\"%s\"造成的伤害量比例提升至}%s}.", 0f, tc, Mimikko_color.MIMIKKO_ZERO, new String[] {"清算","30%"});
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
	

    /**
     * 造成伤害时的监听器, 并在舰船周围渲染星链特效.
     */
	public static class Mimikko_scythe_4_skill_listener implements DamageDealtModifier, AdvanceableListener {
		ShipAPI ship;
		/**
		 * Shared by the three seed entities and by every entity spawned later.
		 */
		Color color = new Color(0,134,243);
		starlink_render plugin;
		/**
		 * time accumulates unpaused seconds since the last spawn; time_interv is the spawn period
		 * in seconds.
		 */
		float time=0f,time_interv = 0.5f;
		
		/**
		 * Builds three entities at random points within 50 units of the origin, anchored to the
		 * ship, with fade-in times staggered as 0.2, 0.3 and 0.4 for i = 0, 1, 2. It then
		 * registers the plugin with whatever combat engine Global returns at construction.
		 */
		public Mimikko_scythe_4_skill_listener(ShipAPI ship) {
			this.ship = ship;
			
			List<starlinkEntity> l1 = new ArrayList<starlinkEntity>();
			for (int i=0;i<3;i++) {
				// Each seed gets a random 5-unit velocity from getPointAtRadius, so the three
				// drift in different directions.
				starlinkEntity entity = new starlinkEntity(Misc.getPointWithinRadius(Misc.ZERO, 50f));
				entity.setColor(color)
				.setAncher(ship)
				.setRotate(30f)
				.setVel(Misc.getPointAtRadius(new Vector2f(), 5f))
				.setSizemultchange(-0.1f)
				.setFadein_interv(0.2f+i*0.1f)
				.setTime_interv(2f)
				.setFadeout_interv(0.2f)
				.setSizemult(1f)
				.setLinesizemult(1f);
				
				l1.add(entity);
			}
			
			plugin = new starlink_render(l1);
			// advance reuses this same plugin field to add entities to its list.
			Global.getCombatEngine().addLayeredRenderingPlugin(plugin);
		}
		
		@Override
		public void advance(float amount) {
			if (Global.getCombatEngine() == null) return;
			// Returning while paused stops the timer, so spawns follow combat time only.
			if (Global.getCombatEngine().isPaused()) return;
			
			time+=amount;
			// With 0.016 s frames, time reaches 0.512 after 32 frames, one entity spawns, and time
			// is set back to 0 rather than to the 0.012 excess.
			if (time>=time_interv) {
				time=0f;
				starlinkEntity entity = createNewStarlinkEntity();
				// The entity goes straight into the list the renderer holds, so it shows up
				// without registering anything new.
				plugin.l1.add(entity);
			}
		}
		
		/**
		 * Unlike the seeds, spawned entities get no setAncher call and a fixed 0.2 s fade-in.
		 * Their size is 1 + r and line size 1 + r/2 for r in [0, 1); for example, r = 0.6 gives
		 * 1.6 and 1.3.
		 */
		private starlinkEntity createNewStarlinkEntity() {
			starlinkEntity entity = new starlinkEntity(Misc.getPointWithinRadius(Misc.ZERO, 50f));
			float ran2 = (float)Math.random();
			entity.setColor(color)
			.setRotate(30f)
			.setVel(Misc.getPointAtRadius(new Vector2f(), 5f))
			.setSizemultchange(-0.1f)
			.setFadein_interv(0.2f)
			.setTime_interv(2f)
			.setFadeout_interv(0.2f)
			.setSizemult(1f+ran2)
			.setLinesizemult(1f+ran2/2f);
			
			return entity;
		}

		@Override
		public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
			// Only ship targets owned by side 1 pass; anything else returns null at once and the
			// damage is left as it is.
			if (!(target instanceof ShipAPI && target.getOwner()==1)) return null;
			ShipAPI enmship = (ShipAPI)target;
			float damagef = 0f;
			if (param instanceof BeamAPI) {
				// For beams the reported damage is scaled by the DPS duration, so 200 with a 0.1
				// duration gives 20; a param that is neither a beam nor a projectile leaves
				// damagef at 0.
				damagef = damage.getDamage()*damage.getDpsDuration();
			}
			if (param instanceof DamagingProjectileAPI) {
				damagef = damage.getDamage();
			}
			DamageType type = damage.getType();
			
			return null;
		}
	}

	/**
     * 收集敌舰伤害量的listener.
     */
    public class Mimikko_scythe_4_skill_enmlistener implements AdvanceableListener {
		ShipAPI ship;
		ShipAPI sourseship;
		float ktdamage = 0f,hedamage = 0f,fradamage = 0f,endamage = 0f;
		
		public Mimikko_scythe_4_skill_enmlistener(ShipAPI ship,ShipAPI sourseship) {
			this.ship = ship;
			this.sourseship = sourseship;
		}
		
		@Override
		public void advance(float amount) {
			if (Global.getCombatEngine() == null) return;
			if (Global.getCombatEngine().isPaused()) return;

			if (ship.getFluxTracker().isOverloaded()) {
				
			}
		}
		
		/**
		 * Adds the hit to the total for its type; a type outside these four cases matches no case
		 * and changes nothing, and two kinetic hits of 100 and 50 give ktdamage 150.
		 */
		public void notifyHitted(DamageType type, float damage) {
			switch (type) {
				case ENERGY: 
					endamage+=damage;
					break;
				case KINETIC:
					ktdamage+=damage;
					break;
				case HIGH_EXPLOSIVE:
					hedamage+=damage;
					break;
				case FRAGMENTATION:
					fradamage+=damage;
					break;
			}
		}
		
	}
}
