/*
 * Handles a rule command whose first parameter is a key, compared against a fixed list of keys in
 * order. Most keys build a mission intel object from the live dialog and hand it to the sector's
 * intel manager. A few add a sector-wide every-frame script instead, and two only construct a
 * plugin object. The result is true when a key matched and its work ran. It is false when the
 * dialog is null, when the zero-ship planet entry is missing, or when no key matched. The nested
 * script counts thirty in-game days, then writes a flag into the shared datamap in sector memory
 * and finishes.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.plugins.missionplugin.Mimikko_maya_Missionplugin;
import data.scripts.campaign.plugins.missionplugin.Mimikko_nonona_Missionplugin1;
import data.scripts.campaign.plugins.missionplugin.Mimikko_nonona_Missionplugin2;
import data.scripts.campaign.plugins.missionplugin.Mimikko_nonona_Missionplugin3;
import data.scripts.campaign.plugins.missionplugin.Mimikko_nonona_Missionplugin4;
import data.scripts.campaign.plugins.missionplugin.Mimikko_nonona_Missionplugin5;
import data.scripts.campaign.plugins.missionplugin.Mimikko_nonona_Missionplugin6;
import data.scripts.campaign.plugins.missionplugin.Mimikko_nonona_Missionplugin_cycle;
import data.scripts.campaign.plugins.missionplugin.Mimikko_nonona_cycle_script;
import data.scripts.campaign.plugins.missionplugin.Mimikko_rury_Missionplugin;
import data.scripts.campaign.plugins.missionplugin.Mimikko_rury_Missionplugin2;
import data.scripts.campaign.plugins.missionplugin.Mimikko_rury_Missionplugin3;
import data.scripts.campaign.plugins.missionplugin.Mimikko_simeng_Missionplugin0;
import data.scripts.campaign.plugins.missionplugin.Mimikko_zero_Missionplugin0;
import data.scripts.campaign.plugins.missionplugin.Mimikko_zero_Missionplugin1;
import data.scripts.campaign.plugins.missionplugin.Mimikko_zero_Missionplugin2;
import data.scripts.campaign.plugins.missionplugin.Mimikko_zero_Missionplugin3;
import data.scripts.campaign.plugins.missionplugin.Mimikko_zero_Missionplugin4;
import data.scripts.campaign.plugins.missionplugin.mqh_mission_plugin.Mimikko_mqh_Missionplugin1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class mmAddInteractionScript extends BaseCommandPlugin {
    @Override
    public boolean execute(String ruleID, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {

        // The null check runs before any parameter is read, because every mission constructor
        // below receives this dialog.
        if (dialog == null)
            return false;

        // The rule must supply at least one parameter; only the first is read, and memoryMap lets
        // it resolve a memory variable as well as a literal.
        String id = params.get(0).getString(memoryMap);

        if (id.contentEquals("mimikko_nemurimeet_script")){
            // The class-based hasScript check stops a second trigger from starting a second
            // thirty-day timer; the command still reports success either way.
            if (!Global.getSector().hasScript(mmAddInteractionScript.mimikko_nemurimeet_script.class))
                Global.getSector().addScript(new mmAddInteractionScript.mimikko_nemurimeet_script());
            return true;
        }

        if (id.contentEquals("mimikko_rury_Missionplugin_1")){
            // Each intel branch creates a fresh object from the current dialog, so triggering the
            // same key twice registers two instances.
            Global.getSector().getIntelManager().addIntel(new Mimikko_rury_Missionplugin(dialog));
            return true;
        }
        if (id.contentEquals("mimikko_rury_Missionplugin_2")){
            Global.getSector().getIntelManager().addIntel(new Mimikko_rury_Missionplugin2(dialog));
            return true;
        }
        if (id.contentEquals("mimikko_rury_Missionplugin_3")){
            Global.getSector().getIntelManager().addIntel(new Mimikko_rury_Missionplugin3(dialog));
            return true;
        }

        if (id.contentEquals("mimikko_nonona_Missionplugin1")){
            Global.getSector().getIntelManager().addIntel(new Mimikko_nonona_Missionplugin1(dialog));
            return true;
        }
        if (id.contentEquals("mimikko_nonona_Missionplugin2")){
            Global.getSector().getIntelManager().addIntel(new Mimikko_nonona_Missionplugin2(dialog));
            return true;
        }
        if (id.contentEquals("mimikko_nonona_Missionplugin3")){
            Global.getSector().getIntelManager().addIntel(new Mimikko_nonona_Missionplugin3(dialog));
            return true;
        }
        if (id.contentEquals("mimikko_nonona_Missionplugin4")){
            Global.getSector().getIntelManager().addIntel(new Mimikko_nonona_Missionplugin4(dialog));
            return true;
        }
        if (id.contentEquals("mimikko_nonona_Missionplugin5")){
            Global.getSector().getIntelManager().addIntel(new Mimikko_nonona_Missionplugin5(dialog));
            return true;
        }
        if (id.contentEquals("mimikko_nonona_Missionplugin6")){
            Global.getSector().getIntelManager().addIntel(new Mimikko_nonona_Missionplugin6(dialog));
            return true;
        }
        if (id.contentEquals("mimikko_nonona_Missionplugin_cycle")){
            Global.getSector().getIntelManager().addIntel(new Mimikko_nonona_Missionplugin_cycle(dialog));
            return true;
        }
        if (id.contentEquals("mimikko_nonona_cycle_script")){
            // Scans every registered sector script with instanceof, so the cycle script is added
            // only when no instance of it, or of a subclass, is running; otherwise the command
            // returns true without adding anything.
            for (EveryFrameScript s : Global.getSector().getScripts()){
                if (s instanceof Mimikko_nonona_cycle_script){
                    return true;
                }
            }
            Global.getSector().addScript(new Mimikko_nonona_cycle_script());
            return true;
        }


        if (id.contentEquals("mimikko_zero_Missionplugin0")){
            // Only the presence of this sector memory key matters, not its value; the key is used
            // exactly as spelled.
            boolean hasZeroshipPlanet=Global.getSector().getMemoryWithoutUpdate().get("$mimikko_zeroship_planat") != null;
            if (hasZeroshipPlanet) {
                Global.getSector().getIntelManager().addIntel(new Mimikko_zero_Missionplugin0(dialog));
                return true;
            }else{
                // Returning false lets the calling rule treat the mission as not started while the
                // planet entry is absent.
                return false;
            }

        }
        if (id.contentEquals("mimikko_zero_Missionplugin1")){
            Global.getSector().getIntelManager().addIntel(new Mimikko_zero_Missionplugin1(dialog));
            return true;
        }
        if (id.contentEquals("mimikko_zero_Missionplugin2")){
            // This plugin runs as a sector script built with no dialog rather than as intel, and
            // nothing here stops a duplicate.
            Global.getSector().addScript(new Mimikko_zero_Missionplugin2());
            return true;
        }
        if (id.contentEquals("mimikko_zero_Missionplugin3")){
            // The constructed object is not kept or registered here, so any effect it has must
            // happen inside its constructor; the same holds for the next key.
            new Mimikko_zero_Missionplugin3(dialog);
            return true;
        }
        if (id.contentEquals("mimikko_zero_Missionplugin4")){
            new Mimikko_zero_Missionplugin4(dialog);
            return true;
        }

        if (id.contentEquals("mimikko_mqh_Missionplugin1")){
            Global.getSector().getIntelManager().addIntel(new Mimikko_mqh_Missionplugin1(dialog));
            return true;
        }

        if (id.contentEquals("mimikko_simeng_Missionplugin0")){
            Global.getSector().getIntelManager().addIntel(new Mimikko_simeng_Missionplugin0(dialog));
            return true;
        }
        if (id.contentEquals("mimikko_maya_Missionplugin")){
            Global.getSector().getIntelManager().addIntel(new Mimikko_maya_Missionplugin(dialog));
            return true;
        }

        // An unknown key falls through every branch and reports failure to the rule.
        return false;
    }

    /**
     * Every-frame timer that waits thirty in-game days after it is added, then records that the
     * nemurimeet_2 stage is reached.
     */
    public static class mimikko_nemurimeet_script implements EveryFrameScript {

        /**
         * Elapsed in-game days since the script was added, not real seconds.
         */
        public float time=0;
        public float DAYS = 30;
        /**
         * Set once the flag is written; isDone returns it, and the sector then drops the script.
         */
        boolean test = false;

        @Override
        public boolean isDone() {
            return test;
        }

        @Override
        public boolean runWhilePaused() {
            // Returning false means paused time is never counted toward the thirty days.
            return false;
        }

        @Override
        public void advance(float amount) {
            if (time<DAYS){
                // amount is the frame's real seconds, and convertToDays turns it into game days.
                // Once time reaches DAYS, the next frame takes the else branch, so the flag is
                // written one frame after the threshold is crossed.
                time+= Global.getSector().getClock().convertToDays(amount);
            } else {
                // Requires $mimikko_datamap to already hold a HashMap. The entry is updated in
                // place and the map is stored again under the same key.
                HashMap map=(HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
                map.put("nemurimeet_2",true);
                Global.getSector().getMemory().set("$mimikko_datamap",map);
                test=true;
            }
        }
    }
}
