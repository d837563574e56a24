// Stand-in engine (the host game): a weapon in a ship's slot: cooldown, charge, ammo, firing (projectile, missile or beam) and its effects.
package standin;

import com.fs.starfarer.api.AnimationAPI;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.*;
import com.fs.starfarer.api.combat.listeners.WeaponBaseRangeModifier;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.MuzzleFlashSpec;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;
import java.util.ArrayList;
import java.util.List;
import org.lwjgl.util.vector.Vector2f;

/**
 * Models a mounted weapon. fire spends flux and ammo, where a negative count never runs out, and
 * starts the cooldown; it then spawns a projectile through the combat engine and runs the on-fire
 * effect, or for a beam keeps one Beam until stopFiring. advance runs each frame: it counts the
 * cooldown down and runs the every-frame effect. It also deals beam damage in 0.1-second ticks,
 * each a tenth of the spec's damage and EMP, and clears the one-frame force flags at the end.
 */
public class Weapon implements WeaponAPI, AmmoTrackerAPI {
    private final Ship ship;
    private final WeaponSlotAPI slot;
    final WeaponSpec spec;
    public final EveryFrameWeaponEffectPlugin everyFrame;
    public final OnFireEffectPlugin onFire;
    public final BeamEffectPlugin beamEffect;
    private final MuzzleFlashSpec muzzleFlash = new MuzzleFlashSpec();
    private final List<BeamAPI> beams = new ArrayList<>();
    public float cooldownRemaining, chargeLevel, currAngle, reloadProgress, ammoPerSecond, reloadSize = 1f, beamTick;
    public int ammo, maxAmmo;
    public boolean firing, disabled, forceFire, forceNoFire;

    public Weapon(Ship ship, WeaponSlotAPI slot, String weaponId) {
        this.ship = ship;
        this.slot = slot;
        this.spec = CombatData.weaponSpec(weaponId);
        this.everyFrame = CombatData.create(spec.everyFrameEffect, EveryFrameWeaponEffectPlugin.class);
        this.onFire = CombatData.create(spec.onFireEffect, OnFireEffectPlugin.class);
        this.beamEffect = CombatData.create(spec.beamEffect, BeamEffectPlugin.class);
        this.ammo = this.maxAmmo = spec.maxAmmo;
        this.currAngle = ship.getFacing();
    }

    /** Fires once as the host does: the cooldown starts; a shot is made at the fire point (a beam for a beam weapon), then the on-fire effect runs. */
    public DamagingProjectileAPI fire() {
        if (disabled || cooldownRemaining > 0f || ammo == 0) return null;
        cooldownRemaining = spec.cooldown;
        if (ammo > 0) ammo--;
        ship.getFluxTracker().increaseFlux(spec.fluxPerShot, true);
        if (spec.beam) {
            firing = true;
            if (beams.isEmpty()) beams.add(new Beam(this));
            return null;
        }
        CombatEngine engine = (CombatEngine) Global.getCombatEngine();
        DamagingProjectileAPI p = (DamagingProjectileAPI) engine.spawnProjectile(ship, this, spec.id, getFirePoint(0), currAngle, ship.getVelocity());
        OnFireEffectPlugin effect = onFire != null ? onFire : everyFrame instanceof OnFireEffectPlugin o ? o : null;
        if (effect != null) effect.onFire(p, this, engine);
        return p;
    }
    /** A beam weapon stops firing. */
    public void stopFiring() {
        firing = false;
        beams.clear();
    }

    void advance(float amount) {
        CombatEngine engine = (CombatEngine) Global.getCombatEngine();
        if (cooldownRemaining > 0f) cooldownRemaining = Math.max(0f, cooldownRemaining - amount);
        if (everyFrame != null) everyFrame.advance(amount, engine, this);
        for (BeamAPI b : new ArrayList<>(beams)) {
            Beam beam = (Beam) b;
            beam.damagedThisFrame = false;
            beamTick += amount;
            beam.damage.setDpsDuration(0f);
            if (beamTick >= 0.1f && beam.target != null) {
                beamTick -= 0.1f;
                beam.damage.setDpsDuration(0.1f);
                engine.dealDamage(beam, beam.target, beam.to, spec.damage * 0.1f, spec.damageType, spec.emp * 0.1f, false, true, ship);
                beam.damagedThisFrame = true;
            }
            if (beamEffect != null) beamEffect.advance(amount, engine, beam);
        }
        forceFire = forceNoFire = false;
    }

