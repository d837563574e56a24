/*
 * A hull mod that applies a bundle of penalties before ship creation: shorter ballistic range,
 * slower missile fire, costlier energy weapon flux, and lower flux dissipation and capacity. The
 * description parameters are computed from the same public static values, so the text follows any
 * change to them.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;

public class Mimikko_designCompromises extends BaseHullMod {
    public static float FLUX_MULT = 0.6f;
    public static float ENERGY_WEAPON_FLUX_INCREASE = 100f;
    public static float MISSILE_ROF_MULT = 0.5f;
    public static float BALLISTIC_RANGE_MULT = 0.85f;

    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        stats.getBallisticWeaponRangeBonus().modifyMult(id, BALLISTIC_RANGE_MULT);
        stats.getMissileRoFMult().modifyMult(id, MISSILE_ROF_MULT);
        stats.getEnergyWeaponFluxCostMod().modifyPercent(id, ENERGY_WEAPON_FLUX_INCREASE);
        stats.getFluxDissipation().modifyMult(id, FLUX_MULT);
        stats.getFluxCapacity().modifyMult(id, FLUX_MULT);
    }

    /**
     * Each index yields a penalty as a whole percent. Index 0 gives round((1 - 0.6) * 100) = 40%,
     * 1 gives 15%, 2 gives 50% and 3 gives 100%, while index 5 is the literal 2 and other indexes
     * give null.
     */
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0) return Math.round((1f - FLUX_MULT) * 100f) + "%";
        if (index == 1) return Math.round((1f - BALLISTIC_RANGE_MULT) * 100f) + "%";
        if (index == 2) return Math.round((1f - MISSILE_ROF_MULT) * 100f) + "%";
        if (index == 3) return Math.round(ENERGY_WEAPON_FLUX_INCREASE) + "%";
        if (index == 5) return "" + 2;
        return null;
    }

}
