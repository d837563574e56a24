/*
 * Rule command that prints the interaction target's location and its hyperspace location as two
 * dialog paragraphs. It also offers a static lookup of text by id.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

//mmPutoutmemory() - 调试用代码
public class mmPutoutmemory extends BaseCommandPlugin {
    public static  String mmGetTxt (String id)
    {
        // Returns the string with the given id from the rulescmd category of the game settings.
        String defaultText = Global.getSettings().getString("rulescmd",id);
        return defaultText;
    }

    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        if (dialog == null) return false;
        if (dialog.getInteractionTarget() == null) return false;
        SectorEntityToken entity = dialog.getInteractionTarget();
        String text = "";
        // String.valueOf turns each location into its text form, and a null location prints as
        // null.
        text = String.valueOf(entity.getLocation());
        dialog.getTextPanel().addPara(text);
        text = String.valueOf(entity.getLocationInHyperspace());
        dialog.getTextPanel().addPara(text);

        return true;
    }
}
