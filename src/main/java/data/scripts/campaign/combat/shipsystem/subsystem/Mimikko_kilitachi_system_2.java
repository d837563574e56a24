/*
 * Implements a longer, narrower variant of the key-driven projectile slash, bound to the second
 * weapon group. Holding the key keeps it active, and on finish skill1 cuts every side-1 projectile
 * within 600 units and 22.5° of the aim line. It feeds each hit's damage to the ship's first
 * hullmod-2 listener. The AI never triggers it.
 */
package data.scripts.campaign.combat.shipsystem.subsystem;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.combat.hullmods.Mimikko_maya_kilitachi_hullmod_2;

import java.awt.Color;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;
import org.magiclib.subsystems.MagicSubsystem;

public class Mimikko_kilitachi_system_2 extends MagicSubsystem {

    public boolean canActivate() {
        // Only allowed while the second weapon group is selected, which separates it from the
        // first-group subsystem on the same key.
        return ship.getSelectedGroupAPI() == ship.getWeaponGroupsCopy().get(1);
    }

    public Mimikko_kilitachi_system_2(ShipAPI ship) {
        super(ship);
        setKey("L-ALT");
    }

    float AI_range = ship.getShieldRadiusEvenIfNoShield();
    float range = 600;
    float rangearc = 45;

    public final Color corecolor = new Color(255, 255, 255, 255);
    public final Color midcolor = new Color(255, 192, 192, 255);
    public final Color figcolor = new Color(246, 0, 0, 255);

    public float getBaseActiveDuration() {
        return 0.1f;
    }

    /**
     * A 1 s cooldown and 10 s per-charge recharge with two charges, both slower than the 300-unit
     * variant to match its longer reach.
     */
    public float getBaseCooldownDuration() {
        return 1f;
    }

    public float getBaseChargeRechargeDuration() {
        return 10f;
    }

    @Override
    protected int getMaxCharges() {
        return 2;
    }

    public boolean shouldActivateAI(float amount) {
        return false;
    }

    public boolean active;

    /**
     * Unlike the first variant, activation alone does not set active, so the slash depends on the
     * key having been held during advance.
     */
    public void onActivate() {
    }

    @Override
    public void advance(float amount, boolean isPaused) {

        if (isKeyDown()) {
            if(!active){
                active = true;
            }
            // Each held frame pushes the end of the active window 0.1 s further out, so finishing
            // waits for the key's release.
            setActiveDuration(0.1f, false);
        }
    }
    public void onFinished() {
        // Consumes the flag so one hold produces exactly one slash.
        if (active) {
            active = false;
            skill1();
        }
    }
    /**
     * Aims at the mouse when the player controls the ship and at the fixed point (0, 1) under AI.
     */
    private void skill1() {
        Vector2f mouse = new Vector2f(0, 1);
        Vector2f mouselocation = new Vector2f();
        if (ship.getShipAI() == null) {
            Vector2f.sub(ship.getMouseTarget(), ship.getLocation(), mouselocation);
        } else {
            Vector2f.sub(mouse, ship.getLocation(), mouselocation);
        }
        float target = Misc.getAngleInDegrees(new Vector2f(1, 0), mouselocation); //获取瞄准线

        List<DamagingProjectileAPI> l1 = Mimikko_tools.getNearbyProj(ship, range);
        for (DamagingProjectileAPI p : l1) {
            // Only side-1 projectiles are cut.
            if (p.getSource().getOwner() != 1) continue;
            Vector2f projlocation = new Vector2f();
            Vector2f.sub(p.getLocation(), ship.getLocation(), projlocation);
            float proj = Misc.getAngleInDegrees(new Vector2f(1,0), projlocation);

            float check = Misc.getAngleDiff(target, proj);
            // A 45° arc gives ±22.5°. With the aim at 90°, a shot at 110° passes (diff 20) and one
            // at 115° is skipped (diff 25).
            if (Math.abs(check) > rangearc / 2f) continue;

            float damage = p.getDamage().getDamage();
            List<Mimikko_maya_kilitachi_hullmod_2.Mimikko_maya_kilitachi_hullmod_2_listener> listeners = ship.getListeners(Mimikko_maya_kilitachi_hullmod_2.Mimikko_maya_kilitachi_hullmod_2_listener.class);
            if (!listeners.isEmpty()) {
                Mimikko_maya_kilitachi_hullmod_2.Mimikko_maya_kilitachi_hullmod_2_listener listener = listeners.get(0);
                // Only the first listener receives the damage, even if several are registered.
                listener.countdamage(damage);
            }

            Mimikko_tools.addKilitachiCutEffect(ship, p, proj+90, corecolor, midcolor, figcolor);
        }
    }

    public String getDisplayText() {
        return "横斩";
    }
}
