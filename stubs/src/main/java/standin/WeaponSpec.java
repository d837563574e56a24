// Stand-in engine (the host game): a weapon row of data/weapons/<id>.wpn (with its .proj row): type, size, damage, range, cooldown, effects, projectile.
package standin;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.loading.MissileSpecAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.ProjectileSpawnType;
import com.fs.starfarer.api.loading.ProjectileSpecAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;
import java.awt.Color;
import java.util.EnumSet;

/**
 * Holds a weapon's data as public fields with defaults. It builds its projectile or missile spec
 * once, on first use; a missile spec wraps a fighter-sized hull named by the projectile id, or
 * else by the weapon id.
 */
public class WeaponSpec implements WeaponSpecAPI {
    public final String id;
    public WeaponAPI.WeaponType type = WeaponAPI.WeaponType.ENERGY;
    public WeaponAPI.WeaponSize size = WeaponAPI.WeaponSize.SMALL;
    public DamageType damageType = DamageType.ENERGY;
    public float damage, emp, range = 500f, cooldown = 1f, fluxPerShot, chargeUp, projectileSpeed = 500f;
    public int maxAmmo = -1;
    public boolean beam;
    public String everyFrameEffect, onFireEffect, beamEffect, projectileSpecId, onHitEffect;
    public ProjectileSpawnType spawnType = ProjectileSpawnType.BALLISTIC;
    public final EnumSet<WeaponAPI.AIHints> hints = EnumSet.noneOf(WeaponAPI.AIHints.class);

    public WeaponSpec(String id) { this.id = id; }

    public String name;
    public String getWeaponId() { return id; }
    public String getWeaponName() { return name == null ? id : name; }
    /**
     * Always empty here, where the game gives the turret sprite's path.
     */
    public String getTurretSpriteName() { return ""; }
    public WeaponAPI.WeaponType getType() { return type; }
    public EnumSet<WeaponAPI.AIHints> getAIHints() { return hints; }

    /** The projectile's spec (made once): spawn type, colours and on-fire effect. */
    ProjectileSpecAPI projectileSpec() {
        if (projSpec == null) projSpec = new ProjectileSpecAPI() {
            public ProjectileSpawnType getSpawnType() { return spawnType; }
            public Color getCoreColor() { return Color.WHITE; }
            public Color getFringeColor() { return Color.WHITE; }
            public float getHitGlowRadius() { return 0f; }
            public OnFireEffectPlugin getOnFireEffect() { return CombatData.create(onFireEffect, OnFireEffectPlugin.class); }
        };
        return projSpec;
    }
    private ProjectileSpecAPI projSpec;
    private MissileSpecAPI missileSpec;
    public float explosionRadius;
    /** A missile weapon's missile spec (its hull named by the projectile id), else the projectile's spec. */
    public Object getProjectileSpec() { return type == WeaponAPI.WeaponType.MISSILE ? missileSpec() : projectileSpec(); }
    MissileSpecAPI missileSpec() {
        if (missileSpec == null) missileSpec = new MissileSpecAPI() {
            final HullSpec hull = new HullSpec(projectileSpecId != null ? projectileSpecId : id, ShipAPI.HullSize.FIGHTER);
            public ShipHullSpecAPI getHullSpec() { return hull; }
            public Color getExplosionColor() { return Color.WHITE; }
            public float getExplosionRadius() { return explosionRadius; }
            public OnFireEffectPlugin getOnFireEffect() { return CombatData.create(onFireEffect, OnFireEffectPlugin.class); }
        };
        return missileSpec;
    }

}
