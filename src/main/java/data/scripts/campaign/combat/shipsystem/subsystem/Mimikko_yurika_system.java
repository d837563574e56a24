/*
 * Acts as a defensive burst on a 1 s active window with three charges. While active it vents 5% of
 * max flux per second and halves hull, armor and EMP damage taken, and onFinished removes those
 * modifiers. Its AI fires when out of combat with any flux built up, or in combat when nearby
 * hostile projectiles pass a threat score.
 */
package data.scripts.campaign.combat.shipsystem.subsystem;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;

import data.scripts.Mimikko_tools;

import java.awt.Color;

import org.lazywizard.lazylib.combat.AIUtils;
import org.lwjgl.util.vector.Vector2f;
import org.magiclib.subsystems.MagicSubsystem;

public class Mimikko_yurika_system extends MagicSubsystem {

    public Mimikko_yurika_system(ShipAPI ship) {
        super(ship);
    }

    public String id = "Mimikko_yurika_system_stat";
    float AI_range = ship.getShieldRadiusEvenIfNoShield();
    boolean IS_incombat = false;
    float time = 0;
    float time_interv = 1f;
    float time2 = 0;
    float time_interv2 = 0.5f;
    public Object key1 = new Object();
    public final Color color1 = new Color(250, 119, 104, 155);
    public final Color color2 = new Color(255, 165, 90, 55);

    public float getBaseActiveDuration() {
        return 1f;
    }

    public float getBaseCooldownDuration() {
        return 0.5f;
    }

    public float getBaseChargeRechargeDuration() {
        return 5f;
    }

    @Override
    protected int getMaxCharges() {
        return 3;
    }

    public boolean shouldActivateAI(float amount) {
        // Every second, refresh whether any enemy is within 1000 units.
        time += amount;
        if (time >= time_interv) {
            time = 0;
            IS_incombat = AIUtils.getNearbyEnemies(ship, 1000f).size() > 0;
        }
        if (IS_incombat) {
            // The projectile check timer only advances in combat.
            time2 += amount;
        } else {
            // Out of combat, any flux level of 5% or more triggers the system so it can be vented.
            if (ship.getFluxLevel() >= 0.05) return true;
        }
        if (time2 >= time_interv2) {
            time2 = 0;
            float score = 0;
            // Only projectiles within the shield radius are scored.
            for (DamagingProjectileAPI proj : Mimikko_tools.getNearbyProj(ship, AI_range)) {  //检测范围内有无威胁
                if (proj.getOwner() != 1) continue;
                Vector2f vel = new Vector2f(proj.getVelocity().x, proj.getVelocity().y);
                if (proj instanceof MissileAPI) {
                    // Missiles weigh damage x3 plus speed²/100, and other shots weigh damage x6
                    // plus speed²/1000. A 200-damage shot at 600 speed scores 1200 + 360 = 1560,
                    // which alone passes 1500.
                    score += proj.getDamageAmount() * 3f + vel.lengthSquared() / 100f;
                } else {
                    score += proj.getDamageAmount() * 6f + vel.lengthSquared() / 1000f;
                }
            }
            return score >= 1500;
        }
        return false;
    }

    public boolean active;

    public void onActivate() {
        active = true;
    }

    @Override
    public void advance(float amount, boolean isPaused) {
        if (active) {
            // Scaled by frame time. A ship with 10000 max flux sheds 500 flux per second while
            // active.
            ship.getFluxTracker().decreaseFlux(ship.getFluxTracker().getMaxFlux() * 0.05f * amount);
            // Reapplied every frame under the same id, so the halving replaces itself rather than
            // stacking.
            stats.getHullDamageTakenMult().modifyMult(id, 0.5f);
            stats.getArmorDamageTakenMult().modifyMult(id, 0.5f);
            stats.getEmpDamageTakenMult().modifyMult(id, 0.5f);

            ship.setJitter(key1, color1, 1f, 2, 5f); //加个特效
            ship.setJitterUnder(key1, color2, 1f, 25, 7f); //加个特效

            // Sound, the low-pass filter and the status icon apply only when this is the player's
            // ship.
            if (!ship.equals(Global.getCombatEngine().getPlayerShip())) {
                return;
            }
            Global.getSoundPlayer().playLoop("system_damper_loop", ship, 1f, 1f, ship.getLocation(), ship.getVelocity());//音效
            Global.getSoundPlayer().applyLowPassFilter(0.75f, 0.25f);
            Global.getCombatEngine().maintainStatusForPlayerShip(key1, Global.getSettings().getShipSystemSpec("damper").getIconSpriteName(), getDisplayText(), "受伤减少", false);

        }
    }

    public void onFinished() {
        // Clears all three multipliers by id. Flux venting stops because active is now false.
        active = false;
        stats.getHullDamageTakenMult().unmodify(id);
        stats.getArmorDamageTakenMult().unmodify(id);
        stats.getEmpDamageTakenMult().unmodify(id);
    }

    public String getDisplayText() {
        return "泄魔熔炉";
    }
}
