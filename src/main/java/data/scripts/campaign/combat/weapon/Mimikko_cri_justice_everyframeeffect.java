/*
 * Lays mines behind an enemy while the carrying ship is phased, in place of the weapon's normal
 * fire. Each frame, advance stops the weapon's own fire and checks the ship's state, the cooldown,
 * the flux level and the weapon-group selection. It then picks a target and derives an arc of
 * angles behind it from its shield or hull facing. It samples points in that arc until isAreaClear
 * accepts one and hands that point to spawnMine. Only then does it reset the cooldown and add hard
 * flux, so a frame that finds no spot costs nothing.
 */
package data.scripts.campaign.combat.weapon;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.WeaponGroupAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.combat.AIUtils;
import org.lwjgl.util.vector.Vector2f;

public class Mimikko_cri_justice_everyframeeffect implements EveryFrameWeaponEffectPlugin{


    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        
        
         if ( engine == null) return ;
        if (engine.isPaused()) {
            return;
        }
        
        if (weapon.isDisabled())
        {
            return;
        }
        
        // This is set every frame once past the pause and disabled checks, before any other early
        // return, so the weapon never fires its own shots; everything it launches comes from
        // spawnMine.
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
        
        // The cooldown is restarted after each mine, so this check spaces mines by the weapon's
        // cooldown.
        if (weapon.getCooldownRemaining()>0) return ;
        
        // At 80% flux or more no mine is laid; at a flux level of 0.85, for example, the frame
        // ends here.
        if (ship.getFluxTracker().getFluxLevel()>=0.8f)
        {
            return;
        }
        
        // A weapon outside any group skips this test; a weapon inside a group acts only while its
        // group is autofiring or is the ship's selected group.
        if (weapon.getShip().getWeaponGroupFor(weapon)!=null)
        {
          WeaponGroupAPI w  = weapon.getShip().getWeaponGroupFor(weapon) ;
          if (w.isAutofiring()==false&&w!=ship.getSelectedGroupAPI())
          {
              return;
          }
        }
        
        float range = weapon.getRange();
        
        
        // The ship's current target wins, and the nearest enemy is only a fallback; with neither,
        // the frame ends.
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
        
        // Comparing squared distances avoids a square root; the target's center must be strictly
        // inside weapon range, so range 500 needs a squared distance under 250000.
        if ( Misc.getDistanceSq(enmlocation, weaponlocation) < range*range )
        {
            
        }
        else
        {
            return;
        }
        
        boolean haveshield = enm.getShield()!=null;
        
        Vector2f spawnpoint = new Vector2f();
        
        float angelmin =0;
        float angelmax =0;
        
        // The spawn arc is centred opposite the shield's facing and is as wide as its active arc,
        // so shield facing 90 with arc 120 gives 210 to 330. With the shield off or absent, the
        // arc is 60 degrees centred opposite the hull facing, so hull facing 0 gives 150 to 210.
        if (haveshield)
        {
      if (  enm.getShield().isOn() )
      {
          float arc = enm.getShield().getActiveArc();
          
          float facing = enm.getShield().getFacing();
          
          float spawnfacing = facing + 180;
          
          angelmin = spawnfacing -arc/2f;
          angelmax = spawnfacing +arc/2f;
          
      }
      else
      {
          
          float facing = enm.getFacing();
          
          float spawnfacing = facing + 180;
          
          angelmin = spawnfacing -30f;
          angelmax = spawnfacing +30f;
          
          
      }
        }
        else
        {
            
          float facing = enm.getFacing();
          
          float spawnfacing = facing + 180;
          
          angelmin = spawnfacing -30f;
          angelmax = spawnfacing +30f;
          
            
        }
        
