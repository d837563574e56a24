/*
 * Waits a random 60 to 90 campaign days, counting only while the game is unpaused. It then sets
 * zero_Missionplugin2 to true in the map stored under $mimikko_datamap in sector memory, marks
 * itself done, and removes every script of its class. The map must already exist in memory,
 * because it is cast and written to without a null check.
 */
package data.scripts.campaign.plugins.missionplugin;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;

import java.util.HashMap;

public class Mimikko_zero_Missionplugin2 implements EveryFrameScript {
    public float time = 0f;
    public float DAYS = 60f;
    boolean test = false;
    public Mimikko_zero_Missionplugin2(){
        DAYS += Math.random()*30;
    }
    @Override
    public boolean isDone() {
        return test;
    }

    @Override
    public boolean runWhilePaused() {
        return false;
    }

    @Override
    public void advance(float amount) {
        if(time < DAYS){
            time+=Global.getSector().getClock().convertToDays(amount);
        }
        else {
            HashMap map = (HashMap)Global.getSector().getMemory().get("$mimikko_datamap");
            map.put("zero_Missionplugin2",true);
            Global.getSector().getMemory().set("$mimikko_datamap",map);
            test = true;
            Global.getSector().removeScriptsOfClass(this.getClass());
        }
    }
}
