/*
 * On a non-shield hit against a ship, sends a shield-piercing energy arc from the impact point
 * into that same ship, dealing 1 damage plus the projectile's own EMP amount. Shield hits and
 * non-ship targets get no arc.
 */
package data.scripts.campaign.combat.weapon;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_scholar_buildin_onhit implements OnHitEffectPlugin {

    public static final Color figcolor = new Color(0, 196, 255);
    public static final Color corecolor = new Color(255, 255, 255);

    @Override
    public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {
        // Null targets and entities that are not ships, such as missiles, are skipped.
        if (target == null) {
            return;
        }
        boolean isship = target instanceof ShipAPI;
        if (!isship) {
            return;
        }
        ShipAPI enmship = (ShipAPI) target;
        //对没开盾的船
        if (!shieldHit) {
            Global.getCombatEngine().spawnEmpArcPierceShields(
                    projectile.getSource(),
                    point,
                    enmship,
                    enmship,
                    DamageType.ENERGY,
                    1,
                    projectile.getEmpAmount(),
                    1000000f,
                    "tachyon_lance_emp_impact",
                    5f,
                    figcolor,
                    corecolor
            );
        }


    }
}
