/*
 * Rule condition that checks one campaign requirement, chosen by the first parameter, with the
 * second and third parameters serving as an id and a numeric threshold. Each branch returns true
 * only when its requirement holds. Every other outcome, including an unknown type, falls through
 * to the final false.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.AdminData;
import com.fs.starfarer.api.characters.OfficerDataAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public class mmOfficertest extends BaseCommandPlugin {
    /** mmOfficertest(type, id, value) - 检查当前执行的对话是否满足某些要求。type表明类型，id和value则是参数
     *  type = 1 - 检查交互对象市场的管理者id是否包含id，且与player的rel是否大于等于value
     *  type = 2 - 检查id指定的指挥官或管理者与player的rel是否大于等于value
     *  type = 3 - 检查当前交互对象的市场规模是否大于等于5
     *  type = 4 - 玩家的等级是否大于等于10级
     *  type = 5 - 玩家舰队的指挥官中是否有至少value个Mimikko
     *  type = 6 - 当且仅当玩家拥有领地时结果为真
     **/
    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        if (dialog == null) return false;
        String type = null;
        // Missing parameters leave id null and the threshold at 0, so with only two parameters the
        // relation checks compare against 0.
        if (params.size() > 0 && params.get(0)!= null) type = params.get(0).getString(memoryMap);
        String id = null;
        if (params.size() > 1 && params.get(1)!= null) id = params.get(1).getString(memoryMap);
        float minRel = 0f;
        if (params.size() > 2 && params.get(2)!= null) minRel = params.get(2).getFloat(memoryMap);

        // The admin id is matched by substring, so an id that is part of the admin's id is enough,
        // and the relation must also reach minRel.
        if(type.contentEquals("1") && dialog.getInteractionTarget().getMarket()!=null && dialog.getInteractionTarget().getMarket().getAdmin()!=null && dialog.getInteractionTarget().getMarket().getAdmin().getId().contains(id)&& dialog.getInteractionTarget().getMarket().getAdmin().getRelToPlayer().getRel()>=minRel){
            return true;
        }
        else if (type.contentEquals("2")){
            // Starting at -1 means a person who is in neither list passes only when minRel is -1
            // or lower. If the id is both an officer and an admin, the admin's relation wins
            // because the admin list is read last.
            float relay = -1;
            for (OfficerDataAPI officer : Global.getSector().getPlayerFleet().getFleetData().getOfficersCopy())
            {
                if (officer.getPerson().getId().equals(id)){
                    relay = officer.getPerson().getRelToPlayer().getRel();
                }
            }
            for (AdminData admin : Global.getSector().getCharacterData().getAdmins()){
                if (admin.getPerson().getId().equals(id)){
                    relay = admin.getPerson().getRelToPlayer().getRel();
                }
            }
            return relay >= minRel;
        }
        else if (type.contentEquals("3")){
            if (dialog.getInteractionTarget() == null) return false;
            if (dialog.getInteractionTarget().getMarket() == null) return false;
            // A market smaller than 5 falls through to the final false.
            if (dialog.getInteractionTarget().getMarket().getSize()>=5) return true;
        }
        else if (type.contentEquals("4") && Global.getSector().getPlayerPerson().getStats().getLevel()>=10) return true;
        else if (type.contentEquals("5"))  {
            int i = 0;
            for (OfficerDataAPI officer : Global.getSector().getPlayerFleet().getFleetData().getOfficersCopy())
            {
                // An officer counts when its person id contains Mimikko anywhere. The third
                // parameter is reused as the required count, so a value of 2 passes with two or
                // more such officers.
                if (officer.getPerson().getId().contains("Mimikko"))i++;
            }
            if (i >= minRel) return true;
        }
        else if (type.contentEquals("6")){
            // One player-owned market anywhere in the economy is enough to return true.
            for (MarketAPI market : Global.getSector().getEconomy().getMarketsCopy()){
                if (market.isPlayerOwned()) return true;
            }
        }

        //不满足条件时不报错，直接返回false
        return false;
    }
}
