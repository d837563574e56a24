/*
 * Provides a keyless drone subsystem that keeps two wing drones around the ship and positions them
 * with the Mimikko_zero_pddroneAI formation. It is never AI-activated and uses a 2 s cooldown and
 * a 20 s recharge for its progress bar.
 */
package data.scripts.campaign.combat.shipsystem.subsystem;

import com.fs.starfarer.api.combat.ShipAPI;

import org.jetbrains.annotations.NotNull;
import org.magiclib.subsystems.MagicSubsystem;
import org.magiclib.subsystems.drones.DroneFormation;
import org.magiclib.subsystems.drones.MagicDroneSubsystem;

public class Mimikko_zero_pddrone extends MagicDroneSubsystem {

    public Mimikko_zero_pddrone(ShipAPI ship) {
        super(ship);
    }

    @Override
    public boolean canAssignKey() {
        return false;
    }

    @NotNull
    public DroneFormation getDroneFormation() {
        // A new formation object is returned on each call, so any rotation it holds depends on how
        // often this is called.
        return new Mimikko_zero_pddroneAI();
    }

    @Override
    public float getBaseActiveDuration() {
        return 0;
    }

    @Override
    public float getBaseCooldownDuration() {
        return 2f;
    }

    @Override
    public float getBaseChargeRechargeDuration() {
        return 20;
    }

    @Override
    public boolean usesChargesOnActivate() {
        return false;
    }

    @Override
    public boolean shouldActivateAI(float amount) {
        return false;
    }

    @Override
    public String getDisplayText() {
        return "灵能无人机";
    }

    public String getStateText() {
        return "激活";
    }

    @Override
    public float getBarFill() {
        float fill = 0f;
        if (state == MagicSubsystem.State.COOLDOWN){
            // Drains across the cooldown: 0.5 s into a 2 s cooldown shows 0.75.
            fill = 1 - stateInterval.getElapsed() / stateInterval.getIntervalDuration();
        } else if (charges < calcMaxCharges()){
            // Otherwise, shows recharge progress while charges are under the maximum.
            fill = chargeInterval.getElapsed() / chargeInterval.getIntervalDuration();
        }
        return fill;
    }

    @Override
    public int getMaxCharges() {
        return 0;
    }

    @Override
    public int getMaxDeployedDrones() {
        // Station modules get no drones. Every other ship keeps two.
        if(ship.getParentStation()!=null) return 0;
        return 2;
    }
    @NotNull
    @Override
    public String getDroneVariant() {
        return "mimikko_zero_fighter_2_wing";
    }

    @Override
    public void onActivate() {
    }

}
