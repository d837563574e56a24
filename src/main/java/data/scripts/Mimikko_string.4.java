package data.scripts;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the tooltip lines for this mod's hullmods, keyed by hullmod id and by a level number that
 * picks one block of text for that hullmod.
 */
public class Mimikko_string {

    /**
     * Returns the lines in display order. An id or level with no matching case gives an empty
     * list, never null, so callers can always iterate the result. Each level is a separate block,
     * so callers ask for every block they want to show.
     */
    public static List<mmTextBuilder2> addHullmodDesc(String id, int level) {
        List<mmTextBuilder2> bs = new ArrayList<>();
        //字体颜色
        Color player= Misc.getBasePlayerColor();
        Color tc=Misc.getTextColor();
        Color hc=Misc.getHighlightColor();
        Color gc=Misc.getGrayColor();
        Color nc=Misc.getNegativeHighlightColor();
        // pc starts as the plain text colour. Every case shown replaces it with that hullmod's own
        // accent colour before any line is built.
        Color pc=Misc.getTextColor();
        Color sc=Misc.getStoryOptionColor();
        Color dsc=Misc.getStoryDarkColor();

        // s1, h and c are reused for every line. A fresh list is made each time, so no two
        // builders are handed the same list object.
        String s1;
        List<String> h;
        List<Color> c;
        // The ids are matched exactly and case-sensitively, because Java switches on String use
        // equals().
        switch (id) {
//*********************************************************舰船增益*********************************************************
            case "Mimikko_scholar_hullmod"://赞助者
                // The highlight colour is the accent for this hullmod and is used for all of its
                // highlighted words.
                pc=hc;
                switch (level) {
                    case 1:
                        s1 = "*赞助者物品";
                        // A single empty string stands for a line with no highlighted word.
                        h = new ArrayList<>(Arrays.asList(""));
                        c= new ArrayList<>(Arrays.asList(pc));
                        // The sponsor tag is set to the top left and drawn in grey, so it reads as
                        // a label rather than as part of the effect text.
                        bs.add(new mmTextBuilder2(s1, c, h).setTextAlignment(Alignment.TL).setTextcolor(gc));
                        s1 = "\"虽然我知道她们都是不是真的,但是谁又能保证我是真的呢?无论多少次,我的答案都是一样的.\"";
                        h = new ArrayList<>(Arrays.asList(""));
                        c= new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        s1 = "--???";
                        h = new ArrayList<>(Arrays.asList(""));
                        c= new ArrayList<>(Arrays.asList(pc));
                        // The attribution is set to the top right, under the quote.
                        bs.add(new mmTextBuilder2(s1, c,h).setTextAlignment(Alignment.TR));
                        break;
                }
                break;
            case "Mimikkoex_main_hullmod":
                pc=hc;
                switch (level) {
                    case 1:
                        s1 = "舰船内留存的独一无二无法复制的数据,移除列装武器的插件来轮换舰体内置武器.";
                        h = new ArrayList<>(Arrays.asList(""));
                        c= new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        // In each line, the text between '}' marks lines up with the matching
                        // entry in h. Here "-50%" is the only marked part.
                        s1 = "船体所受来自正面的伤害}-50%.";
                        h = new ArrayList<>(Arrays.asList("-50%"));
                        c= new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                }
                break;
            case "Mimikkoex_mqh_core"://MQH船插
                pc=Mimikko_color.MIMIKKOEX_MQH;
                switch (level) {
                    case 1:
                        s1 = "*赞助者物品";
                        h = new ArrayList<>(Arrays.asList(""));
                        c = new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c, h).setTextAlignment(Alignment.TL).setTextcolor(gc));
                        s1 = "效果";
                        // A headline line takes only its text and is coloured with the player's
                        // base colour, not the hullmod accent.
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        s1 = "+25%}强制排幅的速率.";
                        h = new ArrayList<>(Arrays.asList("+25%"));
                        c= new ArrayList<>(Arrays.asList(pc));
                        // The first body line after each headline gets a 10f pad, which puts a gap
                        // below the heading. Later lines keep the default.
                        bs.add(new mmTextBuilder2(s1, c, h).setPad(10f));
                        s1 = "-85%}降低船体受到的EMP伤害,+50%}引擎耐久,+10%}的武器耐久.";
                        // Three highlights are given but only one colour, so every marked value
                        // uses the same accent.
                        h = new ArrayList<>(Arrays.asList("-85%","+50%","+10%"));
                        c= new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        s1 = "-25%}舰船武器开火时产生的幅能.";
                        h = new ArrayList<>(Arrays.asList("-25%"));
                        c= new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        s1 = "舰船结构值低于}40%}时会持续回复,停机后会对周遭大范围内的敌对舰船造成伤害.";
                        h = new ArrayList<>(Arrays.asList("40%"));
                        c= new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                }
                break;
            case "Mimikkoex_mqh_shield"://MQH船插
                pc=Mimikko_color.MIMIKKOEX_MQH;
                switch (level) {
                    case 1:
                        s1 = "*赞助者物品";
                        h = new ArrayList<>(Arrays.asList(""));
                        c = new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c, h).setTextAlignment(Alignment.TL).setTextcolor(gc));
                        s1 = "效果";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        s1 = "幅能水平低于}90%}时持续产生幅能,自动展开一层为船体抵挡伤害的护盾,最低幅能水平下为船体提供最高}90%}的减伤.";
                        h = new ArrayList<>(Arrays.asList("90%","90%"));
                        c= new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        s1 = "护盾吸收的伤害将等比例转换为}硬幅能,在舰船}过载}或进行}强制排幅}时,护盾将暂时下线.";
                        h = new ArrayList<>(Arrays.asList("硬幅能","过载","强制排幅"));
                        // The colours match the highlights by position. "硬幅能" gets the accent,
                        // while "过载" and "强制排幅" get the negative colour.
                        c= new ArrayList<>(Arrays.asList(pc,nc,nc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        s1 = "自然耗散硬幅能的速率变为正常的}30%.";
                        h = new ArrayList<>(Arrays.asList("30%"));
                        // The reduced dissipation rate is shown in the negative colour because it
                        // is a drawback.
                        c= new ArrayList<>(Arrays.asList(nc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        s1 = "不会因太阳耀斑等影响导致CR下降,且受到来自光束或能量武器的伤害}-10%.";
                        h = new ArrayList<>(Arrays.asList("-10%"));
                        c= new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                }
                break;
            case "Mimikko_cri_hullmod1":
                pc=Mimikko_color.MIMIKKO_CRI;
                switch (level) {
                    case 1:
                        s1 = "效果";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        s1 = "相位线圈的维持成本}-10%}";
                        h = new ArrayList<>(Arrays.asList("-10%"));
                        c= new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        break;
                }
                break;
            case "Mimikko_cri_hullmod2":
                pc=Mimikko_color.MIMIKKO_CRI;
                switch (level) {
                    case 1:
                        s1 = "效果";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        s1 = "舰队中每有一艘相位舰安装了该船插,安装的舰船相位线圈的维持成本}-1%}.";
                        h = new ArrayList<>(Arrays.asList("-1%"));
                        c= new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c, h).setPad(10f));
                        s1 = "在战役中不会生效";
                        h = new ArrayList<>(Arrays.asList(""));
                        c= new ArrayList<>(Arrays.asList(pc));
                        // This line is grey and italic, to set it apart as a note rather than an
                        // effect.
                        bs.add(new mmTextBuilder2(s1, c, h).setTextcolor(gc).setItalicize(true));
                        break;
                    case 2:
                        s1 = "S-mod bonus";
                        // Level 2 is the S-mod block. It uses the story text and background
                        // colours to match the game's S-mod styling.
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(sc).setBackgroundcolor(dsc));
                        s1 = "该舰将会计为}3}艘.";
                        h = new ArrayList<>(Arrays.asList("3"));
                        c= new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c, h).setPad(10f));
                        break;
                }
                break;
            case "Mimikko_yurika_safeoverride":
                pc=Mimikko_color.MIMIKKO_YURIKA;
                switch (level) {
                    case 1:
                        s1 = "效果";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        s1 = "优莉卡分流巨幅的魔力供给舰船提升其战斗性能,将其改造为无尽嗜魔的战争机器.";
                        h = new ArrayList<>(Arrays.asList(""));
                        c = new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c, h).setPad(10f));
                        s1 = "舰船获得}+30su/s}最大航速,+5%}零幅能加速生效的阈值,-30%}受到的EMP伤害,+30%}舰船上的时间流速," +
                                "为舰船添加额外战术系统\"}泄魔熔炉}\",并根据当前幅能水平最多造成}30%}额外伤害.";
                        h = new ArrayList<>(Arrays.asList("+30su/s","+5%","-30%","+30%","泄魔熔炉","30%"));
                        c = new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        s1 = "但是英仙座的舰船设计并不能完全适应其运作模式,巨量的魔力将会干扰舰船的火控系统和和护盾生成,毁灭性的冲击幅能耗散管道.";
                        h = new ArrayList<>(Arrays.asList(""));
                        c = new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c, h).setPad(10f));
                        s1 = "舰船最大峰值时间}-66%},禁用}护盾,无法}幅能耗散,并根据舰船级别,将大部分武器的射程限制在}450/500/550/600}su";
                        h = new ArrayList<>(Arrays.asList("-66%}","禁用}","-66%}","无法","450/500/550/600"));
                        // The whole drawback line is drawn in the negative colour.
                        c = new ArrayList<>(Arrays.asList(nc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        s1 = "取而代之的,舰船会从任何形式的伤害中吸收魔力,以}100%}的效率将}受到的伤害}用于}耗散幅能},以}5%}的效率将}命中船体造成的伤害}用于}回复结构值}.";
                        h = new ArrayList<>(Arrays.asList("100%","受到的伤害","耗散幅能","5%","命中船体造成的伤害","回复结构值"));
                        c = new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        s1 = "泄魔熔炉}\"能在短时间内获得高额减伤并耗散部分幅能";
                        h = new ArrayList<>(Arrays.asList("泄魔熔炉"));
                        c = new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setItalicize(true).setTextcolor(gc));
                        break;
                    case 2:
                        // The person's name is looked up again for both s1 and h, so the
                        // highlighted string matches the name as it appears in the text.
                        s1 = "只能安装于}"+getPersonName("yurika")+"}指挥的舰船上.";
                        h = new ArrayList<>(Arrays.asList(getPersonName("yurika")));
                        c = new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                    case 3:
                        // Level 3 is the message shown when that person's skill is too low.
                        s1 = getPersonName("yurika")+"}的技能等级不足.";
                        h = new ArrayList<>(Arrays.asList(getPersonName("yurika")));
                        c = new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                }
                break;
            case "Mimikko_momona_hullmod1":
                pc=Mimikko_color.MIMIKKO_MOMONA;
                switch (level) {
                    case 1:
                        s1 = "效果";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        s1 = "敌方射弹首次进入护盾范围内时会被减速}50%},每个敌方射弹都会为舰船提供额外}10%}时间流速,至多}200%}.";
                        h = new ArrayList<>(Arrays.asList("50%","10%","200%"));
                        c = new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        s1 = "当舰船为玩家座舰且使用}shift}指令(控制舰船朝向鼠标指针),或舰船由}梦梦奈}指挥时," +
                                "会将船体的碰撞箱}缩小,同时护盾角度}大幅度缩减.";
                        h = new ArrayList<>(Arrays.asList("shift","梦梦奈","缩小","大幅度缩减"));
                        c = new ArrayList<>(Arrays.asList(pc,pc,pc,nc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                }
                break;
            case "Mimikko_nonona_paragon_hullmod":
                pc=Mimikko_color.MIMIKKO_NONONA;
                switch (level) {
                    case 1:
                        s1 = "效果";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        s1 = "光束伤害}+10%}.";
                        h = new ArrayList<>(Arrays.asList("+10%"));
                        c = new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        s1 = "当使用}大型光束武器}命中敌人时,在武器附近}复制}额外一次光束打击,造成}20%}伤害,如果光束会附加伤害,则附加的伤害为}50%}).";
                        h = new ArrayList<>(Arrays.asList("大型光束武器","复制","20%","50%"));
                        c = new ArrayList<>(Arrays.asList(pc,pc,nc,nc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                }
                break;
            case "Mimikko_karutariri_radiant_mainship_hullmod":
                pc=Mimikko_color.MIMIKKO_KASUTARIRI;
                switch (level) {
                    case 1:
                        s1 = "效果";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        s1 = "这艘船意外的受到了阿特莱亚光辉的照耀,能够以超脱常理的进程进行运作,但是阿特莱亚的科技远超这艘船能够承载的范围,舰船的峰值时间}-10%}.";
                        h = new ArrayList<>(Arrays.asList("-10%"));
                        c=new ArrayList<>(Arrays.asList(nc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        s1 = "每当舰船激活战术系统时,会使舰船进入一段持续}2}秒的异步空间,其中舰船会以}2倍}的时间流速运作,并在持续时间结束后恢复.";
                        h = new ArrayList<>(Arrays.asList("2","2倍"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        s1 = "在异步空间内再次激活战术系统会使得舰船进入更深层的异步空间,时间流速会}成倍增加}并刷新持续时间.";
                        h = new ArrayList<>(Arrays.asList("成倍增加"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        // The per-second flux figures run from the smallest hull size to the
                        // largest, for example 100 for the first size and 250 for the last.
                        s1 = "当舰船通过该系统增加时间流速时,幅能网需要承载在异步空间通行的压力,根据舰船级别每秒产生}100/150/200/250}×}"
                                +"当前时间流速倍数}}硬幅能,舰船}过载}或进行}强制排散幅能}时,会退出异步空间,清空增益.";
                        h = new ArrayList<>(Arrays.asList("100/150/200/250","当前时间流速倍数","过载","强制排散幅能"));
                        // Three penalties use the negative colour. The last item, a way to leave
                        // the effect, uses the accent.
                        c=new ArrayList<>(Arrays.asList(nc,nc,nc,pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                    // Level 2 repeats the level 1 text with better numbers: a 2.2x time rate
                    // instead of 2x, and lower flux per second.
                    case 2:
                        s1 = "效果";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        s1 = "这艘船意外的受到了阿特莱亚光辉的照耀,能够以超脱常理的进程进行运作,但是阿特莱亚的科技远超这艘船能够承载的范围,舰船的峰值时间}-10%}.";
                        h = new ArrayList<>(Arrays.asList("-10%"));
                        c=new ArrayList<>(Arrays.asList(nc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        // Only the multiplier and the flux figures differ from level 1. The
                        // 2-second duration is the same.
                        s1 = "每当舰船激活战术系统时,会使舰船进入一段持续}2}秒的异步空间,其中舰船会以}2.2倍}的时间流速运作,并在持续时间结束后恢复.";
                        h = new ArrayList<>(Arrays.asList("2","2.2倍"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        s1 = "在异步空间内再次激活战术系统会使得舰船进入更深层的异步空间,时间流速会}成倍增加}并刷新持续时间.";
                        h = new ArrayList<>(Arrays.asList("成倍增加"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        s1 = "当舰船通过该系统增加时间流速时,幅能网需要承载在异步空间通行的压力,根据舰船级别每秒产生}80/100/150/200}×}"
                                +"当前时间流速倍数}}硬幅能,舰船}过载}或进行}强制排散幅能}时,会退出异步空间,清空增益.";
                        h = new ArrayList<>(Arrays.asList("80/100/150/200","当前时间流速倍数","过载","强制排散幅能"));
                        c=new ArrayList<>(Arrays.asList(nc,nc,nc,pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                }
                break;
            case "Mimikko_rury_boss_hullmod2":
                pc=Mimikko_color.MIMIKKO_ZERO;
                switch (level) {
                    case 1:
                        s1 = "效果";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        s1 = "对敌舰造成伤害时会降低目标的时间流速,最多}50%},持续}4s},自身会}提高}相应的时间流速倍数";
                        h = new ArrayList<>(Arrays.asList("50%","4s","提高"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        break;
                }
                break;
            case "Mimikko_rury_boss_hullmod1":
                pc=Mimikko_color.MIMIKKO_ZERO;
                switch (level) {
                    case 1:
                        s1 = "巨龙已经掌握时间之力.";
                        h = new ArrayList<>(Arrays.asList(""));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        s1 = "效果";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        s1 = "舰船峰值时间}+1000%}";
                        h = new ArrayList<>(Arrays.asList("+1000%"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        s1 = "能量武器的弹药回复速度}+1000%}";
                        h = new ArrayList<>(Arrays.asList("+1000%"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        s1 = "对敌舰造成伤害时会降低目标的时间流速,最多}50%}，持续}4s}，自身会}提高}相应的时间流速倍数.";
                        h = new ArrayList<>(Arrays.asList("50%","4s","提高"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                }
                break;
            case "Mimikko_rury_buildinhullmod":
                pc=Mimikko_color.MIMIKKO_ZERO;
                switch (level) {
                    case 1:
                        s1 = "时间的洪流无时无刻不冲击着这艘船，来自未知的地方";
                        h = new ArrayList<>(Arrays.asList("50%","4s","提高"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        s1 = "效果";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        s1 = "随时间流逝,这艘舰船上的时间会如同潮汐般在}50%}到}250%}之间波动.";
                        h = new ArrayList<>(Arrays.asList("50%","250%"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        s1 = "此外,舰船的峰值时间增加}100%}";
                        h = new ArrayList<>(Arrays.asList("100%"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                }
                break;
            case "Mimikko_melly_hullmod":
                pc=Mimikko_color.MIMIKKO_MELLY;
                switch (level) {
                    case 1:
                        s1 = "效果";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        s1 = "使敌方舰船}过载}时,对目标和周围}1000su}范围内的敌军施加威慑,中断}他们的战术系统并"+
                                "}无法启动,持续}6}秒.";
                        h = new ArrayList<>(Arrays.asList("过载","1000su","中断","无法启动","6"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        s1 = "乘胜追击";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        // The later levels list the rewards unlocked at each deployment-point
                        // threshold: 40, 100 and 240.
                        s1 = "这艘船会统计作战中被摧毁的敌方舰队成员}总部署点,到达一定阶段时,会开放舰船的更多功能,获得}增强.";
                        h = new ArrayList<>(Arrays.asList("总部署点","增强"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        break;
                    case 2:
                        s1 = "达到}40}时:";
                        h = new ArrayList<>(Arrays.asList("40"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        s1 = "所有安装了\"御界亲卫\"船插的舰船每当船体受到伤害,获得}+30%}最大航速,在}1}秒内快速衰减.";
                        h = new ArrayList<>(Arrays.asList("御界亲卫","+30%","1"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                    case 3:
                        s1 = "达到}100}时:";
                        h = new ArrayList<>(Arrays.asList("100"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        s1 = "所有安装了\"御界亲卫\"船插的舰船获得战斗机支援,战机被摧毁后需要}60}秒重新整备.";
                        h = new ArrayList<>(Arrays.asList("御界亲卫","60"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                    case 4:
                        s1 = "达到}240}时:";
                        h = new ArrayList<>(Arrays.asList("240"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        s1 = "所有安装了\"御界亲卫\"船插的舰船在命中船体时,使其最大航速}-50%},在}1}秒内快速衰减.";
                        h = new ArrayList<>(Arrays.asList("御界亲卫","-50%","1"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        s1 = "所有安装了\"御界亲卫\"船插的舰船在被摧毁时,在}2}秒内清空所有其他安装了\"御界亲卫\"船插舰船的幅能.";
                        h = new ArrayList<>(Arrays.asList("御界亲卫","2","御界亲卫"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                    case 5:
                        s1 = "晋升";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        s1 = "这艘船由普通舰船晋升而来,战备值}+1%},最大峰值时间}-2%},每月所需的维护成本}+50%}.";
                        h = new ArrayList<>(Arrays.asList("+1%","-2%","中断","+50%"));
                        c=new ArrayList<>(Arrays.asList(pc,nc,nc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        break;
                    case 6:
                        s1 = "限制";
                        // The restriction heading uses the negative colour on a background made by
                        // darkening that colour four times, so the text stays readable against it.
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setBackgroundcolor(nc.darker().darker().darker().darker()).setTextcolor(nc));
                        s1 = "载体为}战机}时,所有效果不生效.";
                        h = new ArrayList<>(Arrays.asList("战机"));
                        c=new ArrayList<>(Arrays.asList(pc,nc,nc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        break;
                }
                break;
            case "Mimikko_yurika_onslaguht_hullmod":
                pc=Mimikko_color.MIMIKKO_YURIKA;
                switch (level) {
                    case 1:
                        s1 = "效果";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        s1 = "每座}魔能脉冲激光炮}连续开火时都会提供}20su/s}最大航速.";
                        h = new ArrayList<>(Arrays.asList("魔能脉冲激光炮","20su/s"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        s1 = "每隔}10s},一层}魔能屏障}会在船体表面展开.魔能屏障}存在期间,船体和装甲受到的伤害减少}50%},并将受该效果减少的伤害转化为}结构值.";
                        h = new ArrayList<>(Arrays.asList("10s","魔能屏障","魔能屏障","50%","结构值"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        s1 = "魔能屏障}在受到伤害之后会留存}2s,消失后获得}10%}航速和}50%}机动性加成,持续至下次生成.";
                        h = new ArrayList<>(Arrays.asList("10s","2s","10%","50%"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                }
                break;
            case "Mimikko_officerinaiship_hullmod_zero"://无人船接管效果
                pc=Mimikko_color.MIMIKKO_ZERO;
                switch (level) {
                    case 1:
                        s1 = "效果";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        s1 = "让}"+getPersonName("zero")+"}接管这艘无人船,或者将她}卸下.";
                        h = new ArrayList<>(Arrays.asList(getPersonName("zero"),"卸下"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        s1 = "以这种方式分配军官的无人战舰会产生其部署点}+10}点无人战舰点数.";
                        h = new ArrayList<>(Arrays.asList("+10"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                }
                break;
            case "Mimikko_officerinaiship_hullmod_miruko"://无人船接管效果
                pc=Mimikko_color.MIMIKKO_KASUTARIRI;
                switch (level) {
                    case 1:
                        s1 = "效果";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        s1 = "让}"+getPersonName("miruko")+"}接管这艘无人船,或者将她}卸下.";
                        h = new ArrayList<>(Arrays.asList(getPersonName("miruko"),"卸下"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        s1 = "以这种方式分配军官的无人战舰会产生其部署点}+10}点无人战舰点数.";
                        h = new ArrayList<>(Arrays.asList("+10"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                }
                break;
            case "Mimikko_officerinaiship_hullmod_miruku"://无人船接管效果
                pc=hc;
                switch (level) {
                    case 1:
                        s1 = "效果";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        s1 = "让}"+getPersonName("miruku")+"}接管这艘无人船,或者将她}卸下.";
                        h = new ArrayList<>(Arrays.asList(getPersonName("miruku"),"卸下"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        s1 = "以这种方式分配军官的无人战舰会产生其部署点}+10}点无人战舰点数.";
                        h = new ArrayList<>(Arrays.asList("+10"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                }
                break;
            case "Mimikko_officerinaiship_hullmod_ariana"://无人船接管效果
                pc=Mimikko_color.MIMIKKO_ZERO;
                switch (level) {
                    case 1:
                        s1 = "效果";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        s1 = "让}"+getPersonName("ariana")+"}接管这艘无人船,或者将她}卸下.";
                        h = new ArrayList<>(Arrays.asList(getPersonName("ariana"),"卸下"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c, h).setPad(10f));
                        s1 = "以这种方式分配军官的无人战舰会产生其部署点}+10}点无人战舰点数.";
                        h = new ArrayList<>(Arrays.asList("+10"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c, h));
                        break;
                }
                break;
//*********************************************************舰船改造*********************************************************
            case "Mimikko_zero_hullmod1":
                pc=Mimikko_color.MIMIKKO_ZERO;
                switch (level) {
                    case 1:
                        // Level 1 is the full description. Levels 2 to 4 are the separate failure
                        // messages for a wrong commander, no original deck, and too low a skill
                        // level.
                        s1 = "阿尔法零骇入舰船的纳米复制中心,通过调校设备数据,使得舰船的纳米复制中心得以承载额外的LPC,为舰船提供}+1}甲板数量.";
                        h = new ArrayList<>(Arrays.asList("+1"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        s1 = "阿尔法零带有额外灵魂标签的数据得以被校准后的纳米复制中心读取,为制造的战机额外提供}5%}的减伤,但是会使得战机的最大速度下降}10%,造成的伤害减少}5%.";
                        h = new ArrayList<>(Arrays.asList("5%","10%","5%"));
                        c=new ArrayList<>(Arrays.asList(pc,nc,nc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        s1 = "限制";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        s1 = "只能安装于}原始具有甲板}的舰船上,且只能于}阿尔法零}指挥的舰船上生效.";
                        h = new ArrayList<>(Arrays.asList("原始具有甲板","阿尔法零"));
                        c=new ArrayList<>(Arrays.asList(pc,pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        break;
                    case 2:
                        s1 = "只能安装于}阿尔法零}指挥的舰船上.";
                        h = new ArrayList<>(Arrays.asList("阿尔法零"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                    case 3:
                        s1 = "只能安装于}原始具有甲板}的舰船上.";
                        h = new ArrayList<>(Arrays.asList("原始具有甲板"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                    case 4:
                        s1 = "阿尔法零}的技能等级不足.";
                        h = new ArrayList<>(Arrays.asList("阿尔法零"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                }
                break;
            case "Mimikko_zero_hullmod2":
                pc=Mimikko_color.MIMIKKO_ZERO;
                switch (level) {
                    case 1:
                        // The display name comes from the game settings each call, so the text
                        // follows whatever name that hullmod spec defines. The id must exist in
                        // the settings.
                        s1 = "阿尔法零开始以更高密度的灵魂数据入侵舰船的纳米复制中心,为舰船提供额外}+1}甲板数量,使战机}不再需要驾驶员},并抵消}"+
                                Global.getSettings().getHullModSpec("mimikko_zero_hullmod1").getDisplayName()+
                                "}中对战机航速的副作用.";
                        h = new ArrayList<>(Arrays.asList("+1","不再需要驾驶员",
                                Mimikko_tools.mmGetHullmodTxt("zero_hullmod2_1h")));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        s1 = "但是纳米复制中心所占用的信息资源会大大提升,使舰船的护盾、船体、装甲受到的伤害增加}50%.";
                        h = new ArrayList<>(Arrays.asList("50%"));
                        c=new ArrayList<>(Arrays.asList(nc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        // The same settings lookup is repeated for the text and for the highlight,
                        // so both show the same name.
                        s1 = "只能在安装了}"+Global.getSettings().getHullModSpec("mimikko_zero_hullmod1").getDisplayName()+"}的前提下安装";
                        h = new ArrayList<>(Arrays.asList(Global.getSettings().getHullModSpec("mimikko_zero_hullmod1").getDisplayName()));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                    case 2:
                        s1 = "只能在安装了}"+Global.getSettings().getHullModSpec("mimikko_zero_hullmod1").getDisplayName()+"}的前提下安装";
                        // This restriction line has no highlight, unlike the same sentence at
                        // level 1.
                        h = new ArrayList<>(Arrays.asList(""));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                    case 3:
                        s1 = "阿尔法零}的技能等级不足.";
                        h = new ArrayList<>(Arrays.asList("阿尔法零"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                }
                break;
            case "Mimikko_zero_aircraft_hullmod":
                pc=Mimikko_color.MIMIKKO_ZERO;
                switch (level) {
                    case 1:
                        s1 = "飞航分控";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        s1 = "星之眷-级}集成了}飞航分控核心},可以通过}机组控制器}单独控制模块飞行甲板的状态,战机编队会选择主体锁定的目标作为出击目标.";
                        h = new ArrayList<>(Arrays.asList("星之眷-级","飞航分控核心","机组控制器"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        s1 = "当}交战}目标为}灵能信标}或正在}召回整备}时,如果机组和目标的距离较远,电容甲板会将机组}传送}至目标附近,对于每个电容甲板有}20s}的冷却时间.";
                        h = new ArrayList<>(Arrays.asList("交战","灵能信标","召回整备","传送","20s"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        s1 = "强制开火";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        s1 = "交战}状态下,持续开火的}机组控制器}会命令对应编队的战机强制转向}指针位置}并}强制开火,无论距离是否足够.";
                        h = new ArrayList<>(Arrays.asList("交战","机组控制器","指针位置","强制开火"));
                        // The last highlight uses the plain highlight colour instead of the
                        // accent, to mark the forced-fire state.
                        c=new ArrayList<>(Arrays.asList(pc,pc,pc,hc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        s1 = "强制开火}时,PD武器}不会开火.";
                        h = new ArrayList<>(Arrays.asList("强制开火","PD武器"));
                        c=new ArrayList<>(Arrays.asList(hc,pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        s1 = "其他";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        s1 = "装配无人战机需要的装配点}-40%},手动指挥时电容甲板会获得}50%}战机作战距离加成.";
                        h = new ArrayList<>(Arrays.asList("-40%","50%"));
                        c=new ArrayList<>(Arrays.asList(pc,pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        break;
                }
                break;
            case "Mimikko_zero_aircraft_hullmod_0_1":
                pc=Mimikko_color.MIMIKKO_ZERO;
                switch (level) {
                    case 1:
                        s1 = "修复";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        // The commodity name comes from the game settings, so it matches the
                        // game's own wording for that item.
                        s1 = "消耗}500}单位}"+Global.getSettings().getCommoditySpec("rare_metals").getName()+
                                ",修复损坏的}星之眷-级}电容甲板.";
                        h = new ArrayList<>(Arrays.asList("500}",
                                Global.getSettings().getCommoditySpec("rare_metals").getName(),"星之眷-级"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        break;
                }
                break;
            case "Mimikko_zero_aircraft_hullmod_2":
                pc=Mimikko_color.MIMIKKO_ZERO;
                switch (level) {
                    case 1:
                        s1 = "超载";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        s1 = "超载电容甲板的灵能传输模块,使战机几乎能够无限制的进行传送,大幅度}降低}传送冷却.";
                        h = new ArrayList<>(Arrays.asList("降低"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        s1 = "但是超载会使甲板信息传输效率下降,战机作战距离}-30%}";
                        h = new ArrayList<>(Arrays.asList("-30%"));
                        c=new ArrayList<>(Arrays.asList(nc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                }
                break;
            case "Mimikko_zero_aircraft_hullmod_3":
                pc=Mimikko_color.MIMIKKO_ZERO;
                switch (level) {
                    case 1:
                        s1 = "扩展";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        s1 = "扩展电容甲板的载荷,使模块能够额外安装}1}组战机LPC.";
                        h = new ArrayList<>(Arrays.asList("1"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        s1 = "额外的载荷使模块需要占用额外的部署资源,部署点}+4}点.";
                        h = new ArrayList<>(Arrays.asList("+4"));
                        c=new ArrayList<>(Arrays.asList(nc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                }
                break;
        }
        // Nothing is built for an id or level that matches no case, and the list is returned as
        // is.
        return  bs;
    }
}
