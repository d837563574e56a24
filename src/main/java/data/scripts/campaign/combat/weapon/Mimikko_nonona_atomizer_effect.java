/*
 * Turns a weapon's shot into a timed buff for the ship that fired it. Firing deletes the
 * projectile and attaches one damage listener to that ship. For the next 30 seconds of unpaused
 * combat, each hit the ship lands with an energy-weapon projectile spawns a fragmentation
 * explosion at the impact point, sized and scaled from that hit's damage, plus a short rotating
 * glow drawn by a layered render plugin. The listener removes itself when its timer runs out, and
 * the glow plugin marks itself expired once its fade reaches zero.
 */
package data.scripts.campaign.combat.weapon;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.CombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;
import com.fs.starfarer.api.loading.ProjectileSpawnType;

import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_nonona_atomizer_effect implements OnFireEffectPlugin {

    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
        ShipAPI ship = weapon.getShip();
        // The shot never travels; its only role is to trigger the listener below.
        engine.removeEntity(projectile);
        // Only one listener per ship: firing again while one is attached neither adds a second nor
        // resets its timer, so the 30-second window counts from the first shot.
        if (!ship.hasListenerOfClass(Mimikko_nonona_atomizer_effect_listener.class)) {
            ship.addListener(new Mimikko_nonona_atomizer_effect_listener(ship));
        }
    }

    /**
     * Combines the damage hook with a per-frame timer so the same object can detach itself from
     * the ship.
     */
    public static class Mimikko_nonona_atomizer_effect_listener implements DamageDealtModifier, AdvanceableListener {
        private ShipAPI ship;
        float time = 0;
        float time_interv = 30;

        public Mimikko_nonona_atomizer_effect_listener(ShipAPI ship) {
            this.ship = ship;
        }

        public void advance(float amount) {
            if (Global.getCombatEngine().isPaused()) {
                return;
            }

            // Time only accumulates while the engine is unpaused, so the listener detaches after
            // 30 seconds of combat time.
            time += amount;
            if (time >= time_interv) {
                ship.removeListenerOfClass(getClass());
            }
        }

        @Override
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            // Damage without a projectile param is ignored, as are projectiles with no weapon.
            if ((param instanceof DamagingProjectileAPI proj)) {
                if (proj.getWeapon() == null) {
                    return null;
                }
                if (proj.getWeapon().getSpec().getType().equals(WeaponAPI.WeaponType.ENERGY)) {
                    Color c = Mimikko_color.MIMIKKO_NONONA;
                    // Plasma and ballistic-as-beam shots lend their projectile's fringe color to
                    // the explosion; every other energy shot keeps the default color.
                    if (proj.getProjectileSpec() != null && proj.getProjectileSpec().getSpawnType() != null) {
                        if (ProjectileSpawnType.PLASMA.equals(proj.getProjectileSpec().getSpawnType())
                                || ProjectileSpawnType.BALLISTIC_AS_BEAM.equals(proj.getProjectileSpec().getSpawnType())
                        ) {
                            c = proj.getProjectileSpec().getFringeColor();
                        }
                    }
                    // The explosion is credited to this ship; returning null leaves the original
                    // hit's damage as it was.
                    Global.getCombatEngine().spawnDamagingExplosion(createExplosionSpec(c, damage.getDamage()), ship, point, false);
                    //特效
                    CombatLayeredRenderingPlugin plugin = new Mimikko_nonona_atomizer_effect_listener_render(point, damage.getDamage());
                    Global.getCombatEngine().addLayeredRenderingPlugin(plugin);
                }
            }
            return null;
        }

        public DamagingExplosionSpec createExplosionSpec(Color c1, float soursedamage) {

            // Example: a 500-damage hit gives an explosion of radius 50 and core radius 25, with
            // 200 damage at the core and 100 at the edge; all four scale linearly with the hit.
            float damage = soursedamage * 0.4f;
            DamagingExplosionSpec spec = new DamagingExplosionSpec(0.1f,
                    (50f * soursedamage) / 500f,
                    (25f * soursedamage) / 500f,
                    damage,
                    damage / 2f,
                    CollisionClass.PROJECTILE_NO_FF,
                    CollisionClass.PROJECTILE_NO_FF,
                    3f,
                    3f,
                    0.5f,
                    50,
                    new Color(255, 255, 255, 255),
                    c1);
            // Always fragmentation, whatever the triggering hit's damage type.
            spec.setDamageType(DamageType.FRAGMENTATION);
            spec.setUseDetailedExplosion(true);
            spec.setSoundSetId("explosion_guardian");
            return spec;
        }

        /**
         * Draws one additive glow sprite at the impact point that fades in, holds, then fades out.
         */
        public static class Mimikko_nonona_atomizer_effect_listener_render extends BaseCombatLayeredRenderingPlugin {
            String id = "Mimikko_nonona_atomizer_effect_listener_render";
            private CombatEngineAPI engine = null;
            float time = 0f;
            Color color_1 = new Color(255, 255, 255);
            Vector2f renderlocation = new Vector2f();
            float soursedamage = 1f;
            boolean should_exexpired = false;
            float rotate = 0;
            float alphamult = 1;

            public SpriteAPI sprite1 = Global.getSettings().getSprite("fx", "paragon_nonona_weapon_hit_glow_1");

            public Mimikko_nonona_atomizer_effect_listener_render(Vector2f renderlocation, float soursedamage) {
                this.layer = CombatEngineLayers.ABOVE_PARTICLES;
                this.renderlocation = renderlocation;
                this.soursedamage = soursedamage;
            }

            public boolean shouldPause() {
                // engine is only assigned inside advance, so the plugin counts as paused until its
                // first advance call.
                if (engine == null) return true;
                if (engine.isPaused()) return true;
                return false;
            }

            public float getRenderRadius() {
                // A maximal radius keeps the glow from being culled by distance.
                return Float.MAX_VALUE;
            }

            public boolean isExpired() {
                return should_exexpired;
            }

            public void advance(float amount) {
                engine = Global.getCombatEngine();
                if (shouldPause()) {
                    return;
                }
                time += amount;
                // Spins at 60 degrees per second of unpaused time.
                rotate += amount * 60;
                // Expiry is checked before any fading, so the plugin is marked expired on the
                // frame after alphamult reaches zero.
                if (alphamult == 0) {
                    should_exexpired = true;
                    return;
                }
                // At 60 frames per second the first 0.1 s gives about six steps of 8.3, taking
                // alphamult from 1 to roughly 51; the clamp to 100 only applies if it passes 97
                // within that window.
                if (time < 0.1f) {
                    if (alphamult <= 97) {
                        alphamult += amount * 500;
                    } else {
                        alphamult = 100;
                    }
                }
                // Between 0.1 s and 0.3 s alpha holds; after that it falls 50 per second and snaps
                // to 0 below 3, so a peak near 51 fades out in about a second.
                if (time >= 0.3f) {
                    if (alphamult >= 3) {
                        alphamult -= amount * 50;
                    } else {
                        alphamult = 0;
                    }
                }

            }

            public void render(CombatEngineLayers layer, ViewportAPI viewport) {
                // Sprite size is damage divided by 5: a 500-damage hit draws a 100-unit glow.
                float r = (100f * soursedamage) / 500f;
                sprite1.setAdditiveBlend();
                sprite1.setSize(r, r);
                sprite1.setAngle(rotate);
                sprite1.setColor(color_1);
                // alphamult runs on a 0 to 100 scale, hence the division.
                sprite1.setAlphaMult(alphamult / 100f);
                sprite1.renderAtCenter(renderlocation.x, renderlocation.y);

            }

        }
    }
}