    public String getId() { return spec.id; }
    public WeaponSpecAPI getSpec() { return spec; }
    public WeaponType getType() { return spec.type; }
    public WeaponSize getSize() { return spec.size; }
    public DamageType getDamageType() { return spec.damageType; }
    public DamageAPI getDamage() { return new Damage(spec.damage, spec.damageType); }
    public ShipAPI getShip() { return ship; }
    public WeaponSlotAPI getSlot() { return slot; }
    /** The ship's location plus the slot's offset turned by the ship's facing. */
    public Vector2f getLocation() {
        double r = Math.toRadians(ship.getFacing());
        Vector2f o = slot.getLocation();
        return new Vector2f(ship.getLocation().x + (float) (o.x * Math.cos(r) - o.y * Math.sin(r)), ship.getLocation().y + (float) (o.x * Math.sin(r) + o.y * Math.cos(r)));
    }
    /**
     * The barrel number is ignored and the weapon's own location is returned, where the game gives
     * that barrel's fire point.
     */
    public Vector2f getFirePoint(int barrel) { return getLocation(); }
    public float getCurrAngle() { return currAngle; }
    public void setCurrAngle(float angle) { currAngle = angle; }
    public void setFacing(float facing) { currAngle = facing; }
    /** The base range with the ship's range listeners, then the ship's range bonus of the weapon's type. */
    public float getRange() {
        float flat = 0f, percent = 0f, mult = 1f;
        for (WeaponBaseRangeModifier m : ship.getListeners(WeaponBaseRangeModifier.class)) {
            flat += m.getWeaponBaseRangeFlatMod(ship, this);
            percent += m.getWeaponBaseRangePercentMod(ship, this);
            mult *= m.getWeaponBaseRangeMultMod(ship, this);
        }
        float base = (spec.range + spec.range * percent / 100f + flat) * mult;
        MutableShipStatsAPI s = ship.getMutableStats();
        StatBonus bonus = spec.beam ? s.getBeamWeaponRangeBonus() : switch (spec.type) {
            case BALLISTIC -> s.getBallisticWeaponRangeBonus();
            case MISSILE -> s.getMissileWeaponRangeBonus();
            default -> s.getEnergyWeaponRangeBonus();
        };
        return bonus.computeEffective(base);
    }
    public float getCooldown() { return spec.cooldown; }
    public float getCooldownRemaining() { return cooldownRemaining; }
    public void setRemainingCooldownTo(float cooldown) { cooldownRemaining = cooldown; }
    public float getChargeLevel() { return chargeLevel; }
    public float getFluxCostToFire() { return spec.fluxPerShot; }
    public boolean isFiring() { return firing; }
    public boolean isBeam() { return spec.beam; }
    public boolean isDecorative() { return spec.type == WeaponType.DECORATIVE; }
    public boolean isDisabled() { return disabled; }
    public void disable() { disabled = true; }
    public void repair() { disabled = false; }
    /**
     * Does nothing here, where the game sets the weapon's health.
     */
    public void setCurrHealth(float health) { }
    public void setForceFireOneFrame(boolean force) { forceFire = force; }
    public void setForceNoFireOneFrame(boolean force) { forceNoFire = force; }
    public AmmoTrackerAPI getAmmoTracker() { return this; }
    public List<BeamAPI> getBeams() { return beams; }
    public MuzzleFlashSpec getMuzzleFlashSpec() { return muzzleFlash; }
    public AnimationAPI getAnimation() { return null; }
    public SpriteAPI getSprite() { return null; }
    public SpriteAPI getBarrelSpriteAPI() { return null; }
    public SpriteAPI getGlowSpriteAPI() { return null; }
    public SpriteAPI getUnderSpriteAPI() { return null; }

    public int getAmmo() { return ammo; }
    public void setAmmo(int ammo) { this.ammo = ammo; }
    public int getMaxAmmo() { return maxAmmo; }
    public float getAmmoPerSecond() { return ammoPerSecond; }
    public float getReloadSize() { return reloadSize; }
    public float getReloadProgress() { return reloadProgress; }
    public void setReloadProgress(float progress) { reloadProgress = progress; }
    public boolean pd, pdAlso;
    public void resetAmmo() { ammo = maxAmmo; }
    public void setPD(boolean pd) { this.pd = pd; }
    public void setPDAlso(boolean pdAlso) { this.pdAlso = pdAlso; }
}
