/*
 * Grants a two-level skill. Level1 raises energy and ballistic rate of fire by 10 percent. Level2
 * attaches a per-ship listener that plays two roles. In advance it records whether the ship has
 * phased since its cloak last finished cooling down. In modifyDamageDealt it reads that flag to
 * pick a chance and damage multiplier, then may fire a copy of the hitting projectile from the
 * same weapon straight at the target. Copies are tagged in their custom data so a hit by a copy
 * never spawns another.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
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

public class Mimikko_cri_2 {
	public static final String SKILL_ID = "Mimikko_cri_2";

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect{
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
        	// modifyPercent of 10 makes each rate-of-fire multiplier 1.1 under this id. The
        	// unapply below removes both.
        	stats.getEnergyRoFMult().modifyPercent(id, 10);
            stats.getBallisticRoFMult().modifyPercent(id, 10);
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
        	stats.getEnergyRoFMult().unmodify(id);
        	stats.getBallisticRoFMult().unmodify(id);
        }
        
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }
        
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }
       
        @Override
        public String getEffectDescription(float level) {
            return "+10装填速度";
        }

        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {init(stats, skill);
       	// Prepends the shared part-mod skill text before this skill's own builders.
       	Mimikko_tools.addPartmodskilldes(info);
        java.util.List<Mimikko_string.mmTextBuilder2> des = Mimikko_string.addOfficerSkillDesc("cri", 2, false);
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
        
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {	       
       	 // The class check keeps a single listener per ship. The unapply below removes it by
       	 // class.
       	 if (!ship.hasListenerOfClass(Mimikko_cri_2_skill_1_listener.class)) {
       		 ship.addListener(new Mimikko_cri_2_skill_1_listener(ship));
       	 }
       }
        
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
       	 ship.removeListenerOfClass(Mimikko_cri_2_skill_1_listener.class);
       }
       
        @Override
        public String getEffectDescription(float level) {
            return "复制射弹";
        }

        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {init(stats, skill);
       	// Swaps the inherited highlight color tc for dtc when the skill is below level 2. The same
       	// condition is passed to addTooltipsByBuilder2.
       	if (stats.getSkillLevel("Mimikko_cri_2") < 2) {
    		tc = dtc;	
        }
        	
        java.util.List<Mimikko_string.mmTextBuilder2> des = Mimikko_string.addOfficerSkillDesc("cri", 2, true);
        Mimikko_string.addTooltipsByBuilder2(info, des, stats.getSkillLevel("Mimikko_cri_2") < 2);
        	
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
 
    
    public static class Mimikko_cri_2_skill_1_listener implements AdvanceableListener, DamageDealtModifier {
        protected ShipAPI ship;
        String id = "Mimikko_cri_2_skill_1_listener";
        /**
         * Becomes true on any frame the ship is phased. For the player ship it is cleared on every
         * unphased frame. Other ships keep it until they are unphased with zero cooldown
         * remaining.
         */
        boolean havephased = false;
        public Color color_2 = new Color(138,2,2,255);
        


        public Mimikko_cri_2_skill_1_listener(ShipAPI ship) {
        		
        	this.ship = ship;
        	
        }

        public void advance(float amount) {

        	
        	// A ship without a phase cloak never sets the flag, so its hits always use the base
        	// odds.
        	if (ship.getPhaseCloak() == null) {
        		return;
        	}
        	
        	float cd = ship.getPhaseCloak().getCooldownRemaining();
        	
        	if (ship.isPhased()) {
        		havephased = true;
        	}
        	
        	
        	// For the player's ship, this early return means the flag is true only on frames when
        	// the ship is actually phased.
        	if (!ship.isPhased() && ship == Global.getCombatEngine().getPlayerShip()) {
        		havephased = false;
        		return;
        	}
        	
        	// Non-player ships keep the boosted odds through the whole cooldown after leaving
        	// phase. The flag drops once the cooldown reaches 0.
        	if (cd == 0 && havephased == true && !ship.isPhased()) {
        		havephased = false;
        	}
 			
        }
        
    
        
        // on a projectile hit, may fire a weaker copy of that projectile from the same weapon at the target
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage,
                Vector2f point, boolean shieldHit) {
        	
        	// Only projectile hits qualify. Any other damage source returns null and leaves the
        	// damage untouched.
        	if (!(param instanceof DamagingProjectileAPI)) {
        		return null;
        	}
        	// By default a hit has a 10% chance to spawn a copy that deals 50% damage. After
        	// phasing, the chance rises to 50% but the copy deals only 10%. A roll of 0.3, for
        	// example, copies only in the phased case.
        	float chance = 0.1f;
        	float damagemult = 0.5f;
        	if (havephased == true) {
        		chance = 0.5f;
        		damagemult = 0.1f;
        	}
        	float ran = (float) Math.random();
        	
        	
        	if (ran > chance) {
        		return null;
        	}
        	
        	
        	DamagingProjectileAPI proj = (DamagingProjectileAPI) param;

        	
        	// Projectiles that came from missiles are never copied.
        	if (proj.isFromMissile()) {
        		return null;
        	}
        	
        	// copies are tagged so they never copy themselves
        	if (proj.getCustomData().get(id) != null) {
        		return null;
        	}
        	
        	// A copy is spawned through the source weapon, so a projectile with no weapon cannot
        	// be copied.
        	if (proj.getWeapon() == null) {
        		return null;
        	}
        	
        	WeaponAPI wea = proj.getWeapon();
        	
        	if (wea.isBeam()) {
        		return null;
        	}
        	
        	if (wea.getSpec() == null) {
        		return null;
        	}
        	
        	if (wea.getSpec().getProjectileSpec() == null) {
        		return null;
        	}
        	
        	// The projectile's spec must be the very object its weapon fires. Anything else the
        	// weapon produced is skipped.
        	if(proj.getProjectileSpec() != wea.getSpec().getProjectileSpec()) {
        		return null;
        	}
        	
        	// For missile specs the hull's base id must equal the projectile's spec id. For plain
        	// projectile specs the two specs must be identical. Any other spec type is not copied.
        	if (wea.getSpec().getProjectileSpec() instanceof MissileSpecAPI) {
        		
        		MissileSpecAPI weaprojspec = (MissileSpecAPI)wea.getSpec().getProjectileSpec();
        		
        		ShipHullSpecAPI hullspec = weaprojspec.getHullSpec();
        		
        		if (!hullspec.getBaseHullId().equals(proj.getProjectileSpecId())) {
        			return null;
        		}
        		
        	}
        	
        	else if (wea.getSpec().getProjectileSpec() instanceof ProjectileSpecAPI) {
        		
        		ProjectileSpecAPI weaprojspec = (ProjectileSpecAPI)wea.getSpec().getProjectileSpec();
        		
        		if (weaprojspec != proj.getProjectileSpec()) {
        			return null;
        		}
        	}
        	else {
        		return null;
        	}
        	
        	// The copy appears within 10 units of the weapon and is aimed at the target's center.
        	// It has zero added velocity, so it moves only with its own speed.
        	Vector2f spawnpoint = Misc.getPointWithinRadius(wea.getLocation(), 10);
        	float facing = Misc.getAngleInDegrees(spawnpoint, target.getLocation());
        	DamagingProjectileAPI proj2 = (DamagingProjectileAPI) Global.getCombatEngine().spawnProjectile(ship, wea, wea.getSpec().getWeaponId(), spawnpoint, facing, new Vector2f());
        	// The damage multiplier and the tag are applied together, so every copy is both
        	// weakened and barred from copying itself.
        	proj2.getDamage().getModifier().modifyMult(id, damagemult);
        	proj2.setCustomData(id, true);
        	OnFireEffectPlugin onFire = null;
        	
        	// The original projectile's on-fire effect is run on the copy, so weapon launch
        	// scripts also apply to copies.
        	if (proj instanceof MissileAPI) {
        		onFire = ((MissileAPI) proj).getSpec().getOnFireEffect();
        	}
        	else {
        		onFire = proj.getProjectileSpec().getOnFireEffect();
        	}
        	
        	if (onFire != null) onFire.onFire(proj2, wea, Global.getCombatEngine());
        	
        	// Always returns null, so the hit that triggered the copy keeps its damage unchanged.
        	return null;
        }

        
        
   }

	
}
