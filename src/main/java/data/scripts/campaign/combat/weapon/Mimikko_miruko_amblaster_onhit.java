/*
 * Sums the flat electronic warfare stat over each side's deployed ships, skipping fighter wings
 * and station modules, and orients the difference to the source ship's side. A positive lead is
 * spent on the ship system, first on remaining cooldown, then on ammo reload, with any reload
 * surplus turned into one extra charge and carried progress.
 */
package data.scripts.campaign.combat.weapon;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.DeployedFleetMemberAPI;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.mission.FleetSide;
import com.fs.starfarer.api.util.Misc;

import java.util.List;

import org.lwjgl.util.vector.Vector2f;

/**
 * On hit, shortens the source ship's system cooldown and reload by its own side's electronic
 * warfare lead over the other side.
 */
public class Mimikko_miruko_amblaster_onhit implements OnHitEffectPlugin {
    /**
     * Fraction of the full cooldown or reload time removed per point of lead; a lead of 3 removes
     * 30%.
     */
    public final float COOLDOWN_EFFECT = 0.1f;

    @Override
    public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {
        ShipAPI ship = projectile.getSource();
        if (ship.getSystem() == null) return;
        ShipSystemAPI system = ship.getSystem();
        float total = 0;
        List<DeployedFleetMemberAPI> deployed = Global.getCombatEngine().getFleetManager(FleetSide.PLAYER).getDeployedCopyDFM();
        for (DeployedFleetMemberAPI member : deployed) {
            if (member.isFighterWing()) continue;
            if (member.isStationModule()) continue;
            float curr = member.getShip().getMutableStats().getDynamic()
                    .getValue("electronic_warfare_flat", 0f);
            total += curr;
        }

        float total2 = 0;
        List<DeployedFleetMemberAPI> deployed2 = Global.getCombatEngine().getFleetManager(FleetSide.ENEMY).getDeployedCopyDFM();
        for (DeployedFleetMemberAPI member : deployed2) {
            if (member.isFighterWing()) continue;
            if (member.isStationModule()) continue;
            float curr = member.getShip().getMutableStats().getDynamic()
                    .getValue("electronic_warfare_flat", 0f);
            total2 += curr;
        }
        // Owner 1 is the enemy side, so the totals are swapped to make total the source ship's own
        // side.
        if (ship.getOwner() == 1) {
            float swap = total; total = total2; total2 = swap;
        }

        if (total - total2 > 0) {
            // This return also skips the reload step whenever cooldown and reload progress are
            // both zero.
            if (system.getCooldownRemaining() == 0 && system.getAmmoReloadProgress() == 0) return;
            float effectmult = total - total2;
            float cd = system.getCooldownRemaining();
            float maxcd = system.getCooldown();
            // Example: lead 3, cooldown 10 s with 6 s left: 3 s is removed, leaving 3 s; a cut at
            // or above what remains clamps to zero.
            float cdshoulddec = maxcd * (effectmult * COOLDOWN_EFFECT);
            if (cdshoulddec < cd) {
                system.setCooldownRemaining(cd - cdshoulddec);
            } else {
                system.setCooldownRemaining(0);
            }
            if (system.getAmmoPerSecond() <= 0) return;
            float reloadtime = 1 / system.getAmmoPerSecond();
            // Example: 0.1 ammo per second gives a 10 s reload; at progress 0.5, 5 s remain and
            // lead 3 cuts 3 s, so progress becomes 1 - 2/10 = 0.8.
            float reloadtimeremain = (1 - system.getAmmoReloadProgress()) * reloadtime;
            float reloadtimeshoulddec = reloadtime * (effectmult * COOLDOWN_EFFECT);
            Global.getCombatEngine().addFloatingText(ship.getLocation(), reloadtime + "    " + reloadtimeremain + "     " + reloadtimeshoulddec, 10, Misc.getTextColor(), ship, 10, 10);
            if (reloadtimeshoulddec < reloadtimeremain) {
                //只有单位时间恢复量小于剩余量时，才减少冷却
                system.setAmmoReloadProgress(1 - ((reloadtimeremain - reloadtimeshoulddec) / reloadtime));
            } else {
                // One charge is granted, capped at max ammo, and the surplus carries into the next
                // reload: progress 0.9 leaves 1 s, and a 3 s cut yields progress 0.2.
                system.setAmmo(Math.min(system.getMaxAmmo(), system.getAmmo() + 1));
                float reloadprogressoverload = ((reloadtimeshoulddec - reloadtimeremain) / reloadtime);
                system.setAmmoReloadProgress(Math.min(1f, reloadprogressoverload));
            }
        }
    }
}
