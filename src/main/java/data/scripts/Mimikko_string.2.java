package data.scripts;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.StatBonus;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Mimikko_string {


    /**
     * Builds the tooltip lines for one officer skill, chosen by the skill key in ID, the level in
     * lv and whether the elite half is wanted. An unknown ID, or a level with no case, returns an
     * empty list and never null. Entries are added in display order, so moving an add() call
     * changes where that line appears.
     */
    public static List<mmTextBuilder2> addOfficerSkillDesc(String ID, int lv, boolean isElite_des){

        List<mmTextBuilder2> d = new ArrayList<>();

        Color BaseColor = Misc.getBasePlayerColor();
        Color HColor = Misc.getHighlightColor();
        Color GColor = Misc.getGrayColor();
        Color NColor = Misc.getNegativeHighlightColor();
        Color Textcolor = Misc.getTextColor();

        // Every branch first sets Textcolor to the officer's colour and then builds its lines from
        // it. Branches that pass a Mimikko_color constant directly do not depend on that
        // assignment.
        switch (ID){
            case "partmod": {
                String dd = "副指挥技能}:该技能在其拥有者指挥的舰船}被玩家接管后}仍然会生效,并会额外生效副指挥模式效果";
                List<String> hl = new ArrayList<>(Arrays.asList("副指挥技能","被玩家接管后"));
                List<Color> color = new ArrayList<>(Arrays.asList(HColor));

                d.add(new mmTextBuilder2(dd,color,hl));

                dd = "";
                hl = new ArrayList<>(Arrays.asList("被玩家接管后"));
                color = new ArrayList<>(Arrays.asList(HColor));

                d.add(new mmTextBuilder2(dd,color,hl).setItalicize(true));
                break;
            }
            // Levels 1 and 3 repeat the same text, and so do levels 2 and 4. Levels 3 and 4 may
            // add one extra line, usually tinted with HColor, so edits to the shared text must be
            // made in both places.
            case "ariana":
                Textcolor = Mimikko_color.MIMIKKO_ZERO;
                switch (lv){
                    case 1:
                        if(!isElite_des){
                            String dd = "+5%}幅能容量和幅能耗散";
                            List<String> hl = new ArrayList<>(Arrays.asList("+5%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_ZERO));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "+50%}对导弹和战机造成的伤害";
                            hl = new ArrayList<>(Arrays.asList("+50%"));
                            color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_ZERO));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }else {
                            String dd = "当内置船插}\"专注型目标定位核心\"}时,}+10%}能量武器和实弹武器射程";
                            List<String> hl = new ArrayList<>(Arrays.asList("专注型目标定位核心","+10%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_ZERO));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "当内置船插}\"硬化子系统\"}时,}-10%}战术系统冷却时间";
                            hl = new ArrayList<>(Arrays.asList("硬化子系统","-10%"));
                            color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_ZERO));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "当内置船插}\"高级炮塔陀螺仪\"}时,}+50%}炮塔转向速度";
                            hl = new ArrayList<>(Arrays.asList("高级炮塔陀螺仪","+50%"));
                            color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_ZERO));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }
                        break;
                    case 2:
                        if(!isElite_des){
                            String dd = "当}零}指挥的舰船在}2000su}以内时,使她指挥的舰船受到的伤害}-15%}";
                            List<String> hl = new ArrayList<>(Arrays.asList("零","2000su","-15%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_ZERO));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "向着}零}指挥的舰船航行时,获得额外}100%}加速度和}25su/s}的最大航速加成";
                            hl = new ArrayList<>(Arrays.asList("零","100%","25su/s"));
                            color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_ZERO));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }else {
                            String dd = "使}友方战机}在自身座舰}1500su}范围内时获得同等自身座舰能量和实弹武器射程增益}50%}的射程增益";
                            List<String> hl = new ArrayList<>(Arrays.asList("友方战机","1500su","50%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_ZERO));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "广域目标反馈已开启";
                            d.add(new mmTextBuilder2(dd).setTextcolor(Mimikko_color.MIMIKKO_ZERO));

                        }
                        break;
                    case 3:
                        if(!isElite_des){
                            String dd = "+5%}幅能容量和幅能耗散";
                            List<String> hl = new ArrayList<>(Arrays.asList("+5%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_ZERO));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "当在}零}指挥的舰船}2000su}以内时,自身所有的非点防御武器的非导弹武器都会获得}点防御能力}";
                            hl = new ArrayList<>(Arrays.asList("零","2000su","点防御能力"));
                            color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_ZERO));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                            dd = "小型武器和中型武器会优先锁定战机和导弹,而大型武器在射程范围内有敌舰时仍会优先锁定敌舰";
                            d.add(new mmTextBuilder2(dd).setTextcolor(GColor).setItalicize(true));

                        }else {
                            String dd = "当内置船插}\"专注型目标定位核心\"}时,}+10%}能量武器和实弹武器射程";
                            List<String> hl = new ArrayList<>(Arrays.asList("专注型目标定位核心","+10%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_ZERO));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "当内置船插}\"硬化子系统\"}时,}-10%}战术系统冷却时间";
                            hl = new ArrayList<>(Arrays.asList("硬化子系统","-10%"));
                            color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_ZERO));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "当内置船插}\"高级炮塔陀螺仪\"}时,}+50%}炮塔转向速度";
                            hl = new ArrayList<>(Arrays.asList("高级炮塔陀螺仪","+50%"));
                            color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_ZERO));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }
                        break;
                    case 4:
                        if(!isElite_des){
                            String dd = "当}零}指挥的舰船在}2000su}以内时,使她指挥的舰船受到的伤害}-15%}";
                            List<String> hl = new ArrayList<>(Arrays.asList("零","2000su","-15%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_ZERO));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "向着}零}指挥的舰船航行时,获得额外}100%}加速度和}25su/s}的最大航速加成";
                            hl = new ArrayList<>(Arrays.asList("零","100%","25su/s"));
                            color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_ZERO));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }else {
                            String dd = "使}友方战机}在自身座舰}1500su}范围内时获得同等自身座舰能量和实弹武器射程增益}50%}的射程增益和}10%}伤害加成";
                            List<String> hl = new ArrayList<>(Arrays.asList("友方战机","1500su","50%","10%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_ZERO));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                            dd = "广域目标反馈已开启";
                            d.add(new mmTextBuilder2(dd).setTextcolor(Mimikko_color.MIMIKKO_ZERO));

                        }
                        break;
                }
                break;
            case "kasutaria":
                Textcolor = Mimikko_color.MIMIKKO_NONONA;
                switch (lv){
                    case 1:
                        if(!isElite_des){
                            String dd = "使用}光束武器}伤害敌人时,会额外产生}光尘}攻击敌人";
                            List<String> hl = new ArrayList<>(Arrays.asList("光束武器","光尘"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "光尘具有}1}结构值和}100}能量伤害";
                            hl = new ArrayList<>(Arrays.asList("1","100"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                        }else {
                            String dd = "特化}光尘,使其结构值提升,附带EMP,有概率产生穿盾电弧打击武器和引擎";
                            List<String> hl = new ArrayList<>(Arrays.asList("加速产生","特化"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "特化后的光尘产生速度}翻倍,速度}变慢,具有}100}结构值和}50}能量伤害,并附带}100}EMP";
                            hl = new ArrayList<>(Arrays.asList("翻倍%","变慢","100","50","100"));
                            color = new ArrayList<>(Arrays.asList(Textcolor,NColor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));
                        }
                        break;
                    case 2:
                        if(!isElite_des){
                            String dd = "对被光束武器伤害的敌人施加武器面板伤害}20%}的硬幅能";
                            List<String> hl = new ArrayList<>(Arrays.asList("20%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }else {
                            String dd = "将施加的硬幅能提升至}30%}";
                            List<String> hl = new ArrayList<>(Arrays.asList("30%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "+50%}对武器和引擎造成的伤害";
                            hl = new ArrayList<>(Arrays.asList("+50%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }
                        break;
                    case 3:
                        if(!isElite_des){
                            String dd = "使用}光束武器}伤害敌人时,会额外产生}光尘}攻击敌人";
                            List<String> hl = new ArrayList<>(Arrays.asList("光束武器","光尘"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "光尘具有}1}结构值和}100}能量伤害";
                            hl = new ArrayList<>(Arrays.asList("1","100"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                        }else {
                            String dd = "特化}光尘,使其结构值提升,附带EMP,有概率产生穿盾电弧打击武器和引擎";
                            List<String> hl = new ArrayList<>(Arrays.asList("加速产生","特化"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "造成的}电弧EMP伤害}会额外施加伤害值}50%}硬幅能给目标";
                            hl = new ArrayList<>(Arrays.asList("电弧EMP伤害","50%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                            dd = "特化后的光尘产生速度}翻倍,速度}变慢,具有}100}结构值和}50}能量伤害,并附带}100}EMP";
                            hl = new ArrayList<>(Arrays.asList("翻倍%","变慢","100","50","100"));
                            color = new ArrayList<>(Arrays.asList(Textcolor,NColor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                            dd = "过高的EMP伤害造成的硬辐能会有衰减";
                            d.add(new mmTextBuilder2(dd).setTextcolor(GColor).setItalicize(true));

                        }
                        break;
                    case 4:
                        if(!isElite_des){
                            String dd = "对被光束武器伤害的敌人施加武器面板伤害}20%}的硬幅能";
                            List<String> hl = new ArrayList<>(Arrays.asList("20%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }else {
                            String dd = "将施加的硬幅能提升至}30%}";
                            List<String> hl = new ArrayList<>(Arrays.asList("30%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "+50%}对武器和引擎造成的伤害";
                            hl = new ArrayList<>(Arrays.asList("+50%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "使用光束武器伤害敌人时,有概率产生穿盾EMP电弧,造成}200%}武器DPS伤害的EMP伤害,目标的硬辐能水平会提升概率";
                            hl = new ArrayList<>(Arrays.asList("200%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                            dd = "概率最高为}10%,会受到目标护盾被击穿概率的影响";
                            hl = new ArrayList<>(Arrays.asList("10%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                        }
                        break;
                }
                break;
            case "zero":
                Textcolor = Mimikko_color.MIMIKKO_ZERO;
                switch (lv){
                    case 1:
                        if(!isElite_des){
                            String dd = "+5%}幅能容量和幅能耗散";
                            List<String> hl = new ArrayList<>(Arrays.asList("+5%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "如果周围}1500su}范围内有友军,}-10%}受到的伤害";
                            hl = new ArrayList<>(Arrays.asList("1500su","-10%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }else {
                            String dd = "+15%}甲板整备率恢复速率";
                            List<String> hl = new ArrayList<>(Arrays.asList("+15%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            // The Ariana line only appears once the sector memory holds
                            // "$arianameet". Any non-null value counts, including false.
                            if(Global.getSector().getMemoryWithoutUpdate().get("$arianameet")!=null){
                                dd = "如果}"+getPersonName("ariana")+"}指挥的舰船在}2000su}范围内,效果翻倍";
                                hl = new ArrayList<>(Arrays.asList(getPersonName("ariana"),"2000su"));
                                color = new ArrayList<>(Arrays.asList(Textcolor,Textcolor));

                                d.add(new mmTextBuilder2(dd,color,hl));
                            }


                        }
                        break;
                    case 2:
                        if(!isElite_des){
                            // Hull mod display names are looked up from settings each time the
                            // tooltip is built, so a renamed mod updates the text without changing
                            // this code.
                            String dd = "使得舰船可以使用}"+Global.getSettings().getHullModSpec("mimikko_zero_hullmod1").getDisplayName()+"}和}"+Global.getSettings().getHullModSpec("mimikko_zero_hullmod2").getDisplayName()+"}船插,一系列重新定向舰船甲板系统的升级系统";
                            List<String> hl = new ArrayList<>(Arrays.asList(Global.getSettings().getHullModSpec("mimikko_zero_hullmod1").getDisplayName(),Global.getSettings().getHullModSpec("mimikko_zero_hullmod2").getDisplayName()));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }else {
                            String dd = "部署两架}注入护卫G-护航无人机}为自身护航,它们具有较远的射程和较长的再部署时间";
                            List<String> hl = new ArrayList<>(Arrays.asList("注入护卫G-护航无人机"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "如果}"+getPersonName("ariana")+"}指挥的舰船在场,则会优先为}"+getPersonName("ariana")+"}护航";
                            hl = new ArrayList<>(Arrays.asList(getPersonName("ariana"),getPersonName("ariana")));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }
                        break;
                    case 3:
                        if(!isElite_des){
                            String dd = "+5%}幅能容量和幅能耗散";
                            List<String> hl = new ArrayList<>(Arrays.asList("+5%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "如果周围}1500su}范围内有友军,}-10%}受到的伤害";
                            hl = new ArrayList<>(Arrays.asList("1500su","-10%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }else {
                            String dd = "+15%}甲板整备率恢复速率";
                            List<String> hl = new ArrayList<>(Arrays.asList("+15%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            if(Global.getSector().getMemoryWithoutUpdate().get("$arianameet")!=null){
                                dd = "如果}"+getPersonName("ariana")+"}指挥的舰船在}2000su}范围内,效果翻倍";
                                hl = new ArrayList<>(Arrays.asList(getPersonName("ariana"),"2000su"));
                                color = new ArrayList<>(Arrays.asList(Textcolor,Textcolor));

                                d.add(new mmTextBuilder2(dd,color,hl));
                            }

                            dd = "甲板的整备率不会低于}80%}";
                            hl = new ArrayList<>(Arrays.asList("80%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                        }
                        break;
                    case 4:
                        if(!isElite_des){
                            String dd = "使得舰船可以使用}"+Global.getSettings().getHullModSpec("mimikko_zero_hullmod1").getDisplayName()+"}和}"+Global.getSettings().getHullModSpec("mimikko_zero_hullmod2").getDisplayName()+"}船插,一系列重新定向舰船甲板系统的升级系统";
                            List<String> hl = new ArrayList<>(Arrays.asList(Global.getSettings().getHullModSpec("mimikko_zero_hullmod1").getDisplayName(),Global.getSettings().getHullModSpec("mimikko_zero_hullmod2").getDisplayName()));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }else {
                            String dd = "部署两架}注入护卫G-护航无人机}和}覆写咒念B-轰炸无人机}为自身护航,它们具有较远的射程和较长的再部署时间";
                            List<String> hl = new ArrayList<>(Arrays.asList("注入护卫G-护航无人机","覆写咒念B-轰炸无人机"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                            dd = "如果}"+getPersonName("ariana")+"}指挥的舰船在场,则会优先为}"+getPersonName("ariana")+"}护航";
                            hl = new ArrayList<>(Arrays.asList(getPersonName("ariana"),getPersonName("ariana")));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }
                        break;
                }
                break;
            case "momona":
                Textcolor = Mimikko_color.MIMIKKO_NONONA;
                switch (lv){
                    case 1:
                        if(!isElite_des){
                            String dd = "+10%}作战峰值";
                            List<String> hl = new ArrayList<>(Arrays.asList("+10%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_MOMONA));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "+10%}最大航速";
                            hl = new ArrayList<>(Arrays.asList("+10%"));
                            color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_MOMONA));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "能多陪陪梦梦奈吗?";
                            d.add(new mmTextBuilder2(dd).setTextcolor(Mimikko_color.MIMIKKO_MOMONA));

                        }else {
                            String dd = "-50%}CR衰减速率";
                            List<String> hl = new ArrayList<>(Arrays.asList("-50%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_MOMONA));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "-10%}护卫舰或驱逐舰的部署点";
                            hl = new ArrayList<>(Arrays.asList("-10%"));
                            color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_MOMONA));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }
                        break;
                    case 2:
                        if(!isElite_des){
                            String dd = "+5%}零幅能加速阈值";
                            List<String> hl = new ArrayList<>(Arrays.asList("+5%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_MOMONA));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }else {
                            String dd = "战斗中航速高于船体基础航速时,每高出}1%}提供额外}0.75%}武器装填速度和}0.5%}对所有目标造成的伤害";
                            List<String> hl = new ArrayList<>(Arrays.asList("1%","0.75%","0.5%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_MOMONA));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }
                        break;
                    case 3:
                        if(isElite_des){
                            String dd = "-50%}峰值时间耗尽后整备值衰减速度";
                            List<String> hl = new ArrayList<>(Arrays.asList("-50%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_MOMONA));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "-100%}护卫舰或驱逐舰的部署点,峰值时间}-90%},每次参与击杀敌方战舰时}恢复所有峰值时间";
                            hl = new ArrayList<>(Arrays.asList("-100%","-90%","恢复所有峰值时间"));
                            color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_MOMONA,NColor,Mimikko_color.MIMIKKO_MOMONA));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));


                        }else {
                            String dd = "+10%}作战峰值";
                            List<String> hl = new ArrayList<>(Arrays.asList("+10%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_MOMONA));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "+10%}最大航速";
                            hl = new ArrayList<>(Arrays.asList("+10%"));
                            color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_MOMONA));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }
                        break;
                    case 4:
                        if(!isElite_des){
                            String dd = "+5%}零幅能加速阈值";
                            List<String> hl = new ArrayList<>(Arrays.asList("+5%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_MOMONA));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }else {
                            String dd = "战斗中航速高于船体基础航速时,每高出}1%}提供额外}0.75%}武器装填速度和}0.5%}对所有目标造成的伤害";
                            List<String> hl = new ArrayList<>(Arrays.asList("1%","0.75%","0.5%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_MOMONA));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "每当船体受到伤害时,获得临时}100%}航速和机动性加成";
                            hl = new ArrayList<>(Arrays.asList("100%"));
                            color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_MOMONA));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                        }
                        break;
                }
                break;
            case "kurumi":
                Textcolor = Mimikko_color.MIMIKKO_KURUMI;
                switch (lv){
                    case 1:
                        if(isElite_des){
                            String dd = "对胡桃下达}护航}命令时,如果护航的目标是}玩家指挥的舰船},则会直接}传送}至玩家指挥的舰船附近";
                            List<String> hl = new ArrayList<>(Arrays.asList("护航","玩家指挥的舰船","传送"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "仅在相对距离大于}3000su}时生效";
                            hl = new ArrayList<>(Arrays.asList("3000su"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                            dd = "该效果具有}60s}初始冷却,生效后根据船体级别进入}60/120/180/360}秒的冷却时间";
                            hl = new ArrayList<>(Arrays.asList("60s","60/120/180/360"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                        }else {
                            String dd = "+100s}作战峰值";
                            List<String> hl = new ArrayList<>(Arrays.asList("+100s"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "+5%}能量武器装填速度";
                            hl = new ArrayList<>(Arrays.asList("+5%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "胡桃可以盯着阁下看,不过阁下不要总是盯着胡桃看哦!";
                            d.add(new mmTextBuilder2(dd).setTextcolor(Textcolor));

                        }
                        break;
                    case 2:
                        if(isElite_des){
                            String dd = "造成}能量伤害}时,会抽取}动能,高爆,能量}三种伤害之一替换其伤害类型";
                            List<String> hl = new ArrayList<>(Arrays.asList("能量伤害","动能","高爆","能量"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "哦呀!今天你的命运是...";
                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(Textcolor));

                        }else {
                            String dd = "+10%}能量武器伤害";
                            List<String> hl = new ArrayList<>(Arrays.asList("+10%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "精彩的魔术要开始啦!";
                            d.add(new mmTextBuilder2(dd).setTextcolor(Textcolor));

                        }
                        break;
                    case 3:
                        if(isElite_des){
                            String dd = "对胡桃下达}护航}命令时,如果护航的目标是}玩家指挥的舰船},则会直接}传送}至玩家指挥的舰船附近";
                            List<String> hl = new ArrayList<>(Arrays.asList("护航","玩家指挥的舰船","传送"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "传送后提高}5%}舰船上的时间流速";
                            hl = new ArrayList<>(Arrays.asList("5%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                            dd = "仅在相对距离大于}3000su}时生效";
                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                            dd = "该效果}不具有}初始冷却,生效后根据船体级别进入60s/120s/180s/360s的冷却时间";
                            hl = new ArrayList<>(Arrays.asList("不具有"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                        }else {
                            String dd = "+100s}作战峰值";
                            List<String> hl = new ArrayList<>(Arrays.asList("+100s"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "+5%}能量武器装填速度";
                            hl = new ArrayList<>(Arrays.asList("+5%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "胡桃可以盯着阁下看,不过阁下不要总是盯着胡桃看哦!";
                            d.add(new mmTextBuilder2(dd).setTextcolor(Textcolor));

                        }
                        break;
                    case 4:
                        if(isElite_des){
                            String dd = "造成}能量伤害}时,会抽取}动能,高爆}两种伤害之一替换其伤害类型";
                            List<String> hl = new ArrayList<>(Arrays.asList("能量伤害","动能","高爆"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                            dd = "哦呀!今天你的命运是...";
                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(Textcolor));

                        }else {
                            String dd = "+10%}能量武器伤害";
                            List<String> hl = new ArrayList<>(Arrays.asList("+10%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "精彩的魔术要开始啦!";
                            d.add(new mmTextBuilder2(dd).setTextcolor(Textcolor));

                        }
                        break;
                }
                break;
            case "miruku":
                Textcolor = HColor;
                switch (lv){
                    case 1:
                        if(isElite_des){
                            String dd = "在}玩家}或}米露可}指挥的舰船附近时,以每秒}400}的速度将他们的幅能转化为自己}1.5}倍的硬幅能";
                            List<String> hl = new ArrayList<>(Arrays.asList("玩家","米露可","400","1.5"));
                            List<Color> color = new ArrayList<>(Arrays.asList(BaseColor, Mimikko_color.MIMIKKO_KASUTARIRI,Textcolor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "副指挥时}每秒耗散自身}200}点幅能";
                            hl = new ArrayList<>(Arrays.asList("副指挥时","200"));
                            color = new ArrayList<>(Arrays.asList(BaseColor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "仅在相对距离小于}1500su}且自身幅能水平低于}90%}生效";
                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                        }else {
                            String dd = "+50%}强制排辐时辐能的耗散效率";
                            List<String> hl = new ArrayList<>(Arrays.asList("+50%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "+100%}命令点回复速率";
                            hl = new ArrayList<>(Arrays.asList("+100%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));


                        }
                        break;
                    case 2:
                        if(isElite_des){
                            String dd = "根据我方电子战强度获得护盾效果调整,每点电子战强度将护盾承受的}1%}硬幅能伤害转化为软幅能";
                            List<String> hl = new ArrayList<>(Arrays.asList("1%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "摸头...这是来自阁下的奖励吗？谢谢阁下!";
                            d.add(new mmTextBuilder2(dd).setTextcolor(Textcolor));

                            dd = "对造成软辐能的伤害不会生效";
                            d.add(new mmTextBuilder2(dd).setTextcolor(GColor).setItalicize(true));

                        }else {
                            String dd = "+4%}电子战强度";
                            List<String> hl = new ArrayList<>(Arrays.asList("+4%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "刘海...不行...别碰,再碰就乱掉了,只有刘海不能碰...";
                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(Textcolor));

                        }
                        break;
                    case 3:
                        if(isElite_des){
                            String dd = "在}玩家}或}米露可}指挥的舰船附近时,以每秒}400}的速度将他们的幅能转化为自己}1.5}倍的硬幅能";
                            List<String> hl = new ArrayList<>(Arrays.asList("玩家","米露可","400","1.5"));
                            List<Color> color = new ArrayList<>(Arrays.asList(BaseColor, Mimikko_color.MIMIKKO_KASUTARIRI,Textcolor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "因该效果提升的硬幅能的}20%}将会平均的施加给附近}1500su}内的敌人";
                            hl = new ArrayList<>(Arrays.asList("20%","1500su"));
                            color = new ArrayList<>(Arrays.asList(Textcolor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                            dd = "副指挥时}每秒耗散自身}200}点幅能";
                            hl = new ArrayList<>(Arrays.asList("副指挥时","200"));
                            color = new ArrayList<>(Arrays.asList(BaseColor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "仅在相对距离小于}1500su}且自身幅能水平低于}90%}生效";
                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                        }else {
                            String dd = "+50%}强制排辐时辐能的耗散效率";
                            List<String> hl = new ArrayList<>(Arrays.asList("+50%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "+100%}命令点回复速率";
                            hl = new ArrayList<>(Arrays.asList("+100%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }
                        break;
                    case 4:
                        if(isElite_des){
                            String dd = "根据我方电子战强度获得护盾效果调整,每点电子战强度将护盾承受的}1%}硬幅能伤害转化为软幅能并减免}1}受到的伤害";
                            List<String> hl = new ArrayList<>(Arrays.asList("1%","1"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                            dd = "-50%}护盾角度,将护盾调整至}自动模式},并}防止护盾被击穿";
                            hl = new ArrayList<>(Arrays.asList("-50%","自动模式","防止护盾被击穿"));
                            color = new ArrayList<>(Arrays.asList(NColor,Textcolor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                            dd = "摸头...这是来自阁下的奖励吗？谢谢阁下!";
                            d.add(new mmTextBuilder2(dd).setTextcolor(Textcolor));

                            dd = "对造成软辐能的伤害不会生效";
                            d.add(new mmTextBuilder2(dd).setTextcolor(GColor).setItalicize(true));

                        }else {
                            String dd = "+8%}电子战强度";
                            List<String> hl = new ArrayList<>(Arrays.asList("+8%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                            dd = "刘海...不行...别碰,再碰就乱掉了,只有刘海不能碰...";
                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(Textcolor));

                        }
                        break;
                }
                break;
            case "miruko":
                Textcolor = Mimikko_color.MIMIKKO_KASUTARIRI;
                switch (lv){
                    case 1:
                        if(isElite_des){
                            String dd = "底力爆发触发时,还会在}10}秒内耗散}100%}舰船最大幅能容量的幅能,并}重装填}所有导弹武器";
                            List<String> hl = new ArrayList<>(Arrays.asList("10","100%","重装填"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }else {
                            String dd = "舰船结构值降至}30%}以下后,触发}底力爆发},每场战斗只会触发一次";
                            List<String> hl = new ArrayList<>(Arrays.asList("30%","底力爆发"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "底力爆发触发时,回复舰船}100%}最大结构值";
                            hl = new ArrayList<>(Arrays.asList("100%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                            dd = "底力爆发只会对舰船级别为}巡洋舰及以下}的舰船生效";
                            d.add(new mmTextBuilder2(dd).setTextcolor(GColor).setItalicize(true));

                        }
                        break;
                    case 2:
                        if(isElite_des){
                            String dd = "根据我方电子战强度获得武器精度调整,每点减少}2.5%}武器最大散布度数";
                            List<String> hl = new ArrayList<>(Arrays.asList("2.5%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "今日份的摸摸,我收到了!";
                            d.add(new mmTextBuilder2(dd).setTextcolor(Textcolor));

                        }else {
                            String dd = "+4%}电子战强度";
                            List<String> hl = new ArrayList<>(Arrays.asList("+4%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "想摸摸头吗?";
                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(Textcolor));

                        }
                        break;
                    case 3:
                        if(isElite_des){
                            String dd = "底力爆发触发时,还会在}10s}内耗散}100%}舰船最大幅能容量的幅能,并}重装填}所有导弹武器";
                            List<String> hl = new ArrayList<>(Arrays.asList("10s","100%","重装填"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }else {
                            String dd = "舰船结构值降至}30%}以下后,触发}底力爆发},每场战斗只会触发一次";
                            List<String> hl = new ArrayList<>(Arrays.asList("30%","底力爆发"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "底力爆发触发时,回复舰船}100%}最大结构值";
                            d.add(new mmTextBuilder2(dd).setTextcolor(GColor).setItalicize(true));

                            dd = "底力爆发会对}所有舰船}生效";
                            hl = new ArrayList<>(Arrays.asList("所有舰船"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor).setItalicize(true));

                        }
                        break;
                    case 4:
                        if(isElite_des){
                            String dd = "根据我方电子战强度获得武器调整,每点减少}5%}武器最大散布度数和}2.5%}额外穿甲强度";
                            List<String> hl = new ArrayList<>(Arrays.asList("5%","2.5%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                            dd = "今日份的摸摸,我收到了!";
                            d.add(new mmTextBuilder2(dd).setTextcolor(Textcolor));

                        }else {
                            String dd = "+8%}电子战强度";
                            List<String> hl = new ArrayList<>(Arrays.asList("+8%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                            dd = "今日份的摸摸,我收到了!";
                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(Textcolor));

                        }
                        break;
                }

                break;
            case "nonona":
                Textcolor = Mimikko_color.MIMIKKO_NONONA;
                switch (lv){
                    case 1:
                        if(!isElite_des){
                            String dd = "每点幅能寄存器使舰船获得}0.5%}光束减伤,但是其提供的幅能容量加成会减少}75}点";
                            List<String> hl = new ArrayList<>(Arrays.asList("0.5%","75"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "每点幅能耗散通道使舰船的护盾受到光束伤害时耗散伤害值}0.5%}幅能,但是其提供的幅能耗散加成会减少}5}点";
                            hl = new ArrayList<>(Arrays.asList("0.5%","5"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            // Current values for the ship Nonona commands in the player fleet
                            if(Global.getSector()!=null){
                                PersonAPI nonona = Mimikko_tools.getPersonWithID("Mimikko_nonona", Global.getSector());
                                // The summary only appears if the officer is captain of a ship in
                                // the player fleet. A null fm skips it.
                                FleetMemberAPI fm = Global.getSector().getPlayerFleet().getFleetData().getMemberWithCaptain(nonona);
                                if(fm!=null){
                                    int cap = fm.getVariant().getNumFluxCapacitors();
                                    int dip = fm.getVariant().getNumFluxVents();
                                    // Each value is cut down to an int after scaling. For example,
                                    // 20 capacitors give 10% and 1500, and 15 vents give 7% (from
                                    // 7.5) and 75.
                                    int cap1 = (int) (cap*0.5f);
                                    int cap2 = (int) (cap*75f);
                                    int dip1 = (int) (dip*0.5f);
                                    int dip2 = (int) (dip*5f);
                                    dd = "当前加成:"+cap1+"%}光束伤害减免,"+cap2+"}幅能容量减少,"+dip1+"%}比例耗散,"+dip2+"}幅能耗散减少";
                                    hl = new ArrayList<>(Arrays.asList(cap1+"%",cap2+"",dip1+"%",dip2+""));
                                    color = new ArrayList<>(Arrays.asList(Textcolor,NColor,Textcolor,NColor));

                                    d.add(new mmTextBuilder2(dd,color,hl));

                                }
                            }
                        }else {
                            String dd = "每耗散}400}硬幅能对最近的敌人生成一次光束打击,光束打击的基础总伤害为}100}能量伤害";
                            List<String> hl = new ArrayList<>(Arrays.asList("400","100"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "光束打击应用舰船的能量武器射程,伤害增益和光束武器伤害增益,造成}硬幅能}伤害";
                            hl = new ArrayList<>(Arrays.asList("硬幅能"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                        }
                        break;
                    case 2:
                        if(isElite_des){
                            String dd = "导弹武器命中时,额外引发一次造成}50%}伤害的}破片}爆炸";
                            List<String> hl = new ArrayList<>(Arrays.asList("50%","破片"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "爆炸的规模和伤害与导弹自身的属性呈正相关";
                            d.add(new mmTextBuilder2(dd).setTextcolor(GColor).setItalicize(true));

                        }else {
                            String dd = "清空舰船的}载货量}和}载油量,根据减少量获得增益:";
                            List<String> hl = new ArrayList<>(Arrays.asList("载货量","载油量"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "每点载货量使舰船获得}0.1%}导弹载弹量加成";
                            hl = new ArrayList<>(Arrays.asList("0.1%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "每点载油量使舰船获得}0.05%}导弹武器伤害加成";
                            hl = new ArrayList<>(Arrays.asList("0.05%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "如果指挥的舰船为民用船,则导弹武器伤害的加成会减少}50%";
                            hl = new ArrayList<>(Arrays.asList("50%"));
                            color = new ArrayList<>(Arrays.asList(NColor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                            // This needs the same campaign-only guard as the level 1 summary. The
                            // variant is also checked here because its hull spec is read below.
                            if(Global.getSector()!=null){
                                PersonAPI nonona = Mimikko_tools.getPersonWithID("Mimikko_nonona", Global.getSector());
                                FleetMemberAPI fm = Global.getSector().getPlayerFleet().getFleetData().getMemberWithCaptain(nonona);
                                if(fm!=null&&fm.getVariant()!=null){
                                    String skillid = "Mimikko_nonona_2";
                                    String skillid2 = "Mimikko_nonona_4";
                                    ShipVariantAPI v = fm.getVariant();
                                    float cargo = v.getHullSpec().getCargo();
                                    float fuel = v.getHullSpec().getFuel();
                                    // Capacity without this skill's own modifiers
                                    StatBonus stat1 = fm.getStats().getCargoMod().createCopy();
                                    stat1.unmodify(skillid);
                                    stat1.unmodify(skillid2);
                                    // The cast truncates first, but cap1 is a float, so the text
                                    // reads like "30.0%". For example, a cargo of 305 gives 30.5,
                                    // which becomes 30 and prints as 30.0.
                                    float cap1 = (int) (stat1.computeEffective(cargo)*0.1f);

                                    StatBonus stat = fm.getStats().getFuelMod().createCopy();
                                    stat.unmodify(skillid);
                                    stat.unmodify(skillid2);
                                    // This uses 0.05% per unit of fuel, so a fuel capacity of 250
                                    // gives 12.5, which becomes 12.
                                    float dip1 = (int) (stat.computeEffective(fuel)*0.05f);
                                    dd = "当前加成:"+cap1+"%}导弹武器载弹量加成,"+dip1+"%}导弹武器伤害加成";
                                    hl = new ArrayList<>(Arrays.asList(cap1+"%",dip1+"%"));
                                    color = new ArrayList<>(Arrays.asList(Textcolor));

                                    d.add(new mmTextBuilder2(dd,color,hl));
                                }
                            }
                        }
                        break;
                    case 3:
                        if(isElite_des){
                            String dd = "每耗散}400}硬幅能对最近的敌人生成一次光束打击,光束打击的基础总伤害为}100}能量伤害";
                            List<String> hl = new ArrayList<>(Arrays.asList("400","100"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "如果在}1}秒内耗散了最大幅能容量}10%}的硬幅能,则会额外生成一次造成}1000}能量伤害的光束打击";
                            hl = new ArrayList<>(Arrays.asList("1","10%","1000"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                            dd = "光束打击应用舰船的能量武器射程,伤害增益和光束武器伤害增益,造成}硬幅能}伤害";
                            hl = new ArrayList<>(Arrays.asList("硬幅能"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                        }else {
                            String dd = "每点幅能寄存器使舰船获得}0.5%}光束减伤,但是其提供的幅能容量加成会减少}75}点";
                            List<String> hl = new ArrayList<>(Arrays.asList("0.5%","75"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "每点幅能耗散通道使舰船的护盾受到光束伤害时耗散伤害值}0.5%}幅能,但是其提供的幅能耗散加成会减少}5}点";
                            hl = new ArrayList<>(Arrays.asList("0.5%","5"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            if(Global.getSector()!=null){
                                PersonAPI nonona = Mimikko_tools.getPersonWithID("Mimikko_nonona", Global.getSector());
                                FleetMemberAPI fm = Global.getSector().getPlayerFleet().getFleetData().getMemberWithCaptain(nonona);
                                if(fm!=null){
                                    int cap = fm.getVariant().getNumFluxCapacitors();
                                    int dip = fm.getVariant().getNumFluxVents();
                                    int cap1 = (int) (cap*0.5f);
                                    int cap2 = (int) (cap*75f);
                                    int dip1 = (int) (dip*0.5f);
                                    int dip2 = (int) (dip*5f);
                                    dd = "当前加成:"+cap1+"%}光束伤害减免,"+cap2+"}幅能容量减少,"+dip1+"%}比例耗散,"+dip2+"}幅能耗散减少";
                                    hl = new ArrayList<>(Arrays.asList(cap1+"%",cap2+"",dip1+"%",dip2+""));
                                    color = new ArrayList<>(Arrays.asList(Textcolor,NColor,Textcolor,NColor));

                                    d.add(new mmTextBuilder2(dd,color,hl));

                                }
                            }
                        }
                        break;
                    case 4:
                        if(isElite_des){
                            String dd = "导弹武器命中时,额外引发一次造成}50%}伤害的}破片}爆炸";
                            List<String> hl = new ArrayList<>(Arrays.asList("50%","破片"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "爆炸的规模和伤害与导弹自身的属性呈正相关";
                            d.add(new mmTextBuilder2(dd).setTextcolor(GColor).setItalicize(true));

                        }else {
                            String dd = "清空舰船的}载货量}和}载油量,根据减少量获得增益:";
                            List<String> hl = new ArrayList<>(Arrays.asList("载货量","载油量"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "每点载货量使舰船获得}0.1%}导弹载弹量加成";
                            hl = new ArrayList<>(Arrays.asList("0.1%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "每点载油量使舰船获得}0.05%}导弹武器伤害加成";
                            hl = new ArrayList<>(Arrays.asList("0.05%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "+100%}导弹发射速度";
                            hl = new ArrayList<>(Arrays.asList("+100%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                            dd = "如果指挥的舰船为民用船,则导弹武器伤害的加成会减少}50%";
                            hl = new ArrayList<>(Arrays.asList("50%"));
                            color = new ArrayList<>(Arrays.asList(NColor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                            if(Global.getSector()!=null){
                                PersonAPI nonona = Mimikko_tools.getPersonWithID("Mimikko_nonona", Global.getSector());
                                FleetMemberAPI fm = Global.getSector().getPlayerFleet().getFleetData().getMemberWithCaptain(nonona);
                                if(fm!=null&&fm.getVariant()!=null){
                                    String skillid = "Mimikko_nonona_2";
                                    String skillid2 = "Mimikko_nonona_4";
                                    ShipVariantAPI v = fm.getVariant();
                                    float cargo = v.getHullSpec().getCargo();
                                    float fuel = v.getHullSpec().getFuel();
                                    // This is the same unmodify-on-a-copy step as level 2. Here
                                    // the results are ints, so the text prints without a decimal
                                    // part.
                                    StatBonus stat1 = fm.getStats().getCargoMod().createCopy();
                                    stat1.unmodify(skillid);
                                    stat1.unmodify(skillid2);
                                    int cap1 = (int) (stat1.computeEffective(cargo)*0.1f);

                                    StatBonus stat = fm.getStats().getFuelMod().createCopy();
                                    stat.unmodify(skillid);
                                    stat.unmodify(skillid2);
                                    int dip1 = (int) (stat.computeEffective(fuel)*0.05f);
                                    dd = "当前加成:"+cap1+"%}导弹武器载弹量加成,"+dip1+"%}导弹武器伤害加成";
                                    hl = new ArrayList<>(Arrays.asList(cap1+"%",dip1+"%"));
                                    color = new ArrayList<>(Arrays.asList(Textcolor));

                                    d.add(new mmTextBuilder2(dd,color,hl));
                                }
                            }
                        }
                        break;
                }
                break;
            case "yurika":
                Textcolor = Mimikko_color.MIMIKKO_YURIKA;
                switch (lv){
                    case 1:
                        if(isElite_des){
                            String dd = "使舰船可以使用\""+Global.getSettings().getHullModSpec("mimikko_yurika_hullmod1").getDisplayName()+"\"船插,"
                                    +"一种令舰船进入}疯狂}的作战风格的战术升级";
                            List<String> hl = new ArrayList<>(Arrays.asList(Global.getSettings().getHullModSpec("mimikko_yurika_hullmod1").getDisplayName(),"疯狂"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }else {
                            String dd = "对有军官的敌方舰船造成更高伤害,军官每有一级造成额外}1.5%}伤害,命中船体时额外伤害}翻倍";
                            List<String> hl = new ArrayList<>(Arrays.asList("1.5%","翻倍"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "哼,与本魔王大人决斗的勇者在哪里?";
                            d.add(new mmTextBuilder2(dd).setTextcolor(Textcolor));

                        }
                        break;
                    case 2:
                        if(isElite_des){
                            String dd = "当}诺诺那}指挥的舰船也在场时,1500su}范围内每个敌方舰船都为优莉卡指挥的舰船提供}8%}的减伤,最高}24%";
                            List<String> hl = new ArrayList<>(Arrays.asList("诺诺那","1500su","8%","24%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_NONONA,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }else {
                            String dd = "魔王的背后,只会留给一个人,只要有她在,魔王就无可匹敌";
                            d.add(new mmTextBuilder2(dd).setTextcolor(Textcolor));

                        }
                        break;
                    case 3:
                        if(isElite_des){
                            String dd = "使舰船可以使用\""+Global.getSettings().getHullModSpec("mimikko_yurika_hullmod1").getDisplayName()+"\"船插,"
                                    +"一种令舰船进入}疯狂}的作战风格的战术升级";
                            List<String> hl = new ArrayList<>(Arrays.asList(Global.getSettings().getHullModSpec("mimikko_yurika_hullmod1").getDisplayName(),"疯狂"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "每当累计对敌方舰船造成其最大结构值}50%}的伤害,获得持续}5}秒的额外}100%}时间流速";
                            hl = new ArrayList<>(Arrays.asList("50%","5","100%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                        }else {
                            String dd = "对有军官的敌方舰船造成更高伤害,军官每有一级造成额外}1.5%}伤害,命中船体时额外伤害}翻倍";
                            List<String> hl = new ArrayList<>(Arrays.asList("1.5%","翻倍"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "哼,与本魔王大人决斗的勇者在哪里?";
                            d.add(new mmTextBuilder2(dd).setTextcolor(Textcolor));

                        }
                        break;
                    case 4:
                        if(!isElite_des){
                            String dd = "魔王的背后,只会留给一个人,只要有她在,魔王就无可匹敌";
                            d.add(new mmTextBuilder2(dd).setTextcolor(Textcolor));

                        }else {
                            String dd = "当}诺诺那}指挥的舰船也在场时,1500su}范围内每个敌方舰船都为优莉卡指挥的舰船提供}8%}的减伤,最高}24%";
                            List<String> hl = new ArrayList<>(Arrays.asList("诺诺那","1500su","8%","24%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_NONONA,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "每受到}10%}最大船体结构的结构伤害时,依据舰船级别短时间回复所有装甲格}30%/25%/20%/10%}最大装甲";
                            hl = new ArrayList<>(Arrays.asList("10%","30%/25%/20%/10%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                        }
                        break;
                }
                break;
            case "kasutariri":
                Textcolor = Mimikko_color.MIMIKKO_KASUTARIRI;
                switch (lv){
                    case 1:
                        if(!isElite_des){
                            String dd = "使用}光束武器}伤害敌人时积蓄能量,产生}2}枚光弹攻击敌人,每枚光弹造成}500}点能量伤害";
                            List<String> hl = new ArrayList<>(Arrays.asList("光束武器","2","500"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "光束武器的尺寸会使积蓄速度获得不同的加成,小型为}1}倍,中型为}2}倍,大型为}3}倍";
                            hl = new ArrayList<>(Arrays.asList("1","2","3"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                            dd = "光弹命中时会吸引周围来自}卡斯塔莉娅}的}光尘}攻击目标";
                            hl = new ArrayList<>(Arrays.asList("卡斯塔莉娅","光尘"));
                            color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_NONONA));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                        }else {
                            String dd = "将光弹的伤害强化为}700}并附带}100}EMP";
                            List<String> hl = new ArrayList<>(Arrays.asList("700","100"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }
                        break;
                    case 2:
                        if(isElite_des){
                            String dd = "使光束武器变得}前所未有的灵活";
                            List<String> hl = new ArrayList<>(Arrays.asList("前所未有的灵活"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }else {
                            String dd = "-50%}武器和引擎修理所需的时间";
                            List<String> hl = new ArrayList<>(Arrays.asList("-50%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "+10%}光束武器射程";
                            hl = new ArrayList<>(Arrays.asList("+10%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }
                        break;
                    case 3:
                        if(isElite_des){
                            String dd = "将光弹的伤害强化为}700}并附带}100}EMP";
                            List<String> hl = new ArrayList<>(Arrays.asList("700","100"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "光弹将对护盾造成}动能伤害},对船体造成}高爆伤害}";
                            hl = new ArrayList<>(Arrays.asList("动能伤害","高爆伤害"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));
                        }else {
                            String dd = "使用}光束武器}伤害敌人时积蓄能量,产生}2}枚光弹攻击敌人,每枚光弹造成}500}点能量伤害";
                            List<String> hl = new ArrayList<>(Arrays.asList("光束武器","2","500"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "光束武器的尺寸会使积蓄速度获得不同的加成,小型为}1}倍,中型为}2}倍,大型为}3}倍";
                            hl = new ArrayList<>(Arrays.asList("1","2","3"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                            dd = "光弹命中时会吸引周围来自}卡斯塔莉娅}的}光尘}攻击目标";
                            hl = new ArrayList<>(Arrays.asList("卡斯塔莉娅","光尘"));
                            color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_NONONA));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));
                        }
                        break;
                    case 4:
                        if(!isElite_des){
                            String dd = "-50%}武器和引擎修理所需的时间";
                            List<String> hl = new ArrayList<>(Arrays.asList("-50%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "+30%}光束武器射程";
                            hl = new ArrayList<>(Arrays.asList("+30%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                        }else {
                            String dd = "使光束武器变得}前所未有的灵活";
                            List<String> hl = new ArrayList<>(Arrays.asList("前所未有的灵活"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }
                        break;
                }
                break;
            case "kiyo":
                Textcolor = Mimikko_color.MIMIKKO_CRI;
                switch (lv){
                    case 1:
                        if(!isElite_des){
                            String dd = "+100}秒峰值时间";
                            List<String> hl = new ArrayList<>(Arrays.asList("+100"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }else {
                            String dd = "将}清}指挥的舰船与}玩家}连接起来,允许玩家通过}快捷按键("+Global.getSettings().getString("mimikko_kio_skill_key")+")}快速切换至清指挥的舰船";
                            List<String> hl = new ArrayList<>(Arrays.asList("清","玩家",Global.getSettings().getString("mimikko_kio_skill_key")));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor,BaseColor,HColor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "副指挥时,每当击沉一艘敌舰都会将所有软幅能}压缩}为其数值}33%}的硬幅能并耗散}15%}最大幅能";
                            hl = new ArrayList<>(Arrays.asList("压缩","33%","15%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "快速切换无视距离且没有延迟,但切换后有5秒冷却时间";
                            d.add(new mmTextBuilder2(dd).setTextcolor(GColor).setItalicize(true));

                        }
                        break;
                    case 2:
                        if(!isElite_des){
                            String dd = "玩家}切换至}或}离开}清指挥的舰船时,接下来}1}秒内受到的伤害}-90%";
                            List<String> hl = new ArrayList<>(Arrays.asList("切换至","离开","1","-90%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor,Textcolor,Textcolor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }else {
                            String dd = "+10su/s}最高航速";
                            List<String> hl = new ArrayList<>(Arrays.asList("+10su/s"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "+30%}机动性";
                            hl = new ArrayList<>(Arrays.asList("+30%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "+20%}峰值时间耗尽后整备值(CR)衰减的速度";
                            hl = new ArrayList<>(Arrays.asList("+20%"));
                            color = new ArrayList<>(Arrays.asList(NColor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "以额外}10%}的速率耗散硬幅能(护盾处于激活状态下)";
                            hl = new ArrayList<>(Arrays.asList("10%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "副指挥时,上述效果}翻倍";
                            hl = new ArrayList<>(Arrays.asList("翻倍"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }
                        break;
                    case 3:
                        if(!isElite_des){
                            String dd = "+100}秒峰值时间";
                            List<String> hl = new ArrayList<>(Arrays.asList("+100"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }else {
                            String dd = "将}清}指挥的舰船与}玩家}连接起来,允许玩家通过}快捷按键("+Global.getSettings().getString("mimikko_kio_skill_key")+")}快速切换至清指挥的舰船";
                            List<String> hl = new ArrayList<>(Arrays.asList("清","玩家",Global.getSettings().getString("mimikko_kio_skill_key")));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor,BaseColor,HColor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "副指挥时,每当击沉一艘敌舰都会将所有软幅能}压缩}为其数值}33%}的硬幅能并耗散}15%}最大幅能,恢复}2%}最大结构值";
                            hl = new ArrayList<>(Arrays.asList("压缩","33%","15%","2%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                            dd = "快速切换无视距离且没有延迟,但切换后有5秒冷却时间";
                            d.add(new mmTextBuilder2(dd).setTextcolor(GColor).setItalicize(true));

                            dd = "副指挥时,每}5}秒从周围}1500su}范围内所有的残骸中抽取}精魂}环绕自身";
                            hl = new ArrayList<>(Arrays.asList("5","1500su","精魂"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                            dd = "抽取精魂会对残骸造成巨量伤害,根据舰船级别抽取}1/1/2/3/4}个,如果抽取目标是碎片,则会}吞噬}碎片。";
                            hl = new ArrayList<>(Arrays.asList("1/1/2/3/4","吞噬"));
                            color = new ArrayList<>(Arrays.asList(Textcolor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                            dd = "精魂具有}1000}结构值,会主动拦截}1500su}范围内的敌对导弹,当精魂的数量大于}5}时,多余的会对射弹武器伤害的敌方舰船进行}追击},造成}1000}能量伤害";
                            hl = new ArrayList<>(Arrays.asList("1000","1500su","5","追击","1000"));
                            color = new ArrayList<>(Arrays.asList(Textcolor,Textcolor,Textcolor,Textcolor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                        }
                        break;
                    case 4:
                        if(!isElite_des){
                            String dd = "玩家}切换至}或}离开}清指挥的舰船时,接下来}1}秒内受到的伤害}-90%";
                            List<String> hl = new ArrayList<>(Arrays.asList("切换至","离开","1","-90%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor,Textcolor,Textcolor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }else {
                            String dd = "+10su/s}最高航速";
                            List<String> hl = new ArrayList<>(Arrays.asList("+10su/s"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "+30%}机动性";
                            hl = new ArrayList<>(Arrays.asList("+30%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "+20%}峰值时间耗尽后整备值(CR)衰减的速度";
                            hl = new ArrayList<>(Arrays.asList("+20%"));
                            color = new ArrayList<>(Arrays.asList(NColor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "以额外}10%}的速率耗散硬幅能(护盾处于激活状态下)";
                            hl = new ArrayList<>(Arrays.asList("10%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "副指挥时,上述效果}翻倍,且当舰船即将被摧毁或停机时,不会}被摧毁并获得}阴血狂热},持续}7}秒";
                            hl = new ArrayList<>(Arrays.asList("翻倍","不会","阴血狂热","7"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                            dd = "阴血狂热触发时,修复}所有被瘫痪的武器和引擎并免疫伤害,获得}100%}机动性和}100%}武器再装填速度加成,同时开火}不会}产生幅能,结束后被}强制摧毁";
                            hl = new ArrayList<>(Arrays.asList("修复","免疫伤害","100%","100%","不会","强制摧毁"));
                            color = new ArrayList<>(Arrays.asList(Textcolor,Textcolor,Textcolor,Textcolor,Textcolor,NColor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                        }
                        break;
                }
                break;
            case "cri":
                Textcolor = Mimikko_color.MIMIKKO_CRI;
                switch (lv){
                    case 1:
                        if(isElite_des){
                            String dd = "舰船结构值低于}10%}时,产生一个屏障提供保护";
                            List<String> hl = new ArrayList<>(Arrays.asList("10%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "屏障能够承受相当于座舰}100%}最大幅能容量的伤害,并在}10}秒后消失";
                            hl = new ArrayList<>(Arrays.asList("100%","10"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                        }else {
                            String dd = "极大幅度减少相位状态下}线圈压力}的累计速度";
                            List<String> hl = new ArrayList<>(Arrays.asList("线圈压力"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }
                        break;
                    case 2:
                        if(!isElite_des){
                            String dd = "+10%}能量和实弹武器的装填速度";
                            List<String> hl = new ArrayList<>(Arrays.asList("+10%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }else {
                            String dd = "射弹武器命中时,有}10%}的概率在附近复制一次打击,造成}50%}伤害";
                            List<String> hl = new ArrayList<>(Arrays.asList("10%","50%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "相位线圈激活及冷却期间,改为}50%}的概率在附近复制一次打击,造成}10%}伤害";
                            hl = new ArrayList<>(Arrays.asList("50%","10%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "复制的打击不会被重复复制";
                            d.add(new mmTextBuilder2(dd).setItalicize(true).setTextcolor(GColor));

                        }
                        break;
                    case 3:
                        if(isElite_des){
                            String dd = "舰船结构值低于}10%}时,产生一个屏障提供保护";
                            List<String> hl = new ArrayList<>(Arrays.asList("10%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "相位线圈激活时,下潜到更加深层的相位空间,使敌人}丢失目标}";
                            hl = new ArrayList<>(Arrays.asList("丢失目标"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                            dd = "屏障能够承受相当于座舰}100%}最大幅能容量的伤害,并在}10}秒后消失";
                            hl = new ArrayList<>(Arrays.asList("100%","10"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                        }else {
                            String dd = "极大幅度减少相位状态下}线圈压力}的累计速度";
                            List<String> hl = new ArrayList<>(Arrays.asList("线圈压力"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }
                        break;
                    case 4:
                        if(isElite_des){
                            String dd = "射弹武器命中时,有}10%}的概率在附近复制一次打击,造成}90%}伤害";
                            List<String> hl = new ArrayList<>(Arrays.asList("10%","90%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                            dd = "相位线圈激活及冷却期间,改为}90%}的概率在附近复制一次打击,造成}10%}伤害";
                            hl = new ArrayList<>(Arrays.asList("90%","10%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                            dd = "复制的打击可以被重复复制最多}5}次";
                            hl = new ArrayList<>(Arrays.asList("5"));
                            color = new ArrayList<>(Arrays.asList(HColor));

                            d.add(new mmTextBuilder2(dd,color,hl).setItalicize(true).setTextcolor(GColor));

                        }else {
                            String dd = "+10%}能量和实弹武器的装填速度";
                            List<String> hl = new ArrayList<>(Arrays.asList("+10%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }
                        break;
                }
                break;
            case "nemuri":
                Textcolor = Mimikko_color.MIMIKKO_MOMONA;
                switch (lv){
                    case 1:
                        if(isElite_des){
                            String dd = "每当月度结算时,有机会为座舰内插一个}"+Global.getSettings().getHullModSpec("mimikko_nemuri_hullmod").getDisplayName()+"},对每艘船最多只能生效一次.";
                            List<String> hl = new ArrayList<>(Arrays.asList(Global.getSettings().getHullModSpec("mimikko_nemuri_hullmod").getDisplayName()));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor).setItalicize(true));

                            dd = Global.getSettings().getHullModSpec("mimikko_nemuri_hullmod").getDisplayName()+"会为舰船提供额外装配点";
                            hl = new ArrayList<>(Arrays.asList("100%","10"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor).setItalicize(true));

                        }else {
                            String dd = "交易后的几天内,将进行}交易结算";
                            List<String> hl = new ArrayList<>(Arrays.asList("交易结算"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "交易结算}时,奈姆利}将根据实际交易货物的基础金额获得}0.1}倍经验";
                            hl = new ArrayList<>(Arrays.asList("交易结算","奈姆利","0.1"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "交易结算}时,如果货物的基础金额大于}400000},则会获得与交易势力的额外好感度";
                            hl = new ArrayList<>(Arrays.asList("交易结算","400000"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            // Extra lines unlock with higher relation to the player
                            PersonAPI p = Mimikko_tools.getPersonWithID("Mimikko_nemuri", Global.getSector());
                            if(p!=null){
                                float relay = p.getRelToPlayer().getRel();
                                if(relay>0.09f){
                                    // The tariff reduction grows linearly with relation. For
                                    // example, 0.1 gives 33%, 0.5 gives 45% and 1.0 gives 60%.
                                    float tariff = 30f+relay*30f;
                                    dd = "交易时,如果玩家与目标市场的关系为}"+ RepLevel.FAVORABLE.getDisplayName()+"}以上,则会使其关税减少}"+Math.round(tariff)+"%(根据好感度获得增强)";
                                    hl = new ArrayList<>(Arrays.asList(RepLevel.FAVORABLE.getDisplayName(),Math.round(tariff)+"%"));
                                    color = new ArrayList<>(Arrays.asList(Textcolor));

                                    d.add(new mmTextBuilder2(dd,color,hl));

                                }

                                if(relay>0.39f){
                                    dd = "交易时,总是能以}"+ RepLevel.FAVORABLE.getDisplayName()+"}的关系进入势力的市场";
                                    hl = new ArrayList<>(Arrays.asList(RepLevel.FAVORABLE.getDisplayName()));
                                    color = new ArrayList<>(Arrays.asList(Textcolor));

                                    d.add(new mmTextBuilder2(dd,color,hl));

                                }

                                if(relay>0.79f){
                                    // The extra share grows linearly too. For example, 0.8 gives
                                    // 8.2, which rounds to 8%, and 1.0 gives 10%.
                                    float persent = 1.00f+9.00f*relay;
                                    dd = "交易结算}时,额外获得售卖货物基础价值}"+Math.round(persent)+"%}星币(根据好感度获得增强)";
                                    hl = new ArrayList<>(Arrays.asList("交易结算",Math.round(persent)+"%"));
                                    color = new ArrayList<>(Arrays.asList(Textcolor));

                                    d.add(new mmTextBuilder2(dd,color,hl));

                                }
                            }
                        }
                        break;
                    case 2:
                        if(isElite_des){
                            String dd = "启用}"+Global.getSettings().getAbilitySpec("go_dark").getName()+"}时,免疫地形效果";
                            List<String> hl = new ArrayList<>(Arrays.asList(Global.getSettings().getAbilitySpec("go_dark").getName(),"免疫地形效果"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                        }else {
                            PersonAPI p = Mimikko_tools.getPersonWithID("Mimikko_nemuri", Global.getSector());
                            if(p!=null){
                                float personlevel = p.getStats().getLevel();
                                // This is 10% per officer level, so level 6 shows +60%.
                                int effect = Math.round(personlevel*10f);
                                String dd = "指挥民用船时,+"+effect+"%}载货量与载油量(随等级提升增强)";
                                List<String> hl = new ArrayList<>(Arrays.asList("+"+effect+"%"));
                                List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                                d.add(new mmTextBuilder2(dd,color,hl));

                                float relay = p.getRelToPlayer().getRel();
                                // The lines are nested, so the 0.59 line and the current-bonus
                                // summary both need the 0.19 threshold first.
                                if(relay>0.19f){
                                    dd = "根据舰队载货量与载油量之间的比例,分配最大}50%}打捞物资量(包括稀有物资)增益与}10}点共享驱动力场增益";
                                    hl = new ArrayList<>(Arrays.asList("50%","10"));
                                    color = new ArrayList<>(Arrays.asList(Textcolor));

                                    d.add(new mmTextBuilder2(dd,color,hl));

                                    if(relay>0.59f){
                                        dd = "启用}"+Global.getSettings().getAbilitySpec("sustained_burn").getName()+"}时,提供}100%}舰队机动性";
                                        hl = new ArrayList<>(Arrays.asList(Global.getSettings().getAbilitySpec("sustained_burn").getName(),"100%"));
                                        color = new ArrayList<>(Arrays.asList(Textcolor));

                                        d.add(new mmTextBuilder2(dd,color,hl));

                                    }

                                    // Split the bonus by the fleet's cargo to fuel ratio
                                    float cargo = Global.getSector().getPlayerFleet().getCargo().getMaxCapacity();
                                    float feul = Global.getSector().getPlayerFleet().getCargo().getMaxFuel();
                                    float sum = cargo+feul;
                                    // The 10 points follow the fuel share and the 50% follows the
                                    // cargo share. For example, a cargo of 3000 and fuel of 1000
                                    // give (int)2.5, which is 2 points, and 37.5, which rounds to
                                    // 38%. If both capacities are 0, sum is 0 and the division
                                    // gives NaN, which casts to 0 and rounds to 0.
                                    int burnstat = (int) (feul/sum*10f);
                                    float salvagestat = cargo/sum*50f;

                                    dd = "当前增益:}"+Math.round(salvagestat)+"%}打捞物资量和}"+burnstat+"}点共享驱动力场增益";
                                    hl = new ArrayList<>(Arrays.asList(Math.round(salvagestat)+"",burnstat+""));
                                    color = new ArrayList<>(Arrays.asList(Textcolor));

                                    d.add(new mmTextBuilder2(dd,color,hl));

                                    dd = "共享驱动力场:分配超空间航速加成，优先为超空间航速最低的成员分配";
                                    d.add(new mmTextBuilder2(dd).setTextcolor(GColor).setItalicize(true));

                                }
                            }
                        }
                        break;
                }
                break;
            case "rury":
                Textcolor = Mimikko_color.MIMIKKO_ZERO;
                switch (lv){
                    case 1:
                        if(isElite_des){
                            // Industry, market condition and ability names are read from settings
                            // so the text matches the game's own names.
                            String dd = "使殖民地能够建造}"+Global.getSettings().getIndustrySpec("mmRuryPalace").getName();
                            List<String> hl = new ArrayList<>(Arrays.asList(Global.getSettings().getIndustrySpec("mmRuryPalace").getName()));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }else {
                            String dd = "当殖民地具有}"+Global.getSettings().getMarketConditionSpec("water_surface").getName()
                                    + "}且无}"+Global.getSettings().getMarketConditionSpec("pollution").getName()+"}时,使殖民地获得}+1}稳定性和}+10%}流通性,"
                                    + "随好感度增加最多获得}双倍}效果";
                            List<String> hl = new ArrayList<>(Arrays.asList(Global.getSettings().getMarketConditionSpec("water_surface").getName(),Global.getSettings().getMarketConditionSpec("pollution").getName(),"+1","+10%","双倍"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor,NColor,Textcolor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }
                        break;
                }
                break;
            case "xihe":
                Textcolor = Mimikko_color.MIMIKKO_YURIKA;
                switch (lv){
                    case 1:
                        if(isElite_des){
                            String dd = "使殖民地能够建造}"+Global.getSettings().getIndustrySpec("mmXiheind").getName();
                            List<String> hl = new ArrayList<>(Arrays.asList(Global.getSettings().getIndustrySpec("mmXiheind").getName()));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }else {
                            String dd = "+10%}流通性";
                            List<String> hl = new ArrayList<>(Arrays.asList("+10%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "将殖民地锁定为}自由港";
                            hl = new ArrayList<>(Arrays.asList("自由港"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }
                        break;
                }
                break;
            case "suna":
                Textcolor = Mimikko_color.MIMIKKO_NONONA;
                switch (lv){
                    case 1:
                        if(isElite_des){
                            String dd = "使殖民地能够建造}"+Global.getSettings().getIndustrySpec("mmSunaind").getName();
                            List<String> hl = new ArrayList<>(Arrays.asList(Global.getSettings().getIndustrySpec("mmSunaind").getName()));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }else {
                            String dd = "仅当殖民地规模不大于}3}时,使殖民地}不再发展规模";
                            List<String> hl = new ArrayList<>(Arrays.asList("+10%","不再发展规模"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "当殖民地同时具有}"+Global.getSettings().getMarketConditionSpec("habitable").getName()
                                    +"}和}"+Global.getSettings().getMarketConditionSpec("mild_climate").getName()
                                    +"}时,+1}稳定性";
                            hl = new ArrayList<>(Arrays.asList(Global.getSettings().getMarketConditionSpec("habitable").getName(),
                                    Global.getSettings().getMarketConditionSpec("mild_climate").getName(),"+1"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "当殖民地}同时}还具有}"+Global.getSettings().getMarketConditionSpec("inimical_biosphere").getName()+"}时,+1}稳定性";
                            hl = new ArrayList<>(Arrays.asList("同时",Global.getSettings().getMarketConditionSpec("inimical_biosphere").getName(),"+1"));
                            color = new ArrayList<>(Arrays.asList(Textcolor,NColor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }
                        break;
                }
                break;
            case "maya":
                Textcolor = HColor;
                switch (lv){
                    case 1:
                        if(isElite_des){
                            String dd = "使殖民地能够建造}"+Global.getSettings().getIndustrySpec("mmMayaShrine").getName();
                            List<String> hl = new ArrayList<>(Arrays.asList(Global.getSettings().getIndustrySpec("mmMayaShrine").getName()));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }else {
                            String dd = "+1}稳定性";
                            List<String> hl = new ArrayList<>(Arrays.asList("+1"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "当殖民地规模大于}5}且摩耶的好感度大于}50}时,使殖民地}乡村设施}的产出}+1";
                            hl = new ArrayList<>(Arrays.asList("5","50","乡村设施","+1"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }
                        break;
                }
                break;
            case "melly":
                Textcolor = Mimikko_color.MIMIKKO_KASUTARIRI;
                switch (lv){
                    case 1:
                        if(isElite_des){
                            String dd = "使殖民地能够建造}"+Global.getSettings().getIndustrySpec("mmMellystarring").getName();
                            List<String> hl = new ArrayList<>(Arrays.asList(Global.getSettings().getIndustrySpec("mmMellystarring").getName()));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }else {
                            String dd = "当殖民地受到}敌对活动}影响时,+1}稳定性";
                            List<String> hl = new ArrayList<>(Arrays.asList("敌对活动","+1"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "当殖民地受到}卢德左径活动}影响时,+1}稳定性";
                            hl = new ArrayList<>(Arrays.asList("卢德左径活动","+1"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }
                        break;
                }
                break;
        }

        return d;
    }
}
