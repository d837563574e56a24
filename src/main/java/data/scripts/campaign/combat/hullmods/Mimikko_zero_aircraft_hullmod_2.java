/*
 * Companion hullmod for fighter-bay modules: it cuts fighter wing range to 70 percent. Its id is
 * the one the teleport listener checks, so having it also shortens the teleport cooldown from 20 s
 * to 3 s. It can be installed only on hulls whose base id contains mimikko_zeroship_fighterbay and
 * that lack mimikko_zero_aircraft_hullmod0.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;

public class Mimikko_zero_aircraft_hullmod_2 extends BaseHullMod {
    public static final String id = "mimikko_zero_aircraft_hullmod2";

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {

    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // A multiplier of 0.70 shortens wing range by 30 percent, so 4000 becomes 2800.
        stats.getFighterWingRange().modifyMult(id, 0.70f);
    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        return null;
    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        if (ship.getVariant().hasHullMod("mimikko_zero_aircraft_hullmod0")) {
            return false;
        }

        return ship.getHullSpec().getBaseHullId().contains("mimikko_zeroship_fighterbay");
    }

    @Override
    public String getUnapplicableReason(ShipAPI ship) {
        // Repeats the isApplicableToShip test, so it returns null exactly when the mod can be
        // installed. Otherwise the message names the mimikko_zeroship hull.
        if (ship.getHullSpec().getBaseHullId().contains("mimikko_zeroship_fighterbay") && !ship.getVariant().hasHullMod("mimikko_zero_aircraft_hullmod0")) {
            return null;
        }else {
            return Mimikko_string.getTipText("hullmodtip1") + Global.getSettings().getHullSpec("mimikko_zeroship").getHullNameWithDashClass() + Mimikko_string.getTipText("Mimikko_zero_aircraft_hullmod_2");
        }
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        // Passes this class's simple name and 1 to Mimikko_string.addHullmodDesc to build the
        // extra tooltip text.
        Mimikko_string.addTooltipsByBuilder2(tooltip, Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(), 1),false);
    }
}
