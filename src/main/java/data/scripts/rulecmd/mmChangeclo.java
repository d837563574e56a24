/*
 * Rule command that replaces one character's portrait. The first parameter is a person id, the
 * second a key looked up in the "characters" sprite category, and the resolved sprite path is set
 * on the matching person. The market admin of the dialog's target is checked first, then
 * Mimikko_tools.getPersonWithID. True means a portrait was changed; false covers a null dialog, a
 * null parameter or no match.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.OfficerDataAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;

import java.util.List;
import java.util.Map;

public class mmChangeclo extends BaseCommandPlugin {
    public mmChangeclo(){

    }

    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        if (dialog == null)
            return false;
        String person = params.get(0).getString(memoryMap);
        String clo = params.get(1).getString(memoryMap);
        if (person!=null&&clo!=null){
            // When the target has no market or its admin has another id, control falls through to
            // the officer loop instead of returning.
            if (dialog.getInteractionTarget().getMarket()!=null&&dialog.getInteractionTarget().getMarket().getAdmin().getId().equals(person)) {
                // The key resolves against the settings' "characters" category, so clo must name
                // an entry there rather than a file path.
                String path = Global.getSettings().getSpriteName("characters", clo);
                dialog.getInteractionTarget().getMarket().getAdmin().setPortraitSprite(path);
                return true;
            }
            // The loop variable is never read; the id lookup (player officers only) runs once per
            // player officer, so with no officers, or no officer of that id, false is returned.
            for (OfficerDataAPI officer : Global.getSector().getPlayerFleet().getFleetData().getOfficersCopy()) {
                if (Mimikko_tools.getPersonWithID(person,Global.getSector())!=null) {
                    PersonAPI p = Mimikko_tools.getPersonWithID(person,Global.getSector());
                    String path = Global.getSettings().getSpriteName("characters", clo);
                    p.setPortraitSprite(path);
                    return true;
                }
            }
            return false;
        }else{
            return false;
        }
    }
}
