// Stand-in engine (the host game): a projectile: its row's spec, damage, source and weapon; a hit runs its on-hit effect.
package standin;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.ProjectileSpecAPI;

public class Projectile extends CombatEntity implements DamagingProjectileAPI {
    final WeaponSpec spec;
    final ShipAPI source;
    final WeaponAPI weapon;
    final Damage damage;
    final OnHitEffectPlugin onHit;
    float elapsed;
    boolean didDamage, fading;
    CombatEntityAPI damageTarget;

    public Projectile(WeaponSpec spec, ShipAPI source, WeaponAPI weapon) {
        this.spec = spec;
        this.source = source;
        this.weapon = weapon;
        this.damage = new Damage(spec.damage, spec.damageType);
        this.onHit = CombatData.create(spec.onHitEffect, OnHitEffectPlugin.class);
        this.owner = source == null ? 100 : source.getOwner();
        this.collisionRadius = 5f;
    }

    public ProjectileSpecAPI getProjectileSpec() { return spec.projectileSpec(); }
    public String getProjectileSpecId() { return spec.projectileSpecId != null ? spec.projectileSpecId : spec.id; }
    public WeaponSpec getWeaponSpec() { return spec; }
    public ShipAPI getSource() { return source; }
    public WeaponAPI getWeapon() { return weapon; }
    public DamageAPI getDamage() { return damage; }
    public float getDamageAmount() { return damage.getDamage(); }
    public DamageType getDamageType() { return damage.getType(); }
    public float getEmpAmount() { return spec.emp; }
    public boolean didDamage() { return didDamage; }
    public boolean isFading() { return fading; }
    public CombatEntityAPI getDamageTarget() { return damageTarget; }
    public OnHitEffectPlugin getOnHitEffect() { return onHit; }

    /** Moves with its velocity; a projectile past its weapon's range fades and is gone. */
    void advance(float amount) {
        location.translate(velocity.x * amount, velocity.y * amount);
        elapsed += amount;
        if (spec.projectileSpeed > 0f && elapsed * spec.projectileSpeed > spec.range * 1.5f) expired = true;
    }
    /**
     * This stub always answers false, unlike the game, which answers true for a projectile spawned
     * by a missile.
     */
    public boolean isFromMissile() { return false; }
}
