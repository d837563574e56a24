/*
 * Turns a weapon into a timed damage-reduction shield for its ship, driven by a per-instance timer
 * and a three-value state. While the weapon fires, the timer climbs toward 5 seconds and damage
 * taken of every type, shield damage included, is cut by up to half in step with it. Once the
 * timer caps, the state becomes OVERLOADED and the ship gains flux each frame. Ceasing fire resets
 * the timer and removes all five modifiers.
 */
package data.scripts.campaign.combat.weapon;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import java.awt.Color;

public class Mimikko_yurika_shield_1 implements EveryFrameWeaponEffectPlugin {
    public static final Object KEY_SHIP = new Object();
    public static final Color ACTIVE_SHIP_COLOR = new Color(222, 109, 77, 255);
    public static final Color ACTIVE_JITTER_COLOR = new Color(100, 237, 255, 255);
    public static final Color OVERLOAD_JITTER_COLOR = new Color(215, 78, 78, 255);
    public static final float EFFECT_MULT = 0.5f;

    private float time = 0f;

    private State state = State.ACTIVE;

    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {

        ShipAPI ship = weapon.getShip();
        if (engine == null) {
            return;
        }

        // Computed before this frame's timer update, so it lags one frame; time 2.5 gives 0.5 and
        // a taken multiplier of 1 - 0.5 × 0.5 = 0.75, while time 5 gives 0.5.
        float effectLevel = time / 5f;

        if (weapon.isFiring()) {
            if (time < 5) {
                time += amount;

                state = State.ACTIVE;

            } else if (time >= 5) {
                time = 5;
                state = State.OVERLOADED;

            }

        } else {
            // Stopping fire resets fully, so the ramp restarts from zero next time.
            state = State.DEACTIVE;
            time = 0;
        }


        switch (state) {
            case ACTIVE: {
                // Each damage type has its own modifier id, so every frame overwrites the previous
                // value instead of stacking.
                weapon.getShip().getMutableStats().getHighExplosiveDamageTakenMult().modifyMult("Mimikko_yurika_shield_1", 1 - EFFECT_MULT * effectLevel);
                weapon.getShip().getMutableStats().getEnergyDamageTakenMult().modifyMult("Mimikko_yurika_shield_2", 1 - EFFECT_MULT * effectLevel);
                weapon.getShip().getMutableStats().getKineticDamageTakenMult().modifyMult("Mimikko_yurika_shield_3", 1 - EFFECT_MULT * effectLevel);
                weapon.getShip().getMutableStats().getFragmentationDamageTakenMult().modifyMult("Mimikko_yurika_shield_4", 1 - EFFECT_MULT * effectLevel);
                weapon.getShip().getMutableStats().getShieldDamageTakenMult().modifyMult("Mimikko_yurika_shield_5", 1 - EFFECT_MULT * effectLevel);
                weapon.getShip().fadeToColor(KEY_SHIP, ACTIVE_SHIP_COLOR, 0.1f, 0.5f, 1f * effectLevel);

                weapon.getShip().setJitterUnder(KEY_SHIP,
                        ACTIVE_JITTER_COLOR,
                        1f,
                        15,
                        0f,
                        15f);

                break;
            }

            case DEACTIVE: {
                weapon.getShip().getMutableStats().getHighExplosiveDamageTakenMult().unmodify("Mimikko_yurika_shield_1");
                weapon.getShip().getMutableStats().getEnergyDamageTakenMult().unmodify("Mimikko_yurika_shield_2");
                weapon.getShip().getMutableStats().getKineticDamageTakenMult().unmodify("Mimikko_yurika_shield_3");
                weapon.getShip().getMutableStats().getFragmentationDamageTakenMult().unmodify("Mimikko_yurika_shield_4");
                weapon.getShip().getMutableStats().getShieldDamageTakenMult().unmodify("Mimikko_yurika_shield_5");

                break;
            }

            // Modifiers are left as they are here, so the reduction from the last ACTIVE frame
            // stays while overloaded; flux rises by 1500 per second, added as soft flux.
            case OVERLOADED: {
                ship.getFluxTracker().increaseFlux(1500 * amount, false);
                weapon.getShip().setJitterUnder(KEY_SHIP,
                        OVERLOAD_JITTER_COLOR,
                        1f,
                        15,
                        0f,
                        15f);

                break;
            }
        }

    }

    public enum State {
        ACTIVE,
        DEACTIVE,
        OVERLOADED
    }
}
