/*
 * Prints one randomly chosen line of text for a person key. The lines come from the "momotxt"
 * section of the mod's strings.json. The rule's first parameter names the person's block. The
 * block must use the keys "0", "1", and onward up to its size minus one. IO and JSON errors are
 * turned into unchecked exceptions.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class mmAddmomotext2 extends BaseCommandPlugin{

    /**
     * Picks an entry by rolling an index below the row's size and reading it as a string key. For
     * a row of three entries, Math.random()*3 lies in [0,3), and the cast truncates it to 0, 1 or
     * 2, giving the keys "0", "1" or "2".
     */
    public static void mmAddTxt2 (JSONObject json,String personid,InteractionDialogAPI dialog) throws JSONException, IOException {
        JSONObject obj = json.getJSONObject("momotxt");

        if (obj==null){return;}
        // The person id must name an object inside "momotxt"; a missing one makes getJSONObject
        // throw JSONException.
        JSONObject jsonrow= obj.getJSONObject(personid);
        int count = jsonrow.length();
        int roll=(int) (Math.random()*count);
        if ((String) jsonrow.getString(""+roll ) !=null ){
            String text = (String) jsonrow.getString( ""+roll );
            dialog.getTextPanel().addPara(text);
        }else{
            String text = "找不到数据";
            dialog.getTextPanel().addPara(text);
        }
    }
    @Override
    public boolean execute(String ruleID, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        if (dialog == null)
            return false;
        String id =params.get(0).getString(memoryMap);
        try {
            // Reads the strings file merged for the mod id "Mimikko" on each call; nothing is
            // cached between calls.
            JSONObject json = Global.getSettings().getMergedJSONForMod("data/strings/strings.json", "Mimikko");
            mmAddTxt2(json,id,dialog);
        } catch (IOException | JSONException e) {
            // Wrapping in RuntimeException means a broken or missing strings file stops the rule
            // with an error rather than returning false.
            throw new RuntimeException(e);
        }
        return true;
    }
}
