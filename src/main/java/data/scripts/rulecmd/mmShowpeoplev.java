/*
 * Looks up a person by id, first among the player fleet's officers and then among each market's
 * administrator, and shows the first match in the dialog's visual panel.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.OfficerDataAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public class mmShowpeoplev extends BaseCommandPlugin {
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        // shows the "character sheet" for the person with the given id, looking at fleet officers first, then market admins

        if (dialog == null) return false;
        // The first parameter is resolved through memoryMap, so it may be a literal id or a memory
        // variable.
        String people = params.get(0).getString(memoryMap);
        for (OfficerDataAPI person : Global.getSector().getPlayerFleet().getFleetData().getOfficersCopy()) {
            if (person.getPerson().getId().equals(people)) {
                dialog.getVisualPanel().showPersonInfo(person.getPerson());
                return true;
            }
        }
        for (MarketAPI market : Global.getSector().getEconomy().getMarketsCopy()) {
            if (market.getAdmin().getId().equals(people)) {
                dialog.getVisualPanel().showPersonInfo(market.getAdmin());
                return true;
            }
        }
        // Finding no match still counts as success, and the panel is left as it was.
        return true;
    }
}
