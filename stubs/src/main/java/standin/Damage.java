// Stand-in engine (the host game): the damage of a hit: amount, type, modifier (a MutableStat from 1) and the beam tick's duration.
package standin;

import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;

public class Damage implements DamageAPI {
    private float damage, base, dpsDuration;
    private DamageType type;
    private final MutableStat modifier = new MutableStat(1f);

    public Damage(float damage, DamageType type) {
        this.damage = this.base = damage;
        this.type = type;
    }

    public float getBaseDamage() { return base; }
    public float getDamage() { return damage; }
    public void setDamage(float damage) { this.damage = damage; }
    public DamageType getType() { return type; }
    public void setType(DamageType type) { this.type = type; }
    public MutableStat getModifier() { return modifier; }
    public float getDpsDuration() { return dpsDuration; }
    public void setDpsDuration(float duration) { this.dpsDuration = duration; }

    /** What a hit did: damage to shields (as flux), armour and hull, and EMP. */
    public static class Result implements ApplyDamageResultAPI {
        public float toShields, toArmor, toHull, emp;
        public DamageType type;

        public DamageType getType() { return type; }

        public float getDamageToHull() { return toHull; }
        public float getDamageToShields() { return toShields; }
    }
    private boolean softFlux, forceHardFlux;
    public float getFluxComponent() { return damage * type.getShieldMult(); }
    public boolean isForceHardFlux() { return forceHardFlux; }
    public void setForceHardFlux(boolean force) { forceHardFlux = force; }
    public boolean isSoftFlux() { return softFlux; }
    public void setSoftFlux(boolean soft) { softFlux = soft; }
}
