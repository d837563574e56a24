/*
 * Rule command that saves a boolean flag under a string key in the HashMap held in sector memory
 * as $mimikko_datamap, and returns true once the flag is stored.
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

//mmDatamapPut (String, boolean) - 保存datamap的特定字段。
public class mmDatamapPut extends BaseCommandPlugin {


    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        if (dialog == null) return false;
        // The command fails without the map rather than creating one, so the map must already
        // exist in memory.
        if (!Global.getSector().getMemory().contains("$mimikko_datamap")) return false;
        String name = params.get(0).getString(memoryMap);
        boolean value = params.get(1).getBoolean(memoryMap);
        if (name == null) return false;
        HashMap datamap  = (HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
        // A key that already exists is overwritten with the new flag.
        datamap.put(name, value);
        Global.getSector().getMemory().set("$mimikko_datamap", datamap);
        return true;
    }


}
