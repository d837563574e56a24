/*
 * Sets up a recoverable ship on the planet being interacted with, as that planet's salvage
 * special. The rule's first two parameters choose a ship variant and the condition it is found in.
 * The ship data is cloned, its variant is fetched from settings and cloned, and that variant is
 * tagged so the ship cannot be scuttled. The result is stored on the planet through
 * Misc.setSalvageSpecial. The command returns true whenever the dialog is present.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.ids.Tags;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.special.ShipRecoverySpecial;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public class mmAddsalvageship extends BaseCommandPlugin {
    @Override
    public boolean execute(String ruleID, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        if (dialog == null)
            return false;
        String id =params.get(0).getString(memoryMap);
        String type =params.get(1).getString(memoryMap);

        // The interaction target must be a planet, or this cast throws ClassCastException.
        PlanetAPI planet = (PlanetAPI) dialog.getInteractionTarget();
        ShipRecoverySpecial.ShipCondition shipCondition = ShipRecoverySpecial.ShipCondition.WRECKED;

        String variantid = "";
        // For id "zeroship", type "1" gives the AVERAGE variant, "2" the GOOD one, and "3" and "4"
        // WRECKED variants; the type is compared as a string, not parsed as a number.
        switch (id) {
            case "zeroship": {
                switch (type) {
                    case "1": {
                        variantid = "mimikko_zeroship_broken1";
                        shipCondition = ShipRecoverySpecial.ShipCondition.AVERAGE;
                        break;
                    }
                    case "2": {
                        variantid = "mimikko_zeroship_broken2";
                        shipCondition = ShipRecoverySpecial.ShipCondition.GOOD;
                        break;
                    }
                    case "3": {
                        variantid = "mimikko_zeroship_broken3";
                        shipCondition = ShipRecoverySpecial.ShipCondition.WRECKED;
                        break;
                    }
                    case "4": {
                        variantid = "mimikko_zeroship_broken4";
                        shipCondition = ShipRecoverySpecial.ShipCondition.WRECKED;
                        break;
                    }

                }
                break;
            }
            case "...":{

            }
        }

        ShipRecoverySpecial.PerShipData ship = new ShipRecoverySpecial.PerShipData(variantid, shipCondition, 0f);
        // Every ship recovered through this command gets the same fixed name.
        ship.shipName = "MM StarMiss";
        ShipRecoverySpecial.ShipRecoverySpecialData salvageData = new ShipRecoverySpecial.ShipRecoverySpecialData(null);
        // These two flags are set on the special's data; every other setting keeps the
        // constructor's value.
        salvageData.notNowOptionExits = true;
        salvageData.noDescriptionText = true;

        // Cloning the template and the variant lets the tag below go on this copy only, not on the
        // object that settings returned.
        ShipRecoverySpecial.PerShipData copy = ship.clone();
        copy.variant = Global.getSettings().getVariant(copy.variantId).clone();
        // With variantId cleared, only the variant object describes the ship's layout.
        copy.variantId = null;

        copy.variant.addTag(Tags.SHIP_CAN_NOT_SCUTTLE);

        salvageData.addShip(copy);
        // The data is attached to the planet itself, so the salvage interaction there offers this
        // ship.
        Misc.setSalvageSpecial(planet, salvageData);

        return true;
    }
}
