/*
 * Rule command for a mission dialog, with two integer parameters, stage and option, resolved
 * through the memory map. Only stage 1 acts. Option 1 tints the sector's stored gravity wells red,
 * and option 2 reports whether the fleet holds any phase hull. Option 21 picks a phase ship and
 * stores it under "$Mimikko_crimeet_member". Options 22 and 23 narrate around that ship, and
 * option 4 installs a permanent hullmod on it, recolors the wells and removes the dialog's target
 * entity. Options 22, 23 and 4 have fallback text or rewards when no ship was stored, so they
 * still work if 21 never ran. The result is false only for a null dialog or option 2 with no phase
 * ship; every other path returns true.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.NascentGravityWellAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import java.awt.Color;
import java.util.List;
import java.util.Map;

public class Mimikko_cri_mission_rulecmd extends BaseCommandPlugin {
    // params: stage, option
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        // Every branch writes to or reads from the dialog, so with no dialog the command does
        // nothing and fails the rule.
        if (dialog == null) return false;
        int stage = params.get(0).getInt(memoryMap);
        int option = params.get(1).getInt(memoryMap);

        switch (stage) {
            case 1:
                switch (option) {
                    case 1:
                        // The well list is read from sector memory as it is stored; if the key is
                        // absent the recoloring is skipped and the option still succeeds.
                        List<NascentGravityWellAPI> wells = (List<NascentGravityWellAPI>) Global.getSector().getMemoryWithoutUpdate().get("$Mimikko_generate6_welllist");
                        if (wells != null) {
                            for (NascentGravityWellAPI n : wells) {
                                n.setColorOverride(new Color(117, 0, 0));
                            }
                        }
                        return true;
                    case 2:
                        boolean key = false;
                        // Works on a copy of the member list, counting mothballed and automated
                        // ships; the first phase hull found ends the search.
                        for (FleetMemberAPI m : Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy()) {
                            if (m.getHullSpec().isPhase()) {
                                key = true;
                                break;
                            }
                        }
                        return key;

                    case 4:
                        FleetMemberAPI m = (FleetMemberAPI) Global.getSector().getMemoryWithoutUpdate().get("$Mimikko_crimeet_member");
                        // With a stored ship it gets a permanent hullmod; without one the player
                        // faction instead learns a second hullmod as the alternate reward.
                        if (m != null) {
                            m.getVariant().addPermaMod("mimikko_cri_hullmod1");
                            dialog.getTextPanel().addPara(m.getHullSpec().getBaseHullId() + "- class has already been installed " + Global.getSettings().getHullModSpec("mimikko_cri_hullmod1").getDisplayName(), Misc.getHighlightColor());
                        } else {
                            Global.getSector().getPlayerFaction().addKnownHullMod("mimikko_cri_hullmod2");
                            dialog.getTextPanel().addPara(Global.getSettings().getHullModSpec("mimikko_cri_hullmod2").getDisplayName() + " unlocked", Misc.getHighlightColor());
                        }
                        List<NascentGravityWellAPI> wells2 = (List<NascentGravityWellAPI>) Global.getSector().getMemoryWithoutUpdate().get("$Mimikko_generate6_welllist");
                        if (wells2 != null) {
                            for (NascentGravityWellAPI n : wells2) {
                                n.setColorOverride(new Color(15, 5, 37));
                            }
                        }
                        // Removes the entity the player is interacting with from its star system,
                        // so this option closes out that site.
                        dialog.getInteractionTarget().getStarSystem().removeEntity(dialog.getInteractionTarget());
                        break;

                    case 21:
                        // Candidates are non-automated, non-mothballed phase ships, weighted by
                        // their supplies-to-recover; with weights 10 and 30 the second is picked
                        // 75% of the time.
                        WeightedRandomPicker<FleetMemberAPI> picker = new WeightedRandomPicker<>();
                        for (FleetMemberAPI m2 : Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy()) {
                            if (m2.getVariant().hasHullMod("automated")) {//自动化文件
                                continue;
                            }
                            if (m2.isMothballed()) {//封存
                                continue;
                            }
                            if (!m2.getHullSpec().isPhase()) {
                                continue;
                            }
                            picker.add(m2, m2.getHullSpec().getSuppliesToRecover());
                        }
                        // When no ship qualifies nothing is stored, and a ship stored by an
                        // earlier run stays in memory.
                        if (picker.isEmpty()) {//无合适舰船
                            dialog.getTextPanel().addPara("未检测到合适的载体", Misc.getNegativeHighlightColor());
                        } else {
                            FleetMemberAPI m3 = picker.pick();
                            // The chosen ship is stored in sector memory for options 22, 23 and 4
                            // to read.
                            Global.getSector().getMemoryWithoutUpdate().set("$Mimikko_crimeet_member", m3);//记录实验用载体
                            dialog.getTextPanel().addPara("检测到合适的载体", Misc.getStoryOptionColor());
                            dialog.getTextPanel().addPara("正中心的图案中，你看到了" + m3.getHullSpec().getBaseHullId() + "-class的扫描图例。");
                        }
                        break;
                    case 22:
                        FleetMemberAPI m22 = (FleetMemberAPI) Global.getSector().getMemoryWithoutUpdate().get("$Mimikko_crimeet_member");
                        if (m22 != null) {
                            dialog.getTextPanel().addPara("\"长官！我们的" + "\"" + m22.getHullSpec().getBaseHullId() + "\"" + "-class报告了相位线圈的不受控异常启动！现在还在正常的负荷范围内，但是这样下去...\"舰队的副官对你进行了紧急的汇报，伴随着逐渐增强的干扰，环形设施的光芒越来越强烈。");
                        } else {
                            dialog.getTextPanel().addPara("\"长官！相位探测器的读数超出了量程！\"舰队的副官对你进行了紧急的汇报，伴随着逐渐增强的干扰，环形设备的光芒越来越强烈。");
                        }
                        break;
                    case 23:
                        FleetMemberAPI m23 = (FleetMemberAPI) Global.getSector().getMemoryWithoutUpdate().get("$Mimikko_crimeet_member");
                        if (m23 != null) {
                            dialog.getTextPanel().addPara("你发现这里是" + m23.getHullSpec().getBaseHullId() + "-class的相位线圈设备间。");
                            dialog.getTextPanel().addPara("她一只手贴着相位线圈的隔离舱，另一只手在控制终端上操作着，在线圈的轰鸣逐渐淡化中，你听到了一场宏大华丽的交响乐，她的指挥则控制着乐团的一举一动，拨弄着这片空间。");
                        } else {
                            dialog.getTextPanel().addPara("你发觉这里是你的旗舰指挥舰桥");
                            dialog.getTextPanel().addPara("她的两只手在控制终端上操作着，通讯器也没有中断过，在嘈杂的指挥声中，你听到了一场宏大华丽的交响乐，她的指挥则控制着乐团的一举一动，拨弄着这片空间。");
                        }
                        // Both versions of the scene end with the same closing line.
                        dialog.getTextPanel().addPara("你晕了过去。");
                        break;
                    default:

                }
                break;
        }
        return true;
    }

}
