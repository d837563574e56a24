// Stand-in engine (the host game): a ship's (or a fleet member's) stats: real MutableStat and StatBonus values, listeners, its entity.
package standin;

import com.fs.starfarer.api.loading.FighterWingSpecAPI;
import com.fs.starfarer.api.combat.listeners.FighterOPCostModifier;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DynamicStatsAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.StatBonus;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds a ship's stats as real MutableStat and StatBonus objects. Speed, bays and flux take their
 * bases from the hull spec in the constructor, and every other stat starts from a fixed default.
 * The class also keeps a listener list and the entity that the ship sets on it. Unlike the host,
 * several bases that the host reads from the hull, such as turn rate, acceleration and supplies,
 * are fixed numbers here or reuse the max speed.
 */
public class ShipStats implements MutableShipStatsAPI {
    private final HullSpec hull;
    private final ShipVariantAPI variant;
    private final FleetMemberAPI member;
    private CombatEntityAPI entity;
    private final DynamicStats dynamic = new DynamicStats();
    private final List<Object> listeners = new ArrayList<>();
    private final StatBonus cargoMod = new StatBonus();
    private final StatBonus fuelMod = new StatBonus();
    private final MutableStat hullDamageTakenMult = new MutableStat(1f);
    private final MutableStat acceleration = new MutableStat(0f);
    private final MutableStat deceleration = new MutableStat(0f);
    private final MutableStat maxSpeed = new MutableStat(0f);
    private final MutableStat repairRatePercentPerDay = new MutableStat(0f);
    /**
     * Turn rate and turn acceleration start at 30 and 60 for every hull here, unlike the host,
     * which takes them from the hull spec.
     */
    private final MutableStat maxTurnRate = new MutableStat(30f);
    private final MutableStat turnAcceleration = new MutableStat(60f);
    private final MutableStat armorDamageTakenMult = new MutableStat(1f);
    private final MutableStat shieldDamageTakenMult = new MutableStat(1f);
    private final MutableStat beamDamageTakenMult = new MutableStat(1f);
    private final MutableStat empDamageTakenMult = new MutableStat(1f);
    private final MutableStat energyDamageTakenMult = new MutableStat(1f);
    private final MutableStat kineticDamageTakenMult = new MutableStat(1f);
    private final MutableStat highExplosiveDamageTakenMult = new MutableStat(1f);
    private final MutableStat fragmentationDamageTakenMult = new MutableStat(1f);
    private final MutableStat energyShieldDamageTakenMult = new MutableStat(1f);
    private final MutableStat kineticShieldDamageTakenMult = new MutableStat(1f);
    private final MutableStat highExplosiveShieldDamageTakenMult = new MutableStat(1f);
    private final MutableStat fragmentationShieldDamageTakenMult = new MutableStat(1f);
    private final MutableStat shieldAbsorptionMult = new MutableStat(1f);
    private final MutableStat shieldUnfoldRateMult = new MutableStat(1f);
    private final MutableStat ballisticWeaponDamageMult = new MutableStat(1f);
    private final MutableStat energyWeaponDamageMult = new MutableStat(1f);
    private final MutableStat beamWeaponDamageMult = new MutableStat(1f);
    private final MutableStat missileWeaponDamageMult = new MutableStat(1f);
    private final StatBonus ballisticWeaponRangeBonus = new StatBonus();
    private final StatBonus energyWeaponRangeBonus = new StatBonus();
    private final StatBonus beamWeaponRangeBonus = new StatBonus();
    private final StatBonus missileWeaponRangeBonus = new StatBonus();
    private final StatBonus ballisticWeaponFluxCostMod = new StatBonus();
    private final StatBonus energyWeaponFluxCostMod = new StatBonus();
    private final StatBonus missileWeaponFluxCostMod = new StatBonus();
    private final StatBonus damageToFighters = new StatBonus();
    private final StatBonus damageToFrigates = new StatBonus();
    private final StatBonus damageToDestroyers = new StatBonus();
    private final StatBonus damageToCruisers = new StatBonus();
    private final StatBonus damageToCapital = new StatBonus();
    private final MutableStat energyAmmoRegenMult = new MutableStat(1f);
    private final MutableStat missileRoFMult = new MutableStat(1f);
    private final StatBonus engineHealthBonus = new StatBonus();
    private final StatBonus weaponHealthBonus = new StatBonus();
    private final MutableStat fighterWingRange = new MutableStat(4000f);
    private final MutableStat numFighterBays = new MutableStat(0f);
    private final MutableStat fluxCapacity = new MutableStat(0f);
    private final MutableStat fluxDissipation = new MutableStat(0f);
    private final MutableStat ventRateMult = new MutableStat(1f);
    private final MutableStat maxCombatReadiness = new MutableStat(0.7f);
    private final StatBonus peakCRDuration = new StatBonus();
    /**
     * Supplies per month start at 10 for every hull here, unlike the host, where the hull spec
     * sets the upkeep.
     */
    private final MutableStat suppliesPerMonth = new MutableStat(10f);
    private final StatBonus phaseCloakUpkeepCostBonus = new StatBonus();
    private final MutableStat missileGuidance = new MutableStat(1f);
    private final StatBonus missileMaxSpeedBonus = new StatBonus();
    private final StatBonus missileTurnAccelerationBonus = new StatBonus();
    private final StatBonus systemRegenBonus = new StatBonus();
    private final MutableStat timeMult = new MutableStat(1f);
    private final MutableStat weaponRangeMultPastThreshold = new MutableStat(1f);
    private final MutableStat weaponRangeThreshold = new MutableStat(0f);
    private final MutableStat zeroFluxMinimumFluxLevel = new MutableStat(0f);

