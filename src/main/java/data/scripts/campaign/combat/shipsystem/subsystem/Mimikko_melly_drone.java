/*
 * Keeps up to two drones of a fixed wing variant beside the ship, with no key and no AI trigger.
 * Once per second it tags each active drone with a boolean custom data entry if it is not already
 * set.
 */
package data.scripts.campaign.combat.shipsystem.subsystem;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.util.IntervalUtil;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.magiclib.subsystems.MagicSubsystem;
import org.magiclib.subsystems.drones.MagicDroneSubsystem;
import org.magiclib.subsystems.drones.PIDController;

public class Mimikko_melly_drone extends MagicDroneSubsystem {

    public Mimikko_melly_drone(ShipAPI ship) {
        super(ship);
    }

    @Override
    public boolean canAssignKey() {
        return false;
    }

    @Override
    public float getBaseActiveDuration() {
        return 0;
    }

    @Override
    public float getBaseCooldownDuration() {
        // A 2 s cooldown and a 60 s charge recharge feed the progress bar drawn by getBarFill.
        return 2f;
    }

    @Override
    public float getBaseChargeRechargeDuration() {
        return 60;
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
        return "无人机";
    }

    public String getStateText() {
        return "激活";
    }

    @Override
    public float getBarFill() {
        float fill = 0f;
        if (state == MagicSubsystem.State.COOLDOWN) {
            // During cooldown the bar drains. With a 2 s cooldown and 0.5 s elapsed, the fill is 1
            // - 0.25 = 0.75.
            fill = 1 - stateInterval.getElapsed() / stateInterval.getIntervalDuration();
        } else if (charges < calcMaxCharges()) {
            // Outside cooldown, while charges are below the maximum, the bar fills with recharge
            // progress.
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
        // Ships that are modules of a station deploy no drones.
        if (ship.getParentStation() != null) return 0;
        return 2;
    }

    @NotNull
    @Override
    public String getDroneVariant() {
        return "mimikko_melly_fi2_wing";
    }

    @Override
    public void onActivate() {
    }

    /**
     * Fires once per second, so the tagging pass does not run every frame.
     */
    IntervalUtil interv = new IntervalUtil(1,1);

    @Override
    public void advance(float amount, boolean isPaused) {
        interv.advance(amount);
        if (interv.intervalElapsed()) {
            Map<ShipAPI, ? extends PIDController> droneList = getActiveWings();
            for(ShipAPI ship:droneList.keySet()) {
                if (!ship.getCustomData().containsKey("")) {
                    ship.setCustomData("",true);
                }
            }
        }
    }
}
