/*
 * Turns a ship's weapons off. The fire command is blocked every combat frame, and weapon range and
 * missile speed are cut to a hundredth before the ship is built.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;

import java.awt.Color;

public class Mimikko_maya_kilitachi_tachi_hullmod_1 extends BaseHullMod {

    public static final Color color_1 = new Color(255,50,50,203);
    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        // Blocking FIRE each frame stops weapons from firing, whether the ship is under player or
        // AI control.
        ship.blockCommandForOneFrame(ShipCommand.FIRE);
    }

    @Override
    public void applyEffectsBeforeShipCreation(HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // A 700-unit ballistic weapon ends up with 7 range.
        stats.getBallisticWeaponRangeBonus().modifyMult(id, 0.01f);
        stats.getEnergyWeaponRangeBonus().modifyMult(id, 0.01f);
        // A threshold of 1 with a 0.01 multiplier past it shrinks any range that is left beyond
        // one unit even further.
        stats.getWeaponRangeThreshold().modifyFlat(id, 1.f);
        stats.getWeaponRangeMultPastThreshold().modifyMult(id, 0.01f);
        stats.getMissileWeaponRangeBonus().modifyMult(id, 0.01f);
        stats.getMissileMaxSpeedBonus().modifyMult(id, 0.01f);
    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

    }

    @Override
    public String getDescriptionParam(int index, HullSize hullSize) {

        return null;
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        float pad = 3f;
        float pads = 10f;
        // These paragraphs use the larger pads spacing, and their highlight colour is the same as
        // the text colour.
        tooltip.addPara(Mimikko_tools.mmGetHullmodTxt("maya_kilitachi_tachi_hullmod_1_1"), pads, Misc.getTextColor(), Misc.getTextColor());
        tooltip.addPara(Mimikko_tools.mmGetHullmodTxt("maya_kilitachi_tachi_hullmod_1_2"), pads, Misc.getTextColor(), Misc.getTextColor());
    }
}
