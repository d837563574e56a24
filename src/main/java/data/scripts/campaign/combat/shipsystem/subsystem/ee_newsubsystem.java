/*
 * MagicLib subsystem that restores hull while active: 500 hit points per second, capped at the
 * maximum. Its AI fires it once hull falls to 30 percent or less, for example 900 of 3000. It runs
 * 1 second in, 5 seconds active and 1 second out, with 3 charges that recharge 1 second each. The
 * cooldown field counts down every unpaused frame that is not active and is passed to the base
 * class. It is reset to 5 when the system finishes.
 */
package data.scripts.campaign.combat.shipsystem.subsystem;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShipAPI;

import org.magiclib.subsystems.MagicSubsystem;

public class ee_newsubsystem extends MagicSubsystem {
    private ShipAPI ship;
    private CombatEngineAPI engine;
    float cooldown;

    public ee_newsubsystem(ShipAPI ship,CombatEngineAPI engine) {
        super(ship);
        // Set before init() so that getBaseCooldownDuration returns 5 from the start.
        this.cooldown=5;

        this.init();
        this.ship = ship;
        this.engine = engine;
        this.calledOnDeath=false;
    }

    public float getBaseInDuration() {
        return 1;
    }

    public float getBaseActiveDuration() {
        return 5;
    }

    public float getBaseOutDuration() {
        return 1;
    }

    public float getBaseCooldownDuration() {
        return this.cooldown;
    }


    @Override
    public int calcMaxCharges() {
        return 3;
    }

    public float getBaseChargeRechargeDuration(){return 1;}
    public boolean shouldActivateAI(float amount){
        return ship.getHitpoints()/ship.getMaxHitpoints()<=0.3f;}

    public String getDisplayText() {
        return "紧急损管系统";
    }

    public void onActivate(){
    }

    public void onFinished(){
        cooldown=5f;
    }

    public void advance(float amount, boolean isPaused) {
        if (!isPaused) {
            if (this.state.equals(State.ACTIVE)){
                // Repair hull while the system is active
                ship.setHitpoints(Math.min(ship.getMaxHitpoints(), ship.getHitpoints()+500*amount));
            }else{
                // Nothing clamps this at zero, so it keeps falling while idle; after 7 idle
                // seconds it is -2.
                cooldown-=amount;
                this.setCooldownDuration(cooldown,false);
            }
        }
    }
}
