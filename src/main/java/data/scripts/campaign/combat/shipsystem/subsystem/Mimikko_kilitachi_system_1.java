/*
 * Implements a manual, key-driven slash against enemy projectiles. Holding the key keeps the
 * subsystem active, and when it ends, skill1 runs once. It finds side-1 projectiles within 300
 * units that lie inside a 90° cone around the aim line, reports each one's damage to the ship's
 * first hullmod-2 listener, and spawns a cut effect on it. The AI never triggers it.
 */
package data.scripts.campaign.combat.shipsystem.subsystem;

import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.combat.hullmods.Mimikko_maya_kilitachi_hullmod_2;

import java.awt.Color;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;
import org.magiclib.subsystems.MagicSubsystem;

public class Mimikko_kilitachi_system_1 extends MagicSubsystem {

    public boolean canActivate() {
        // Only allowed while the first weapon group is selected, so this subsystem and its
        // second-group twin can share the same key.
        return ship.getSelectedGroupAPI() == ship.getWeaponGroupsCopy().get(0);
    }

    public Mimikko_kilitachi_system_1(ShipAPI ship) {
        super(ship);
        setKey("L-ALT");
    }

    float AI_range = ship.getShieldRadiusEvenIfNoShield();
    float range = 300;
    float rangearc = 90;

    public final Color corecolor = new Color(255, 255, 255, 255);
    public final Color midcolor = new Color(255, 172, 172, 255);
    public final Color figcolor = new Color(246, 0, 0, 255);

    /**
     * A 0.1 s active window with up to 2 charges, each recharging in 7 s, and a 0.5 s cooldown
     * between uses.
     */
    public float getBaseActiveDuration() {
        return 0.1f;
    }

    public float getBaseCooldownDuration() {
        return 0.5f;
    }

    public float getBaseChargeRechargeDuration() {
        return 7f;
    }

    @Override
    protected int getMaxCharges() {
        return 2;
    }

    public boolean shouldActivateAI(float amount) {
        return false;
    }

    public boolean active;

    public void onActivate() {
        active = true;
    }

    @Override
    public void advance(float amount, boolean isPaused) {

        // While the key is held, the active duration is refreshed to 0.1 s every frame, so the
        // subsystem only finishes about 0.1 s after release.
        if (isKeyDown()) {
            if(!active){
                active = true;
            }
            setActiveDuration(0.1f, false);
        }
    }
    public void onFinished() {
        // The active flag makes each activation fire the slash once, and only after a real key
        // hold or an onActivate call.
        if (active) {
            active = false;
            skill1();
        }
    }
    private void skill1() {
        Vector2f mouse = new Vector2f(0, 1);
        Vector2f mouselocation = new Vector2f();
        // A null ship AI means the player is flying, so the aim follows the mouse cursor.
        if (ship.getShipAI() == null) {
            Vector2f.sub(ship.getMouseTarget(), ship.getLocation(), mouselocation);
        } else {
            Vector2f.sub(mouse, ship.getLocation(), mouselocation);
        }
        float target = Misc.getAngleInDegrees(new Vector2f(1, 0), mouselocation); //获取瞄准线

        List<DamagingProjectileAPI> l1 = Mimikko_tools.getNearbyProj(ship, range);
        for (DamagingProjectileAPI p : l1) {
            // Projectiles whose source is not on side 1 are ignored.
            if (p.getSource().getOwner() != 1) continue;
            Vector2f projlocation = new Vector2f();
            Vector2f.sub(p.getLocation(), ship.getLocation(), projlocation);
            float proj = Misc.getAngleInDegrees(new Vector2f(1,0), projlocation);

            float check = Misc.getAngleDiff(target, proj);
            // Keeps projectiles within half the arc of the aim line. With the aim at 0°, a shot at
            // 40° is hit and a shot at 50° is skipped, since 50 > 45.
            if (Math.abs(check) > rangearc / 2f) continue;

            float damage = p.getDamage().getDamage();
            List<Mimikko_maya_kilitachi_hullmod_2.Mimikko_maya_kilitachi_hullmod_2_listener> listeners = ship.getListeners(Mimikko_maya_kilitachi_hullmod_2.Mimikko_maya_kilitachi_hullmod_2_listener.class);
            if (!listeners.isEmpty()) {
                Mimikko_maya_kilitachi_hullmod_2.Mimikko_maya_kilitachi_hullmod_2_listener listener = listeners.get(0);
                listener.countdamage(damage);
            }

            // The cut is drawn at proj+90, perpendicular to the line from the ship to the
            // projectile.
            Mimikko_tools.addKilitachiCutEffect(ship, p, proj+90, corecolor, midcolor, figcolor);
        }
    }

    public String getDisplayText() {
        return "横斩";
    }
}
