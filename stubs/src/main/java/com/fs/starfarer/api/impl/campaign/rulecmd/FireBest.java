// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import java.util.Map;

/** Fires the best rule for a trigger; no dialogue rows are shipped, so it records the trigger on the dialog and finds none. */
public class FireBest {
    public static boolean fire(String ruleId, InteractionDialogAPI dialog, Map<String, MemoryAPI> memoryMap, String trigger) {
        if (dialog instanceof standin.Dialog d) d.getTriggers().add(trigger);
        return false;
    }
}
