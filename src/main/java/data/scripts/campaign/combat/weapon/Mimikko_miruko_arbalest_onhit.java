/*
 * Sums each side's flat electronic warfare over deployed ships, leaving out fighter wings and
 * station modules, and turns the difference into the source ship's lead. A positive lead adds
 * armour damage at the hit point when a ship is hit outside its shield; an equal or trailing side
 * adds nothing.
 */
package data.scripts.campaign.combat.weapon;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.DeployedFleetMemberAPI;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.impl.combat.BreachOnHitEffect;
import com.fs.starfarer.api.mission.FleetSide;

import java.util.List;

import org.lwjgl.util.vector.Vector2f;

/**
 * On hull or armour hits, deals extra armour damage scaled by its own side's electronic warfare
 * lead.
 */
public class Mimikko_miruko_arbalest_onhit implements OnHitEffectPlugin {
    @Override
    public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {
        projectile.getSource();
        float total = 0;
        // The dynamic stat defaults to 0 on ships that do not set it.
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
        // Owner 1 marks the enemy side; a null source leaves the totals as player minus enemy.
        if (projectile.getSource() != null && projectile.getSource().getOwner() == 1) {
            float swap = total; total = total2; total2 = swap;
        }

        if (total - total2 > 0) {
            float effect = (total - total2);
            if (!shieldHit && target instanceof ShipAPI) {
                // Extra armour damage is projectile damage × lead × 0.08, so 200 damage with a
                // lead of 3 adds 48.
                BreachOnHitEffect.dealArmorDamage(projectile, (ShipAPI) target, point, projectile.getDamage().getDamage() * effect * 0.08f);
            }
        }
    }

}
