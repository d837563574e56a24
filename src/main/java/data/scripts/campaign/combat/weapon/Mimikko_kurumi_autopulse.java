/*
 * Randomises each shot's damage type from the weapons on the firing ship. Each fire rebuilds a
 * shared picker and draws a type; for kinetic, high explosive or fragmentation it swaps the fired
 * projectile for a matching variant and tints the muzzle flash, while any other type only relabels
 * the original projectile's damage.
 */
package data.scripts.campaign.combat.weapon;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_kurumi_autopulse implements OnFireEffectPlugin {
    /**
     * Static and shared by every instance, which is why onFire clears it after each pick.
     */
    public static final WeightedRandomPicker<DamageType> picker = new WeightedRandomPicker<>();

    public static final Color FRAGMENTATION_COLOR = new Color(255, 255, 255);
    public static final Color HIGH_EXPLOSIVE_COLOR = new Color(255, 0, 0);
    public static final Color KINETIC_COLOR = new Color(255, 225, 105);

    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
        ShipAPI ship = weapon.getShip();
        float facing = projectile.getFacing();
        Vector2f point = projectile.getLocation();
        Vector2f velocity = ship.getVelocity();
        for(WeaponAPI weaponOnShip : ship.getAllWeapons()){
            if(weaponOnShip.isDecorative()) continue;
            // Every entry gets the same weight, the firing weapon's size ordinal, so when that is
            // above zero a type's chance follows weapon count: 3 kinetic and 1 energy weapon give
            // 75% kinetic.
            picker.add(weaponOnShip.getDamageType(), weapon.getSize().ordinal());
        }
        DamageType newType = picker.pick();
        projectile.getDamage().setType(newType);
        switch(newType){
            case KINETIC:
                // The original is removed and a variant spawned at the same point and facing,
                // inheriting the ship's velocity.
                engine.removeEntity(projectile);
                engine.spawnProjectile(ship, weapon, "mimikko_kurumi_autopulse_kt", point, facing, velocity);
                weapon.getMuzzleFlashSpec().setParticleColor(KINETIC_COLOR);
                break;
            case HIGH_EXPLOSIVE:
                engine.removeEntity(projectile);
                engine.spawnProjectile(ship, weapon, "mimikko_kurumi_autopulse_he", point, facing, velocity);
                weapon.getMuzzleFlashSpec().setParticleColor(HIGH_EXPLOSIVE_COLOR);
                break;
            case FRAGMENTATION:
                engine.removeEntity(projectile);
                engine.spawnProjectile(ship, weapon, "mimikko_kurumi_autopulse_fra", point, facing, velocity);
                weapon.getMuzzleFlashSpec().setParticleColor(FRAGMENTATION_COLOR);
                break;
            default:
                break;

        }

        picker.clear();
    }
}
