/*
 * Scales a point-defense beam by how many beams of the same type on its ship are firing, ten times
 * a second: more firing siblings mean more damage, a wider beam and a fringe that loses its blue.
 */
package data.scripts.campaign.combat.weapon;

import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import java.awt.Color;

public class Mimikko_miruku_pdlaser implements BeamEffectPlugin {
	public String id = "Mimikko_miruku_pdlaser_effect";
    
	public void advance (float amount, CombatEngineAPI engine, BeamAPI beam) {
        
        // Ticks every time_interv (0.1 s) of frame time; the timer resets before the source check,
        // so a missing source just skips that tick.
        time+=amount;
        
        if(time>=time_interv)
        {time=0;
            
            float count=0;
            
            if(beam.getSource()==null)
            {
                return;   
            }
            
            // Counts other weapons with this id that are currently firing, excluding this beam's
            // own weapon; the count is capped at 10.
            for(WeaponAPI wea:beam.getSource().getAllWeapons())
            {
                if(wea==beam.getWeapon())
                {
                    continue;
                }
                
                if(wea.getSpec().getWeaponId().contentEquals("mimikko_miruku_pdlaser"))
                {
                    if(wea.isFiring())
                    {
                        
                        count++;
                    }
                }
                
                
                
                
            }
            
            
            if(count>=10)
            {
                count=10;
            }
            
            int blue=(int) beam.getFringeColor().getBlue();
            
            
            
            // Fewer than 5 firing siblings push the fringe's blue up by 10 per tick, settling at
            // 200 (it can touch 205 for one tick). Five or more pull it down by 10 per tick to 0.
            if(count<5)
            {
                
                if(blue<=195)
                {
                    blue+=100*time_interv;
                }
                else
                {
                    blue=200;
                }
            }
            else
            {
                if(blue>=10)
                {
                    blue-=100*time_interv;
                }
                else
                {
                    blue=0;
                }
            }
            
            
            beam.setFringeColor(new Color(255,210,blue,255));
            
            
            // Keyed by id, so each tick replaces the bonus rather than stacking. For example, 6
            // firing siblings give +60% damage and a width of 10 + 4.2 = 14.2.
            beam.getDamage().getModifier().modifyPercent(id, count*10);
            beam.setWidth(10+count*7/10);
            
            
            
        }
        
	}
    
    public float time=0;public float time_interv=0.1f;
}
