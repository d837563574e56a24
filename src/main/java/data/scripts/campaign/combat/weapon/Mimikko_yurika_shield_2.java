/*
 * While its weapon fires, sets each damage-taken multiplier on the ship, shield damage included,
 * to zero and draws a jitter glow; on every frame it is not firing, the modifiers are removed.
 */
package data.scripts.campaign.combat.weapon;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

import java.awt.Color;

public class Mimikko_yurika_shield_2 implements EveryFrameWeaponEffectPlugin {

    public static Object KEY_SHIP = new Object();

    /**
     * Multipliers are 1 - effectmult, so 1 makes damage taken zero and 0.5 would halve it.
     */
    float effectmult = 1f;

    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {

        if (weapon.isFiring()) {
            // Ids end in _1_1 through _1_5, distinct from the ids in the shield_1 plugin, so both
            // plugins' multipliers can apply at once.
            weapon.getShip().getMutableStats().getHighExplosiveDamageTakenMult().modifyMult("Mimikko_yurika_shield_1_1", 1 - effectmult);
            weapon.getShip().getMutableStats().getEnergyDamageTakenMult().modifyMult("Mimikko_yurika_shield_1_2", 1 - effectmult);
            weapon.getShip().getMutableStats().getKineticDamageTakenMult().modifyMult("Mimikko_yurika_shield_1_3", 1 - effectmult);
            weapon.getShip().getMutableStats().getFragmentationDamageTakenMult().modifyMult("Mimikko_yurika_shield_1_4", 1 - effectmult);
            weapon.getShip().getMutableStats().getShieldDamageTakenMult().modifyMult("Mimikko_yurika_shield_1_5", 1 - effectmult);
            weapon.getShip().setJitterUnder(KEY_SHIP,
                    new Color(100, 255, 208, 255),
                    1f,
                    15,
                    0f,
                    15f);
        } else {
            // No state is kept, so the effect switches on and off exactly with the weapon's firing
            // flag.
            weapon.getShip().getMutableStats().getHighExplosiveDamageTakenMult().unmodify("Mimikko_yurika_shield_1_1");
            weapon.getShip().getMutableStats().getEnergyDamageTakenMult().unmodify("Mimikko_yurika_shield_1_2");
            weapon.getShip().getMutableStats().getKineticDamageTakenMult().unmodify("Mimikko_yurika_shield_1_3");
            weapon.getShip().getMutableStats().getFragmentationDamageTakenMult().unmodify("Mimikko_yurika_shield_1_4");
            weapon.getShip().getMutableStats().getShieldDamageTakenMult().unmodify("Mimikko_yurika_shield_1_5");
        }
    }
}
