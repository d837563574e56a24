/*
 * Shows arcs while a charged weapon winds up and raises that weapon's damage against shields.
 * While charge is above zero and no shot has been fired in the current cycle, advance draws blue
 * EMP arc visuals ahead of the mount. More arc sites join as charge passes 0.5, 0.7 and 0.9.
 * onFire zeroes the arc timers, adds a ripple ahead of the shot and sets fire_key, which stops the
 * arcs until charge falls back to zero. It also attaches a fresh instance of this class to the
 * ship as a listener. That instance's modifyDamageDealt doubles or triples shield damage from
 * "mimikkoex_kt" projectiles.
 */
package data.scripts.campaign.combat.weapon;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;

import org.dark.shaders.distortion.DistortionShader;
import org.dark.shaders.distortion.RippleDistortion;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class MimikkoEX_kt_effect implements OnFireEffectPlugin, EveryFrameWeaponEffectPlugin, DamageDealtModifier {
    protected Color color1 = new Color(108, 105, 105, 255);
    /**
     * Blue core colour for every arc; color1 is the grey fringe.
     */
    protected Color color2 = new Color(65,176,255, 208);
    /**
     * time grows with charge level, and the other timers grow at frame rate once charge passes
     * their threshold. None is cleared when charge drops; they reset only on firing or when they
     * reach their interval.
     */
    float time=0, time2=0, time3=0, time4=0;
    static final float time_interv=0.3f, time_interv2=0.1f, time_interv3=0.1f, time_interv4 = 0.1f;
    /**
     * Set by onFire and cleared when charge is back at zero; keeps arcs off between the shot and
     * the next charge-up.
     */
    boolean fire_key=false;

    public static float DAMAGE = 100f, EXDAMAGE = 200f;
    protected String weaponId = null;

    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        if(Global.getCombatEngine() == null) return;
        float chargelevel = weapon.getChargeLevel();
        // The clear must come before the return below, or fire_key could never reset and the arcs
        // would not resume.
        if(chargelevel == 0){fire_key = false;}
        if (fire_key) return;
        if(chargelevel > 0){
            Vector2f weaponlocation = new Vector2f(weapon.getLocation());
            float facing = weapon.getCurrAngle()-90;
            // Weighting by charge makes centre arcs more frequent as charge builds: at charge 0.5
            // the 0.3 interval takes 0.6 seconds, at full charge 0.3 seconds.
            time+=amount * chargelevel;
            // Thresholds stage the outer pairs: 0.5 adds the pair at 78 units, 0.7 the pair at
            // 110, and 0.9 the pairs at 150 and 190.
            if(chargelevel > 0.5f)time2+=amount;
            if(chargelevel > 0.7f)time3+=amount;
            if(chargelevel > 0.9f)time4+=amount;
            if (time >= time_interv) {
                time = 0;
                Vector2f spawnlocation = new Vector2f();
                // Offsets use +y as forward; rotating by the weapon angle minus 90 maps them onto
                // the aim, e.g. at angle 0 the offset (0, 55) becomes (55, 0).
                Vector2f.add(weaponlocation, new Vector2f(0f, 55f), spawnlocation); //中点
                VectorUtils.rotateAroundPivot(spawnlocation, weaponlocation, facing);
                // Truncation gives 0 to 4 arcs, so some ticks draw none.
                float ram = (int)(Math.random() * 5);
                for(int i=0; i<ram;i++){
                    // Both ends fall within 8 units of the centre point; thickness 5 + 5 × charge
                    // runs from 5 to 10.
                    engine.spawnEmpArcVisual(Misc.getPointWithinRadius(spawnlocation , 8f), weapon.getShip(), Misc.getPointWithinRadius(spawnlocation , 8f), weapon.getShip(), 5f + 5f * chargelevel, color2, color1); //范围随机电弧特效
                }
            }if (time2 >= time_interv2) {
                time2 = 0;
                Vector2f spawnlocation1 = new Vector2f();
                Vector2f spawnlocation2 = new Vector2f();
                Vector2f.add(weaponlocation, new Vector2f(15f, 78f), spawnlocation1); //右点
                Vector2f.add(weaponlocation, new Vector2f(-15f, 78f), spawnlocation2); //左点
                VectorUtils.rotateAroundPivot(spawnlocation1, weaponlocation, facing);
                VectorUtils.rotateAroundPivot(spawnlocation2, weaponlocation, facing);
                // One arc jumps across the barrel between the right and left points, each end
                // jittered up to 10 units.
                engine.spawnEmpArcVisual(Misc.getPointWithinRadius(spawnlocation1 , 10f), weapon.getShip(), Misc.getPointWithinRadius(spawnlocation2 , 10f), weapon.getShip(), 5f + 5f * chargelevel, color2, color1); //范围随机电弧特效
            }if (time3 >= time_interv3) {
                time3 = 0;
                Vector2f spawnlocation1 = new Vector2f();
                Vector2f spawnlocation2 = new Vector2f();
                Vector2f.add(weaponlocation, new Vector2f(21f, 110f), spawnlocation1); //右点
                Vector2f.add(weaponlocation, new Vector2f(-21f, 110f), spawnlocation2); //左点
                VectorUtils.rotateAroundPivot(spawnlocation1, weaponlocation, facing);
                VectorUtils.rotateAroundPivot(spawnlocation2, weaponlocation, facing);
                engine.spawnEmpArcVisual(Misc.getPointWithinRadius(spawnlocation1 , 10f), weapon.getShip(), Misc.getPointWithinRadius(spawnlocation2 , 10f), weapon.getShip(), 5f + 5f * chargelevel, color2, color1); //范围随机电弧特效
            }if (time4 >= time_interv4) {
                time4 = 0;
                Vector2f spawnlocation1 = new Vector2f();
                Vector2f spawnlocation2 = new Vector2f();
                Vector2f.add(weaponlocation, new Vector2f(21f, 150f), spawnlocation1); //右点
                Vector2f.add(weaponlocation, new Vector2f(-21f, 150f), spawnlocation2); //左点
                VectorUtils.rotateAroundPivot(spawnlocation1, weaponlocation, facing);
                VectorUtils.rotateAroundPivot(spawnlocation2, weaponlocation, facing);
                engine.spawnEmpArcVisual(Misc.getPointWithinRadius(spawnlocation1 , 10f), weapon.getShip(), Misc.getPointWithinRadius(spawnlocation2 , 10f), weapon.getShip(), 5f + 5f * chargelevel, color2, color1); //范围随机电弧特效
                Vector2f spawnlocation3 = new Vector2f();
                Vector2f spawnlocation4 = new Vector2f();
                Vector2f.add(weaponlocation, new Vector2f(21f, 190f), spawnlocation3); //右点
                Vector2f.add(weaponlocation, new Vector2f(-21f, 190f), spawnlocation4); //左点
                VectorUtils.rotateAroundPivot(spawnlocation3, weaponlocation, facing);
                VectorUtils.rotateAroundPivot(spawnlocation4, weaponlocation, facing);
                engine.spawnEmpArcVisual(Misc.getPointWithinRadius(spawnlocation3 , 20f), weapon.getShip(), Misc.getPointWithinRadius(spawnlocation4 , 20f), weapon.getShip(), 5f + 5f * chargelevel, color2, color1); //范围随机电弧特效
            }
        }
    }

    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
        // Zeroing the timers starts each stage of the next charge-up from an empty count.
        time = 0f;
        time2 = 0f;
        time3 = 0f;
        time4 = 0f;
        Vector2f weaponlocation = new Vector2f(weapon.getLocation());
        float facing = weapon.getCurrAngle()-90;
        Vector2f point = new Vector2f(projectile.getLocation().x,projectile.getLocation().y);
        // The copied projectile location is shifted 190 units along +y, then turned about the
        // weapon location by the aim.
        Vector2f.add(point, new Vector2f(0f, 190f), point);
        VectorUtils.rotateAroundPivot(point, weaponlocation, facing);
        RippleDistortion Rip = new RippleDistortion();
        Rip.setLocation(point);
        Rip.setIntensity(150f);
        Rip.setLifetime(0.3f);
        Rip.setFrameRate(300f);
        Rip.setCurrentFrame(0f);
        Rip.setSize(50f);
        Rip.fadeInSize(0.05f);
        Rip.fadeOutIntensity(0.2f);
        Rip.flip(true);
        DistortionShader.addDistortion(Rip);
        fire_key = true;
        ShipAPI ship = weapon.getShip();
        // The class check adds one listener per ship, so repeated shots don't stack the boost.
        if (!ship.hasListenerOfClass(MimikkoEX_kt_effect.class)) {
            ship.addListener(new MimikkoEX_kt_effect());
            // weaponId is set on this plugin instance, only on the shot that adds the listener;
            // the listener keeps null.
            weaponId = weapon.getId();
        }
    }

    @Override
    public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
        // Anything other than a projectile hitting a shield returns before damage is touched.
        if (!shieldHit||!(param instanceof DamagingProjectileAPI) ) {
            return null;
        }
        DamagingProjectileAPI p = (DamagingProjectileAPI) param;
        // The weapon spec id limits the boost to "mimikkoex_kt" shots.
        if (p.getWeapon() == null || p.getWeapon().getSpec() == null || !(p.getWeapon().getSpec().getWeaponId().equals("mimikkoex_kt"))) {
            return null;
        }
        // Both branches scale the base damage: a 500 base hit becomes 1500 against a ship at 75%
        // flux or more, and 1000 otherwise.
        float base = damage.getBaseDamage();
        if (target instanceof ShipAPI) {
            ShipAPI enmship= (ShipAPI) target;
            if (enmship.getFluxLevel() >= 0.75f) {
                damage.setDamage(base * 3f);
                return "MimikkoEX_kt_effect";
            }
        }
        // Non-ship targets and ships below 0.75 flux take double damage.
        damage.setDamage(base * 2f);
        return "MimikkoEX_kt_effect";
    }
}
