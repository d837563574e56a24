/*
 * Gives one weapon two modes switched by a Boolean flag in its ship's custom data, and builds an
 * arc payoff on enemies it keeps hitting. While the flag is true, each frame removes extra time
 * from the weapon's cooldown and each new shot has its damage multiplied by 0.33. Hits on ships
 * owned by side 1 feed a listener attached to that ship; the 20th counted hit, with no 4-second
 * gap between hits, fires a shield-piercing arc carrying the weapon's damage, then five EMP arcs
 * follow before the listener removes itself.
 */
package data.scripts.campaign.combat.weapon;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;

import java.awt.Color;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_scholar_buildin2_effect implements EveryFrameWeaponEffectPlugin, OnFireEffectPlugin, OnHitEffectPlugin {

    public static final Color figcolor = new Color(0, 196, 255);
    public static final Color corecolor = new Color(255, 255, 255);

    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        if (engine == null) {
            return;
        }

        if (engine.isPaused()) {
            return;
        }

        ShipAPI ship = weapon.getShip();
        if (ship == null) return;

        // A missing or non-Boolean value leaves the weapon unchanged.
        Object ob = ship.getCustomData().get("$mimikko_scholar_system_key");
        if (ob instanceof Boolean) {
            boolean key = (boolean) ship.getCustomData().get("$mimikko_scholar_system_key");
            if (key) {
                float reloadtime = weapon.getCooldownRemaining();
                // Removes an extra 2 × amount per frame, skipped when less than that would remain
                // so the value cannot drop below zero; for example, 1.0 s left and a 0.016 s frame
                // becomes 0.968.
                if (weapon.getCooldownRemaining() > amount) {
                    weapon.setRemainingCooldownTo(reloadtime - amount * 2f);
                }
            }
        }

    }

    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
        if (engine == null) {
            return;
        }

        if (engine.isPaused()) {
            return;
        }

        ShipAPI ship = weapon.getShip();
        if (ship == null) return;

        Object ob = ship.getCustomData().get("$mimikko_scholar_system_key");
        if (ob instanceof Boolean) {
            boolean key = (boolean) ship.getCustomData().get("$mimikko_scholar_system_key");
            if (key) {
                // Applied to this projectile's damage only: while the flag is true each shot deals
                // a third of its normal damage.
                projectile.getDamage().getModifier().modifyMult(this.getClass().getSimpleName() + "_effect", 0.33f);
            }
        }
    }

    @Override
    public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {
        if (target instanceof ShipAPI enmship) {
            // Only ships whose owner is 1 are tracked; hits on any other side do nothing here.
            if (enmship.getOwner() != 1) return;
            if (!enmship.hasListenerOfClass(Mimikko_scholar_buildin2_effect_enmlistener.class)) {
                // The hit that attaches the listener is not passed to notifyHit, so counting
                // starts with the second hit.
                enmship.addListener(new Mimikko_scholar_buildin2_effect_enmlistener(enmship));
            } else {
                List<Mimikko_scholar_buildin2_effect_enmlistener> listeners = enmship.getListeners(Mimikko_scholar_buildin2_effect_enmlistener.class);
                if (listeners.isEmpty()) return;
                Mimikko_scholar_buildin2_effect_enmlistener l = listeners.get(0);

                // Passes the weapon's damage value rather than this projectile's modified damage.
                l.notifyHit(projectile.getSource(), point, projectile.getWeapon().getDamage().getDamage());
            }

        }


    }

    /**
     * Per-target state: time since the last hit, hits counted and periodic arcs fired.
     */
    public static class Mimikko_scholar_buildin2_effect_enmlistener implements AdvanceableListener {
        ShipAPI ship;
        ShipAPI sourseship;
        float time = 0;
        float time_interv = 4;
        float hitcount = 0;
        float empcount = 0;
        float time2 = 0;
        float time_interv2 = 0.33f;

        public Mimikko_scholar_buildin2_effect_enmlistener(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine().isPaused()) {
                return;
            }

            // Five periodic arcs end the effect.
            if (empcount >= 5) {
                ship.removeListenerOfClass(getClass());

            }

            // Timeout: since notifyHit resets time to 0, four seconds without a hit removes the
            // listener.
            if (time < time_interv) {
                time += amount;
            } else {
                ship.removeListenerOfClass(getClass());
            }

            // Once 20 hits land, time is pinned at 1 each frame so the timeout cannot trigger; an
            // arc with 1 damage and 500 EMP follows every 0.33 s, and after the fifth, about 1.65
            // s past the threshold, the listener is removed.
            if (hitcount >= 20) {
                time = 1;
                time2 += amount;
                if (time2 >= time_interv2) {
                    time2 = 0;
                    empcount++;
                    Global.getCombatEngine().spawnEmpArcPierceShields(
                            sourseship,
                            ship.getLocation(),
                            ship,
                            ship,
                            DamageType.ENERGY,
                            1,
                            500,
                            100000f,
                            "tachyon_lance_emp_impact",
                            5f,
                            figcolor,
                            corecolor
                    );
                }
            }


        }

        public void notifyHit(ShipAPI sourseship, Vector2f hitpoint, float damage) {
            this.sourseship = sourseship;
            time = 0;
            hitcount++;
            // Exact equality makes this big arc fire once; later hits still raise hitcount and
            // update the source ship.
            if (hitcount == 20) {
                Global.getCombatEngine().spawnEmpArcPierceShields(
                        sourseship,
                        hitpoint,
                        ship,
                        ship,
                        DamageType.ENERGY,
                        damage,
                        500,
                        100000f,
                        "tachyon_lance_emp_impact",
                        5f,
                        figcolor,
                        corecolor
                );
            }
        }
    }
}
