/*
 * Combines the timed beam-projectile effect with a second effect that turns EMP arc damage into
 * hard flux on the ship struck. Level1 registers the relay adder and attaches one
 * projectile-spawning listener. That listener records the last entity damaged and, once per
 * interval, fires a projectile from each firing beam weapon toward it. Level2 attaches a separate
 * damage listener that acts only on EMP arcs hitting ships. The elite switch in the spawning
 * listener reads this skill's level from the person found by id when the listener is built.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.EmpArcEntityAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_kasutaria_3{

	public static final String SKILL_ID = "Mimikko_kasutaria_3";//skill ID
	 
	public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
		
		@Override
		public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
		};
		@Override
		public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
		};
		@Override
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
    		Mimikko_combatrelayadder.addCommenRelayAdder(ship);
		// This guard keeps a ship to one spawning listener, so projectiles are not doubled when
		// the effect is applied again.
		if (ship.hasListenerOfClass(Mimikko_kasutaria_3_skill_1.class)) return;
   		ship.addListener(new Mimikko_kasutaria_3_skill_1(ship));
		}
	
		
		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
		}
		
		public String getEffectDescription(float level) {
			return "每个光束武器在伤害敌人的时候会产生一个具有}1生命}，}100能量伤害}的光尘攻击敌人";
		}
		
		@Override
		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
			init(stats, skill);
			Mimikko_tools.addPartmodskilldes(info);
			Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kasutaria", 1,false), false);
		}
		
		@Override
		public String getEffectPerLevelDescription() {
			return null;
		}
		
		@Override
		public LevelBasedEffect.ScopeDescription getScopeDescription() {
			return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
		}
	}
	public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
		
		@Override
		public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {

		};
		@Override
		public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
		};
		
		@Override
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
		// This listener has its own one-per-ship guard, separate from the Level1 listener, so both
		// can sit on the same ship at once.
		if (ship.hasListenerOfClass(Mimikko_kasutaria_3_skill_3_listener.class)) return;
   		ship.addListener(new Mimikko_kasutaria_3_skill_3_listener(ship));
		}
	
		
		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
		}
		
		public String getEffectDescription(float level) {
			return "光尘变慢，生命值提升至}100}，并附带}75}EMP，有概率产生穿盾EMP，产生速度翻倍，但是伤害降为}1";
		}
		
		@Override
		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
			init(stats, skill);
			Mimikko_string.addTooltipsByBuilder2(info,
					Mimikko_string.addOfficerSkillDesc("kasutaria", 3,true),
					stats.getSkillLevel("Mimikko_kasutaria_3") < 2);
		}
		
		@Override
		public String getEffectPerLevelDescription() {
			return null;
		}
		
		@Override
		public LevelBasedEffect.ScopeDescription getScopeDescription() {
			return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
		}
	}
	
	
	public static class Mimikko_kasutaria_3_skill_1 implements AdvanceableListener,DamageDealtModifier {
		 /**
		  * Set once in the constructor from this skill's level; it is false when no person with
		  * that id exists.
		  */
		 boolean elitekey=false;
	    /**
	     * Static, so every instance of this listener on every ship aims at the same, most recently
	     * hit entity.
	     */
	    public static CombatEntityAPI target1 = null;
	    protected ShipAPI ship;
	    protected float a1=0f;
	    protected float time=0f;
	    /**
	     * Seconds of accumulated time before a burst; elite level doubles the accumulation rate,
	     * so bursts come every 2 seconds.
	     */
	    protected float time_interv=4f;
	  public Mimikko_kasutaria_3_skill_1(ShipAPI ship) {
	        this.ship = ship;
	        if (Mimikko_tools.getPersonWithID("Mimikko_kasutaria",Global.getSector())==null) {
	        	elitekey=false;}
	        else {
	        elitekey=Mimikko_tools.getPersonWithID("Mimikko_kasutaria",Global.getSector()).getStats().getSkillLevel("Mimikko_kasutaria_3") >=2f;
	        }
	    }   

	    public void advance(float amount) {
	        if(Global.getCombatEngine() != null) {
	        	// elite level fills the interval twice as fast
	        	if (elitekey) {
	        	time=time+amount*2;
	        	}else {time=time+amount;}
	        	if (time>=time_interv) {
	        		// Any time past the threshold is discarded, so the interval is never shortened
	        		// by a long frame.
	        		time=0f;
	        		for (WeaponAPI wea:ship.getAllWeapons()) {
	        			if (wea.isBeam()&&wea.isFiring())
	        			{
	        			// The offsets lie in [-5, 15), so the non-elite spawn point sits between
	        			// 15 below and 5 above the weapon on each axis.
	        			Vector2f v1 = new Vector2f((float)(Math.random()*20.0-5.0), (float)(Math.random()*20.0-5.0));
	        			Vector2f v2 = new Vector2f();
	        			Vector2f.sub(wea.getLocation(), v1, v2);
	        			Vector2f v3 = new Vector2f();
	        			// Until the ship has dealt damage, target1 stays null and the loop spawns
	        			// nothing.
	        			if (target1!=null) {
	        			Vector2f.sub(target1.getLocation(), wea.getLocation(), v3);
	        			// Aim is the direct bearing minus 4 degrees plus a random [-3, 3), so it
	        			// lands 1 to 7 degrees below the bearing.
	        			a1=Misc.getAngleInDegrees(wea.getLocation(), target1.getLocation())-4f+(float)(Math.random()*6.0-3.0);
	        			if (elitekey) {
	        				// At elite level the spawn uses the second projectile spec from a
	        				// random point within 20 units of the weapon.
	        				Global.getCombatEngine().spawnProjectile(ship,null,"mimikko_kasutaria_weapon_2", Misc.getPointWithinRadius(wea.getLocation(), 20f),a1,null);
	        			}else {
	        				Global.getCombatEngine().spawnProjectile(ship,null,"mimikko_kasutaria_weapon_1", v2,a1,null);
	        			}
	        			}
	        		}
	        		}

	        	}
	     }
	    }

		@Override
		public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point,
				boolean shieldHit) {
			// Every damage event overwrites the shared target; damage values are left unchanged.
			target1=target;
			return null;
		}
	}
	
	public static class Mimikko_kasutaria_3_skill_3_listener implements DamageDealtModifier{
      protected ShipAPI ship;
      /**
       * This string is returned from every call, including calls where nothing is done.
       */
      private String id = "Mimikko_kasutaria_4_skill_3_listener";
		public Mimikko_kasutaria_3_skill_3_listener(ShipAPI ship) {
			this.ship=ship;	
		}
		
		public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
			// Only EMP arc damage to ships is handled; hits on other targets or from other sources
			// add no flux.
			if (param instanceof EmpArcEntityAPI  && (target instanceof ShipAPI)) {
				ShipAPI enmship=(ShipAPI) target;
				// The arc's flux component, not its main damage, drives the flux added.
				float fluxamount=damage.getFluxComponent();
				// flux above 1000 only counts at half rate
				if (fluxamount>1000f) {
					fluxamount=1000f+(fluxamount-1000f)*0.5f;}
				// Half of the capped amount is added as hard flux, so a component of 800 adds 400.
				enmship.getFluxTracker().increaseFlux(fluxamount*0.5f,true);
			}
			return id;
		}
		
	}		
}
