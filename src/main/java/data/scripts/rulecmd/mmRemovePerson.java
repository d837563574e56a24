/*
 * Rule command that removes a named person from a market, from the sector's important people and
 * from the market's comm directory. The first parameter selects which person. Two ids search the
 * market of the current interaction target. chicomoztoc_admin always searches the market with id
 * chicomoztoc and removes the person whose id is mimikko_chicomoztoc_admin. Unknown ids do
 * nothing, and the command returns true whenever a dialog exists.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public class mmRemovePerson extends BaseCommandPlugin {


    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        if (dialog == null) return false;
        String personId = params.get(0).getString(memoryMap);

        switch (personId){
            case "tester":
                MarketAPI market_low = dialog.getInteractionTarget().getMarket();
                // Every person with a matching id is removed from all three places, so duplicates
                // are cleared as well.
                for (PersonAPI p : market_low.getPeopleCopy()){
                    if (p.getId().contentEquals("tester")){
                        market_low.removePerson(p);
                        Global.getSector().getImportantPeople().removePerson(p);
                        market_low.getCommDirectory().removePerson(p);
                    }
                }
                break;
            case "momona":
                market_low = dialog.getInteractionTarget().getMarket();
                for (PersonAPI p : market_low.getPeopleCopy()){
                    if (p.getId().contentEquals("momona")){
                        market_low.removePerson(p);
                        Global.getSector().getImportantPeople().removePerson(p);
                        market_low.getCommDirectory().removePerson(p);
                    }
                }
                break;
            case "chicomoztoc_admin":
                // The market is looked up by id, so this case works even when the dialog target is
                // somewhere else.
                market_low = Global.getSector().getEconomy().getMarket("chicomoztoc");
                for (PersonAPI p : market_low.getPeopleCopy()){
                    if (p.getId().contentEquals("mimikko_chicomoztoc_admin")){
                        market_low.removePerson(p);
                        Global.getSector().getImportantPeople().removePerson(p);
                        market_low.getCommDirectory().removePerson(p);
                    }
                }

            default:break;
        }
        return true;
    }


}
