/*
 * Weapon effect that builds up damage while the weapon fires steadily. Each shot sets fire_key and
 * resets the idle timer. While fire_key is set, the bonus rises by 10 points per second up to 100,
 * and onFire multiplies each new projectile's damage by 1 plus the bonus percent. Two seconds
 * without a shot clear fire_key, and the bonus drops to 0 on the following frame. Every 0.1
 * seconds, a small visual EMP arc may appear just ahead of the weapon, with a chance equal to the
 * bonus fraction. The arc is blue, or red once the bonus reaches 80. onHit does nothing.
 */
package data.scripts.campaign.combat.weapon;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import java.awt.Color;

import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class MimikkoEX_en_effect implements OnFireEffectPlugin, EveryFrameWeaponEffectPlugin, OnHitEffectPlugin {

    protected Color color1 = new Color(108, 105, 105, 255);
    protected Color color2 = new Color(255, 71, 65, 208);

    float time = 0;
    /**
     * Idle window in seconds: time counts from the last shot, and reaching this value ends the
     * build-up.
     */
    float time_interv = 2;

    float time2 = 0;
    float time_interv2 = 0.1f;

    /**
     * Bonus in percentage points, from 0 to 100; it takes 10 seconds of steady firing to reach the
     * cap.
     */
    float damagemult = 0;

    boolean fire_key=false;

    public void advance( float amount,  CombatEngineAPI engine,  WeaponAPI weapon) {
        if (Global.getCombatEngine() == null) {
            return;
        }
        // Damage bonus builds up while firing continuously and resets after a pause
        if(fire_key){
        time += amount;
            damagemult+=10*amount;
            if(damagemult>=100){
                damagemult=100;
            }
        }else{
            // Outside a firing streak the bonus is zeroed every frame rather than decaying.
            damagemult = 0;
        }
        // Example: the last shot is at t=0, fire_key clears at t=2, and the next advance sets
        // damagemult to 0.
        if (time >=time_interv){
            time=0;
            fire_key=false;
        }

        time2 += amount;
        if (time2 >=time_interv2){
            time2=0;

            {Color c =new Color(87, 45, 238);

                if(damagemult>=80){
                    c=new Color(243, 20, 20);
                }
                // With damagemult at 50, each 0.1 second tick has a 50 percent chance to draw an
                // arc, about 5 arcs per second.
                float arcchance = damagemult/100;
                boolean emparc= Math.random() <= arcchance ;

                if(emparc) {Vector2f weaponlocation= new Vector2f(weapon.getLocation());
                // The offsets below point along +y, which is 90 degrees, so subtracting 90 from
                // the weapon angle turns them to lie along the barrel.
                float facing = weapon.getCurrAngle()-90;

                Vector2f location1 = new Vector2f();
                Vector2f location2 = new Vector2f();
                Vector2f location3 = new Vector2f();
                // Three candidate spots 100 units ahead of the weapon: one centred and two offset
                // 33 units to each side.
                Vector2f.add(weaponlocation, new Vector2f(-33, 100), location1);
                Vector2f.add(weaponlocation, new Vector2f(0, 100), location2);
                Vector2f.add(weaponlocation, new Vector2f(33, 100), location3);
                VectorUtils.rotateAroundPivot(location1, weaponlocation, facing);
                VectorUtils.rotateAroundPivot(location2, weaponlocation, facing);
                VectorUtils.rotateAroundPivot(location3, weaponlocation, facing);

                WeightedRandomPicker<Vector2f> w1= new WeightedRandomPicker<>();
                w1.add(location1,1);
                w1.add(location2,1);
                w1.add(location3,1);

                Vector2f emppoint= w1.pick();
                // The arc runs between points 5 and 20 units from the chosen spot, giving a short
                // spark rather than a long bolt.
                Vector2f from = Misc.getPointAtRadius(emppoint, 5f);
                Vector2f to = Misc.getPointAtRadius(emppoint, 20f);
                Global.getCombatEngine().spawnEmpArcVisual(from, weapon.getShip(), to, weapon.getShip(), 5f, c, Color.WHITE);} }

        }
    }

    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
        time = 0;
        fire_key=true;
        // Uses the bonus as it stood at the last advance; base damage 100 with damagemult 50
        // becomes 150.
        projectile.getDamage().setDamage(projectile.getDamage().getDamage()*(1+damagemult*0.01f));
    }

    @Override
    public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {

    }
}