    public ShipStats(ShipVariantAPI variant, FleetMemberAPI member) {
        this.variant = variant;
        this.member = member;
        this.hull = (HullSpec) variant.getHullSpec();
        // Acceleration and deceleration reuse the hull's max speed as their base here, unlike the
        // host, whose hull spec gives each its own value. A hull with max speed 150 thus starts
        // with 150 for all three.
        acceleration.setBaseValue(hull.maxSpeed);
        deceleration.setBaseValue(hull.maxSpeed);
        maxSpeed.setBaseValue(hull.maxSpeed);
        numFighterBays.setBaseValue(hull.fighterBays);
        fluxCapacity.setBaseValue(hull.fluxCapacity);
        fluxDissipation.setBaseValue(hull.fluxDissipation);
    }

    public CombatEntityAPI getEntity() { return entity; }
    public void setEntity(CombatEntityAPI entity) { this.entity = entity; }
    public FleetMemberAPI getFleetMember() { return member; }
    /** The variant of the ship, or of the member as it is now. */
    public ShipVariantAPI getVariant() { return member != null ? member.getVariant() : variant; }
    public DynamicStatsAPI getDynamic() { return dynamic; }
    public void addListener(Object listener) { listeners.add(listener); }
    public void removeListenerOfClass(Class<?> c) { listeners.removeIf(l -> l.getClass() == c); }
    public boolean hasListenerOfClass(Class<?> c) { return listeners.stream().anyMatch(l -> l.getClass() == c); }
    public <T> List<T> getListeners(Class<T> c) {
        List<T> found = new ArrayList<>();
        for (Object l : listeners) if (c.isInstance(l)) found.add(c.cast(l));
        return found;
    }
    public StatBonus getCargoMod() { return cargoMod; }
    public StatBonus getFuelMod() { return fuelMod; }
    public MutableStat getHullDamageTakenMult() { return hullDamageTakenMult; }
    public MutableStat getAcceleration() { return acceleration; }
    public MutableStat getDeceleration() { return deceleration; }
    public MutableStat getMaxSpeed() { return maxSpeed; }
    public MutableStat getMaxTurnRate() { return maxTurnRate; }
    public MutableStat getTurnAcceleration() { return turnAcceleration; }
    public MutableStat getArmorDamageTakenMult() { return armorDamageTakenMult; }
    public MutableStat getShieldDamageTakenMult() { return shieldDamageTakenMult; }
    public MutableStat getBeamDamageTakenMult() { return beamDamageTakenMult; }
    public MutableStat getEmpDamageTakenMult() { return empDamageTakenMult; }
    public MutableStat getEnergyDamageTakenMult() { return energyDamageTakenMult; }
    public MutableStat getKineticDamageTakenMult() { return kineticDamageTakenMult; }
    public MutableStat getHighExplosiveDamageTakenMult() { return highExplosiveDamageTakenMult; }
    public MutableStat getFragmentationDamageTakenMult() { return fragmentationDamageTakenMult; }
    public MutableStat getEnergyShieldDamageTakenMult() { return energyShieldDamageTakenMult; }
    public MutableStat getKineticShieldDamageTakenMult() { return kineticShieldDamageTakenMult; }
    public MutableStat getHighExplosiveShieldDamageTakenMult() { return highExplosiveShieldDamageTakenMult; }
    public MutableStat getFragmentationShieldDamageTakenMult() { return fragmentationShieldDamageTakenMult; }
    public MutableStat getShieldAbsorptionMult() { return shieldAbsorptionMult; }
    public MutableStat getShieldUnfoldRateMult() { return shieldUnfoldRateMult; }
    public MutableStat getBallisticWeaponDamageMult() { return ballisticWeaponDamageMult; }
    public MutableStat getEnergyWeaponDamageMult() { return energyWeaponDamageMult; }
    public MutableStat getBeamWeaponDamageMult() { return beamWeaponDamageMult; }
    public MutableStat getMissileWeaponDamageMult() { return missileWeaponDamageMult; }
    public StatBonus getBallisticWeaponRangeBonus() { return ballisticWeaponRangeBonus; }
    public StatBonus getEnergyWeaponRangeBonus() { return energyWeaponRangeBonus; }
    public StatBonus getBeamWeaponRangeBonus() { return beamWeaponRangeBonus; }
    public StatBonus getMissileWeaponRangeBonus() { return missileWeaponRangeBonus; }
    public StatBonus getBallisticWeaponFluxCostMod() { return ballisticWeaponFluxCostMod; }
    public StatBonus getEnergyWeaponFluxCostMod() { return energyWeaponFluxCostMod; }
    public StatBonus getMissileWeaponFluxCostMod() { return missileWeaponFluxCostMod; }
    public StatBonus getDamageToFighters() { return damageToFighters; }
    public StatBonus getDamageToFrigates() { return damageToFrigates; }
    public StatBonus getDamageToDestroyers() { return damageToDestroyers; }
    public StatBonus getDamageToCruisers() { return damageToCruisers; }
    public StatBonus getDamageToCapital() { return damageToCapital; }
    public MutableStat getEnergyAmmoRegenMult() { return energyAmmoRegenMult; }
    public MutableStat getMissileRoFMult() { return missileRoFMult; }
    public StatBonus getEngineHealthBonus() { return engineHealthBonus; }
    public StatBonus getWeaponHealthBonus() { return weaponHealthBonus; }
    public MutableStat getFighterWingRange() { return fighterWingRange; }
    public MutableStat getNumFighterBays() { return numFighterBays; }
    public MutableStat getFluxCapacity() { return fluxCapacity; }
    public MutableStat getFluxDissipation() { return fluxDissipation; }
    public MutableStat getVentRateMult() { return ventRateMult; }
    public MutableStat getMaxCombatReadiness() { return maxCombatReadiness; }
    public StatBonus getPeakCRDuration() { return peakCRDuration; }
    public MutableStat getSuppliesPerMonth() { return suppliesPerMonth; }
    public StatBonus getPhaseCloakUpkeepCostBonus() { return phaseCloakUpkeepCostBonus; }
    public MutableStat getMissileGuidance() { return missileGuidance; }
    public StatBonus getMissileMaxSpeedBonus() { return missileMaxSpeedBonus; }
    public StatBonus getMissileTurnAccelerationBonus() { return missileTurnAccelerationBonus; }
    public StatBonus getSystemRegenBonus() { return systemRegenBonus; }
    public MutableStat getTimeMult() { return timeMult; }
    public MutableStat getWeaponRangeMultPastThreshold() { return weaponRangeMultPastThreshold; }
    public MutableStat getWeaponRangeThreshold() { return weaponRangeThreshold; }
    public MutableStat getZeroFluxMinimumFluxLevel() { return zeroFluxMinimumFluxLevel; }
    public MutableStat getRepairRatePercentPerDay() { return repairRatePercentPerDay; }
    /** A wing's OP cost on this ship, as the host computes it: the base cost through each FighterOPCostModifier in turn. */
    public int getFighterOPCost(FighterWingSpecAPI wing, int baseCost) { int cost = baseCost; for (FighterOPCostModifier m : getListeners(FighterOPCostModifier.class)) cost = m.getFighterOPCost(this, wing, cost); return cost; }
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
    private final MutableStat maxBurnLevel = new MutableStat(0f);
    public MutableStat getMaxBurnLevel() { return maxBurnLevel; }
    private final StatBonus sightRadiusMod = new StatBonus();
    public StatBonus getSightRadiusMod() { return sightRadiusMod; }
    private final MutableStat ballisticRoFMult = new MutableStat(1f);
    private final MutableStat energyRoFMult = new MutableStat(1f);
    private final StatBonus crLossPerSecondPercent = new StatBonus();
    private final MutableStat hardFluxDissipationFraction = new MutableStat(0f);
    private final StatBonus hitStrengthBonus = new StatBonus();
    private final MutableStat maxRecoilMult = new MutableStat(1f);
    private final MutableStat shieldSoftFluxConversion = new MutableStat(0f);
    private final MutableStat shieldTurnRateMult = new MutableStat(1f);
    private final StatBonus beamWeaponTurnRateBonus = new StatBonus();
    private final MutableStat combatEngineRepairTimeMult = new MutableStat(1f);
    private final MutableStat combatWeaponRepairTimeMult = new MutableStat(1f);
    private final StatBonus damageToMissiles = new StatBonus();
    private final MutableStat damageToTargetEnginesMult = new MutableStat(1f);
    private final MutableStat damageToTargetWeaponsMult = new MutableStat(1f);
    private final MutableStat maxArmorDamageReduction = new MutableStat(0.85f);
    private final StatBonus missileAmmoBonus = new StatBonus();
    private final StatBonus shieldArcBonus = new StatBonus();
    private final StatBonus systemCooldownBonus = new StatBonus();
    private final StatBonus weaponTurnRateBonus = new StatBonus();
    public MutableStat getBallisticRoFMult() { return ballisticRoFMult; }
    public MutableStat getEnergyRoFMult() { return energyRoFMult; }
    public StatBonus getCRLossPerSecondPercent() { return crLossPerSecondPercent; }
    public MutableStat getHardFluxDissipationFraction() { return hardFluxDissipationFraction; }
    public StatBonus getHitStrengthBonus() { return hitStrengthBonus; }
    public MutableStat getMaxRecoilMult() { return maxRecoilMult; }
    public MutableStat getShieldSoftFluxConversion() { return shieldSoftFluxConversion; }
    public MutableStat getShieldTurnRateMult() { return shieldTurnRateMult; }
    public StatBonus getBeamWeaponTurnRateBonus() { return beamWeaponTurnRateBonus; }
    public MutableStat getCombatEngineRepairTimeMult() { return combatEngineRepairTimeMult; }
    public MutableStat getCombatWeaponRepairTimeMult() { return combatWeaponRepairTimeMult; }
    public StatBonus getDamageToMissiles() { return damageToMissiles; }
    public MutableStat getDamageToTargetEnginesMult() { return damageToTargetEnginesMult; }
    public MutableStat getDamageToTargetWeaponsMult() { return damageToTargetWeaponsMult; }
    public MutableStat getMaxArmorDamageReduction() { return maxArmorDamageReduction; }
    public StatBonus getMissileAmmoBonus() { return missileAmmoBonus; }
    public StatBonus getShieldArcBonus() { return shieldArcBonus; }
    public StatBonus getSystemCooldownBonus() { return systemCooldownBonus; }
    public StatBonus getWeaponTurnRateBonus() { return weaponTurnRateBonus; }
}
