/*
 * Rule command that works on a person found by id through Mimikko_tools. With levelcheck it tests
 * whether that person's level has reached the value from Mimikko_tools.getMaxLevel. With
 * resetskilllevel it sets the person back to level 1 with every skill at level 0.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;

import java.util.List;
import java.util.Map;

//mmResetSkillCMD(typeId, personId) - 检查或重置指定角色的等级和技能
public class mmResetSkillCMD extends BaseCommandPlugin {


    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        if (dialog == null) return false;
        String id = params.get(0).getString(memoryMap);
        String personid = params.get(1).getString(memoryMap);
        switch (id){
            case "levelcheck":{
                PersonAPI p = Mimikko_tools.getPersonWithID(personid,Global.getSector());
                if (p == null) return false;
                // The comparison is returned directly, so the condition passes at or above the
                // maximum level.
                return p.getStats().getLevel() >= Mimikko_tools.getMaxLevel(p);
            }
            case "resetskilllevel":{
                PersonAPI p = Mimikko_tools.getPersonWithID(personid,Global.getSector());
                if (p == null) return false;
                p.getStats().setLevel(1);
                for (MutableCharacterStatsAPI.SkillLevelAPI skill : p.getStats().getSkillsCopy()){
                    skill.setLevel(0);
                }
                break;
            }
        }
        // A finished reset and an unknown command id both report true. Only a failed levelcheck or
        // a person who can't be found returns false.
        return true;
    }


}
