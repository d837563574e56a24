/*
 * A hull mod tied to the captain whose id is "Mimikko_zero". Before the ship is built it sets a
 * flat fighter-bay modifier. For any other captain the modifier is 0. For that captain it is 1
 * plus the effective value of the "converted_hangar_mod" dynamic stat. To be fitted it needs a
 * hull with fighter bays. When a captain is present, that captain must also be "Mimikko_zero" with
 * level 1 or more in skill "Mimikko_zero_2" or "Mimikko_zero_4". Fighters launched by the ship get
 * damage and speed multipliers through applyEffectsToFighterSpawnedByShip.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

public class Mimikko_zero_hullmod1 extends BaseHullMod {


    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        if (stats.getFleetMember() != null) {
            if (stats.getFleetMember().getCaptain().getId().equals("Mimikko_zero") == false) {
                // Setting 0 under the same id replaces any bonus this mod gave earlier, so a
                // change of captain removes the extra bays.
                stats.getNumFighterBays().modifyFlat(id, 0);
            }
            if (stats.getFleetMember().getCaptain().getId().equals("Mimikko_zero") == true) {
                float numBays = 1;
                // computeEffective(0) applies the stat's modifiers to a base of 0, so only flat
                // parts count. For example, a flat +1 there gives numBays = 2.
                numBays += stats.getDynamic().getMod("converted_hangar_mod").computeEffective(0);
                stats.getNumFighterBays().modifyFlat(id, numBays);
            }
        }
    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        // With no captain the captain checks are skipped, and only the fighter-bay check decides.
        if (ship.getCaptain() != null) {
            if (ship.getCaptain().getId().equals("Mimikko_zero") == false) {
                return false;
            }
            // This rejects the ship only when both skill levels are below 1. Either skill alone is
            // enough.
            if ((ship.getCaptain().getStats().getSkillLevel("Mimikko_zero_2") < 1) && (ship.getCaptain().getStats().getSkillLevel("Mimikko_zero_4") < 1)) {
                return false;
            }
        }
        if (ship.getHullSpec().getFighterBays() == 0) {
            return false;
        }
        return true;
    }

    @Override
    public String getUnapplicableReason(ShipAPI ship) {
        // The checks run in the order captain id, hull bays, skills. The first failure chooses
        // which description entry (2, 3 or 4) is shown.
        if (ship.getCaptain() != null) {
            if (ship.getCaptain().getId().equals("Mimikko_zero") == false) {
                return Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(),2).get(0).getText();
            }
            if (ship.getHullSpec().getFighterBays() == 0) {
                return Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(),3).get(0).getText();
            }
            if ((ship.getCaptain().getStats().getSkillLevel("Mimikko_zero_2") < 1) && (ship.getCaptain().getStats().getSkillLevel("Mimikko_zero_4") < 1)) {
                return Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(),4).get(0).getText();
            }
        }
        return null;
    }

    @Override
    public void applyEffectsToFighterSpawnedByShip(ShipAPI fighter, ShipAPI ship, String id) {
        // Fighters launched under the "Mimikko_zero" captain take 5% less damage, deal 5% less
        // damage, and fly 10% slower unless "mimikko_zero_hullmod2" is present.
        if (ship.getCaptain() != null) {
            if (ship.getCaptain().getId().equals("Mimikko_zero") ==true) {
                // Each 0.95 multiplier means 5% less. For example, 100 incoming hull damage
                // becomes 95.
                fighter.getMutableStats().getShieldDamageTakenMult().modifyMult(id, 0.95f);
                fighter.getMutableStats().getArmorDamageTakenMult().modifyMult(id, 0.95f);
                fighter.getMutableStats().getHullDamageTakenMult().modifyMult(id, 0.95f);

                fighter.getMutableStats().getDamageToFighters().modifyMult(id, 0.95f);
                fighter.getMutableStats().getDamageToFrigates().modifyMult(id, 0.95f);
                fighter.getMutableStats().getDamageToDestroyers().modifyMult(id, 0.95f);
                fighter.getMutableStats().getDamageToCruisers().modifyMult(id, 0.95f);
                fighter.getMutableStats().getDamageToCapital().modifyMult(id, 0.95f);
                if (ship.getVariant().hasHullMod("mimikko_zero_hullmod2") == false) {
                    fighter.getMutableStats().getMaxSpeed().modifyMult(id, 0.9f);
                }
            }
        } else {
            // With no captain, every modifier under this id is removed, so the fighter's stats
            // return to normal.
            fighter.getMutableStats().getShieldDamageTakenMult().unmodify(id);
            fighter.getMutableStats().getArmorDamageTakenMult().unmodify(id);
            fighter.getMutableStats().getHullDamageTakenMult().unmodify(id);
            fighter.getMutableStats().getMaxSpeed().unmodify(id);

            fighter.getMutableStats().getDamageToFighters().unmodify(id);
            fighter.getMutableStats().getDamageToFrigates().unmodify(id);
            fighter.getMutableStats().getDamageToDestroyers().unmodify(id);
            fighter.getMutableStats().getDamageToCruisers().unmodify(id);
            fighter.getMutableStats().getDamageToCapital().unmodify(id);
        }
    }

    /**
     * Returning false hides the standard description. The text comes from
     * addPostDescriptionSection instead.
     */
    public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
        return false;
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        Mimikko_string.addTooltipsByBuilder2(tooltip,Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(), 1),false);
    }
    @Override
    public Color getBorderColor() {
        // The border and the name share the same colour.
        return Mimikko_color.MIMIKKO_ZERO;
    }

    @Override
    public Color getNameColor() {
        return Mimikko_color.MIMIKKO_ZERO;
    }
}