        // Fighters are mined at their own position, with no clearance check.
        if (enm.isFighter())
        {
            spawnpoint = enm.getLocation();
        }
        else
        {
                // Give up this frame if no clear spot is found after 100 tries
                boolean clear = false;
                for ( int i =0;i<100;i++)
                {
                    // Candidates lie in the cone within collision radius + 20 of the enemy's
                    // center. The enemy is itself one of the ships isAreaClear tests unless it is
                    // a drone, so a candidate passes only at collision radius + 10 or more from
                    // that center, and it must also be clear of other ships and asteroids.
                    spawnpoint = MathUtils.getRandomPointInCone(enm.getLocation(),enm.getCollisionRadius()+20f,angelmin,angelmax);
                    if (isAreaClear(spawnpoint, enm.getCollisionRadius()+10f))
                    {
                        clear = true;
                        break;
                    }
                }
                if (!clear)
                {
                    return;
                }

        }
        
           
                
       
        spawnMine(ship, spawnpoint);
       
        weapon.setRemainingCooldownTo(weapon.getCooldown()) ;
        
        ship.getFluxTracker().increaseFlux(weapon.getFluxCostToFire(), true);
        
        
        
    }
    
    
    
    
    
    
    
    
    
    
    /**
     * Spawns one mine of the id from getWeaponId, owned by source, 50 to 100 units from mineLoc
     * with a random facing; with a null source nothing happens. Because no weapon is passed, the
     * source ship's missile damage modifiers are applied to the mine explicitly.
     */
    public static void spawnMine(ShipAPI source, Vector2f mineLoc) {
        if (source == null) return;
        // pick a spot somewhere around the designated center
        float angle = (float) Math.random() * 360f;
        
       

        CombatEngineAPI engine = Global.getCombatEngine();
        Vector2f currLoc = Misc.getPointAtRadius(mineLoc, 50f + (float) Math.random() * 50f);
        MissileAPI mine = (MissileAPI) engine.spawnProjectile(source, null, getWeaponId(),
                currLoc, angle, null);
        
        Global.getCombatEngine().applyDamageModifiersToSpawnedProjectileWithNullWeapon(source, WeaponAPI.WeaponType.MISSILE, false, mine.getDamage()) ;
        
        
        // Starts each mine with a random elapsed flight time from 0 up to 1.
        mine.setFlightTime((float) Math.random());
        mine.fadeOutThenIn(1f);
        Global.getSoundPlayer().playSound("mine_spawn", 1f, 1f, mine.getLocation(), mine.getVelocity());
        
                // The nebula flash is drawn at a random point on the launching ship, not at the
                // mine.
                Vector2f newlocation = Misc.getPointWithinRadius(source.getLocation(), source.getCollisionRadius());
        
        Global.getCombatEngine().addNegativeNebulaParticle(newlocation,new Vector2f(), 80,
                                        1, 0.25f, 0f, 4f, new Color(255,255,255, 255));
                Global.getCombatEngine().addNebulaParticle(newlocation, new Vector2f(), 120f, 1, 0.5f, 0f, 4f,new Color(122,0,0));

    }
    
    
        /**
         * Projectile id that spawnMine spawns.
         */
        protected static String getWeaponId() {
        return "minelayer2";
    }

    
    

         /**
     * Checks if a circular area has ships and asteroids in it.
     *
     * @param loc where the center of area is
     * @param range ensure ships aren't within this radius
     * @return true if no ships or asteroids are too close to the area, false if not
     */
    public static boolean isAreaClear(Vector2f loc, float range) {
        // Find every ship and asteroid on the battlefield
        CombatEngineAPI engine = Global.getCombatEngine();
   
        // Fighters and drones never block a spot; any other ship, the target included, blocks it
        // when strictly closer than range.
        for (ShipAPI other :engine.getShips( ) ) {
            
            if (other.isFighter()||other.isDrone())
            {
                continue;
            }
            if (loc==null)
            {
                return false;
            }
            
            float dist = Misc.getDistanceSq(loc, other.getLocation());
            if (dist < range * range) {
                return false;
            }
        }
        
        // Asteroids are tested against their own radius plus 100 rather than range, so a radius-20
        // asteroid blocks anything within 120 units.
        for (CombatEntityAPI other : Global.getCombatEngine().getAsteroids()) {
            float dist = Misc.getDistanceSq(loc, other.getLocation());
            if (dist < (other.getCollisionRadius()+100f) * (other.getCollisionRadius()+100f)) {
                return false;
            }
        }

        // Nothing is too close to the designated spot, so the area is clear
        return true;
    }
    
}
