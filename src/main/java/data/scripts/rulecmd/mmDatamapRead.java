/*
 * Rule condition that reads a boolean flag from the $mimikko_datamap HashMap in sector memory and
 * returns it as the rule's result, so the rule passes only when the stored flag is true.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class mmDatamapRead extends BaseCommandPlugin {


    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        if (dialog == null) return false;
        // When the datamap is missing, a one-word error paragraph is printed in the dialog and the
        // condition fails.
        if (!Global.getSector().getMemory().contains("$mimikko_datamap")) {
            dialog.getTextPanel().addPara("error");
            return false;
        }
        String name = params.get(0).getString(memoryMap);
        if (name == null) return false;
        HashMap datamap  = (HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
        boolean value = false;
        // A key that is absent or holds a non-Boolean value reads as false, so a flag that was
        // never saved never passes.
        if (!(datamap.get(name) instanceof Boolean)) return false;
        value = (boolean)datamap.get(name);
        return value;
    }


}
