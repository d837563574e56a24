/*
 * Handles a rule command with four parameters, in order: an afford flag, a type code, an item id
 * and a signed amount. The type codes are 1 commodity, 2 special item, 3 weapon, 4 fighter wing
 * and 5 credits. In afford mode it only reports whether the player cargo holds enough of the item.
 * Otherwise a positive amount adds to the cargo and a negative amount removes from it, with a
 * gained-or-lost line printed to the dialog. Credits are handled entirely inside their own case;
 * every other type shares the add-or-remove code after the switch.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public class mmAddremoveitem extends BaseCommandPlugin {
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        if (dialog == null) {
            return false;
        } else {
            boolean affordMode = params.get(0).getBoolean(memoryMap);
            int type = params.get(1).getInt(memoryMap);
            String id = params.get(2).getString(memoryMap);
            int amount = params.get(3).getInt(memoryMap);
            CargoAPI cargo = Global.getSector().getPlayerFleet().getCargo();
            // Defaults to a resource item whose data is the raw id string. Commodities rely on
            // this default, and so does any type code outside 1 to 5, which also keeps the empty
            // name.
            CargoAPI.CargoItemType itemType = CargoAPI.CargoItemType.RESOURCES;
            Object itemData = id;
            String name = "";
            switch(type) {
                case 1:
                    name = Global.getSettings().getCommoditySpec(id).getName();

                    // In affordMode, items are checked against the held quantity. Types 3 and 4
                    // are checked after the switch below.
                    if (affordMode) {
                        return cargo.getCommodityQuantity(id) >= amount;
                    }
                    break;
                case 2:
                    itemType = CargoAPI.CargoItemType.SPECIAL;
                    // Special items are matched by id, with null as their extra data, so only that
                    // plain form is counted or moved.
                    itemData = new SpecialItemData(id, (String)null);
                    name = Global.getSettings().getSpecialItemSpec(id).getName();
                    if (affordMode) {
                        return cargo.getQuantity(itemType, itemData) >= (float)amount;
                    }
                    break;
                case 3:
                    itemType = CargoAPI.CargoItemType.WEAPONS;
                    // Weapons and fighter wings keep the raw id as their item data and only change
                    // the item type and the display name.
                    name = Global.getSettings().getWeaponSpec(id).getWeaponName();
                    break;
                case 4:
                    itemType = CargoAPI.CargoItemType.FIGHTER_CHIP;
                    name = Global.getSettings().getFighterWingSpec(id).getWingName();
                    break;
                case 5:
                    if (affordMode) {
                        // In afford mode, credits are compared as a float against the player's
                        // current balance.
                        float have =  (float) Global.getSector().getPlayerFleet().getCargo().getCredits().get();
                        return amount<have;
                    } else { Global.getSector().getPlayerFleet().getCargo().getCredits().add(amount);
                        if (amount > 0) {
                            dialog.getTextPanel().addPara("你获得了}%s}星币", Misc.getTextColor(), Misc.getHighlightColor(), new String[]{amount+""});
                        } else {
                            dialog.getTextPanel().addPara("你失去了}%s}星币", Misc.getTextColor(), Misc.getHighlightColor(), new String[]{Math.abs(amount)+""});
                        }
                        return true;
                    }
            }
            if (affordMode) {
                return cargo.getQuantity(itemType, itemData) >= (float)amount;
            }
            // a negative amount is a removal and needs that many items in the cargo
            if (amount < 0 && !(cargo.getQuantity(itemType, itemData) >= (float)(-amount))) {
                return false;
            } else {
                if (amount < 0) {

                    // removeItems takes a positive count, so the negative amount is negated first.
                    // For example, -2 removes 2.
                    cargo.removeItems(itemType, itemData, (float)(-amount));
                } else {
                    cargo.addItems(itemType, itemData, (float)amount);
                }
                if (amount > 0) {
                    // The two %s slots are filled in order with the item name and the amount, in
                    // the highlight color. An amount of 0 goes through addItems and then prints
                    // the lost line with 0.
                    dialog.getTextPanel().addPara("你获得了}%s}×}%s", Misc.getTextColor(), Misc.getHighlightColor(), new String[]{name, amount+""});
                } else {
                    dialog.getTextPanel().addPara("你失去了}%s}×}%s", Misc.getTextColor(), Misc.getHighlightColor(), new String[]{name, Math.abs(amount)+""});
                }
                return false;
            }
        }
    }
}
