/*
 * Defines a two-level officer skill. Level1 raises energy and ballistic rate of fire by 10
 * percent. Level2 attaches one listener per ship, which tracks whether the ship has phased since
 * its cloak was last ready. When a non-beam weapon's projectile deals damage, the listener may
 * spawn a copy of that projectile from the firing weapon toward the target. The phase flag set in
 * advance picks the copy chance and damage multiplier used in modifyDamageDealt, and a counter in
 * each copy's custom data caps chains of copies.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.loading.MissileSpecAPI;
import com.fs.starfarer.api.loading.ProjectileSpecAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_cri_4 {
	
	public static final String SKILL_ID = "Mimikko_cri_4";

	
	/**level 1 effect.
	 * 能量和实弹武器射速+10%
	 */
	public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect,AfterShipCreationSkillEffect {
		public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {
			// A percent modifier of 10 adds to the base multiplier, so 1.0 becomes 1.1 before
			// other modifiers are combined.
			stats.getEnergyRoFMult().modifyPercent(id, 10f);
			stats.getBallisticRoFMult().modifyPercent(id, 10f);

		}

		public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {
			stats.getEnergyRoFMult().unmodify(id);
			stats.getBallisticRoFMult().unmodify(id);
		}
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {


		}

		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
	
		}


		public String getEffectDescription(float level) {
			return "+10装填速度";
		}

	
		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
			init(stats, skill);
			Mimikko_tools.addPartmodskilldes(info);
			Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("cri", 4, false),false);

		}

		public String getEffectPerLevelDescription() {
			return null;
		}

		public ScopeDescription getScopeDescription() {
			return ScopeDescription.PILOTED_SHIP;
		}
	}
	
	
	public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect,AfterShipCreationSkillEffect {

		public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {

		}

		public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {
		}
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
			// The class check prevents duplicate listeners on one ship. unapply removes nothing,
			// so the listener remains for the ship's lifetime.
			if(!ship.hasListenerOfClass(Mimikko_cri_4_skill_1_listener.class)) {
				 ship.addListener(new Mimikko_cri_4_skill_1_listener(ship));
			}
		}
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
		}
		public String getEffectDescription(float level) {
			return "复制射弹";
		}

		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
			init(stats, skill);
			Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("cri", 4, true),stats.getSkillLevel(Mimikko_cri_4.SKILL_ID)<2);
		}

		public String getEffectPerLevelDescription() {
			return null;
		}

		public ScopeDescription getScopeDescription() {
			return ScopeDescription.PILOTED_SHIP;
		}
	}
	
	
	/**
	 * advance updates havephased, and the DamageDealtModifier hook reads it on every hit this ship
	 * deals.
	 */
	public static class Mimikko_cri_4_skill_1_listener implements AdvanceableListener, DamageDealtModifier{
		protected ShipAPI ship;
		public CombatEngineAPI engine;
		String id = "Mimikko_cri_4_skill_1_listener";
		/**
		 * True from the first phased frame until the cloak's cooldown reaches zero after phase
		 * ends. For the player's ship it is cleared on any non-phased frame instead.
		 */
		boolean havephased=false;
		public Color color_2 = new Color(138, 2, 2,255);

        public Mimikko_cri_4_skill_1_listener(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
        	if (ship.getPhaseCloak() == null) {
				return;
			    }
        	    // Cooldown remaining is also 0 while phased; once out of phase, 0 means the cloak is
        	    // ready again, which ends the post-phase window.
        	    float cd=ship.getPhaseCloak().getCooldownRemaining();
        		if (ship.isPhased()) {
       				havephased=true;
       			}
        		// For the player's ship the flag clears as soon as phase ends, so the boosted odds
        		// apply only during phase.
        		if (!ship.isPhased()&&ship==Global.getCombatEngine().getPlayerShip()) {
        			havephased=false;
        			return;
       			}
       			// For other ships the flag lasts until the cooldown hits 0. For example, with 3 s
       			// of cooldown left, hits keep the boosted odds for about those 3 s.
       			if(cd==0&&havephased&&!ship.isPhased()) {
       				havephased=false;
       			}
       		
        }
		
		@Override
		public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
			// Every path returns null. The hook only spawns copies and never changes the damage of
			// the hit that triggered it.
			if (!(param instanceof DamagingProjectileAPI)) {
				return null;
			}
			// By default there is a 10 percent copy chance, and the copy deals 90 percent damage.
			// After phasing this flips to a 90 percent chance with copies dealing 10 percent
			// damage.
			float chance = 0.1f;
			float damagemult = 0.9f;
			if (havephased) {
				chance = 0.9f;
				damagemult = 0.1f;
			}
			
			float ran = (float) Math.random();
			// ran lies in [0,1), and a hit is copied when ran is at most chance. For example, ran
			// 0.05 copies in either state, while ran 0.5 copies only when havephased is true.
			if (ran>chance) {
				return null;
			}
			
			DamagingProjectileAPI proj = (DamagingProjectileAPI) param;
			float sign = 0f;
			// copy generation counter, stops chains after 5 copies
			if(proj.getCustomData().get(id) !=null ) {
				// Original shots have no entry and count as 0, and each copy stores its parent's
				// count plus 1. A shot whose counter is 5 is not copied, so a chain reaches at
				// most five generations.
				sign = (float)proj.getCustomData().get(id); 
				if (sign >=5f) {
					return null;
				}
			}
			
			// skip projectiles spawned from missiles
			if (proj.isFromMissile()) {
				return null;
			}
			if (proj.getWeapon() == null) {
				return null;
			}
			WeaponAPI wea = proj.getWeapon();
			
			// skip beams
			if (wea.isBeam()) {
				return null;
			}
			
			if (wea.getSpec() == null) {
				return null;
			}
		
			if (wea.getSpec().getProjectileSpec() == null) {
				return null;
			}
			
			// only copy projectiles matching the weapon's own projectile spec
			if (wea.getSpec().getProjectileSpec() instanceof MissileSpecAPI) {
				MissileSpecAPI weaprojspec = (MissileSpecAPI) wea.getSpec().getProjectileSpec();
				ShipHullSpecAPI hullspec = weaprojspec.getHullSpec();
				// For missile weapons, the match compares the base hull id of the missile's hull
				// spec with the projectile's spec id.
				if (!hullspec.getBaseHullId().equals(proj.getProjectileSpecId())) {
					return null;
				}

			}else if(wea.getSpec().getProjectileSpec() instanceof ProjectileSpecAPI) {
				ProjectileSpecAPI weaprojspec = (ProjectileSpecAPI) wea.getSpec().getProjectileSpec();
				// This is a reference comparison, so the projectile must carry the exact spec
				// object the weapon fires.
				if (weaprojspec !=proj.getProjectileSpec()) {
					return null;
				}

			}else {
				return null;
			}

			//get spawn loc
			Vector2f spawnpoint = Misc.getPointWithinRadius(wea.getLocation(), 10);
			Global.getCombatEngine().addNebulaParticle(spawnpoint, new Vector2f(),20,2,0.01f,0f,1f,color_2);
			float facing = Misc.getAngleInDegrees(spawnpoint, target.getLocation());			
			// The copy is spawned with zero velocity, owned by this ship, using the weapon spec's
			// id. The cast expects the spawned entity to be a DamagingProjectileAPI.
			DamagingProjectileAPI proj2 = (DamagingProjectileAPI)Global.getCombatEngine().spawnProjectile(ship, wea, wea.getSpec().getWeaponId() , spawnpoint, facing, new Vector2f());
			// Each copy is spawned fresh from the weapon, so the multiplier does not compound. A
			// fifth-generation copy still deals 0.9 or 0.1 of its normal damage.
			proj2.getDamage().getModifier().modifyMult(id, damagemult);
			proj2.setCustomData(id, sign+1f);
			OnFireEffectPlugin onFire = null;
			// The on-fire effect comes from the original shot's spec and is run on the copy, so
			// effects tied to firing also apply to copies.
			if(proj instanceof MissileAPI) {
				onFire = ((MissileAPI) proj).getSpec().getOnFireEffect();
			}else {
				onFire = proj.getProjectileSpec().getOnFireEffect();
			}
			if(onFire!=null) {
				onFire.onFire(proj2, wea, Global.getCombatEngine());
			}
			return null;
		}
    }

}
