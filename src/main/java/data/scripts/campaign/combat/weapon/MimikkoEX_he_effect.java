/*
 * Drives the visual effects of a heavy weapon across its firing cycle. onFire puts a large
 * shockwave and a cluster of red explosions at the first fire point, then sets fire_key. While the
 * weapon cools down, advance vents grey smoke from four points around the mount every 0.2–0.3
 * seconds. While fire_key is set, each of those bursts also adds red flashes, until time2 reaches
 * time_interv2. On ships whose base hull id is "mimikkoex_bb1", six more vents behind the hull get
 * the same treatment. onHit adds a smaller shockwave and explosion cluster at the impact point,
 * and fire_key is the only state linking onFire to advance.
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

import data.scripts.Mimikko_tools;

import java.awt.Color;

import org.dark.shaders.distortion.DistortionShader;
import org.dark.shaders.distortion.RippleDistortion;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class MimikkoEX_he_effect implements OnFireEffectPlugin, EveryFrameWeaponEffectPlugin, OnHitEffectPlugin { //实现OnFireEffectPlugin, EveryFrameWeaponEffectPlugin, OnHitEffectPlugin接口
    /**
     * Grey, fully opaque colour used for all vent smoke.
     */
    protected Color color1 = new Color(108, 105, 105, 255);
    /**
     * Translucent red used for every explosion here, both the post-fire flashes and the fire and
     * hit bursts.
     */
    protected Color color2 = new Color(255, 71, 65, 208);
    /**
     * time counts toward time_interv between smoke bursts, and time_interv is re-rolled after each
     * burst; time2 counts toward time_interv2, the length of the post-fire flash window.
     */
    float time = 0, time_interv = 0.2f, time2 = 0, time_interv2 = 0.5f;
    /**
     * Set by onFire and cleared in advance once time2 reaches time_interv2; while set, each smoke
     * burst also spawns red flashes.
     */
    boolean fire_key = false;

    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        if (Global.getCombatEngine() == null) {
            return;
        }

        // Smoke only vents while the weapon is cooling down after a shot, so nothing is emitted
        // while it is idle.
        if (weapon.getCooldownRemaining() > 0) {
            time += amount;
            // time reaches the interval only after several frames; e.g. at 60 frames per second
            // and an interval of 0.2, a burst comes about every twelfth frame.
            if (time >= time_interv) {
                time = 0;
                // Jitters the next interval to between 0.2 and 0.3 seconds so the puffs don't keep
                // a fixed beat.
                time_interv = 0.2f + (float) Math.random() * 0.1f;

                Vector2f weaponlocation = new Vector2f(weapon.getLocation());
                // Offsets below use +y as the barrel's forward direction; subtracting 90 from the
                // weapon angle makes the rotation map +y onto the aim. E.g. at angle 0, facing is
                // -90 and the offset (33, 98) becomes (98, -33).
                float facing = weapon.getCurrAngle() - 90;

                Vector2f location1 = new Vector2f(), location2 = new Vector2f(), location3 = new Vector2f(), location4 = new Vector2f();
                // Four vents sit 33 units to each side of the barrel axis, at 83 and 98 units
                // ahead of the mount. Each is built as a world position and then turned about the
                // mount.
                Vector2f.add(weaponlocation, new Vector2f(-33f, 98f), location1);
                Vector2f.add(weaponlocation, new Vector2f(-33f, 83f), location2);
                Vector2f.add(weaponlocation, new Vector2f(33f, 98f), location3);
                Vector2f.add(weaponlocation, new Vector2f(33f, 83f), location4);

                VectorUtils.rotateAroundPivot(location1, weaponlocation, facing);
                VectorUtils.rotateAroundPivot(location2, weaponlocation, facing);
                VectorUtils.rotateAroundPivot(location3, weaponlocation, facing);
                VectorUtils.rotateAroundPivot(location4, weaponlocation, facing);

                // Both drifts start as 30 units per second along +y and are turned 135 degrees
                // either way from the aim, so vel1 points back-left and vel2 back-right.
                Vector2f vel1 = new Vector2f(0, 30.0f), vel2 = new Vector2f(0, 30.0f);
                VectorUtils.rotateAroundPivot(vel1, new Vector2f(0f, 0f), facing + 135f);
                VectorUtils.rotateAroundPivot(vel2, new Vector2f(0f, 0f), facing - 135f);
                // Adding the ship's velocity makes the 30-unit drift relative to the moving ship.
                Vector2f.add(vel1, weapon.getShip().getVelocity(), vel1);
                Vector2f.add(vel2, weapon.getShip().getVelocity(), vel2);

                // Each puff is 15 to 20 units across, at full opacity, and lasts 2 to 2.5 seconds.
                engine.addSmokeParticle(location1, vel1, 15f + (float) Math.random() * 5f, 1f, 2f + (float) Math.random() * 0.5f, color1);
                engine.addSmokeParticle(location2, vel1, 15f + (float) Math.random() * 5f, 1f, 2f + (float) Math.random() * 0.5f, color1);
                engine.addSmokeParticle(location3, vel2, 15f + (float) Math.random() * 5f, 1f, 2f + (float) Math.random() * 0.5f, color1);
                engine.addSmokeParticle(location4, vel2, 15f + (float) Math.random() * 5f, 1f, 2f + (float) Math.random() * 0.5f, color1);

                //mimikkoex_bb1 船体上额外六个点的粒子效果
                if (weapon.getShip().getHullSpec().getBaseHullId().contentEquals("mimikkoex_bb1")) {
                    // Uses the same +y-forward convention, but takes the hull facing and pivots on
                    // the ship's centre rather than on the mount.
                    float shipfacing = weapon.getShip().getFacing() - 90;
                    // Anchor 120 units along world -y from the ship's centre; the rotation below
                    // turns it to 120 units behind the hull.
                    Vector2f location5 = new Vector2f(weapon.getShip().getLocation().x, weapon.getShip().getLocation().y - 120f);
                    Vector2f location5_1 = new Vector2f(), location5_2 = new Vector2f(), location5_3 = new Vector2f(), location5_4 = new Vector2f(), location5_5 = new Vector2f(), location5_6 = new Vector2f();
                    // Two vent clusters sit 116 units either side of the anchor, each with two
                    // extra vents offset diagonally by 11 and 22 units. All six are built before
                    // rotating, so the layout keeps its shape when turned.
                    Vector2f.add(location5, new Vector2f(-116f, 0f), location5_1);
                    Vector2f.add(location5_1, new Vector2f(-11f, 22f), location5_2);
                    Vector2f.add(location5_1, new Vector2f(11f, -22f), location5_3);
                    Vector2f.add(location5, new Vector2f(116f, 0f), location5_4);
                    Vector2f.add(location5_4, new Vector2f(11f, 22f), location5_5);
                    Vector2f.add(location5_4, new Vector2f(-11f, -22f), location5_6);

                    VectorUtils.rotateAroundPivot(location5_1, weapon.getShip().getLocation(), shipfacing);
                    VectorUtils.rotateAroundPivot(location5_2, weapon.getShip().getLocation(), shipfacing);
                    VectorUtils.rotateAroundPivot(location5_3, weapon.getShip().getLocation(), shipfacing);
                    VectorUtils.rotateAroundPivot(location5_4, weapon.getShip().getLocation(), shipfacing);
                    VectorUtils.rotateAroundPivot(location5_5, weapon.getShip().getLocation(), shipfacing);
                    VectorUtils.rotateAroundPivot(location5_6, weapon.getShip().getLocation(), shipfacing);

                    // The left cluster uses vel1 and the right cluster uses vel2, matching the
                    // side each drift points to.
                    engine.addSmokeParticle(location5_1, vel1, 15f + (float) Math.random() * 5f, 1f, 2f + (float) Math.random() * 0.5f, color1);
                    engine.addSmokeParticle(location5_2, vel1, 15f + (float) Math.random() * 5f, 1f, 2f + (float) Math.random() * 0.5f, color1);
                    engine.addSmokeParticle(location5_3, vel1, 15f + (float) Math.random() * 5f, 1f, 2f + (float) Math.random() * 0.5f, color1);
                    engine.addSmokeParticle(location5_4, vel2, 15f + (float) Math.random() * 5f, 1f, 2f + (float) Math.random() * 0.5f, color1);
                    engine.addSmokeParticle(location5_5, vel2, 15f + (float) Math.random() * 5f, 1f, 2f + (float) Math.random() * 0.5f, color1);
                    engine.addSmokeParticle(location5_6, vel2, 15f + (float) Math.random() * 5f, 1f, 2f + (float) Math.random() * 0.5f, color1);

                    // On this hull, time2 is advanced here and again in the mount block below, so
                    // it gains twice the frame length per burst.
                    if (fire_key) {
                        time2 += amount;
                        // time2 only grows on frames that emit a burst, by that frame's length.
                        // The flashes for the closing tick are still spawned after fire_key is
                        // cleared.
                        if (time2 >= time_interv2) {
                            time2 = 0f;
                            fire_key = false;
                        }
                        // Red flashes 5 to 10 units in size, lasting 2 to 2.5 seconds, one on each
                        // of the six hull vents.
                        engine.spawnExplosion(location5_1, vel1, color2, 5f + (float) Math.random() * 5f, 2f + (float) Math.random() * 0.5f);
                        engine.spawnExplosion(location5_2, vel1, color2, 5f + (float) Math.random() * 5f, 2f + (float) Math.random() * 0.5f);
                        engine.spawnExplosion(location5_3, vel1, color2, 5f + (float) Math.random() * 5f, 2f + (float) Math.random() * 0.5f);
                        engine.spawnExplosion(location5_4, vel2, color2, 5f + (float) Math.random() * 5f, 2f + (float) Math.random() * 0.5f);
                        engine.spawnExplosion(location5_5, vel2, color2, 5f + (float) Math.random() * 5f, 2f + (float) Math.random() * 0.5f);
                        engine.spawnExplosion(location5_6, vel2, color2, 5f + (float) Math.random() * 5f, 2f + (float) Math.random() * 0.5f);
                    }
                }
                // The "flux_loop" sound is played with the ship as its source on each burst tick,
                // not on every frame.
                Global.getSoundPlayer().playLoop("flux_loop", weapon.getShip(), 1, 1f, weapon.getShip().getLocation(), vel1);

                // If the hull block above cleared fire_key on this tick, the four mount flashes
                // are skipped for it.
                if (fire_key) {
                    time2 += amount;
                    if (time2 >= time_interv2) {
                        time2 = 0;
                        fire_key = false;
                    }
                    engine.spawnExplosion(location1, vel1, color2, 5f + (float) Math.random() * 5f, 2f + (float) Math.random() * 0.5f);
                    engine.spawnExplosion(location2, vel1, color2, 5f + (float) Math.random() * 5f, 2f + (float) Math.random() * 0.5f);
                    engine.spawnExplosion(location3, vel2, color2, 5f + (float) Math.random() * 5f, 2f + (float) Math.random() * 0.5f);
                    engine.spawnExplosion(location4, vel2, color2, 5f + (float) Math.random() * 5f, 2f + (float) Math.random() * 0.5f);
                }
            }
        }
    }

    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) { //这个重载的方法在武器被开火时被调用
        Vector2f point = weapon.getFirePoint(0);//定义了在二维向量point中存储武器对象的火力点坐标。
        // The ripple is added only when Mimikko_tools.isModEnable reports "gra"; the explosions
        // below run either way.
        if(Mimikko_tools.isModEnable("gra")) {
            RippleDistortion Rip = new RippleDistortion();
            Rip.setLocation(point);
            Rip.setIntensity(150f);
            // A 500-unit ripple lasting 2 seconds, ten times the size of the one made in onHit.
            Rip.setLifetime(2f);
            Rip.setFrameRate(300f);
            Rip.setCurrentFrame(0f);
            Rip.setSize(500f);
            Rip.fadeInSize(0.05f);
            Rip.fadeOutIntensity(0.25f);
            Rip.flip(true);
            DistortionShader.addDistortion(Rip);
        }
        // Runs six times (i from 0 to 5), each explosion at a point 150 units from the fire point;
        // one more follows at the point itself.
        for (int i = 0; i <= 5; i++) {
            engine.spawnExplosion(Misc.getPointAtRadius(point, 150), new Vector2f(), color2, 150f, 4f);//在点周围产生一团爆炸
        }
        engine.spawnExplosion(point, new Vector2f(), color2, 150f, 4f);//产生爆炸
        // Opens the flash window read by advance; the flashes only appear on ticks where the
        // weapon is also cooling down.
        fire_key = true;
    }

    @Override
    public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {
        // Same "gra" check as onFire; the impact ripple is 50 units wide and lasts 0.2 seconds.
        if(Mimikko_tools.isModEnable("gra")) {
            RippleDistortion Rip = new RippleDistortion();
            Rip.setLocation(point);
            Rip.setIntensity(150f);
            Rip.setLifetime(0.2f);
            Rip.setFrameRate(300f);
            Rip.setCurrentFrame(0f);
            Rip.setSize(50f);
            Rip.fadeInSize(0.05f);
            Rip.fadeOutIntensity(0.2f);
            Rip.flip(true);
            DistortionShader.addDistortion(Rip);
        }
        // Six 80-unit explosions 20 units around the impact, then one 200-unit explosion at the
        // point itself; damage is left untouched.
        for (int i = 0; i <= 5; i++) {
            engine.spawnExplosion(Misc.getPointAtRadius(point, 20), new Vector2f(), color2, 80f, 4f);
        }
        engine.spawnExplosion(point, new Vector2f(), color2, 200f, 4f);
    }

}
