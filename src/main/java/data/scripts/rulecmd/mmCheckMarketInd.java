/*
 * Rule condition that tests the market of the dialog's interaction target for an industry. The
 * first parameter chooses the match mode, "id" or "tag", and the second gives the value to match.
 * It returns true on the first industry that matches. It returns false for a null dialog, a null
 * parameter token, a target without a market, an unknown mode or no match.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public class mmCheckMarketInd extends BaseCommandPlugin {

    public mmCheckMarketInd(){

    }

    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        if (dialog == null)
            return false;

        String type = null;
        if (params.get(0)!=null){
            type = params.get(0).getString(memoryMap);
        }else{
            return false;
        }

        String id = null;
        if (params.get(1)!=null){
            id = params.get(1).getString(memoryMap);
        }else{
            return false;
        }

        MarketAPI m = null;
        if (dialog.getInteractionTarget()!=null&&dialog.getInteractionTarget().getMarket()!=null) {
            m = dialog.getInteractionTarget().getMarket();
        }else{
            return false;
        }

        //market,有对应工业则返回true，类似于用旧的market.hasIndustry(id)
        //"id",id
        if ("id".equals(type)){
            for (Industry i : m.getIndustries()){
                // contentEquals makes this an exact, case-sensitive comparison with the industry
                // spec id, so a partial id never matches.
                if (i.getSpec().getId().contentEquals(id)){
                    return true;
                }
            }
        }

        //"tag",tag
        if ("tag".equals(type)){
            for (Industry i : m.getIndustries()){
                // Matches when the value is one of the spec's tags; several industries may share a
                // tag, and the first one found ends the check.
                if (i.getSpec().getTags().contains(id)){
                    return true;
                }
            }
        }

        return false;
    }
}
