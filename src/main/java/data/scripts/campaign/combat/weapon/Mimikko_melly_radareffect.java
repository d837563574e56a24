/*
 * Turns a shot into a radar pulse: on fire it ensures the ship has a timed listener that reveals
 * fog of war, draws a ripple when Mimikko_tools.isModEnable("gra") holds and the camera is near,
 * gives each nearby enemy missile a one-half chance to flame out, then deletes the projectile. The
 * listener reveals for 5 seconds, then clears its reveal and removes itself.
 */
package data.scripts.campaign.combat.weapon;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.FogOfWarAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;

import org.dark.shaders.distortion.DistortionShader;
import org.dark.shaders.distortion.RippleDistortion;
import org.lazywizard.lazylib.combat.AIUtils;
import org.lwjgl.util.vector.Vector2f;

public class Mimikko_melly_radareffect implements OnFireEffectPlugin {
    private float getRange(WeaponAPI wea) {
        return wea.getRange();
    }

    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
        float range = getRange(weapon);
        // One listener per ship: later shots neither extend its 5 seconds nor move it. Its radius
        // is three times this weapon's range, e.g. 600 range reveals 1800 units.
        if (!weapon.getShip().hasListenerOfClass(Mimikko_melly_radareffect_listener.class)) {
            weapon.getShip().addListener(new Mimikko_melly_radareffect_listener(weapon.getShip(), range * 3));
        }

        // Distance is compared squared against (3 × range)², avoiding a square root; the ripple's
        // size equals the weapon range.
        if (Mimikko_tools.isModEnable("gra") && Misc.getDistanceSq(weapon.getShip().getLocation(), engine.getViewport().getCenter()) <= (range * 3) * (range * 3)) {
            RippleDistortion ripple = new RippleDistortion();
            ripple.setLocation(new Vector2f(projectile.getLocation()));
            ripple.setIntensity(150F);
            ripple.setLifetime(1.0F);
            ripple.setFrameRate(300.0F);
            ripple.setCurrentFrame(0.0F);
            ripple.setSize(range);
            ripple.fadeInSize(0.05F);
            ripple.fadeOutIntensity(1.0F);
            ripple.flip(true);

            DistortionShader.addDistortion(ripple);
        }
        // Missiles are searched within the plain weapon range, not the tripled reveal radius.
        for (CombatEntityAPI entity : AIUtils.getNearbyEnemyMissiles(weapon.getShip(), range)) {
            if (entity instanceof MissileAPI) {
                float ran = (float) Math.random();
                if (ran >= 0.5f) {
                    MissileAPI missile = (MissileAPI) entity;
                    missile.flameOut();
                }
            }
        }
        engine.removeEntity(projectile);
    }

    public static class Mimikko_melly_radareffect_listener implements AdvanceableListener {
        ShipAPI ship;
        Vector2f location;
        float range;

        float time = 5f;

        public Mimikko_melly_radareffect_listener(ShipAPI ship, float range) {
            this.ship = ship;
            // Copied once, so the reveal stays where the ship was at creation instead of following
            // it.
            this.location = new Vector2f(ship.getLocation());
            this.range = range;
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() == null) return;
            if (Global.getCombatEngine().isPaused()) return;
            FogOfWarAPI fog = Global.getCombatEngine().getFogOfWar(ship.getOwner());
            time -= amount;
            // Renewed every unpaused frame under this listener as key; at expiry a zero-radius
            // reveal under the same key replaces it before removal.
            fog.revealAroundPoint(this, location.x, location.y, range);
            if (time <= 0) {
                fog.revealAroundPoint(this, location.x, location.y, 0f);
                ship.removeListenerOfClass(this.getClass());
            }
        }
    }
}
