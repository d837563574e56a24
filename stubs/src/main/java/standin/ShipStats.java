// Stand-in engine (the host game): a ship's (or fleet member's) stats, computed for real.
package standin;

import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.StatBonus;

public class ShipStats implements MutableShipStatsAPI {
    private final StatBonus cargoMod = new StatBonus();
    private final StatBonus fuelMod = new StatBonus();
    private final StatBonus fighterWingRange = new StatBonus();
    private final MutableStat hullDamageTakenMult = new MutableStat(1f);
    private final MutableStat maxSpeed = new MutableStat(0f);
    private final MutableStat repairRatePercentPerDay = new MutableStat(0f);

    public StatBonus getCargoMod() { return cargoMod; }
    public StatBonus getFuelMod() { return fuelMod; }
    public StatBonus getFighterWingRange() { return fighterWingRange; }
    public MutableStat getHullDamageTakenMult() { return hullDamageTakenMult; }
    public MutableStat getMaxSpeed() { return maxSpeed; }
    public MutableStat getRepairRatePercentPerDay() { return repairRatePercentPerDay; }
    private final MutableStat damageToCapital = new MutableStat(1f);
    private final MutableStat damageToCruisers = new MutableStat(1f);
    private final MutableStat damageToDestroyers = new MutableStat(1f);
    private final MutableStat damageToFrigates = new MutableStat(1f);
    private final MutableStat damageToFighters = new MutableStat(1f);
    public MutableStat getDamageToCapital() { return damageToCapital; }
    public MutableStat getDamageToCruisers() { return damageToCruisers; }
    public MutableStat getDamageToDestroyers() { return damageToDestroyers; }
    public MutableStat getDamageToFrigates() { return damageToFrigates; }
    public MutableStat getDamageToFighters() { return damageToFighters; }
    /** Takes away every mod of the source from every stat. */
    public void unmodify(String source) {
        for (java.lang.reflect.Field f : ShipStats.class.getDeclaredFields()) {
            try {
                Object v = f.get(this);
                if (v instanceof MutableStat s) s.unmodify(source);
                else if (v instanceof StatBonus b) b.unmodify(source);
            } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
        }
    }
    private final DynamicStats dynamic = new DynamicStats();
    private final MutableStat maxBurnLevel = new MutableStat(0f);
    public DynamicStats getDynamic() { return dynamic; }
    public MutableStat getMaxBurnLevel() { return maxBurnLevel; }
    private final MutableStat acceleration = new MutableStat(0f);
    private final MutableStat deceleration = new MutableStat(0f);
    private final MutableStat maxTurnRate = new MutableStat(0f);
    private final MutableStat turnAcceleration = new MutableStat(0f);
    private final StatBonus sightRadiusMod = new StatBonus();
    public MutableStat getAcceleration() { return acceleration; }
    public MutableStat getDeceleration() { return deceleration; }
    public MutableStat getMaxTurnRate() { return maxTurnRate; }
    public MutableStat getTurnAcceleration() { return turnAcceleration; }
    public StatBonus getSightRadiusMod() { return sightRadiusMod; }
    private java.util.function.Supplier<ShipVariantAPI> variantOf = () -> null;
    /** The variant of the ship or member these stats are of. */
    public ShipVariantAPI getVariant() { return variantOf.get(); }
    public void setVariantOf(java.util.function.Supplier<ShipVariantAPI> variantOf) { this.variantOf = variantOf; }
}
