/*
 * Makes beam hits load extra hard flux onto enemy ships, and at the higher level adds damage
 * against engines and weapons. Level1 attaches one damage listener after the ship is created and
 * removes it again on unapply. Level2 changes two ship stats under the given id and removes those
 * changes under the same id. The listener acts only on beam damage to ships. It adds flux equal to
 * the damage scaled by a share and the beam's DPS duration, where the share is 0.2, or 0.3 if the
 * person's level in this skill is at least 2.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_kasutaria_2{

	public static final String SKILL_ID = "Mimikko_kasutaria_2";//skill ID
	 
	public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
		
		@Override
		public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
		};
		@Override
		public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
		};
		@Override
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
		// The class check prevents a second listener on the same ship, which would add the flux
		// twice per hit.
		if (ship.hasListenerOfClass(mimikko_kasutaria_2_skill_1.class)) return;
   		ship.addListener(new mimikko_kasutaria_2_skill_1(ship));
		}
	
		
		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
			// Removal is by class, matching the one-per-ship rule enforced in apply.
			if (ship.hasListenerOfClass(mimikko_kasutaria_2_skill_1.class)) 
			{ship.removeListenerOfClass(mimikko_kasutaria_2_skill_1.class);}
		}
		
		public String getEffectDescription(float level) {

			return "";
		}
		
		@Override
		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
			init(stats, skill);
			Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kasutaria", 2,false), false);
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
			// A 50 percent modifier makes each multiplier 1.5 times its base while this id is
			// applied; unapply clears both by the same id.
			stats.getDamageToTargetEnginesMult().modifyPercent(id, 50f);
			stats.getDamageToTargetWeaponsMult().modifyPercent(id, 50f);
		};
		@Override
		public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
			stats.getDamageToTargetEnginesMult().unmodify(id);
			stats.getDamageToTargetWeaponsMult().unmodify(id);
		};
		
		@Override
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
		}
	
		
		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
		}
		
		public String getEffectDescription(float level) {
			return "";
		}
		
		@Override
		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
			init(stats, skill);
			Mimikko_string.addTooltipsByBuilder2(info,
					Mimikko_string.addOfficerSkillDesc("kasutaria", 2,true),
					stats.getSkillLevel("Mimikko_kasutaria_2") < 2);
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
	
	public static class mimikko_kasutaria_2_skill_1 implements DamageDealtModifier{
	    /**
	     * Static, so every listener shares it, and each constructor overwrites it. If the person
	     * lookup returns null, it keeps whatever value it last held, starting at 0.2.
	     */
	    public static float damagemult = 0.2f;
	    public static WeaponAPI wea;
	    protected ShipAPI ship;
	    protected ShipAPI enmship;
	  public mimikko_kasutaria_2_skill_1(ShipAPI ship) {
	        this.ship = ship;
	        if (Mimikko_tools.getPersonWithID("Mimikko_kasutaria",Global.getSector()) != null) {
	        	if (Mimikko_tools.getPersonWithID("Mimikko_kasutaria",Global.getSector()).getStats().getSkillLevel("Mimikko_kasutaria_2") >=2f) {
	        		damagemult=0.30f;
	        	}else {damagemult=0.2f;}
	        }
	    } 
	public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point,
			boolean shieldHit) {
		// Only damage from a beam passes this check; every other source reaches the return
		// untouched.
		if (Global.getCombatEngine()!=null  && param != null && param instanceof BeamAPI) {
			if (((BeamAPI) param).getWeapon()!=null) {
		wea=((BeamAPI) param).getWeapon();
		if (target instanceof ShipAPI) {
			// For example, 100 damage with a share of 0.2 and a DPS duration of 0.1 adds 100 × 0.2
			// × 0.1 = 2 flux to the target.
			enmship=(ShipAPI)target;
         // beam hits add a share of their damage as hard flux on the target
         enmship.getFluxTracker().increaseFlux( damage.getDamage()*damagemult*((BeamAPI) param).getDamage().getDpsDuration(), true);
		}
			}
		}
		// Null is returned on every path and the damage object is never changed, so the beam still
		// deals its normal damage on top of the flux.
		return null;
	}
	}

}
