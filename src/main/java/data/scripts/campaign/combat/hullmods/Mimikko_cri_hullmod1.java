/*
 * Applies a hull mod that multiplies a ship's phase cloak upkeep cost by 0.9 before the ship is
 * built. Its tooltip shows only one description entry, looked up by the class's simple name, and
 * the combat and after-creation hooks do nothing.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

public class Mimikko_cri_hullmod1 extends BaseHullMod {
    public static final String id = "Mimikko_cri_hullmod1_hullmod";

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {

    }

    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // The modifier is keyed by the id the game passes in, which shadows the static field, so
        // an upkeep of 100 becomes 90.
        stats.getPhaseCloakUpkeepCostBonus().modifyMult(id, 0.9f);

    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        return null;
    }

    @Override
    public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
        // Returning false leaves the section added in addPostDescriptionSection as the only
        // description text.
        return false;
    }

    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        Mimikko_string.addTooltipsByBuilder2(tooltip, Mimikko_string.addHullmodDesc(getClass().getSimpleName(), 1), false);
    }

    @Override
    public Color getBorderColor() {
        return Mimikko_color.MIMIKKO_CRI;
    }

}
