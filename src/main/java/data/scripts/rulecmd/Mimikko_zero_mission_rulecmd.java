/*
 * Rule command built around a ship with base hull mimikko_zeroship, driven by two integer params:
 * the first picks a stage, the second a choice within it. Stage 1 is a condition that reports
 * whether the player fleet holds that hull. Stage 2 checks cargo for each option and disables that
 * option with a red line when something is short. Stage 3 removes the costs, adds the reward to
 * cargo, and prints a line for each change.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public class Mimikko_zero_mission_rulecmd extends BaseCommandPlugin {
    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        // Returns false without a dialog; a missing param makes params.get throw.
        if (dialog == null) {
            return false;
        }
        // Both params are resolved against memoryMap and cast to int; for example, 2 and 3 select
        // the third option check of stage 2.
        int mission = (int)params.get(0).getInt(memoryMap);
        int choice = (int)params.get(1).getInt(memoryMap);
        String s;
        switch (mission){
            case 1:
                switch (choice){
                    case 1:
                        // The only path that can return false. It returns true as soon as any
                        // member's base hull id matches, so hulls derived from that base count
                        // too; an empty fleet gives false.
                        for (FleetMemberAPI member : Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy()) {
                            if (member.getHullSpec().getBaseHullId().contentEquals("mimikko_zeroship")) {
                                return true;
                            }
                        }
                        return false;
                }
                break;
            case 2:
                switch (choice){
                    case 1:
                        // Choice 1 needs 800 rare_metals. Below that, option
                        // mimikko_zeroship_repair_7_2_1 is disabled and a line naming the
                        // commodity appears in the negative color.
                        if(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("rare_metals")<800f){
                            dialog.getOptionPanel().setEnabled("mimikko_zeroship_repair_7_2_1",false);
                            s=Global.getSettings().getCommoditySpec("rare_metals").getName();
                            dialog.getTextPanel().addPara("你没有足够的"+s, Misc.getNegativeHighlightColor());
                        }
                        break;
                    case 2:
                        // Choices 2 and 3 each run two independent checks, a 500 rare_metals
                        // minimum and one specific weapon. A player short on both sees two lines,
                        // and the same option is disabled twice.
                        if(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("rare_metals")<500f){
                            dialog.getOptionPanel().setEnabled("mimikko_zeroship_repair_7_3_1",false);
                            s=Global.getSettings().getCommoditySpec("rare_metals").getName();
                            dialog.getTextPanel().addPara("你没有足够的"+s, Misc.getNegativeHighlightColor());
                        }
                        if(Global.getSector().getPlayerFleet().getCargo().getNumWeapons("shockrepeater")<1){
                            dialog.getOptionPanel().setEnabled("mimikko_zeroship_repair_7_3_1",false);
                            s=Global.getSettings().getWeaponSpec("shockrepeater").getWeaponName();
                            dialog.getTextPanel().addPara("你没有足够的"+s, Misc.getNegativeHighlightColor());
                        }
                        break;
                    case 3:
                        if(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("rare_metals")<500f){
                            dialog.getOptionPanel().setEnabled("mimikko_zeroship_repair_7_4_1",false);
                            s=Global.getSettings().getCommoditySpec("rare_metals").getName();
                            dialog.getTextPanel().addPara("你没有足够的"+s, Misc.getNegativeHighlightColor());
                        }
                        if(Global.getSector().getPlayerFleet().getCargo().getNumWeapons("amsrm")<1){
                            dialog.getOptionPanel().setEnabled("mimikko_zeroship_repair_7_4_1",false);
                            s=Global.getSettings().getWeaponSpec("amsrm").getWeaponName();
                            dialog.getTextPanel().addPara("你没有足够的"+s, Misc.getNegativeHighlightColor());
                        }
                        break;
                }
                break;
            case 3:
                switch (choice){
                    case 1:
                        // Stage 3 does not recheck amounts and relies on the matching stage-2
                        // check having passed. Choice 1 takes 800 rare_metals and adds one
                        // mimikko_zero_aircraft_hullmod2 entry to cargo.
                        CargoAPI cargo = Global.getSector().getPlayerFleet().getCargo();
                        cargo.removeCommodity("rare_metals", 800f);
                        cargo.addHullmods("mimikko_zero_aircraft_hullmod2",1);
                        s=Global.getSettings().getCommoditySpec("rare_metals").getName();
                        dialog.getTextPanel().addPara("失去了 800 单位"+s,Misc.getNegativeHighlightColor());
                        s=Global.getSettings().getHullModSpec("mimikko_zero_aircraft_hullmod2").getDisplayName();
                        dialog.getTextPanel().addPara("获得了"+s+"改造方案",Misc.getHighlightColor());
                        break;
                    case 2:
                        // Choice 2 trades 500 rare_metals and one shockrepeater for one
                        // mimikko_zero_fighter_wing. Choice 3 mirrors it with amsrm and
                        // mimikko_zero_bomber_wing. Each message is added just before the cargo
                        // change it reports.
                        cargo = Global.getSector().getPlayerFleet().getCargo();
                        s=Global.getSettings().getCommoditySpec("rare_metals").getName();
                        dialog.getTextPanel().addPara("失去了 500 单位"+s,Misc.getNegativeHighlightColor());
                        cargo.removeCommodity("rare_metals",500f);
                        s=Global.getSettings().getWeaponSpec("shockrepeater").getWeaponName();
                        dialog.getTextPanel().addPara("失去了 1 件"+s,Misc.getNegativeHighlightColor());
                        cargo.removeWeapons("shockrepeater",1);
                        s=Global.getSettings().getFighterWingSpec("mimikko_zero_fighter_wing").getWingName();
                        dialog.getTextPanel().addPara("获得了"+s,Misc.getHighlightColor());
                        cargo.addFighters("mimikko_zero_fighter_wing",1);
                        break;
                    case 3:
                        cargo = Global.getSector().getPlayerFleet().getCargo();
                        s=Global.getSettings().getCommoditySpec("rare_metals").getName();
                        dialog.getTextPanel().addPara("失去了 500 单位"+s,Misc.getNegativeHighlightColor());
                        cargo.removeCommodity("rare_metals",500f);
                        s=Global.getSettings().getWeaponSpec("amsrm").getWeaponName();
                        dialog.getTextPanel().addPara("失去了 1 件"+s,Misc.getNegativeHighlightColor());
                        cargo.removeWeapons("amsrm",1);
                        s=Global.getSettings().getFighterWingSpec("mimikko_zero_bomber_wing").getWingName();
                        dialog.getTextPanel().addPara("获得了"+s,Misc.getHighlightColor());
                        cargo.addFighters("mimikko_zero_bomber_wing",1);
                        break;
                }
                break;
        }
        // Reached by every path except stage 1 choice 1, including unmatched stage or choice
        // numbers, which change nothing.
        return true;
    }
}
