// Stand-in for MagicLib: the members the mod calls, done for real.
package org.magiclib.subsystems;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.util.IntervalUtil;
import org.lwjgl.input.Keyboard;

/**
 * A ship's extra system: charges that recharge, and the states READY, IN, ACTIVE, OUT, COOLDOWN,
 * stepped by {@link #advanceSubsystem} each frame of the battle.
 */
public abstract class MagicSubsystem {
    public enum State { READY, IN, ACTIVE, OUT, COOLDOWN }

    protected ShipAPI ship;
    protected MutableShipStatsAPI stats;
    protected State state = State.READY;
    protected IntervalUtil stateInterval = new IntervalUtil(0f, 0f);
    protected IntervalUtil chargeInterval = new IntervalUtil(0f, 0f);
    protected int charges;
    protected boolean calledOnDeath;
    private boolean initialized;
    private int key = -1;
    private float activeDuration = -1f, cooldownDuration = -1f;

    public MagicSubsystem(ShipAPI ship) {
        this.ship = ship;
        this.stats = ship.getMutableStats();
    }

    /** Sets the charges and the recharge timer; runs once. */
    protected void init() {
        if (initialized) return;
        initialized = true;
        charges = calcMaxCharges();
        chargeInterval = new IntervalUtil(getBaseChargeRechargeDuration(), getBaseChargeRechargeDuration());
    }

    public float getBaseInDuration() { return 0f; }
    public abstract float getBaseActiveDuration();
    public float getBaseOutDuration() { return 0f; }
    public abstract float getBaseCooldownDuration();
    public float getBaseChargeRechargeDuration() { return 0f; }
    protected int getMaxCharges() { return 0; }
    public int calcMaxCharges() { return getMaxCharges(); }
    public int getCharges() { return charges; }
    public void setCharges(int charges) { this.charges = charges; }
    public boolean usesChargesOnActivate() { return true; }
    public boolean canAssignKey() { return true; }
    public boolean canActivate() { return true; }
    public abstract boolean shouldActivateAI(float amount);
    public abstract String getDisplayText();
    public String getStateText() { return null; }
    public State getState() { return state; }
    public ShipAPI getShip() { return ship; }

    public float getBarFill() {
        if (state == State.COOLDOWN) return 1f - stateInterval.getElapsed() / stateInterval.getIntervalDuration();
        if (charges < calcMaxCharges()) return chargeInterval.getElapsed() / chargeInterval.getIntervalDuration();
        return 1f;
    }

    public void onActivate() { }
    public void onFinished() { }
    public void onShipDeath() { }
    public void advance(float amount, boolean isPaused) { }

    /** "L-ALT" is the left Alt key, "L-SHIFT" the left Shift key. */
    public void setKey(String key) { this.key = "L-ALT".equals(key) ? Keyboard.KEY_LMENU : "L-SHIFT".equals(key) ? Keyboard.KEY_LSHIFT : -1; }
    public boolean isKeyDown() { return key >= 0 && Keyboard.isKeyDown(key); }

    /** With keepProgress false a running active state starts over with the new duration. */
    public void setActiveDuration(float duration, boolean keepProgress) {
        activeDuration = duration;
        if (state == State.ACTIVE) restart(duration, keepProgress);
    }
    public void setCooldownDuration(float duration, boolean keepProgress) {
        cooldownDuration = duration;
        if (state == State.COOLDOWN) restart(duration, keepProgress);
    }
    private void restart(float duration, boolean keepProgress) {
        float elapsed = stateInterval.getElapsed();
        stateInterval = new IntervalUtil(duration, duration);
        if (keepProgress) stateInterval.setElapsed(elapsed);
    }
    private float duration(State s) {
        return switch (s) {
            case IN -> getBaseInDuration();
            case ACTIVE -> activeDuration >= 0f ? activeDuration : getBaseActiveDuration();
            case OUT -> getBaseOutDuration();
            case COOLDOWN -> cooldownDuration >= 0f ? cooldownDuration : getBaseCooldownDuration();
            default -> 0f;
        };
    }
    private void enter(State s) {
        state = s;
        stateInterval = new IntervalUtil(duration(s), duration(s));
    }

    /** Starts the system if it is ready, allowed and has a charge to spend. */
    public boolean activate() {
        if (state != State.READY || !canActivate()) return false;
        boolean useCharges = usesChargesOnActivate() && calcMaxCharges() > 0;
        if (useCharges && charges <= 0) return false;
        if (useCharges) charges--;
        enter(State.IN);
        onActivate();
        return true;
    }

    /** One frame: recharge, the player's key or the AI's wish, the states, then the hook. */
    public void advanceSubsystem(float amount, boolean isPaused) {
        init();
        if (!ship.isAlive()) {
            if (!calledOnDeath) {
                calledOnDeath = true;
                onShipDeath();
            }
            return;
        }
        if (!isPaused) {
            if (charges < calcMaxCharges()) {
                chargeInterval.advance(amount);
                if (chargeInterval.intervalElapsed()) charges++;
            }
            if (state == State.READY) {
                boolean player = Global.getCombatEngine() != null && Global.getCombatEngine().getPlayerShip() == ship && ship.getShipAI() == null;
                if (player ? canAssignKey() && isKeyDown() : shouldActivateAI(amount)) activate();
            } else {
                stateInterval.advance(amount);
                boolean done = stateInterval.intervalElapsed();
                while (done && state != State.READY) {
                    if (state == State.IN) enter(State.ACTIVE);
                    else if (state == State.ACTIVE) enter(State.OUT);
                    else if (state == State.OUT) { enter(State.COOLDOWN); onFinished(); }
                    else enter(State.READY);
                    done = duration(state) <= 0f;
                }
            }
        }
        advance(amount, isPaused);
    }
}
