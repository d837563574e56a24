/*
 * A hull mod for phase hulls whose phase cloak upkeep discount grows with how many ships in the
 * same fleet carry it. Before the ship is created, it counts matching variants in the fleet
 * member's fleet data and turns that count into a percentage multiplier. Installation is limited
 * to phase hulls, with a localized reason shown otherwise, and the tooltip shows description
 * entries 1 and 2.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

public class Mimikko_cri_hullmod2 extends BaseHullMod {

    public static final String id = "Mimikko_cri_hullmod2";

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
    }


    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // Without a fleet member or its fleet data there is nothing to count, so the stat is left
        // unmodified.
        if (stats.getFleetMember() == null) return;
        if (stats.getFleetMember().getFleetData() == null) return;

        float count = 0;
        // Each member adds 1 when its variant reports the mod and 2 when its S-mod list contains
        // it; the two checks are independent, so a member passing both adds 3.
        for (FleetMemberAPI m : stats.getFleetMember().getFleetData().getMembersListCopy()) {
            if (m.getVariant().hasHullMod("mimikko_cri_hullmod2")) count += 1;
            if (m.getVariant().getSMods().contains("mimikko_cri_hullmod2")) count += 2;
        }

        // The count becomes a percentage reduction: a count of 4 gives (100 - 4) * 0.01 = 0.96,
        // which is 4% less upkeep.
        stats.getPhaseCloakUpkeepCostBonus().modifyMult(id, (100 - count) * 0.01f);
    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        return ship.getHullSpec().isPhase();
    }

    public String getUnapplicableReason(ShipAPI ship) {
        if (!ship.getHullSpec().isPhase()) {
            return Mimikko_tools.mmGetHullmodTxt("Mimikko_installlimite_phase");
        }
        // Null means nothing blocks installation.
        return null;
    }


    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        return null;
    }

    @Override
    public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
        return false;
    }

    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        Mimikko_string.addTooltipsByBuilder2(tooltip, Mimikko_string.addHullmodDesc(getClass().getSimpleName(), 1), false);
        Mimikko_string.addTooltipsByBuilder2(tooltip, Mimikko_string.addHullmodDesc(getClass().getSimpleName(), 2), false);
    }

    @Override
    public Color getBorderColor() {
        return Mimikko_color.MIMIKKO_CRI;
    }

    @Override
    public Color getNameColor() {
        return Mimikko_color.MIMIKKO_CRI;
    }
}
