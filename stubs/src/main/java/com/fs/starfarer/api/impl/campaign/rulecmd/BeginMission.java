// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.missions.hub.BaseHubMission;
import com.fs.starfarer.api.util.Misc;
import java.util.List;
import java.util.Map;

/** The host's rule command that starts a mission of person_missions.csv by its id, at the dialog's market. */
public class BeginMission extends BaseCommandPlugin {
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        standin.Spec spec = ((standin.Settings) Global.getSettings()).getSpec("mission", params.get(0).getString(memoryMap));
        if (spec == null) return false;
        BaseHubMission mission = standin.ModLoader.create(spec.getPlugin());
        if (!mission.createAndAbortIfFailed(dialog.getInteractionTarget().getMarket(), false)) return false;
        Global.getSector().getIntelManager().addIntel(mission);
        Global.getSector().addScript(mission);
        mission.updateInteractionData(dialog);
        return true;
    }
}
