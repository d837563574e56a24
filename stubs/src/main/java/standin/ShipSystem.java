// Stand-in engine (the host game): a ship's system (or defense system): its stats script stepped through IN, ACTIVE, OUT, then cooldown; its AI script.
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ShipSystemAIScript;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ShipSystemSpecAPI;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;

public class ShipSystem implements ShipSystemAPI {
    private final Ship ship;
    public final ShipSystemSpec spec;
    public final ShipSystemStatsScript script;
    public final ShipSystemAIScript ai;
    public SystemState state = SystemState.IDLE;
    public float elapsed, cooldownRemaining, reloadProgress, ammoPerSecond;
    public int ammo, activations;

    public ShipSystem(Ship ship, String id) {
        this.ship = ship;
        ShipSystemSpecAPI s = Global.getSettings().getShipSystemSpec(id);
        this.spec = s instanceof ShipSystemSpec ss ? ss : new ShipSystemSpec(id);
        this.script = CombatData.create(spec.statsScript, ShipSystemStatsScript.class);
        this.ai = CombatData.create(spec.aiScript, ShipSystemAIScript.class);
        this.ammo = spec.ammo;
        if (ai != null) ai.init(ship, this, ship.getAIFlags(), Global.getCombatEngine());
    }

    private float duration(SystemState s) {
        return switch (s) { case IN -> spec.in; case ACTIVE -> spec.active; case OUT -> spec.out; default -> 0f; };
    }
    private ShipSystemStatsScript.State scriptState() {
        return switch (state) { case IN -> ShipSystemStatsScript.State.IN; case ACTIVE -> ShipSystemStatsScript.State.ACTIVE; case OUT -> ShipSystemStatsScript.State.OUT; default -> ShipSystemStatsScript.State.OUT; };
    }
    public float getEffectLevel() {
        return switch (state) {
            case IN -> spec.in <= 0f ? 1f : Math.min(1f, elapsed / spec.in);
            case ACTIVE -> 1f;
            case OUT -> spec.out <= 0f ? 0f : Math.max(0f, 1f - elapsed / spec.out);
            default -> 0f;
        };
    }

    /** Starts the system if it is idle, has ammo and its script says it is usable; counts the activation. */
    public boolean activate() {
        if (!canBeActivated()) return false;
        if (ammo > 0) ammo--;
        ship.getFluxTracker().increaseFlux(spec.fluxPerUse, true);
        state = SystemState.IN;
        elapsed = 0f;
        activations++;
        return true;
    }
    /** Sets the state as a test does, from its start. */
    public void setState(SystemState state) {
        this.state = state;
        elapsed = 0f;
        if (state == SystemState.COOLDOWN) cooldownRemaining = spec.cooldown;
    }

    /**
     * Advancing never regains ammo or moves reloadProgress, which stay as a test sets them; in the
     * game, a system with charges regains them over time.
     */
    void advance(float amount) {
        if (ai != null && Global.getCombatEngine().getPlayerShip() != ship) ai.advance(amount, null, null, ship.getShipTarget());
        if (state == SystemState.COOLDOWN) {
            cooldownRemaining -= amount;
            if (cooldownRemaining <= 0f) { cooldownRemaining = 0f; state = SystemState.IDLE; }
            return;
        }
        if (state == SystemState.IDLE) return;
        elapsed += amount;
        while (state != SystemState.IDLE && state != SystemState.COOLDOWN && elapsed >= duration(state)) {
            elapsed -= duration(state);
            state = state == SystemState.IN ? SystemState.ACTIVE : state == SystemState.ACTIVE ? SystemState.OUT : SystemState.COOLDOWN;
            if (state == SystemState.ACTIVE && script != null) script.apply(ship.getMutableStats(), spec.id, ShipSystemStatsScript.State.ACTIVE, 1f);
        }
        if (state == SystemState.COOLDOWN) {
            cooldownRemaining = spec.cooldown;
            if (script != null) script.unapply(ship.getMutableStats(), spec.id);
            if (cooldownRemaining <= 0f) state = SystemState.IDLE;
        } else if (script != null) script.apply(ship.getMutableStats(), spec.id, scriptState(), getEffectLevel());
    }

    public ShipSystemSpecAPI getSpecAPI() { return spec; }
    public SystemState getState() { return state; }
    public boolean isActive() { return state == SystemState.IN || state == SystemState.ACTIVE || state == SystemState.OUT; }
    public boolean isOn() { return isActive(); }
    public boolean isChargeup() { return state == SystemState.IN; }
    public boolean isStateActive() { return state == SystemState.ACTIVE; }
    public boolean isChargedown() { return state == SystemState.OUT; }
    public boolean isCoolingDown() { return state == SystemState.COOLDOWN; }
    public boolean isOutOfAmmo() { return ammo == 0; }
    public boolean canBeActivated() {
        return state == SystemState.IDLE && ammo != 0 && ship.isAlive() && (script == null || script.isUsable(this, ship));
    }
    public void deactivate() {
        if (!isActive()) return;
        state = SystemState.COOLDOWN;
        cooldownRemaining = spec.cooldown;
        if (script != null) script.unapply(ship.getMutableStats(), spec.id);
    }
    public float getChargeUpDur() { return spec.in; }
    public float getFluxPerUse() { return spec.fluxPerUse; }
    public float getCooldown() { return spec.cooldown; }
    public float getCooldownRemaining() { return cooldownRemaining; }
    public void setCooldownRemaining(float remaining) { cooldownRemaining = remaining; }
    public int getAmmo() { return ammo; }
    public void setAmmo(int ammo) { this.ammo = ammo; }
    public int getMaxAmmo() { return spec.ammo; }
    public float getAmmoPerSecond() { return ammoPerSecond; }
    public float getAmmoReloadProgress() { return reloadProgress; }
    public void setAmmoReloadProgress(float progress) { reloadProgress = progress; }
}
