/*
 * Turns a weapon into a flux-fed discharge that never fires normally. Each frame it drains the
 * ship's flux by 20 per second and makes an AI-controlled ship vent when flux is high and no enemy
 * is near. While the ship vents, it periodically compares the two sides' electronic warfare
 * totals. If the ship's side leads, it strikes every enemy ship and missile within weapon range
 * with an EMP arc whose damage scales with current flux and with the lead. The timer and the last
 * lead are static fields, so all instances of this class share them.
 */
package data.scripts.campaign.combat.weapon;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DeployedFleetMemberAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.mission.FleetSide;
import com.fs.starfarer.api.util.IntervalUtil;

import java.awt.Color;
import java.util.List;

import org.lazywizard.lazylib.combat.AIUtils;
import org.lwjgl.util.vector.Vector2f;

public class Mimikko_miruku_pointer_emp implements EveryFrameWeaponEffectPlugin {

	public static final Color EMP_FRINGE = new Color(252,229,151,255);
	public static final Color EMP_CORE = new Color(255,255,255,255);

	private static final IntervalUtil empInterval = new IntervalUtil(1.0f, 2.0f);
    
    
    
    /**
     * Holds the latest electronic warfare lead; it is overwritten just before each use.
     */
    private static float EFFECTMULT=1f;
    /**
     * Static: every weapon using this class adds its frame time to this same timer, and whichever
     * call crosses time_interv (0.33 s) fires its arcs and resets it.
     */
    private static float time=0f;
    private static float time_interv=0.33f;

	public void advance (float amount, CombatEngineAPI engine, WeaponAPI weapon) {
		if (engine == null) {
			return;
		}
        if(!engine.isPaused())
        {
            if(weapon.isDisabled())
            {
                return;
            }
            // Blocks normal firing for one frame; because it is renewed every frame, the weapon
            // acts only through the arcs below.
            weapon.setForceNoFireOneFrame(true);
            
            ShipAPI ship = weapon.getShip();
            
            if (ship == null) return;
            if (!ship.isAlive() || ship.isHulk()) return;
            
            Vector2f weaponLocation = weapon.getLocation();
            
            // AI ships only: above 80% flux with no enemy within 1500 units, order a vent, since
            // venting is what enables the arcs.
            if (ship.getShipAI() != null && ship.getFluxTracker().getFluxLevel()>=0.8f 
                && AIUtils.getNearbyEnemies(ship, 1500).size() < 1) {
                ship.giveCommand(ShipCommand.VENT_FLUX, null, 0);
            }
            
            if (ship.getFluxTracker().getCurrFlux() > 0) {
                // Passive drain of 20 flux per second, floored at 0; for example, 60 frames of
                // 1/60 s remove 20 flux. The drain continues while venting, so arc damage falls
                // over the vent.
                float newFlux = Math.max(0, ship.getCurrFlux() - 20.0f * amount);
                ship.getFluxTracker().setCurrFlux(newFlux);
            }

            
            if (ship.getFluxTracker().isVenting()) {
                float total=0;float total2=0;
                
                
                if(Global.getCombatEngine()==null)
                {
                    return;
                }
                if( Global.getCombatEngine().isPaused())
                {
                    return;
                }
                
                // The timer advances only while the ship is venting.
                time+= Global.getCombatEngine().getElapsedInLastFrame();    
                if(time>=time_interv)
                {
                    time=0;
                    
                    // Sums electronic_warfare_flat over each side's deployed ships, skipping
                    // fighter wings and station modules; the owner-1 swap below makes total the
                    // ship's own side.
                    List<DeployedFleetMemberAPI> deployed = Global.getCombatEngine().getFleetManager(FleetSide.PLAYER).getDeployedCopyDFM();
                    for (DeployedFleetMemberAPI member : deployed) {
                        if(member.isFighterWing())
                        {
                            continue;
                        }
                        if(member.isStationModule())
                        {
                            continue;
                        }
                        float curr = member.getShip().getMutableStats().getDynamic().getValue("electronic_warfare_flat",0);
                        total+=curr;
                    }
                    List<DeployedFleetMemberAPI> deployed2 = Global.getCombatEngine().getFleetManager(FleetSide.ENEMY).getDeployedCopyDFM();
                    for (DeployedFleetMemberAPI member : deployed2) {
                        if(member.isFighterWing())
                        {
                            continue;
                        }
                        if(member.isStationModule())
                        {
                            continue;
                        }
                        float curr = member.getShip().getMutableStats().getDynamic().getValue("electronic_warfare_flat",0);
                        total2+=curr;
                    }
                    
                    if(ship.getOwner()==1)
                    {
                        float swap=total;total=total2;total2=swap;
                    }
                    //该武器有电战点数优势
                    if(total-total2>0)
                    {
                        // Damage per arc is current flux × 0.001 × lead. For example, 3000 flux
                        // with a lead of 2 gives 6 energy damage, plus a fixed 100 EMP. The
                        // maximum arc range of 9999 is far beyond the weapon range used to pick
                        // targets.
                        EFFECTMULT=(total-total2);
                        // One arc goes to each enemy ship within weapon range of the ship, drawn
                        // from the weapon's location; the target is passed as both anchor and EMP
                        // target.
                        for (CombatEntityAPI entity : AIUtils.getNearbyEnemies(ship, weapon.getRange())) {
                            engine.spawnEmpArc(ship, weaponLocation, entity, entity,
                                               DamageType.ENERGY,
                                               ship.getCurrFlux() * 0.001f*EFFECTMULT,
                                               100, 
                                               9999f, 			
                                               "tachyon_lance_emp_impact",
                                               5f, 				
                                               EMP_FRINGE, 		
                                               EMP_CORE
                                               );
                            
                        }
                        // Enemy missiles within the same range each get the same arc.
                        for (CombatEntityAPI entity : AIUtils.getNearbyEnemyMissiles(ship, weapon.getRange())) {
                            engine.spawnEmpArc(ship, weaponLocation, entity, entity,
                                               DamageType.ENERGY,
                                               ship.getCurrFlux() * 0.001f*EFFECTMULT,
                                               100, 
                                               9999f, 			
                                               "tachyon_lance_emp_impact",
                                               5f, 				
                                               EMP_FRINGE, 		
                                               EMP_CORE
                                               );
                        }
                    }
                    
                }
                
            }
        }
        
	}
}
