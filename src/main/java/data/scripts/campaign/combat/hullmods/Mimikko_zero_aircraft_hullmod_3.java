/*
 * A hull mod that adds one fighter bay and four deployment points to the ship's stats before the
 * ship is built. It can only go on hulls whose base hull id contains "mimikko_zeroship_fighterbay"
 * and that do not carry "mimikko_zero_aircraft_hullmod0". isApplicableToShip and
 * getUnapplicableReason test the same two conditions, so the reason is null exactly when the mod
 * can be fitted.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;

public class Mimikko_zero_aircraft_hullmod_3 extends BaseHullMod {

    public static final String id = "mimikko_zero_aircraft_hullmod3";

    public void advanceInCombat(ShipAPI ship, float amount) {
    }
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        int shipfighterbay = Math.round(stats.getNumFighterBays().getBaseValue());

        // The flat modifiers are keyed by the hull mod id, so applying them again replaces the
        // earlier values instead of stacking them.
        stats.getNumFighterBays().modifyFlat(id,1F);
        stats.getDynamic().getMod("deployment_points_mod").modifyFlat(id, 4f);
    }

    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

    }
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
        // This mirrors isApplicableToShip, so a null result means the mod is applicable.
        if (ship.getHullSpec().getBaseHullId().contains("mimikko_zeroship_fighterbay") && !ship.getVariant().hasHullMod("mimikko_zero_aircraft_hullmod0")) {
            return null;
        } else {
            // The refusal text is two tip strings placed around the dash-class display name of the
            // "mimikko_zeroship" hull spec.
            return Mimikko_string.getTipText("hullmodtip1")+ Global.getSettings().getHullSpec("mimikko_zeroship").getHullNameWithDashClass()+Mimikko_string.getTipText("Mimikko_zero_aircraft_hullmod_2");
        }
    }
    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        Mimikko_string.addTooltipsByBuilder2(tooltip,
                Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(),1),
                false);
    }
}
