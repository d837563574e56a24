/*
 * Rule command that recolours an existing dialog option, taking the option id and the red, green
 * and blue components from the parameters.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.List;
import java.util.Map;

public class mmSetoptioncolor extends BaseCommandPlugin
{

    public mmSetoptioncolor()
    {
    }

    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap)
    {
        if (dialog == null)
        {
            return false;
        }
        // The option id is taken as the token's literal text, while the colour components are read
        // with getInt against memoryMap.
        String optionId = params.get(0).string;
        int red = params.get(1).getInt(memoryMap);
        int green = params.get(2).getInt(memoryMap);
        int blue = params.get(3).getInt(memoryMap);
        // Each component must lie between 0 and 255, or the Color constructor throws
        // IllegalArgumentException.
        dialog.setOptionColor(optionId, new Color(red, green,blue));
        return true;
    }



}
