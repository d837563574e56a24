/*
 * Gives the piloted ship a periodic burst of extra projectiles fired from its beam weapons at
 * whatever it last damaged. Level1 registers the relay adders and attaches one combat listener
 * after the ship is created. Level2 only supplies tooltip text, because the listener reads the
 * skill level itself when it is built. The listener keeps the latest damaged entity from
 * modifyDamageDealt and accumulates combat time in advance. When the time reaches the interval,
 * every beam weapon that is firing spawns a projectile aimed at that entity. At elite level the
 * timer runs faster and a different projectile spec spawns near the weapon.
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

public class Mimikko_kasutaria_1{

	public static final String SKILL_ID = "Mimikko_kasutaria_1";//skill ID
	 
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
    		Mimikko_combatrelayadder.addCommenRelayAdderadvance(ship);
		// The class check keeps a repeat call for the same ship from attaching a second listener,
		// which would spawn a second set of projectiles each interval.
		if (ship.hasListenerOfClass(Mimikko_kasutaria_1_skill_1.class)) return;
   		ship.addListener(new Mimikko_kasutaria_1_skill_1(ship));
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
					Mimikko_string.addOfficerSkillDesc("kasutaria", 1,true),
					stats.getSkillLevel("Mimikko_kasutaria_1") < 2);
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
	
	
	public static class Mimikko_kasutaria_1_skill_1 implements AdvanceableListener,DamageDealtModifier {
		 /**
		  * Read once, in the constructor, from the skill level of the person found by that id, and
		  * never re-read during combat. It stays false when no such person is found.
		  */
		 boolean elitekey=false;
	    /**
	     * Static, so one value is shared by every instance of this listener on every ship: the
	     * most recent hit from any of them sets the aim for all.
	     */
	    public static CombatEntityAPI target1 = null;
	    protected ShipAPI ship;
	    protected float a1=0f;
	    protected float time=0f;
	    /**
	     * Measured in the seconds passed to advance. With the doubled rate at elite level, the
	     * threshold is reached after 2 seconds instead of 4.
	     */
	    protected float time_interv=4f;
	  public Mimikko_kasutaria_1_skill_1(ShipAPI ship) {
	        this.ship = ship;
	        if (Mimikko_tools.getPersonWithID("Mimikko_kasutaria",Global.getSector())==null) {
	        	elitekey=false;}
	        else {
	        elitekey=Mimikko_tools.getPersonWithID("Mimikko_kasutaria",Global.getSector()).getStats().getSkillLevel("Mimikko_kasutaria_1") >=2f;
	        }
	    }   

	    public void advance(float amount) {
	        if(Global.getCombatEngine() != null) {
	        	// elite level fills the interval twice as fast
	        	if (elitekey) {
	        	time=time+amount*2;
	        	}else {time=time+amount;}
	        	if (time>=time_interv) {
	        		// Resetting to zero rather than subtracting the interval drops the overshoot,
	        		// so a total of 4.03 starts the next cycle at 0, not 0.03.
	        		time=0f;
	        		for (WeaponAPI wea:ship.getAllWeapons()) {
	        			if (wea.isBeam()&&wea.isFiring())
	        			{
	        			// Each component is drawn from -5 up to but not including 15. The spawn
	        			// point v2 = location - v1 therefore falls between 15 below and 5 above
	        			// the weapon on each axis.
	        			Vector2f v1 = new Vector2f((float)(Math.random()*20.0-5.0), (float)(Math.random()*20.0-5.0));
	        			Vector2f v2 = new Vector2f();
	        			Vector2f.sub(wea.getLocation(), v1, v2);
	        			Vector2f v3 = new Vector2f();
	        			// Nothing spawns until some hit has set target1, because it starts as
	        			// null.
	        			if (target1!=null) {
	        			Vector2f.sub(target1.getLocation(), wea.getLocation(), v3);
	        			// The bearing to the target is shifted by -4 degrees plus a random value
	        			// in [-3, 3), so the launch angle ends up between 7 and 1 degrees below
	        			// the direct bearing.
	        			a1=Misc.getAngleInDegrees(wea.getLocation(), target1.getLocation())-4f+(float)(Math.random()*6.0-3.0);
	        			if (elitekey) {
	        				// At elite level the spawn point is a random point within 20 units of
	        				// the weapon, not the offset v2.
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
			// Runs on every damage event the ship deals, whatever kind of entity is hit. It only
			// records the target and leaves the damage unchanged.
			target1=target;
			return null;
		}
	}
	
}
