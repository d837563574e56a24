// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

public interface MutableShipStatsAPI {
    StatBonus getCargoMod();
    StatBonus getFuelMod();
    MutableStat getHullDamageTakenMult();
    StatBonus getFighterWingRange();
    MutableStat getMaxSpeed();
    MutableStat getRepairRatePercentPerDay();
    MutableStat getDamageToCapital();
    MutableStat getDamageToCruisers();
    MutableStat getDamageToDestroyers();
    MutableStat getDamageToFrigates();
    MutableStat getDamageToFighters();
    DynamicStatsAPI getDynamic();
    MutableStat getMaxBurnLevel();
    MutableStat getAcceleration();
    MutableStat getDeceleration();
    MutableStat getMaxTurnRate();
    MutableStat getTurnAcceleration();
    StatBonus getSightRadiusMod();
    ShipVariantAPI getVariant();
}
