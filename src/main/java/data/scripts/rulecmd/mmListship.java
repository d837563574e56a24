/*
 * Rule command that adds one dialog option for each ship in the player fleet carrying the
 * automated hull mod, and stores those ships in sector memory as $Mimikko_autoshiplist. Each
 * option id ends in a counter, so option Mimikko_selectship_N matches index N of the stored list.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//列出带automated船插的所有船只
public class mmListship extends BaseCommandPlugin {


    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        if (dialog == null) return false;
        ArrayList<FleetMemberAPI> AUTOSHIPLIST = new ArrayList<>();
        int i = 0;
        for (FleetMemberAPI member : Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy()){
            if (member.getVariant().hasHullMod("automated")) {
                // The label is the variant id and the suffix is the running count, so the third
                // automated ship becomes Mimikko_selectship_2.
                dialog.getOptionPanel().addOption(member.getVariant().getHullVariantId(),"Mimikko_selectship_"+i);
                AUTOSHIPLIST.add(i,member);
                i++;
            }
        }
        Global.getSector().getMemoryWithoutUpdate().set("$Mimikko_autoshiplist",AUTOSHIPLIST);
        return true;
    }

    /**
     * Returns the given fleet's ships that carry the automated hull mod, in fleet order, using the
     * same filter as execute but without adding options or writing memory.
     */
    protected List<FleetMemberAPI> getAutoships(CampaignFleetAPI fleet) {
        List<FleetMemberAPI> autoships = new ArrayList<FleetMemberAPI>();
        int i = 0;
        for (FleetMemberAPI member : fleet.getFleetData().getMembersListCopy()){
            if (member.getVariant().hasHullMod("automated")) {
                autoships.add(i, member);
                i++;
            }
        }
        return autoships;
    }


}
