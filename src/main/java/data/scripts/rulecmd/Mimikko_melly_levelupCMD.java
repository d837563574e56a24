/*
 * Lets the player spend one special item to add a permanent hull mod to a chosen fleet member.
 * execute builds a pool of ships that are neither automated nor already carry the mod, then opens
 * a picker. The nested listener adds the mod to the first picked ship, removes one item from the
 * player cargo and closes the dialog.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.FleetMemberPickerListener;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Mimikko_melly_levelupCMD extends BaseCommandPlugin {

    public boolean execute (String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        // Without a dialog there is nowhere to show the picker, so the command reports failure.
        if (dialog == null) return false;

        List<FleetMemberAPI> members = new ArrayList<>();
        for (FleetMemberAPI member : Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy()) {
            //跳过无人舰
            if (member.getVariant().hasHullMod("automated") || member.getVariant().hasHullMod("mimikko_melly_hullmod")) {
                continue;
            }
            members.add(member);
        }

        // With no eligible ship the picker never opens and no item is used.
        if (members.isEmpty()) return false;

        dialog.showFleetMemberPickerDialog("选择晋升舰船", "Ok", "Cancel", 3, 7, 58f, true, false, members, new fleetMemberPicker(dialog));
        return false;
    }


    public static class fleetMemberPicker implements FleetMemberPickerListener {
        InteractionDialogAPI dialog;

        public fleetMemberPicker(InteractionDialogAPI dialog) {
            this.dialog = dialog;
        }

        public void pickedFleetMembers(List<FleetMemberAPI> members) {
            if (members.isEmpty()) return;
            // Only the first entry is used, even if the list holds more.
            FleetMemberAPI member = members.get(0);

            member.getVariant().addPermaMod("mimikko_melly_hullmod");

            // Removes one unit of the item from the player fleet cargo once the mod is on.
            Global.getSector().getPlayerFleet().getCargo().removeItems(CargoAPI.CargoItemType.SPECIAL,new SpecialItemData("mm_melly_levelup",null),1f);
            dialog.dismiss();
        }

        public void cancelledFleetMemberPicking()
        {
            dialog.dismiss();
        }
    }
}
