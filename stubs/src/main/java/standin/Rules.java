// Stand-in engine (the host game): the rule runner: a command line such as "mmAddOfficer zero" run against a dialog, as the host's rules do.
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;

public class Rules {
    /** The memory map of a dialog: "local" (its target's), "global" (the sector's) and "player" (the player fleet's). */
    public static Map<String, MemoryAPI> memoryMap(InteractionDialogAPI dialog) {
        Map<String, MemoryAPI> map = new HashMap<>();
        if (dialog != null && dialog.getInteractionTarget() != null) map.put("local", dialog.getInteractionTarget().getMemoryWithoutUpdate());
        map.put("global", Global.getSector().getMemoryWithoutUpdate());
        if (Global.getSector().getPlayerFleet() != null) map.put("player", Global.getSector().getPlayerFleet().getMemoryWithoutUpdate());
        return map;
    }

    /** Runs the line: its first token names the command class, looked up in the rule command packages of settings.json, then the host's own. */
    public static boolean run(String line, InteractionDialogAPI dialog) {
        List<Misc.Token> tokens = Misc.tokenize(line);
        String name = tokens.remove(0).string;
        JSONArray packages = new JSONArray(((Settings) Global.getSettings()).getSettingsJSON().getJSONArray("ruleCommandPackages").toList());
        packages.put("com.fs.starfarer.api.impl.campaign.rulecmd");
        for (int i = 0; i < packages.length(); i++) {
            String className = packages.getString(i) + "." + name;
            try {
                Class.forName(className);
            } catch (ClassNotFoundException e) {
                continue;
            }
            BaseCommandPlugin command = ModLoader.create(className);
            // Passes null as the rule id, unlike the game's rules, which pass the id of the rule
            // that runs the command.
            return command.execute(null, dialog, tokens, memoryMap(dialog));
        }
        throw new IllegalArgumentException("no rule command " + name);
    }
}
