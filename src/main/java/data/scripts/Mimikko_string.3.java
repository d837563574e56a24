package data.scripts;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Mimikko_string {

    /**
     * Builds the tooltip lines for one industry id at one level and returns them in display order.
     * An unknown id, or a level with no case under that id, gives an empty list, never null.
     */
    public static List<mmTextBuilder2> addIndustryDesc(String id, int level) {
        List<mmTextBuilder2> bs = new ArrayList<>();
        Color player = Misc.getBasePlayerColor();
        Misc.getTextColor();
        Color hc = Misc.getHighlightColor();
        Color gc = Misc.getGrayColor();
        Color nc = Misc.getNegativeHighlightColor();
        Color pc = Misc.getTextColor();
        String s1;
        List<String> h;
        List<Color> c;


        // Each industry case first sets pc to its own accent color, and later builders in that
        // case read pc as their highlight color. The assignment must stay ahead of the inner
        // switch.
        switch (id) {
            case "mmMellystarring":
                pc = Mimikko_color.MIMIKKO_KASUTARIRI;
                // Level numbers mean something different under each id. Here 1 is the base
                // bonuses, 2 the special-effect block, 3 to 5 the AI-core lines and 6 the extra
                // fitting notes. Under the other ids the same numbers map to other lines.
                switch (level) {
                    case 1:
                        s1 = "稳定性奖励:}+3}";
                        h = new ArrayList<>(Arrays.asList("+3"));
                        c = new ArrayList<>(Arrays.asList(hc));
                        // Only the first line of a block gets a 10f pad, which separates the block
                        // from whatever the caller drew above it. Later lines in the same block
                        // stay tight.
                        bs.add(new mmTextBuilder2(s1, c, h).setPad(10f));
                        s1 = "小型巡逻队数量奖励:}+1}";
                        h = new ArrayList<>(Arrays.asList("+1"));
                        c = new ArrayList<>(Arrays.asList(hc));
                        bs.add(new mmTextBuilder2(s1, c, h));
                        s1 = "巡逻队规模奖励:}+20%}";
                        h = new ArrayList<>(Arrays.asList("+20%"));
                        c = new ArrayList<>(Arrays.asList(hc));
                        bs.add(new mmTextBuilder2(s1, c, h));
                        s1 = "舰船质量奖励:}+30%}";
                        h = new ArrayList<>(Arrays.asList("+30%"));
                        c = new ArrayList<>(Arrays.asList(hc));
                        bs.add(new mmTextBuilder2(s1, c, h));
                        break;
                    case 2:
                        s1 = "特殊效果";
                        // The headline line is colored with the player's base color and carries no
                        // highlight list.
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        s1 = "开放\"周边贩卖摊\"售卖特殊舰船和武备.";
                        h = new ArrayList<>(Arrays.asList("周边贩卖摊"));
                        c = new ArrayList<>(Arrays.asList(hc));
                        bs.add(new mmTextBuilder2(s1, c, h).setPad(10f));
                        s1 = "\"周边贩卖摊\"售卖的物品随着好感度提升而}升级}.";
                        h = new ArrayList<>(Arrays.asList("周边贩卖摊", "升级"));
                        c = new ArrayList<>(Arrays.asList(hc));
                        bs.add(new mmTextBuilder2(s1, c, h));
                        s1 = "生成一支专为本地空间站进行火力支援的}火力平台}舰队和一支使用专用舰船的}巡逻队}.";
                        h = new ArrayList<>(Arrays.asList("火力平台", "巡逻队"));
                        c = new ArrayList<>(Arrays.asList(hc));
                        bs.add(new mmTextBuilder2(s1, c, h));
                        // Each entry in h is a substring of s1. The colors in c line up with h by
                        // position, so "损失" at index 3 takes nc, the negative color.
                        s1 = "火力平台在建筑需求被满足时每}60}天会建造}1}个,基础上限为}3}个,自动恢复战备值和结构值,需求未被满足时则会}损失}.";
                        h = new ArrayList<>(Arrays.asList("60","1","3","损失"));
                        c = new ArrayList<>(Arrays.asList(hc, hc, hc, hc, nc));
                        bs.add(new mmTextBuilder2(s1, c, h));
                        s1 = "火力平台会以固定的速度围绕空间站旋转,且不会阻挡空间站的火力.";
                        // The gray italic lines are side notes. They are built without highlight
                        // lists.
                        bs.add(new mmTextBuilder2(s1).setTextcolor(gc).setItalicize(true));
                        s1 = "火力平台在空间站被摧毁或本建筑被瘫痪时直接被摧毁.";
                        bs.add(new mmTextBuilder2(s1).setTextcolor(gc).setItalicize(true));
                        s1 = "处于同一星系时可以对火力平台进行装配.";
                        bs.add(new mmTextBuilder2(s1).setTextcolor(gc).setItalicize(true));
                        break;
                    case 3:
                        s1 = "Alpha级AI核心.维护费用减少}25%}.需求减少}1}单位.火力单元数量上限}+1}.增强火力单元的作战能力.";
                        h = new ArrayList<>(Arrays.asList("25%", "1", "+1"));
                        c = new ArrayList<>(Arrays.asList(hc));
                        bs.add(new mmTextBuilder2(s1, c, h));
                        break;
                    case 4:
                        s1 = "Beta级AI核心.维护费用减少}50%}.需求减少}2}单位.增强火力单元的作战能力.";
                        h = new ArrayList<>(Arrays.asList("50%", "2"));
                        c = new ArrayList<>(Arrays.asList(hc, hc));
                        bs.add(new mmTextBuilder2(s1, c, h));
                        break;
                    case 5:
                        s1 = "Gamma级AI核心.需求减少}1}单位.火力单元维修速度}+100%.增强火力单元的作战能力.";
                        h = new ArrayList<>(Arrays.asList("1", "+100%"));
                        c = new ArrayList<>(Arrays.asList(hc));
                        bs.add(new mmTextBuilder2(s1, c, h));
                        break;
                    case 6:
                        s1 = "对额外的火力单元进行装配";
                        h = new ArrayList<>(Arrays.asList(""));
                        c = new ArrayList<>(Arrays.asList(hc));
                        bs.add(new mmTextBuilder2(s1, c, h));
                        s1 = "退出装配后,火力单元会以被保存的装配被重新建造";
                        h = new ArrayList<>(Arrays.asList(""));
                        c = new ArrayList<>(Arrays.asList(hc));
                        bs.add(new mmTextBuilder2(s1, c, h).setPad(10f).setTextcolor(gc).setItalicize(true));
                        break;
                }
                break;
            case "mmMayaShrine":
                // This industry uses the standard highlight color as its accent. The lines below
                // that read pc therefore share the color of hc.
                pc = hc;
                switch (level) {
                    case 1:
                        s1 = "需求的物资未赤字时,会提供额外产出";
                        bs.add(new mmTextBuilder2(s1).setPad(10f));
                        break;
                    case 2:
                        s1 = "阶段效果";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        s1 = "摩耶}的好感度达到一定阶段时提供额外奖励.";
                        h = new ArrayList<>(Arrays.asList("摩耶"));
                        c = new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c, h).setPad(10f));
                        break;
                    case 3:
                        // The commodity name is looked up from the game settings at call time, so
                        // the text follows whatever name the "drugs" spec carries. The same lookup
                        // feeds the highlight list on the next line, which keeps the highlighted
                        // text equal to the text inside s1.
                        s1 = "消除本地对}" + Global.getSettings().getCommoditySpec("drugs").getName() + "}的需求.";
                        h = new ArrayList<>(Arrays.asList(Global.getSettings().getCommoditySpec("drugs").getName()));
                        c = new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c, h));
                        break;
                    case 4:
                        s1 = "地面防御奖励:}\u00D72";
                        h = new ArrayList<>(Arrays.asList("\u00D72"));
                        c = new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c, h));
                        s1 = "稳定性奖励:}+1";
                        h = new ArrayList<>(Arrays.asList("+1"));
                        c = new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c, h));
                        break;
                    case 5:
                        s1 = "流通性奖励:}+10%}";
                        h = new ArrayList<>(Arrays.asList("+10%"));
                        c = new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c, h));
                        break;
                    case 6:
                        // The same phrase appears twice in s1 and twice in h. The colors in c are
                        // matched by position: the "1" gets nc and the other entries get pc.
                        s1 = "Alpha级AI核心.维护费用}-25%}.需求增加}1}单位.使设施开始生产}狐狸\"乌冬\"}.其他友好的殖民地会产生对}狐狸\"乌冬\"}的需求.";
                        h = new ArrayList<>(Arrays.asList("-25%", "1", "狐狸\"乌冬\"", "狐狸\"乌冬\""));
                        c = new ArrayList<>(Arrays.asList(pc, nc, pc, pc));
                        // AI-core lines set the image flag, so they are shown together with a core
                        // icon. The base-bonus lines do not set it.
                        bs.add(new mmTextBuilder2(s1, c, h).setWithimage(true));
                        break;
                    case 7:
                        s1 = "Beta级AI核心.维护费用}-25%}.需求减少}1}单位.";
                        h = new ArrayList<>(Arrays.asList("-25%", "1"));
                        c = new ArrayList<>(Arrays.asList(pc, pc));
                        bs.add(new mmTextBuilder2(s1, c, h).setWithimage(true));
                        break;
                    case 8:
                        s1 = "Gamma级AI核心.需求减少}1}单位.";
                        h = new ArrayList<>(Arrays.asList("1"));
                        c = new ArrayList<>(Arrays.asList(pc, pc));
                        bs.add(new mmTextBuilder2(s1, c, h).setWithimage(true));
                        break;
                }
                break;

            case "mmRuryPalace":
                // Same layout as the other industries: level 1 is the base bonuses, and levels 2
                // to 4 are the Alpha, Beta and Gamma core lines.
                pc = Mimikko_color.MIMIKKO_ZERO;
                switch (level) {
                    case 1:
                        s1 = "危险度奖励:}-25%}";
                        h = new ArrayList<>(Arrays.asList("-25%"));
                        c = new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c, h));
                        s1 = "地面防御奖励:}+100}";
                        h = new ArrayList<>(Arrays.asList("+100"));
                        c = new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c, h));
                        // This reuses the multiplier form from the shrine's level 4, on top of the
                        // flat +100 on the line above, so two separate ground-defense entries are
                        // listed.
                        s1 = "地面防御奖励:}\u00D72";
                        h = new ArrayList<>(Arrays.asList("\u00D72"));
                        c = new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c, h));
                        s1 = "但使龙城飞将在,不教胡马度阴山";
                        bs.add(new mmTextBuilder2(s1).setTextcolor(pc));
                        break;
                    case 2:
                        s1 = "Alpha级AI核心.维护费用}-25%}.需求增加}1}单位.中型巡逻队数量}+1.";
                        h = new ArrayList<>(Arrays.asList("-25%", "1", "+1"));
                        c = new ArrayList<>(Arrays.asList(pc, nc, pc));
                        bs.add(new mmTextBuilder2(s1, c, h).setWithimage(true));
                        break;
                    case 3:
                        s1 = "Beta级AI核心.维护费用}-25%}.需求减少}1}单位.";
                        h = new ArrayList<>(Arrays.asList("-25%", "1"));
                        c = new ArrayList<>(Arrays.asList(pc, pc));
                        bs.add(new mmTextBuilder2(s1, c, h).setWithimage(true));
                        break;
                    case 4:
                        s1 = "Gamma级AI核心.需求减少}1}单位.";
                        h = new ArrayList<>(Arrays.asList("1"));
                        c = new ArrayList<>(Arrays.asList(pc, pc));
                        bs.add(new mmTextBuilder2(s1, c, h).setWithimage(true));
                        break;
                }
                break;
        }
        return bs;
    }

}
