/*
 * Fires the weapon's own projectile at an enemy while the ship is phased, in place of its normal
 * fire, and adds extra damage on each hit. advance applies the phased-only gating: the ship must
 * be alive and phased, the weapon off cooldown, and its group autofiring or selected. It then aims
 * at the ship target or the nearest enemy and calls fire. fire charges soft flux, restarts the
 * cooldown and spawns the shot, and onHit adds the bonus damage on impact.
 */
package data.scripts.campaign.combat.weapon;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.WeaponGroupAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.util.Misc;

import org.lazywizard.lazylib.combat.AIUtils;
import org.lwjgl.util.vector.Vector2f;

public class Mimikko_cri_rural_everyframeeffect implements EveryFrameWeaponEffectPlugin,OnHitEffectPlugin {

    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        
        if (engine==null) return ;
        
        if (engine.isPaused())
        {
            return ;
        }
        
        if (weapon.isDisabled())
        {
            return;
        }
        
        // Normal firing is suppressed here on every frame that gets past the pause and disabled
        // checks, so shots come only from fire.
        weapon.setForceNoFireOneFrame(true);
        
        ShipAPI ship = weapon.getShip();
       
        if (ship==null) {
            return;
        }
        if (ship.isAlive()==false||ship.isHulk())
        {
            return;
        }
        
        if (ship.isPhased()==false)
        {
            return;
        }
        
        if (weapon.getCooldownRemaining()>0) return ;
        
        if (weapon.getShip().getWeaponGroupFor(weapon)!=null)
        {
          WeaponGroupAPI w  = weapon.getShip().getWeaponGroupFor(weapon) ;
          if (w.isAutofiring()==false&&w!=ship.getSelectedGroupAPI())
          {
              return;
          }
        }
        
        float range = weapon.getRange();
        
        
        ShipAPI enm = ship.getShipTarget();
        if (enm==null)
        {
          enm = AIUtils.getNearestEnemy(ship);
          }
        
        if (enm==null)
        {
            return;
        }
        
       
        
        Vector2f enmlocation = enm.getLocation();
        Vector2f weaponlocation = weapon.getLocation();
        
        // Range is stretched by the target's shield radius, so ships are engaged out to their
        // edge: range 600 and shield radius 150 allow a center distance of up to 750.
        range += enm.getShieldRadiusEvenIfNoShield();
        
        if (Misc.getDistanceSq(enmlocation, weaponlocation) > range*range) 
        {
            return ;
        }
        
        // The bearing runs from the weapon to the target's center, and both the weapon angle and
        // the shot use it.
        float facing = Misc.getAngleInDegrees(weaponlocation, enmlocation);
        
        
        
        weapon.setCurrAngle(facing);
        
        fire(ship,weapon,weaponlocation,facing);
        
        return;
    }
    
    
    public void fire(ShipAPI ship, WeaponAPI weapon,Vector2f weaponlocation,float facing)
    {
        // The fire cost is added as soft flux, and advance never checks the flux level before
        // calling this method.
        float flux = weapon.getFluxCostToFire();
        ship.getFluxTracker().increaseFlux(flux, false);
        weapon.setRemainingCooldownTo(weapon.getCooldown()) ;
        // Spawns the weapon's own projectile at the weapon with zero inherited velocity, so the
        // ship's motion is not added to the shot.
        Global.getCombatEngine().spawnProjectile(ship, weapon, weapon
                .getId(), weaponlocation, facing, new Vector2f());
        Global.getSoundPlayer().playSound("pulse_laser_fire", 0.8F, 1.0F, weaponlocation, new Vector2f());
    }

    @Override
    public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {
        
       
        // Adds 50 energy damage and 5 EMP at the hit point on top of the projectile's own damage,
        // credited to the firing ship, with shields not bypassed.
        engine.applyDamage(target, point, 50f, DamageType.ENERGY, 5f, false, false, projectile.getSource());
        
    }
    
}
