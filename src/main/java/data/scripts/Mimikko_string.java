/*
 * Builds the colored, highlighted tooltip text for this mod's officer skills, colony industries,
 * hullmods and messages, and draws that text into game tooltips. Each describing method takes a
 * string key and an integer block number and returns a list of mmTextBuilder2 line specs, each
 * with its own highlight words and colors. addTooltipsByBuilder2 then walks such a list in order
 * and turns each spec into a section heading, a paragraph or an image-with-text block on a
 * TooltipMakerAPI. The name and tip tables map ids to fixed display strings and return null for
 * ids they do not know. Some skill blocks read live campaign state when they are called, such as
 * fleet members, variants, stats, relations, sector memory and settings, so their text matches the
 * moment the tooltip is built.
 */
package data.scripts;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.StatBonus;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

/**
 * Every member is static, so nothing here is ever instantiated. The only state is in the
 * mmTextBuilder2 objects that each describing method creates fresh on every call, so two calls
 * never share builders. Some of them do share the same highlight or color list objects, though.
 */
public class Mimikko_string {

    /**
     * mmTextBuilder2
     *
     * @param text 文本
     * @param pad 段前扩大
     * @param textcolor 文本色
     * @param colors 文本高光色
     * @param highlights 高光文本
     * @param italicize 斜体
     * @param headline 标题
     * @param alignment 标题对齐
     * @param textalignment 文本对齐
     * @param backgroundcolor 背景色
     * @param withimage 是否另起一行放图片
     * @param imagename 图片文件名
     * @param imagesize 图片大小
     */
    public static class mmTextBuilder2 {
        /**
         * Vertical spacing passed as the pad argument to addPara or addSectionHeading. The default
         * of 0 keeps a line tight under the previous one. setHeadline overwrites this value with
         * 10, so any pad set before that call is lost.
         */
        private float pad = 0;
        private String text = "";
        /**
         * Body color for paragraphs and the text color for headings. In darker render mode the
         * renderer darkens this color with Color.darker instead of using it as is. setHeadline
         * replaces it with the base player color, so a chained setTextcolor must come after
         * setHeadline to take effect.
         */
        private Color textcolor = Misc.getTextColor();
        /**
         * Colors are matched to highlights by index when the line is drawn. An empty list skips
         * setHighlightColors entirely. A shorter list repeats its last color for the remaining
         * highlights. A longer list is cut to the highlight count, because the color array is
         * sized by the number of highlights.
         */
        private List<Color> colors = new ArrayList<>();
        /**
         * Words to highlight, in order. On non-image lines each entry also fills the next "%s" in
         * the text before drawing, so the order must match the placeholders. The default empty
         * list makes the renderer skip both substitution and setHighlight.
         */
        private List<String> highlights = new ArrayList<>();
        private boolean italicize = false;
        private boolean headline = false;
        /**
         * Used only by section headings, through addSectionHeading. Ordinary paragraphs ignore it
         * and use textalignment instead.
         */
        private Alignment alignment = Alignment.MID;
        /**
         * Alignment applied with LabelAPI.setAlignment, and only to non-headline lines that are
         * not image lines. The image path never reads it.
         */
        private Alignment textalignment = Alignment.TL;
        /**
         * Background of a section heading. Paragraphs and image blocks never read it. setHeadline
         * leaves it alone, so a setBackgroundcolor call works in any position in the chain.
         */
        private Color backgroundcolor = Misc.getDarkPlayerColor();
        /**
         * Sends the line through the image-with-text path. That path skips headline handling,
         * paragraph alignment and "%s" substitution, and it adds the text exactly as stored.
         */
        private boolean withimage = false;
        private String imagename = "";
        /**
         * The renderer passes only the x component, as the image width, to beginImageWithText. The
         * default is 48 by 48 unless the image constructor or setImagesize changes it.
         */
        private Vector2f imagesize = new Vector2f(48,48);

        //色彩高亮文本
        public mmTextBuilder2(String text, List<Color> colors, List<String> highlights){
            this.text=text;
            this.colors=colors;
            this.highlights=highlights;
        }
        //普通文本
        public mmTextBuilder2(String text){
            this.text=text;
        }
        //带图片文本
        public mmTextBuilder2(String text, String imagename, Vector2f imagesize,List<Color> colors, List<String> highlights){
            this.withimage = true;
            this.text=text;
            this.imagesize=imagesize;
            this.imagename=imagename;
            this.colors=colors;
            this.highlights=highlights;
        }

        public String getText() {
            return text;
        }

        public Color getTextcolor() {
            return textcolor;
        }

        /**
         * Setters return this, so a builder can be configured in the same expression that adds it
         * to a list. In most setters the order inside a chain does not matter; setHeadline is the
         * exception.
         */
        public mmTextBuilder2 setTextcolor(Color textcolor) {
            this.textcolor = textcolor;
            return this;
        }

        public float getPad() {
            return pad;
        }

        public mmTextBuilder2 setPad(float pad) {
            this.pad = pad;
            return this;
        }

        public List<Color> getColors() {
            return colors;
        }

        public List<String> getHights() {
            return highlights;
        }

        /**
         * Replacing the highlights after construction is how runtime values reach "%s" templates.
         * The new list drives both substitution and setHighlight, while the colors list stays as
         * it was built. For example, setHighlights(["1250"]) on a one-placeholder template draws
         * 1250 in place of the placeholder.
         */
        public mmTextBuilder2 setHighlights(List<String> highlights) {
            this.highlights = highlights;
            return this;
        }

        public boolean isitalicize() {
            return italicize;
        }

        public mmTextBuilder2 setItalicize(boolean italicize) {
            this.italicize = italicize;
            return this;
        }

        public boolean isHeadline() {
            return headline;
        }

        /**
         * Besides setting the flag, this forces pad to 10 and the text color to the base player
         * color, even when it is called with false. Call order matters: a setPad or setTextcolor
         * placed before this call is overwritten, and one placed after it wins. That is why the
         * heading chains in this class call setTextcolor after setHeadline.
         */
        public mmTextBuilder2 setHeadline(boolean headline) {
            this.headline = headline;
            pad=10f;
            textcolor=Misc.getBasePlayerColor();
            return this;
        }

        public mmTextBuilder2 setAlignment(Alignment alignment) {
            this.alignment = alignment;
            return this;
        }

        public mmTextBuilder2 setTextAlignment(Alignment alignment) {
            this.textalignment = alignment;
            return this;
        }

        public mmTextBuilder2 setBackgroundcolor(Color backgroundcolor) {
            this.backgroundcolor = backgroundcolor;
            return this;
        }

        /**
         * Only flips the flag. The image name and size keep whatever the constructor or
         * setImagename and setImagesize stored. A builder made with another constructor therefore
         * keeps the field defaults when it is switched to the image path.
         */
        public mmTextBuilder2 setWithimage(boolean withimage) {
            this.withimage = withimage;
            return this;
        }

        public mmTextBuilder2 setImagename(String imagename) {
            this.imagename = imagename;
            return this;
        }

        public mmTextBuilder2 setImagesize(Vector2f imagesize) {
            this.imagesize = imagesize;
            return this;
        }
    }

    // 生成text
    public static void addTooltipsByBuilder2(TooltipMakerAPI tooltips, List<mmTextBuilder2> Builder, boolean darker) {

        // Draws each builder in list order onto the given tooltip; an empty list adds nothing. The
        // darker flag darkens the body color and every highlight color once with Color.darker.
        // That call scales each channel by 0.7 and truncates, so a channel of 200 becomes 140 and
        // 255 becomes 178.
        for (mmTextBuilder2 b : Builder) {
            if(!b.withimage) {
                LabelAPI lab;
                // Substitution works on a local copy, so the builder's stored text keeps its
                // placeholders. The same builder can be drawn again after setHighlights changes
                // the values.
                String text1 = b.getText();
                if (!b.highlights.isEmpty()) {
                    for (String s : b.highlights) {
                        // Each highlight fills the first remaining "%s", left to right. The text
                        // "A %s / %s" with highlights ["3","7"] becomes "A 3 / 7". Most lines have
                        // no "%s", so this loop leaves them unchanged and the highlights only mark
                        // words already in the text. replaceFirst takes a regex, and "%s" has no
                        // special characters, so it matches literally.
                        text1 = text1.replaceFirst("%s", s);
                    }
                }
                // A headline becomes a section heading with the heading alignment, background and
                // pad. A paragraph becomes addPara followed by setAlignment. Both return a
                // LabelAPI, so the highlight, color and italic steps below treat them the same
                // way.
                if (b.isHeadline()) {
                    lab = tooltips.addSectionHeading(text1, b.textcolor, b.backgroundcolor, b.alignment, b.pad);
                } else {
                    lab = tooltips.addPara(text1, b.getTextcolor(), b.getPad());
                    lab.setAlignment(b.textalignment);
                }
                // The highlight strings go to the label as an array in list order. That order
                // lines up index by index with the color array built next.
                if (!b.highlights.isEmpty()) {
                    String[] s = new String[b.highlights.size()];
                    for (int i = 0; i < b.highlights.size(); i++) {
                        s[i] = b.highlights.get(i);
                    }
                    lab.setHighlight(s);
                }
                // Builds one color per highlight. Index i takes colors[i] when it exists;
                // otherwise it takes the last color already used. With highlights
                // ["+5%","10","-15%"] and colors [A,N], the result is [A,N,N]. The white start
                // value is replaced at index 0 whenever there is a highlight, because this block
                // runs only when the colors list is non-empty.
                if (!b.colors.isEmpty()) {
                    Color[] c = new Color[b.highlights.size()];
                    Color last=new Color(255,255,255);
                    for (int i = 0; i < b.highlights.size(); i++) {
                        if(i<b.getColors().size()){last=b.getColors().get(i);}
                        // In darker mode each expanded color is darkened separately, so a repeated
                        // last color is darkened once per slot rather than again and again.
                        if (darker) {
                            c[i] = last.darker();
                        }else{c[i]=last;}
                    }
                    lab.setHighlightColors(c);
                }
                // In darker mode the body text is darkened too, so the body keeps the same
                // contrast against the darkened highlights. In normal mode the color given to
                // addPara stays.
                if (darker) {
                    lab.setColor(b.getTextcolor().darker());
                }

                // Italics are applied last and on their own, so the chain order of setItalicize
                // relative to other setters makes no difference.
                if (b.isitalicize()) {
                    lab.italicize();
                }
            }else{
                // An image line opens a nested block whose image width is imagesize.x. The
                // paragraph is added inside that block with the builder's pad, and
                // addImageWithText(10) then closes the block with a pad of 10. The heading flag
                // and paragraph alignment are not read on this path.
                TooltipMakerAPI text= tooltips.beginImageWithText(b.imagename,b.imagesize.x);

                // The text goes in as stored, with no "%s" substitution. Any placeholder in an
                // image line is therefore drawn literally.
                LabelAPI lab =  text.addPara(b.getText(),b.getTextcolor(),b.getPad());
                if (!b.highlights.isEmpty()) {
                    String[] s = new String[b.highlights.size()];
                    for (int i = 0; i < b.highlights.size(); i++) {
                        s[i] = b.highlights.get(i);
                    }
                    lab.setHighlight(s);
                }
                // Same color-per-highlight expansion as the plain path, so a single color covers
                // every highlight in the block.
                if (!b.colors.isEmpty()) {
                    Color[] c = new Color[b.highlights.size()];
                    Color last=new Color(255,255,255);
                    for (int i = 0; i < b.highlights.size(); i++) {
                        if(i<b.getColors().size()){last=b.getColors().get(i);}
                        if (darker) {
                            c[i] = last.darker();
                        }else{c[i]=last;}
                    }
                    lab.setHighlightColors(c);
                }
                // The darker mode applies to the image paragraph in the same way as to plain
                // lines.
                if (darker) {
                    lab.setColor(b.getTextcolor().darker());
                }

                if (b.isitalicize()) {
                    lab.italicize();
                }
                // Pairs with the beginImageWithText call above on every pass through this branch.
                // Each image line therefore closes its own block before the next builder is drawn.
                tooltips.addImageWithText(10);
            }
        }
    }


    /**
     * Maps a full person id, with the Mimikko_ or Mimikkoex_ prefix, to a display name. There is
     * no default branch, so any unknown id returns null. A null id throws NullPointerException,
     * because a switch on a null String does that. getPersonName holds the same names keyed by the
     * id without its prefix, so a name change must be made in both tables.
     */
    public static String getPersonNameById(String id) {

        String s=null;
        switch (id) {
            case "Mimikko_maya":
                s = "摩耶";
                break;
            case "Mimikko_xihe":
                s = "羲和";
                break;
            case "Mimikko_suna":
                s = "苏纳";
                break;
            case "Mimikko_rury":
                s = "琉璃";
                break;
            case "Mimikko_melly":
                s = "梅莉";
                break;
            case "Mimikko_kelodia":
                s = "可洛蒂亚";
                break;
            case "Mimikko_momona":
                s = "梦梦奈";
                break;
            case "Mimikko_kurumi":
                s = "胡桃";
                break;
            case "Mimikko_nemuri":
                s = "奈姆利";
                break;
            case "Mimikko_cri":
                s = "衿";
                break;
            case "Mimikko_kiyo":
                s = "清";
                break;
            case "Mimikko_zero":
                s = "阿尔法零";
                break;
            case "Mimikko_ariana":
                s = "爱莉安娜";
                break;
            case "Mimikko_nonona":
                s = "诺诺那";
                break;
            case "Mimikko_yurika":
                s = "优莉卡";
                break;
            case "Mimikko_kasutaria":
                s = "卡斯塔莉娅";
                break;
            case "Mimikko_kasutariri":
                s = "卡斯塔莉莉";
                break;
            case "Mimikko_miruku":
                s = "米璐库";
                break;
            case "Mimikko_miruko":
                s = "米露可";
                break;
            case "Mimikkoex_simeng":
                s = "死萌";
                break;
            case "Mimikkoex_mqh":
                s = "喵千绘";
                break;
            case "Mimikkoex_aiko":
                s = "艾可";
                break;
        }
        return s;
    }

    /**
     * Same name table keyed by the bare suffix, for example "ariana" for "Mimikko_ariana" and
     * "mqh" for "Mimikkoex_mqh". The describing methods below call this to put names into text and
     * into highlight lists. Because both uses call it with the same key, the highlighted word
     * always equals the inserted text. Unknown keys return null.
     */
    public static String getPersonName(String id) {

        String s=null;
        switch (id) {
            case "maya":
                s = "摩耶";
                break;
            case "xihe":
                s = "羲和";
                break;
            case "suna":
                s = "苏纳";
                break;
            case "rury":
                s = "琉璃";
                break;
            case "melly":
                s = "梅莉";
                break;
            case "kelodia":
                s = "可洛蒂亚";
                break;
            case "momona":
                s = "梦梦奈";
                break;
            case "kurumi":
                s = "胡桃";
                break;
            case "nemuri":
                s = "奈姆利";
                break;
            case "cri":
                s = "衿";
                break;
            case "kiyo":
                s = "清";
                break;
            case "zero":
                s = "阿尔法零";
                break;
            case "ariana":
                s = "爱莉安娜";
                break;
            case "nonona":
                s = "诺诺那";
                break;
            case "yurika":
                s = "优莉卡";
                break;
            case "kasutaria":
                s = "卡斯塔莉娅";
                break;
            case "kasutariri":
                s = "卡斯塔莉莉";
                break;
            case "miruku":
                s = "米璐库";
                break;
            case "miruko":
                s = "米露可";
                break;
            case "simeng":
                s = "死萌";
                break;
            case "mqh":
                s = "喵千绘";
                break;
            case "aiko":
                s = "艾可";
                break;
        }
        return s;
    }
    /**
     * Returns fixed tip fragments by key, or null for a key not listed. The fragments keep the
     * same "}" separators that the tooltip strings elsewhere in this class carry, and they are
     * returned exactly as written.
     */
    public static String getTipText(String id){
        String s=null;
        switch (id) {
            case ("addofficer"):
                s = "}加入了舰队";
                break;
            case ("or"):
                s = "}或}";
                break;
            case ("itemnotenough"):
                s = "}不足";
                break;
            case ("industry1"):
                s = "只能由}";
                break;
            case ("industry2"):
                s = "}负责建造";
                break;
            case ("industry3"):
                s = "殖民地不具备}";
                break;
            case ("industry4"):
                s = "殖民地必须先建造}";
                break;
            case ("mmMellystarring1"):
                s = "对火力单元进行装配";
                break;
            case ("hullmodtip1"):
                s = "只能安装于}";
                break;
            case ("autoshiptip1"):
                s = "全自动舰船";
                break;
            case ("nopersontip1"):
                s = "}不在你的舰队中";
                break;
            case ("Mimikko_zero_aircraft_hullmod_0_1_1"):
                s = "}的损坏电容甲板上";
                break;
            case ("Mimikko_zero_aircraft_hullmod_2"):
                s = "}的完好电容甲板上";
                break;
            case ("zero_aircraft_hullmod_1"):
                s = "就绪";
                break;
            case ("zero_aircraft_hullmod_2"):
                s = "剩余";
                break;
            case ("zero_aircraft_hullmod_3"):
                s = "整备率";
                break;
            case ("zero_aircraft_hullmod_4"):
                s = "灵能折跃";
                break;
        }
        return s;
    }

    /**
     * A small table of the same kind as getTipText. The "or" and "itemnotenough" entries repeat
     * the strings in getTipText, so changing one table does not change the other.
     */
    public static String getMissionText(String id) {
        String s=null;
        switch (id) {
            case ("mission1"):
                s = "任务简述";
                break;
            case ("mission2"):
                s = "任务完成";
                break;
            case ("or"):
                s = "}或}";
                break;
            case ("itemnotenough"):
                s = "}不足";
                break;
        }
        return s;
    }



    /**
     * Returns the description lines for one officer skill, chosen by a character key, a level slot
     * and whether the elite part is wanted. An unknown key or level gives an empty list. The
     * branch taken by isElite_des differs per character: some cases test !isElite_des first and
     * others test isElite_des, so read each case before editing. Several branches call
     * Global.getSector() without a null check, so they need a loaded campaign.
     */
    public static List<mmTextBuilder2> addOfficerSkillDesc(String ID, int lv, boolean isElite_des){

        // Lines are appended in display order and returned as built. Nothing is sorted or merged
        // afterward.
        List<mmTextBuilder2> d = new ArrayList<>();

        // The shared palette is read once per call. Textcolor is reassigned in each character
        // case. It then mostly serves as that character's highlight color, and sometimes as the
        // body color of flavor lines through setTextcolor.
        Color BaseColor = Misc.getBasePlayerColor();
        Color HColor = Misc.getHighlightColor();
        Color GColor = Misc.getGrayColor();
        Color NColor = Misc.getNegativeHighlightColor();
        Color Textcolor = Misc.getTextColor();

        // Each character case holds a nested switch on lv. A level with no matching case adds
        // nothing, for example level 3 for the colony characters, which only define level 1.
        switch (ID){
            // Not a leveled character skill: lv and isElite_des are not read, so every call
            // returns the same two builders.
            case "partmod": {
                String dd = "副指挥技能}:该技能在其拥有者指挥的舰船}被玩家接管后}仍然会生效,并会额外生效副指挥模式效果";
                List<String> hl = new ArrayList<>(Arrays.asList("副指挥技能","被玩家接管后"));
                // One color for two highlights; the renderer repeats HColor for the second word.
                List<Color> color = new ArrayList<>(Arrays.asList(HColor));

                d.add(new mmTextBuilder2(dd,color,hl));

                dd = "";
                hl = new ArrayList<>(Arrays.asList("被玩家接管后"));
                color = new ArrayList<>(Arrays.asList(HColor));

                d.add(new mmTextBuilder2(dd,color,hl).setItalicize(true));
                break;
            }
            // The highlights in this case name MIMIKKO_ZERO directly. Textcolor is set to the same
            // constant, so the two are interchangeable here.
            case "ariana":
                Textcolor = Mimikko_color.MIMIKKO_ZERO;
                // Levels 1 and 3 share the same elite text. Level 3's basic text adds a
                // point-defense line drawn in HColor and a gray italic note. Levels 2 and 4 have
                // the same basic text, and level 4's elite line adds a damage term and switches
                // its body to HColor.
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
                    // Three highlights share the single color, so the character's color marks the
                    // name, the distance and the percentage alike.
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
                            // Plain constructor with a text color: no highlights, so the whole
                            // line takes the character color.
                            d.add(new mmTextBuilder2(dd).setTextcolor(Mimikko_color.MIMIKKO_ZERO));

                        }
                        break;
                    // Level 3 adds to level 1's basic text rather than replacing it. The first
                    // line is repeated word for word and new lines are appended after it.
                    case 3:
                        if(!isElite_des){
                            String dd = "+5%}幅能容量和幅能耗散";
                            List<String> hl = new ArrayList<>(Arrays.asList("+5%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_ZERO));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "当在}零}指挥的舰船}2000su}以内时,自身所有的非点防御武器的非导弹武器都会获得}点防御能力}";
                            hl = new ArrayList<>(Arrays.asList("零","2000su","点防御能力"));
                            color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_ZERO));

                            // setTextcolor(HColor) marks an upgraded line. Its body is drawn in
                            // the highlight color, while the highlighted words keep MIMIKKO_ZERO.
                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                            dd = "小型武器和中型武器会优先锁定战机和导弹,而大型武器在射程范围内有敌舰时仍会优先锁定敌舰";
                            // Gray italic text, used throughout this method for notes under an
                            // effect line. The two setters touch separate fields, so their order
                            // does not matter.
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
            // Textcolor switches to MIMIKKO_NONONA and is passed as the highlight color in every
            // line of this case.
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

                            // Five highlights against three colors. The renderer expands them to
                            // [Textcolor, NColor, Textcolor, Textcolor, Textcolor], so only the
                            // second word takes the negative color.
                            dd = "特化后的光尘产生速度}翻倍,速度}变慢,具有}100}结构值和}50}能量伤害,并附带}100}EMP";
                            hl = new ArrayList<>(Arrays.asList("翻倍%","变慢","100","50","100"));
                            color = new ArrayList<>(Arrays.asList(Textcolor,NColor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));
                        }
                        break;
                    // The basic level 2 text has one highlight and one color. The elite branch
                    // adds a second effect line, also colored with Textcolor.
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
                    // Level 3 repeats level 1 in both branches and inserts extra elite lines. The
                    // HColor line sits between the repeated first effect and the notes, so the
                    // note order differs from level 1.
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

                            // A note with no highlights, built with the plain constructor and
                            // drawn gray and italic.
                            dd = "过高的EMP伤害造成的硬辐能会有衰减";
                            d.add(new mmTextBuilder2(dd).setTextcolor(GColor).setItalicize(true));

                        }
                        break;
                    // Level 4 repeats level 2 and appends two HColor or gray lines for the elite
                    // branch. The basic branch is identical to level 2.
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

                            // The upgraded elite line: its body is drawn in HColor, and the single
                            // highlight keeps Textcolor.
                            dd = "使用光束武器伤害敌人时,有概率产生穿盾EMP电弧,造成}200%}武器DPS伤害的EMP伤害,目标的硬辐能水平会提升概率";
                            hl = new ArrayList<>(Arrays.asList("200%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                            // The following gray italic note qualifies the chance from the line
                            // above, so the two must stay next to each other.
                            dd = "概率最高为}10%,会受到目标护盾被击穿概率的影响";
                            hl = new ArrayList<>(Arrays.asList("10%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                        }
                        break;
                }
                break;
            // The color lists in this case often hold Textcolor twice where only one highlight
            // follows. The renderer sizes its array by the highlight count, so the extra entry is
            // dropped.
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

                            // The Ariana line appears only once sector memory holds any non-null
                            // value under "$arianameet". Before that, the elite block shows just
                            // its first line.
                            if(Global.getSector().getMemoryWithoutUpdate().get("$arianameet")!=null){
                                // The name comes from getPersonName("ariana") both in the text and
                                // in the highlight list, so the highlighted word always matches
                                // the inserted text.
                                dd = "如果}"+getPersonName("ariana")+"}指挥的舰船在}2000su}范围内,效果翻倍";
                                hl = new ArrayList<>(Arrays.asList(getPersonName("ariana"),"2000su"));
                                color = new ArrayList<>(Arrays.asList(Textcolor,Textcolor));

                                d.add(new mmTextBuilder2(dd,color,hl));
                            }


                        }
                        break;
                    case 2:
                        if(!isElite_des){
                            // Hullmod display names are read from the settings at call time, so
                            // the text follows the hullmod specs' own names. The same two lookups
                            // are repeated for the highlight list so that text and highlights
                            // agree.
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
                            // The name is listed twice because it appears twice in the text. The
                            // single color is repeated for both entries.
                            hl = new ArrayList<>(Arrays.asList(getPersonName("ariana"),getPersonName("ariana")));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }
                        break;
                    // Level 3 repeats level 1 and adds, in the elite branch, a floor line drawn in
                    // HColor after the optional Ariana line.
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

                            // This line is added whether or not the memory check above passed, so
                            // it always comes last in this branch.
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
                            // Level 4's elite line names two drones and is drawn in HColor. The
                            // escort line that follows is the same as at level 2.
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
            // Textcolor is set here, but the highlight lists in this case name MIMIKKO_MOMONA
            // directly, and HColor or NColor where marked.
            case "momona":
                Textcolor = Mimikko_color.MIMIKKO_NONONA;
                switch (lv){
                    case 1:
                        if(!isElite_des){
                            String dd = "+10%}作战峰值";
                            List<String> hl = new ArrayList<>(Arrays.asList("+10%"));
                            // A single MOMONA color covers the one highlight of each stat line.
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
                    // Unlike the other levels of this character, level 3 tests isElite_des first,
                    // so the elite text is in the if-branch and the basic text repeats level 1.
                    case 3:
                        if(isElite_des){
                            String dd = "-50%}峰值时间耗尽后整备值衰减速度";
                            List<String> hl = new ArrayList<>(Arrays.asList("-50%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_MOMONA));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "-100%}护卫舰或驱逐舰的部署点,峰值时间}-90%},每次参与击杀敌方战舰时}恢复所有峰值时间";
                            hl = new ArrayList<>(Arrays.asList("-100%","-90%","恢复所有峰值时间"));
                            // Three colors for three highlights, paired one to one: the -90% term
                            // takes NColor and the other two take MOMONA.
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
            // Every level in this case tests isElite_des first, the reverse of the ariana, zero
            // and kasutaria cases.
            case "kurumi":
                Textcolor = Mimikko_color.MIMIKKO_KURUMI;
                switch (lv){
                    case 1:
                        if(isElite_des){
                            // Three highlights share Textcolor. The gray italic lines that follow
                            // give the distance limit and the cooldown for this effect.
                            String dd = "对胡桃下达}护航}命令时,如果护航的目标是}玩家指挥的舰船},则会直接}传送}至玩家指挥的舰船附近";
                            List<String> hl = new ArrayList<>(Arrays.asList("护航","玩家指挥的舰船","传送"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "仅在相对距离大于}3000su}时生效";
                            hl = new ArrayList<>(Arrays.asList("3000su"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                            // The cooldown figures are written as one slash-separated highlight,
                            // so the four values are marked as a single run.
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
                    // Level 2's elite flavor line is built with the previous line's color and
                    // highlight lists, so setHighlight receives those same four words for it.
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

                            // The level 3 elite block inserts this HColor line right after the
                            // effect it modifies, before the distance and cooldown notes.
                            dd = "传送后提高}5%}舰船上的时间流速";
                            hl = new ArrayList<>(Arrays.asList("5%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                            dd = "仅在相对距离大于}3000su}时生效";
                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                            // Level 3 states that there is no initial cooldown where level 1 gives
                            // 60s. Only the word for "none" is highlighted here.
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
            // Textcolor is the general highlight color for this case. BaseColor and
            // MIMIKKO_KASUTARIRI mark the player and the other character in the lines that use
            // several colors.
            case "miruku":
                Textcolor = HColor;
                switch (lv){
                    case 1:
                        if(isElite_des){
                            String dd = "在}玩家}或}米露可}指挥的舰船附近时,以每秒}400}的速度将他们的幅能转化为自己}1.5}倍的硬幅能";
                            List<String> hl = new ArrayList<>(Arrays.asList("玩家","米露可","400","1.5"));
                            // Four colors for four highlights, paired in order: player, the other
                            // character, and then the two numbers.
                            List<Color> color = new ArrayList<>(Arrays.asList(BaseColor, Mimikko_color.MIMIKKO_KASUTARIRI,Textcolor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            // The first highlight uses BaseColor and the number uses Textcolor.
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
                    // The elite branch adds a flavor line and a gray note after the effect. The
                    // basic branch's flavor line reuses the color and highlight lists from the
                    // line before it.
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

                            // Level 3 inserts this HColor spread line between the repeated
                            // transfer line and the co-pilot line.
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
                            // Level 4's elite text extends level 2's with a damage-reduction term
                            // and switches the body to HColor. A second HColor line lists the
                            // shield changes.
                            String dd = "根据我方电子战强度获得护盾效果调整,每点电子战强度将护盾承受的}1%}硬幅能伤害转化为软幅能并减免}1}受到的伤害";
                            List<String> hl = new ArrayList<>(Arrays.asList("1%","1"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                            // The shield-angle penalty takes NColor, and the two benefits take
                            // Textcolor.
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
            // Highlights in this case use MIMIKKO_KASUTARIRI through Textcolor. Several lists hold
            // it twice, and the second entry is dropped or repeated as the highlight count needs.
            case "miruko":
                Textcolor = Mimikko_color.MIMIKKO_KASUTARIRI;
                switch (lv){
                    case 1:
                        if(isElite_des){
                            // Three highlights and two colors; the third highlight repeats
                            // Textcolor.
                            String dd = "底力爆发触发时,还会在}10}秒内耗散}100%}舰船最大幅能容量的幅能,并}重装填}所有导弹武器";
                            List<String> hl = new ArrayList<>(Arrays.asList("10","100%","重装填"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }else {
                            // The basic level 1 block sets out the trigger, the restore note and
                            // the hull-size limit. Level 3 replaces that limit with an "all ships"
                            // line in HColor.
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
                            // Level 2's elite scaling is per point of electronic warfare. Level 4
                            // doubles the spread figure and adds an armor-penetration term.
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

                            // This italic line has its body in HColor rather than gray, which sets
                            // it apart from the notes above it.
                            dd = "底力爆发会对}所有舰船}生效";
                            hl = new ArrayList<>(Arrays.asList("所有舰船"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor).setItalicize(true));

                        }
                        break;
                    case 4:
                        if(isElite_des){
                            // Two highlights share Textcolor. The whole line is drawn in HColor as
                            // the level 4 upgrade.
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
            // Levels 1 and 3 share the capacitor and vent text, and levels 2 and 4 share the cargo
            // and fuel text. Each of them appends a current-values line computed from the live
            // fleet.
            case "nonona":
                Textcolor = Mimikko_color.MIMIKKO_NONONA;
                switch (lv){
                    case 1:
                        if(!isElite_des){
                            // The number strings in the highlight list are written exactly as in
                            // the text, so each highlight occurs in the text it marks.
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
                                // Finds this character through Mimikko_tools and then the fleet
                                // member she captains. When that lookup yields null the
                                // current-values line is left out, and the static lines above
                                // still appear.
                                PersonAPI nonona = Mimikko_tools.getPersonWithID("Mimikko_nonona", Global.getSector());
                                FleetMemberAPI fm = Global.getSector().getPlayerFleet().getFleetData().getMemberWithCaptain(nonona);
                                if(fm!=null){
                                    int cap = fm.getVariant().getNumFluxCapacitors();
                                    int dip = fm.getVariant().getNumFluxVents();
                                    // Int casts truncate. With 10 capacitors and 7 vents: cap1 =
                                    // 5, cap2 = 750, dip1 = (int)3.5 = 3, dip2 = 35. Odd vent or
                                    // capacitor counts lose the half point in the percentage
                                    // figures.
                                    int cap1 = (int) (cap*0.5f);
                                    int cap2 = (int) (cap*75f);
                                    int dip1 = (int) (dip*0.5f);
                                    int dip2 = (int) (dip*5f);
                                    dd = "当前加成:"+cap1+"%}光束伤害减免,"+cap2+"}幅能容量减少,"+dip1+"%}比例耗散,"+dip2+"}幅能耗散减少";
                                    // The highlight strings are built from the same numbers and
                                    // suffixes as the text, so each one occurs in it. Appending ""
                                    // turns an int into its decimal string.
                                    hl = new ArrayList<>(Arrays.asList(cap1+"%",cap2+"",dip1+"%",dip2+""));
                                    // Benefits take Textcolor and the two reductions take NColor,
                                    // one color per highlight.
                                    color = new ArrayList<>(Arrays.asList(Textcolor,NColor,Textcolor,NColor));

                                    d.add(new mmTextBuilder2(dd,color,hl));

                                }
                            }
                        }else {
                            // The elite text for levels 1 and 3 differs only in level 3's extra
                            // HColor burst line.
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
                        // Level 2 tests isElite_des first, the reverse of level 1, so the elite
                        // missile line is in the if-branch.
                        if(isElite_des){
                            String dd = "导弹武器命中时,额外引发一次造成}50%}伤害的}破片}爆炸";
                            List<String> hl = new ArrayList<>(Arrays.asList("50%","破片"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "爆炸的规模和伤害与导弹自身的属性呈正相关";
                            d.add(new mmTextBuilder2(dd).setTextcolor(GColor).setItalicize(true));

                        }else {
                            // The basic branch lists the per-point rates and then appends a
                            // current-values line from the ship's own cargo and fuel.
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

                            // The civilian penalty note uses NColor for its only highlight while
                            // the body is gray italic.
                            dd = "如果指挥的舰船为民用船,则导弹武器伤害的加成会减少}50%";
                            hl = new ArrayList<>(Arrays.asList("50%"));
                            color = new ArrayList<>(Arrays.asList(NColor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                            if(Global.getSector()!=null){
                                PersonAPI nonona = Mimikko_tools.getPersonWithID("Mimikko_nonona", Global.getSector());
                                FleetMemberAPI fm = Global.getSector().getPlayerFleet().getFleetData().getMemberWithCaptain(nonona);
                                // This branch also checks getVariant() for null, because the hull
                                // spec's cargo and fuel are read from the variant.
                                if(fm!=null&&fm.getVariant()!=null){
                                    String skillid = "Mimikko_nonona_2";
                                    String skillid2 = "Mimikko_nonona_4";
                                    ShipVariantAPI v = fm.getVariant();
                                    float cargo = v.getHullSpec().getCargo();
                                    float fuel = v.getHullSpec().getFuel();
                                    // Capacity without this skill's own modifiers
                                    StatBonus stat1 = fm.getStats().getCargoMod().createCopy();
                                    // Both this skill's id and Mimikko_nonona_4 are removed, so
                                    // the figure ignores whichever of the two applies its
                                    // modifier. The removal is made on the object createCopy
                                    // returns, not on getCargoMod() itself.
                                    stat1.unmodify(skillid);
                                    stat1.unmodify(skillid2);
                                    // cap1 is a float holding a truncated value, so it prints with
                                    // a decimal point. A hull cargo of 200 with no other modifiers
                                    // gives 200 × 0.1 = 20, shown as "20.0%". The level 4 branch
                                    // keeps the same figure in an int and shows "20%".
                                    float cap1 = (int) (stat1.computeEffective(cargo)*0.1f);

                                    StatBonus stat = fm.getStats().getFuelMod().createCopy();
                                    stat.unmodify(skillid);
                                    stat.unmodify(skillid2);
                                    // Same steps for fuel. A hull fuel of 300 with no other
                                    // modifiers gives 300 × 0.05 = 15, shown as "15.0%" here.
                                    float dip1 = (int) (stat.computeEffective(fuel)*0.05f);
                                    dd = "当前加成:"+cap1+"%}导弹武器载弹量加成,"+dip1+"%}导弹武器伤害加成";
                                    // The highlights reuse the same concatenation as the text, so
                                    // "20.0%" is matched exactly. The single color is repeated for
                                    // both.
                                    hl = new ArrayList<>(Arrays.asList(cap1+"%",dip1+"%"));
                                    color = new ArrayList<>(Arrays.asList(Textcolor));

                                    d.add(new mmTextBuilder2(dd,color,hl));
                                }
                            }
                        }
                        break;
                    // Level 3 tests isElite_des first. Its basic branch repeats level 1's text and
                    // recomputes the capacitor and vent values.
                    case 3:
                        if(isElite_des){
                            String dd = "每耗散}400}硬幅能对最近的敌人生成一次光束打击,光束打击的基础总伤害为}100}能量伤害";
                            List<String> hl = new ArrayList<>(Arrays.asList("400","100"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            // The burst line in HColor sits between the base strike line and the
                            // gray note about range and damage.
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

                            // Recomputes the same capacitor and vent figures as level 1, with the
                            // same truncation and colors.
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
                    // Level 4 mirrors level 2. The basic branch adds a fire-rate line in HColor
                    // before the civilian note.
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

                            // The upgraded line is drawn in HColor with a Textcolor highlight.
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
                                // Same lookup and guards as at level 2.
                                if(fm!=null&&fm.getVariant()!=null){
                                    String skillid = "Mimikko_nonona_2";
                                    String skillid2 = "Mimikko_nonona_4";
                                    ShipVariantAPI v = fm.getVariant();
                                    float cargo = v.getHullSpec().getCargo();
                                    float fuel = v.getHullSpec().getFuel();
                                    StatBonus stat1 = fm.getStats().getCargoMod().createCopy();
                                    stat1.unmodify(skillid);
                                    stat1.unmodify(skillid2);
                                    // Stored as int, so 200 × 0.1 prints as "20"; it is the same
                                    // figure as level 2 without the decimal point.
                                    int cap1 = (int) (stat1.computeEffective(cargo)*0.1f);

                                    StatBonus stat = fm.getStats().getFuelMod().createCopy();
                                    stat.unmodify(skillid);
                                    stat.unmodify(skillid2);
                                    // Fuel follows the same pattern: 300 × 0.05 gives "15%".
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
            // Levels 1 and 3 share the hullmod line, and levels 2 and 4 share the partner line.
            // The upgrades at levels 3 and 4 are drawn in HColor.
            case "yurika":
                Textcolor = Mimikko_color.MIMIKKO_YURIKA;
                switch (lv){
                    case 1:
                        if(isElite_des){
                            // The hullmod display name is placed inside literal quotes, and the
                            // highlight list holds the bare name. That name comes from a second
                            // settings lookup with the same id.
                            String dd = "使舰船可以使用\""+Global.getSettings().getHullModSpec("mimikko_yurika_hullmod1").getDisplayName()+"\"船插,"
                                    +"一种令舰船进入}疯狂}的作战风格的战术升级";
                            List<String> hl = new ArrayList<>(Arrays.asList(Global.getSettings().getHullModSpec("mimikko_yurika_hullmod1").getDisplayName(),"疯狂"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }else {
                            // Two highlights with one color. The flavor line after it uses the
                            // plain constructor.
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
                            // The basic branch at level 2 is only a flavor line, and the elite
                            // branch carries the effect.
                            String dd = "当}诺诺那}指挥的舰船也在场时,1500su}范围内每个敌方舰船都为优莉卡指挥的舰船提供}8%}的减伤,最高}24%";
                            List<String> hl = new ArrayList<>(Arrays.asList("诺诺那","1500su","8%","24%"));
                            // Two colors for four highlights: the partner's name takes
                            // MIMIKKO_NONONA and the three figures repeat Textcolor.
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

                            // Three highlights share Textcolor. The line is drawn in HColor as the
                            // level 3 addition.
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
                    // Level 4 tests !isElite_des first, the reverse of the other three levels in
                    // this case.
                    case 4:
                        if(!isElite_des){
                            String dd = "魔王的背后,只会留给一个人,只要有她在,魔王就无可匹敌";
                            d.add(new mmTextBuilder2(dd).setTextcolor(Textcolor));

                        }else {
                            String dd = "当}诺诺那}指挥的舰船也在场时,1500su}范围内每个敌方舰船都为优莉卡指挥的舰船提供}8%}的减伤,最高}24%";
                            List<String> hl = new ArrayList<>(Arrays.asList("诺诺那","1500su","8%","24%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_NONONA,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            // The armor figures by hull size form one slash-separated highlight.
                            dd = "每受到}10%}最大船体结构的结构伤害时,依据舰船级别短时间回复所有装甲格}30%/25%/20%/10%}最大装甲";
                            hl = new ArrayList<>(Arrays.asList("10%","30%/25%/20%/10%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                        }
                        break;
                }
                break;
            // Levels 1 and 3 swap their branches: level 1's basic text is level 3's basic text,
            // and level 3's elite adds a damage-type line in HColor.
            case "kasutariri":
                Textcolor = Mimikko_color.MIMIKKO_KASUTARIRI;
                switch (lv){
                    case 1:
                        if(!isElite_des){
                            // Three highlights with one color. The two gray italic notes explain
                            // the charge scaling and the link to another character's effect.
                            String dd = "使用}光束武器}伤害敌人时积蓄能量,产生}2}枚光弹攻击敌人,每枚光弹造成}500}点能量伤害";
                            List<String> hl = new ArrayList<>(Arrays.asList("光束武器","2","500"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            // The size multipliers 1, 2 and 3 are single-digit highlights. Each
                            // one is a separate entry sharing Textcolor.
                            dd = "光束武器的尺寸会使积蓄速度获得不同的加成,小型为}1}倍,中型为}2}倍,大型为}3}倍";
                            hl = new ArrayList<>(Arrays.asList("1","2","3"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                            dd = "光弹命中时会吸引周围来自}卡斯塔莉娅}的}光尘}攻击目标";
                            hl = new ArrayList<>(Arrays.asList("卡斯塔莉娅","光尘"));
                            // Uses MIMIKKO_NONONA, the color that the kasutaria case uses, because
                            // both highlighted words refer to that character's effect.
                            color = new ArrayList<>(Arrays.asList(Mimikko_color.MIMIKKO_NONONA));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                        }else {
                            // The elite text at level 1 is only the damage and EMP upgrade. Level
                            // 3's elite repeats it and adds the damage-type line.
                            String dd = "将光弹的伤害强化为}700}并附带}100}EMP";
                            List<String> hl = new ArrayList<>(Arrays.asList("700","100"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }
                        break;
                    case 2:
                        if(isElite_des){
                            // Level 2 tests isElite_des first and level 4 tests !isElite_des
                            // first, so the same elite line sits in opposite branches at those two
                            // levels.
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
                    // Level 3 tests isElite_des first. Its basic branch repeats level 1's basic
                    // lines.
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
                    // Level 4's basic branch raises the range figure from level 2's value and
                    // draws that line in HColor.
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
            // Highlights use MIMIKKO_CRI through Textcolor, the same constant that the cri case
            // uses.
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
                            // The hotkey is read from the settings key "mimikko_kio_skill_key" and
                            // placed both in the text and in the highlight list, so the displayed
                            // key follows the settings file. It is looked up twice per call.
                            String dd = "将}清}指挥的舰船与}玩家}连接起来,允许玩家通过}快捷按键("+Global.getSettings().getString("mimikko_kio_skill_key")+")}快速切换至清指挥的舰船";
                            List<String> hl = new ArrayList<>(Arrays.asList("清","玩家",Global.getSettings().getString("mimikko_kio_skill_key")));
                            // Three colors for three highlights: the character, the player in
                            // BaseColor and the key in HColor.
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor,BaseColor,HColor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            // The co-pilot line comes before the gray cooldown note. Level 3
                            // extends this line with a hull-restore term in HColor.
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
                            // Four highlights and four identical colors. A single color entry
                            // would have rendered the same way.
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
                            // The only penalty in this block, so its highlight uses NColor.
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
                    // Level 3's basic text equals level 1's. The elite text adds the restore term
                    // and three lines about the spirit effect.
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

                            // Three highlights, and the line is drawn in HColor. The two gray
                            // notes after it give the counts and the stats.
                            dd = "副指挥时,每}5}秒从周围}1500su}范围内所有的残骸中抽取}精魂}环绕自身";
                            hl = new ArrayList<>(Arrays.asList("5","1500su","精魂"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                            // The per-size counts form one slash-separated highlight. The two
                            // colors cover the two highlights one to one.
                            dd = "抽取精魂会对残骸造成巨量伤害,根据舰船级别抽取}1/1/2/3/4}个,如果抽取目标是碎片,则会}吞噬}碎片。";
                            hl = new ArrayList<>(Arrays.asList("1/1/2/3/4","吞噬"));
                            color = new ArrayList<>(Arrays.asList(Textcolor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                            // Five highlights with five identical colors. The two "1000" entries
                            // each take one slot.
                            dd = "精魂具有}1000}结构值,会主动拦截}1500su}范围内的敌对导弹,当精魂的数量大于}5}时,多余的会对射弹武器伤害的敌方舰船进行}追击},造成}1000}能量伤害";
                            hl = new ArrayList<>(Arrays.asList("1000","1500su","5","追击","1000"));
                            color = new ArrayList<>(Arrays.asList(Textcolor,Textcolor,Textcolor,Textcolor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                        }
                        break;
                    // Level 4's elite repeats level 2's stat lines and extends the last line with
                    // a last-stand effect in HColor.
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

                            // The last-stand line gives four highlights a single color. The gray
                            // note after it lists the effects.
                            dd = "副指挥时,上述效果}翻倍,且当舰船即将被摧毁或停机时,不会}被摧毁并获得}阴血狂热},持续}7}秒";
                            hl = new ArrayList<>(Arrays.asList("翻倍","不会","阴血狂热","7"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                            dd = "阴血狂热触发时,修复}所有被瘫痪的武器和引擎并免疫伤害,获得}100%}机动性和}100%}武器再装填速度加成,同时开火}不会}产生幅能,结束后被}强制摧毁";
                            hl = new ArrayList<>(Arrays.asList("修复","免疫伤害","100%","100%","不会","强制摧毁"));
                            // Six colors for six highlights. Only the final forced-destruction
                            // entry uses NColor.
                            color = new ArrayList<>(Arrays.asList(Textcolor,Textcolor,Textcolor,Textcolor,Textcolor,NColor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                        }
                        break;
                }
                break;
            // Levels 1 and 3 test isElite_des first; levels 2 and 4 test it the other way round.
            case "cri":
                Textcolor = Mimikko_color.MIMIKKO_CRI;
                switch (lv){
                    case 1:
                        if(isElite_des){
                            // The barrier trigger line. The gray note after it gives the capacity
                            // and duration.
                            String dd = "舰船结构值低于}10%}时,产生一个屏障提供保护";
                            List<String> hl = new ArrayList<>(Arrays.asList("10%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "屏障能够承受相当于座舰}100%}最大幅能容量的伤害,并在}10}秒后消失";
                            hl = new ArrayList<>(Arrays.asList("100%","10"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(GColor).setItalicize(true));

                        }else {
                            // The basic branch at levels 1 and 3 is the same single line with one
                            // highlight.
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
                            // Level 2's elite text gives the normal and phase-time chances on
                            // separate lines, then adds a gray note with no highlights.
                            String dd = "射弹武器命中时,有}10%}的概率在附近复制一次打击,造成}50%}伤害";
                            List<String> hl = new ArrayList<>(Arrays.asList("10%","50%"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "相位线圈激活及冷却期间,改为}50%}的概率在附近复制一次打击,造成}10%}伤害";
                            hl = new ArrayList<>(Arrays.asList("50%","10%"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "复制的打击不会被重复复制";
                            // setItalicize is chained before setTextcolor. The order does not
                            // matter here, because neither setter changes the other's field,
                            // unlike setHeadline.
                            d.add(new mmTextBuilder2(dd).setItalicize(true).setTextcolor(GColor));

                        }
                        break;
                    // Level 3's elite inserts an HColor phase line between the barrier trigger and
                    // its note.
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
                    // Level 4's elite raises the figures of level 2 and draws both effect lines in
                    // HColor.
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

                            // The note is gray italic, but its single highlight uses HColor.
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
            // Only levels 1 and 2 exist for this character. Textcolor is MIMIKKO_MOMONA.
            case "nemuri":
                Textcolor = Mimikko_color.MIMIKKO_MOMONA;
                switch (lv){
                    case 1:
                        if(isElite_des){
                            // The hullmod display name is read from the settings three times in
                            // this branch. Twice it goes into text and once into the highlight
                            // list.
                            String dd = "每当月度结算时,有机会为座舰内插一个}"+Global.getSettings().getHullModSpec("mimikko_nemuri_hullmod").getDisplayName()+"},对每艘船最多只能生效一次.";
                            List<String> hl = new ArrayList<>(Arrays.asList(Global.getSettings().getHullModSpec("mimikko_nemuri_hullmod").getDisplayName()));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor).setItalicize(true));

                            dd = Global.getSettings().getHullModSpec("mimikko_nemuri_hullmod").getDisplayName()+"会为舰船提供额外装配点";
                            hl = new ArrayList<>(Arrays.asList("100%","10"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor).setItalicize(true));

                        }else {
                            // The basic level 1 block lists three static lines and then adds up to
                            // three more that depend on the relationship with the player.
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
                            // Unlike the nonona branches, this one calls Global.getSector()
                            // without a null check. It skips all relation lines when the person
                            // lookup returns null.
                            if(p!=null){
                                // The relation value read here drives every threshold below, so
                                // each tooltip reflects the current relationship.
                                float relay = p.getRelToPlayer().getRel();
                                // The thresholds, just under 0.1, 0.4 and 0.8, are checked
                                // separately and add up. At 0.5 the first two lines appear, and at
                                // 0.85 all three do.
                                if(relay>0.09f){
                                    // The tariff cut grows linearly from 30: a relation of 0.5
                                    // gives 30 + 15 = 45, shown as "45%" after Math.round.
                                    float tariff = 30f+relay*30f;
                                    // The reputation level's display name comes from
                                    // RepLevel.FAVORABLE and is used both in the text and as the
                                    // first highlight.
                                    dd = "交易时,如果玩家与目标市场的关系为}"+ RepLevel.FAVORABLE.getDisplayName()+"}以上,则会使其关税减少}"+Math.round(tariff)+"%(根据好感度获得增强)";
                                    hl = new ArrayList<>(Arrays.asList(RepLevel.FAVORABLE.getDisplayName(),Math.round(tariff)+"%"));
                                    color = new ArrayList<>(Arrays.asList(Textcolor));

                                    d.add(new mmTextBuilder2(dd,color,hl));

                                }

                                // Same highlight pattern with only the reputation name marked.
                                if(relay>0.39f){
                                    dd = "交易时,总是能以}"+ RepLevel.FAVORABLE.getDisplayName()+"}的关系进入势力的市场";
                                    hl = new ArrayList<>(Arrays.asList(RepLevel.FAVORABLE.getDisplayName()));
                                    color = new ArrayList<>(Arrays.asList(Textcolor));

                                    d.add(new mmTextBuilder2(dd,color,hl));

                                }

                                if(relay>0.79f){
                                    // The bonus is 1 + 9 × relation: 0.8 gives 8.2, shown as "8%",
                                    // and 0.9 gives 9.1, shown as "9%".
                                    float persent = 1.00f+9.00f*relay;
                                    dd = "交易结算}时,额外获得售卖货物基础价值}"+Math.round(persent)+"%}星币(根据好感度获得增强)";
                                    hl = new ArrayList<>(Arrays.asList("交易结算",Math.round(persent)+"%"));
                                    color = new ArrayList<>(Arrays.asList(Textcolor));

                                    d.add(new mmTextBuilder2(dd,color,hl));

                                }
                            }
                        }
                        break;
                    // Level 2 tests isElite_des first. The elite line uses the ability name from
                    // the settings for both text and highlight.
                    case 2:
                        if(isElite_des){
                            String dd = "启用}"+Global.getSettings().getAbilitySpec("go_dark").getName()+"}时,免疫地形效果";
                            List<String> hl = new ArrayList<>(Arrays.asList(Global.getSettings().getAbilitySpec("go_dark").getName(),"免疫地形效果"));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl).setTextcolor(HColor));

                        }else {
                            // The basic level 2 text depends entirely on the person lookup. When
                            // it returns null, this branch adds no lines at all.
                            PersonAPI p = Mimikko_tools.getPersonWithID("Mimikko_nemuri", Global.getSector());
                            if(p!=null){
                                float personlevel = p.getStats().getLevel();
                                // The effect scales with the character's level: level 6 gives
                                // Math.round(60.0) = 60, shown as "+60%".
                                int effect = Math.round(personlevel*10f);
                                String dd = "指挥民用船时,+"+effect+"%}载货量与载油量(随等级提升增强)";
                                List<String> hl = new ArrayList<>(Arrays.asList("+"+effect+"%"));
                                List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                                d.add(new mmTextBuilder2(dd,color,hl));

                                float relay = p.getRelToPlayer().getRel();
                                // The nested thresholds, 0.19 for the split bonus and 0.59 for the
                                // ability line, mean the ability line never appears without the
                                // split-bonus lines.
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
                                    // With cargo 3000 and fuel 1000 the sum is 4000. burnstat is
                                    // (int)(0.25 × 10) = 2, and salvagestat is 0.75 × 50 = 37.5,
                                    // shown as 38. If both capacities are 0 the ratio is NaN, and
                                    // both the int cast and Math.round turn NaN into 0.
                                    int burnstat = (int) (feul/sum*10f);
                                    float salvagestat = cargo/sum*50f;

                                    dd = "当前增益:}"+Math.round(salvagestat)+"%}打捞物资量和}"+burnstat+"}点共享驱动力场增益";
                                    // The highlights hold the bare numbers without "%", so they
                                    // match the numeric part of the text.
                                    hl = new ArrayList<>(Arrays.asList(Math.round(salvagestat)+"",burnstat+""));
                                    color = new ArrayList<>(Arrays.asList(Textcolor));

                                    d.add(new mmTextBuilder2(dd,color,hl));

                                    // A gray italic explanation of the shared drive field, added
                                    // after the current-values line.
                                    dd = "共享驱动力场:分配超空间航速加成，优先为超空间航速最低的成员分配";
                                    d.add(new mmTextBuilder2(dd).setTextcolor(GColor).setItalicize(true));

                                }
                            }
                        }
                        break;
                }
                break;
            // Only level 1 exists. The elite branch names a buildable industry through its spec
            // name.
            case "rury":
                Textcolor = Mimikko_color.MIMIKKO_ZERO;
                switch (lv){
                    case 1:
                        if(isElite_des){
                            // The industry name is read from the settings by id, so the text
                            // follows the industry spec's own name.
                            String dd = "使殖民地能够建造}"+Global.getSettings().getIndustrySpec("mmRuryPalace").getName();
                            List<String> hl = new ArrayList<>(Arrays.asList(Global.getSettings().getIndustrySpec("mmRuryPalace").getName()));
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }else {
                            // The condition names are read from the settings. They are
                            // concatenated into the text and repeated in the highlight list so the
                            // two agree.
                            String dd = "当殖民地具有}"+Global.getSettings().getMarketConditionSpec("water_surface").getName()
                                    + "}且无}"+Global.getSettings().getMarketConditionSpec("pollution").getName()+"}时,使殖民地获得}+1}稳定性和}+10%}流通性,"
                                    + "随好感度增加最多获得}双倍}效果";
                            List<String> hl = new ArrayList<>(Arrays.asList(Global.getSettings().getMarketConditionSpec("water_surface").getName(),Global.getSettings().getMarketConditionSpec("pollution").getName(),"+1","+10%","双倍"));
                            // Four colors for five highlights. The pollution name takes NColor,
                            // and the last Textcolor repeats for the fifth highlight.
                            List<Color> color = new ArrayList<>(Arrays.asList(Textcolor,NColor,Textcolor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }
                        break;
                }
                break;
            // Only level 1. The basic branch lists two colony effects, each with one highlight.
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
            // Only level 1. The basic branch builds its condition lines from settings names.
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

                            // The two condition names are looked up once for the text and again
                            // for the highlights.
                            dd = "当殖民地同时具有}"+Global.getSettings().getMarketConditionSpec("habitable").getName()
                                    +"}和}"+Global.getSettings().getMarketConditionSpec("mild_climate").getName()
                                    +"}时,+1}稳定性";
                            hl = new ArrayList<>(Arrays.asList(Global.getSettings().getMarketConditionSpec("habitable").getName(),
                                    Global.getSettings().getMarketConditionSpec("mild_climate").getName(),"+1"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                            dd = "当殖民地}同时}还具有}"+Global.getSettings().getMarketConditionSpec("inimical_biosphere").getName()+"}时,+1}稳定性";
                            hl = new ArrayList<>(Arrays.asList("同时",Global.getSettings().getMarketConditionSpec("inimical_biosphere").getName(),"+1"));
                            // Three colors for three highlights: Textcolor, NColor for the hostile
                            // condition, and Textcolor again.
                            color = new ArrayList<>(Arrays.asList(Textcolor,NColor,Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }
                        break;
                }
                break;
            // Only level 1; Textcolor here is HColor.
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

                            // Four highlights share the one color; the thresholds appear as
                            // literal numbers.
                            dd = "当殖民地规模大于}5}且摩耶的好感度大于}50}时,使殖民地}乡村设施}的产出}+1";
                            hl = new ArrayList<>(Arrays.asList("5","50","乡村设施","+1"));
                            color = new ArrayList<>(Arrays.asList(Textcolor));

                            d.add(new mmTextBuilder2(dd,color,hl));

                        }
                        break;
                }
                break;
            // Only level 1. The basic branch gives two stability lines with two highlights each.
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

        // Empty when the key or level matched no case.
        return d;
    }


    /**
     * Returns the tooltip lines for an industry id and block number. An unknown id or level gives
     * an empty list. pc is switched per industry and used as the highlight color in mmMayaShrine
     * and mmRuryPalace, while mmMellystarring highlights with hc.
     */
    public static List<mmTextBuilder2> addIndustryDesc(String id, int level) {
        List<mmTextBuilder2> bs = new ArrayList<>();
        Color player = Misc.getBasePlayerColor();
        Misc.getTextColor();
        Color hc = Misc.getHighlightColor();
        Color gc = Misc.getGrayColor();
        Color nc = Misc.getNegativeHighlightColor();
        Color pc = Misc.getTextColor();
        // s1, h and c are reused across cases and assigned before each use. Every line still gets
        // its own fresh lists.
        String s1;
        List<String> h;
        List<Color> c;


        switch (id) {
            case "mmMellystarring":
                pc = Mimikko_color.MIMIKKO_KASUTARIRI;
                // Six blocks: base bonuses, special effects, three AI core blocks and an assembly
                // hint. The caller picks which ones to show.
                switch (level) {
                    case 1:
                        s1 = "稳定性奖励:}+3}";
                        h = new ArrayList<>(Arrays.asList("+3"));
                        c = new ArrayList<>(Arrays.asList(hc));
                        // setPad(10) on the first line separates the block from the content above
                        // it.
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
                        // Headings chain setTextcolor(player) after setHeadline. It restates the
                        // color setHeadline already sets, so the order still holds if the color
                        // changes.
                        s1 = "特殊效果";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        s1 = "开放\"周边贩卖摊\"售卖特殊舰船和武备.";
                        h = new ArrayList<>(Arrays.asList("周边贩卖摊"));
                        c = new ArrayList<>(Arrays.asList(hc));
                        bs.add(new mmTextBuilder2(s1, c, h).setPad(10f));
                        s1 = "\"周边贩卖摊\"售卖的物品随着好感度提升而}升级}.";
                        h = new ArrayList<>(Arrays.asList("周边贩卖摊", "升级"));
                        c = new ArrayList<>(Arrays.asList(hc));
                        bs.add(new mmTextBuilder2(s1, c, h));
                        // Two highlights with one color, repeated by the renderer.
                        s1 = "生成一支专为本地空间站进行火力支援的}火力平台}舰队和一支使用专用舰船的}巡逻队}.";
                        h = new ArrayList<>(Arrays.asList("火力平台", "巡逻队"));
                        c = new ArrayList<>(Arrays.asList(hc));
                        bs.add(new mmTextBuilder2(s1, c, h));
                        s1 = "火力平台在建筑需求被满足时每}60}天会建造}1}个,基础上限为}3}个,自动恢复战备值和结构值,需求未被满足时则会}损失}.";
                        h = new ArrayList<>(Arrays.asList("60","1","3","损失"));
                        c = new ArrayList<>(Arrays.asList(hc, hc, hc, hc, nc));
                        bs.add(new mmTextBuilder2(s1, c, h));
                        s1 = "火力平台会以固定的速度围绕空间站旋转,且不会阻挡空间站的火力.";
                        bs.add(new mmTextBuilder2(s1).setTextcolor(gc).setItalicize(true));
                        s1 = "火力平台在空间站被摧毁或本建筑被瘫痪时直接被摧毁.";
                        bs.add(new mmTextBuilder2(s1).setTextcolor(gc).setItalicize(true));
                        s1 = "处于同一星系时可以对火力平台进行装配.";
                        bs.add(new mmTextBuilder2(s1).setTextcolor(gc).setItalicize(true));
                        break;
                    case 3:
                        // Three highlights and one hc color, so every figure is marked the same
                        // way.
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
                    // Block 6's second line adds pad and gray italics to separate the note.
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
            // pc becomes hc, so this industry's highlights use the standard highlight color.
            case "mmMayaShrine":
                pc = hc;
                switch (level) {
                    case 1:
                        // Block 1 is a single plain line with pad and no highlights.
                        s1 = "需求的物资未赤字时,会提供额外产出";
                        bs.add(new mmTextBuilder2(s1).setPad(10f));
                        break;
                    case 2:
                        // Heading and then one highlighted line naming the character, padded by
                        // 10.
                        s1 = "阶段效果";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        s1 = "摩耶}的好感度达到一定阶段时提供额外奖励.";
                        h = new ArrayList<>(Arrays.asList("摩耶"));
                        c = new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c, h).setPad(10f));
                        break;
                    case 3:
                        // The commodity name is read from the settings and used in both the text
                        // and the highlight.
                        s1 = "消除本地对}" + Global.getSettings().getCommoditySpec("drugs").getName() + "}的需求.";
                        h = new ArrayList<>(Arrays.asList(Global.getSettings().getCommoditySpec("drugs").getName()));
                        c = new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c, h));
                        break;
                    case 4:
                        // The escape is the multiplication sign, so the line reads ×2. The
                        // highlight uses the same escape, so it matches.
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
                        s1 = "Alpha级AI核心.维护费用}-25%}.需求增加}1}单位.使设施开始生产}狐狸\"乌冬\"}.其他友好的殖民地会产生对}狐狸\"乌冬\"}的需求.";
                        h = new ArrayList<>(Arrays.asList("-25%", "1", "狐狸\"乌冬\"", "狐狸\"乌冬\""));
                        // Four colors for four highlights; the demand increase takes nc.
                        c = new ArrayList<>(Arrays.asList(pc, nc, pc, pc));
                        // setWithimage routes this line through the image path with the field's
                        // default image name and 48 × 48 size, since neither was set. The text
                        // goes in without "%s" substitution.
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

            // Block 1 lists the defense and hazard figures. Blocks 2 to 4 are the AI core lines,
            // drawn through the image path.
            case "mmRuryPalace":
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
                        s1 = "地面防御奖励:}\u00D72";
                        h = new ArrayList<>(Arrays.asList("\u00D72"));
                        c = new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c, h));
                        // A flavor line with the plain constructor, drawn in the industry color.
                        s1 = "但使龙城飞将在,不教胡马度阴山";
                        bs.add(new mmTextBuilder2(s1).setTextcolor(pc));
                        break;
                    case 2:
                        s1 = "Alpha级AI核心.维护费用}-25%}.需求增加}1}单位.中型巡逻队数量}+1.";
                        h = new ArrayList<>(Arrays.asList("-25%", "1", "+1"));
                        // Three colors for three highlights; the demand increase takes nc.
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
        // Empty when the id or level matched no case.
        return bs;
    }


    /**
     * Builds the tooltip lines for this mod's hullmods, keyed by hullmod id and by a level number that
     * picks one block of text for that hullmod.
     * Returns the lines in display order. An id or level with no matching case gives an empty
     * list, never null, so callers can always iterate the result. Each level is a separate block,
     * so callers ask for every block they want to show.
     */
    public static List<mmTextBuilder2> addHullmodDesc(String id, int level) {
        // Fresh list per call; cases append lines in display order.
        List<mmTextBuilder2> bs = new ArrayList<>();
        //字体颜色
        Color player= Misc.getBasePlayerColor();
        Color tc=Misc.getTextColor();
        Color hc=Misc.getHighlightColor();
        Color gc=Misc.getGrayColor();
        Color nc=Misc.getNegativeHighlightColor();
        Color pc=Misc.getTextColor();
        // The story colors are used only by the S-mod heading below, as its text and its
        // background.
        Color sc=Misc.getStoryOptionColor();
        Color dsc=Misc.getStoryDarkColor();

        String s1;
        List<String> h;
        List<Color> c;
        // The separator comments divide the cases into two groups. The switch itself does not
        // group them.
        switch (id) {
//*********************************************************舰船增益*********************************************************
            case "Mimikko_scholar_hullmod"://赞助者
                // pc is set per hullmod and used as the highlight color of that hullmod's lines.
                pc=hc;
                switch (level) {
                    case 1:
                        s1 = "*赞助者物品";
                        h = new ArrayList<>(Arrays.asList(""));
                        c= new ArrayList<>(Arrays.asList(pc));
                        // setTextAlignment(TL) restates the field's default. This gray line is the
                        // marker above the quote.
                        bs.add(new mmTextBuilder2(s1, c, h).setTextAlignment(Alignment.TL).setTextcolor(gc));
                        s1 = "\"虽然我知道她们都是不是真的,但是谁又能保证我是真的呢?无论多少次,我的答案都是一样的.\"";
                        h = new ArrayList<>(Arrays.asList(""));
                        c= new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        s1 = "--???";
                        h = new ArrayList<>(Arrays.asList(""));
                        c= new ArrayList<>(Arrays.asList(pc));
                        // TR right-aligns the attribution line under the quote. The paragraph path
                        // applies it through setAlignment.
                        bs.add(new mmTextBuilder2(s1, c,h).setTextAlignment(Alignment.TR));
                        break;
                }
                break;
            // One block of two lines, with no heading.
            case "Mimikkoex_main_hullmod":
                pc=hc;
                switch (level) {
                    case 1:
                        s1 = "舰船内留存的独一无二无法复制的数据,移除列装武器的插件来轮换舰体内置武器.";
                        h = new ArrayList<>(Arrays.asList(""));
                        c= new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        // One highlight with pc, which here is hc.
                        s1 = "船体所受来自正面的伤害}-50%.";
                        h = new ArrayList<>(Arrays.asList("-50%"));
                        c= new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                }
                break;
            // Block 1 starts with a gray marker line, then a heading, then the effect lines.
            case "Mimikkoex_mqh_core"://MQH船插
                pc=Mimikko_color.MIMIKKOEX_MQH;
                switch (level) {
                    case 1:
                        s1 = "*赞助者物品";
                        h = new ArrayList<>(Arrays.asList(""));
                        c = new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c, h).setTextAlignment(Alignment.TL).setTextcolor(gc));
                        s1 = "效果";
                        // The heading takes the player color through both setHeadline and
                        // setTextcolor; the background stays the builder default.
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        s1 = "+25%}强制排幅的速率.";
                        h = new ArrayList<>(Arrays.asList("+25%"));
                        c= new ArrayList<>(Arrays.asList(pc));
                        // setPad(10) separates the first effect line from the heading above it.
                        bs.add(new mmTextBuilder2(s1, c, h).setPad(10f));
                        s1 = "-85%}降低船体受到的EMP伤害,+50%}引擎耐久,+10%}的武器耐久.";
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
            // Same layout as the core hullmod: a marker line, a heading, then the effect lines.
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
                        // Three colors for three highlights: the flux conversion in pc, and the
                        // overload and vent states in nc.
                        c= new ArrayList<>(Arrays.asList(pc,nc,nc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        // The only highlight is a reduction, so its single color is nc.
                        s1 = "自然耗散硬幅能的速率变为正常的}30%.";
                        h = new ArrayList<>(Arrays.asList("30%"));
                        c= new ArrayList<>(Arrays.asList(nc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        s1 = "不会因太阳耀斑等影响导致CR下降,且受到来自光束或能量武器的伤害}-10%.";
                        h = new ArrayList<>(Arrays.asList("-10%"));
                        c= new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                }
                break;
            // One block with a heading and one padded effect line.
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
            // Block 1 holds the effect and a gray campaign note. Block 2 is the S-mod addition.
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
                        // Gray italic note under the effect line.
                        s1 = "在战役中不会生效";
                        h = new ArrayList<>(Arrays.asList(""));
                        c= new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c, h).setTextcolor(gc).setItalicize(true));
                        break;
                    case 2:
                        s1 = "S-mod bonus";
                        // setTextcolor(sc) comes after setHeadline, so the story color wins over
                        // the player color. setBackgroundcolor(dsc) works in any position, because
                        // setHeadline does not touch the background.
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(sc).setBackgroundcolor(dsc));
                        s1 = "该舰将会计为}3}艘.";
                        h = new ArrayList<>(Arrays.asList("3"));
                        c= new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c, h).setPad(10f));
                        break;
                }
                break;
            // Block 1 is the full effect text. Blocks 2 and 3 are short restriction messages that
            // name the character through getPersonName.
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
                        // The string is split across two source lines and joined by +. Six
                        // highlights share the single pc color.
                        s1 = "舰船获得}+30su/s}最大航速,+5%}零幅能加速生效的阈值,-30%}受到的EMP伤害,+30%}舰船上的时间流速," +
                                "为舰船添加额外战术系统\"}泄魔熔炉}\",并根据当前幅能水平最多造成}30%}额外伤害.";
                        h = new ArrayList<>(Arrays.asList("+30su/s","+5%","-30%","+30%","泄魔熔炉","30%"));
                        c = new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        s1 = "但是英仙座的舰船设计并不能完全适应其运作模式,巨量的魔力将会干扰舰船的火控系统和和护盾生成,毁灭性的冲击幅能耗散管道.";
                        h = new ArrayList<>(Arrays.asList(""));
                        c = new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c, h).setPad(10f));
                        // The drawbacks line uses nc for every highlight, because its one color
                        // repeats.
                        s1 = "舰船最大峰值时间}-66%},禁用}护盾,无法}幅能耗散,并根据舰船级别,将大部分武器的射程限制在}450/500/550/600}su";
                        h = new ArrayList<>(Arrays.asList("-66%}","禁用}","-66%}","无法","450/500/550/600"));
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
                    // The install restriction: the name is the only highlight.
                    case 2:
                        s1 = "只能安装于}"+getPersonName("yurika")+"}指挥的舰船上.";
                        h = new ArrayList<>(Arrays.asList(getPersonName("yurika")));
                        c = new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                    // The skill-level message starts with the name, so the highlight covers the
                    // first word.
                    case 3:
                        s1 = getPersonName("yurika")+"}的技能等级不足.";
                        h = new ArrayList<>(Arrays.asList(getPersonName("yurika")));
                        c = new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                }
                break;
            // One block with a heading and two effect lines.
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
                        // The text is joined across two source lines. The last highlight, the
                        // shield reduction, takes nc.
                        s1 = "当舰船为玩家座舰且使用}shift}指令(控制舰船朝向鼠标指针),或舰船由}梦梦奈}指挥时," +
                                "会将船体的碰撞箱}缩小,同时护盾角度}大幅度缩减.";
                        h = new ArrayList<>(Arrays.asList("shift","梦梦奈","缩小","大幅度缩减"));
                        // Four colors for four highlights; only the last, the shield reduction, is
                        // negative.
                        c = new ArrayList<>(Arrays.asList(pc,pc,pc,nc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                }
                break;
            // One block: a heading, a damage line and a copy-strike line.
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
                        // The two reduced-damage figures take nc, and the weapon and copy words
                        // take pc.
                        c = new ArrayList<>(Arrays.asList(pc,pc,nc,nc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                }
                break;
            // Blocks 1 and 2 are two strength variants of the same text, differing only in the
            // multiplier and the flux figures. The caller picks one.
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
                        // The text is joined across two source lines. The per-size flux figures
                        // are one slash-separated highlight.
                        s1 = "当舰船通过该系统增加时间流速时,幅能网需要承载在异步空间通行的压力,根据舰船级别每秒产生}100/150/200/250}×}"
                                +"当前时间流速倍数}}硬幅能,舰船}过载}或进行}强制排散幅能}时,会退出异步空间,清空增益.";
                        h = new ArrayList<>(Arrays.asList("100/150/200/250","当前时间流速倍数","过载","强制排散幅能"));
                        // Four colors for four highlights: three costs in nc, then the vent term
                        // in pc.
                        c=new ArrayList<>(Arrays.asList(nc,nc,nc,pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                    // Block 2 repeats block 1 with a 2.2 multiplier and lower flux per size.
                    case 2:
                        s1 = "效果";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        s1 = "这艘船意外的受到了阿特莱亚光辉的照耀,能够以超脱常理的进程进行运作,但是阿特莱亚的科技远超这艘船能够承载的范围,舰船的峰值时间}-10%}.";
                        h = new ArrayList<>(Arrays.asList("-10%"));
                        c=new ArrayList<>(Arrays.asList(nc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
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
            // One block: a heading and a single padded effect line.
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
            // Block 1 opens with a flavor line, then a heading and three effect lines.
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
            // Block 1 opens with a flavor line, then a heading and two effect lines.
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
                        // Two highlights mark the bounds of the range.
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
            // Block 1 holds the base effect and the kill-count heading. Blocks 2 to 4 are
            // threshold tiers, block 5 a promotion note and block 6 a restriction. Each tier is
            // its own block, so a caller can request them separately.
            case "Mimikko_melly_hullmod":
                pc=Mimikko_color.MIMIKKO_MELLY;
                switch (level) {
                    case 1:
                        s1 = "效果";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        // The text is joined across two source lines. Five highlights share pc.
                        s1 = "使敌方舰船}过载}时,对目标和周围}1000su}范围内的敌军施加威慑,中断}他们的战术系统并"+
                                "}无法启动,持续}6}秒.";
                        h = new ArrayList<>(Arrays.asList("过载","1000su","中断","无法启动","6"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        s1 = "乘胜追击";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        // Padded line under the second heading.
                        s1 = "这艘船会统计作战中被摧毁的敌方舰队成员}总部署点,到达一定阶段时,会开放舰船的更多功能,获得}增强.";
                        h = new ArrayList<>(Arrays.asList("总部署点","增强"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        break;
                    // Each tier starts with a padded threshold line, followed by its effect lines.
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
                        // The background is nc darkened four times with Color.darker, which keeps
                        // about 24% of each channel: a channel of 255 goes 178, 124, 86, 60. The
                        // text color is plain nc, set after setHeadline.
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setBackgroundcolor(nc.darker().darker().darker().darker()).setTextcolor(nc));
                        s1 = "载体为}战机}时,所有效果不生效.";
                        h = new ArrayList<>(Arrays.asList("战机"));
                        // Three colors for one highlight; the renderer uses only the first.
                        c=new ArrayList<>(Arrays.asList(pc,nc,nc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        break;
                }
                break;
            // The blocks are the score explanation, two "%s" templates, three unlock effects and
            // an unlock-threshold template.
            case "Mimikko_melly_hullmod1":
                pc=Mimikko_color.MIMIKKO_MELLY2;
                switch (level) {
                    case 1:
                        s1 = "积分";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        s1 = "这艘船会统计作战中对敌方舰船造成的}船体伤害}作为积分,积分在战斗之间}保留},到达一定阶段时,会开放舰船的更多功能.";
                        h = new ArrayList<>(Arrays.asList("船体伤害","保留"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        break;
                    case 2:
                        // Drawn unchanged, the "0" highlight fills the placeholder. A caller that
                        // calls setHighlights with the live score, for example ["1250"], gets 1250
                        // drawn and highlighted there.
                        s1 = "当前积分:}%s}";
                        h = new ArrayList<>(Arrays.asList("0"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        break;
                    case 3:
                        // Two placeholders filled in order from the two highlights, "0%" and
                        // "100%" by default. The single color is repeated for both.
                        s1 = "当前进度:}%s}/}%s}";
                        h = new ArrayList<>(Arrays.asList("0%","100%"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                    case 4:
                        s1 = "舰船的}武器}受损时会被}持续维修}.";
                        h = new ArrayList<>(Arrays.asList("武器","持续维修"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        break;
                    case 5:
                        s1 = "每有一艘敌方舰船以这艘船为目标,获得}+5}最大航速,最多}+50}.";
                        h = new ArrayList<>(Arrays.asList("+5","+50"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        break;
                    case 6:
                        s1 = "舰船留下}残影},对敌方造成的}船体伤害}会修复自身的}装甲},最后一次交火}10}秒后收回修复的装甲.";
                        h = new ArrayList<>(Arrays.asList("残影","船体伤害","装甲","10"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        break;
                    // Same template pattern as the score line, with the threshold figure filled
                    // from the first highlight.
                    case 7:
                        s1 = "积分达到}%s}时解锁:";
                        h = new ArrayList<>(Arrays.asList("0"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        break;
                }
                break;
            // One block: a heading and three effect lines with repeated highlights.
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
            // The four takeover hullmods share one layout: a heading, a line naming the character
            // through getPersonName, and a cost line. Only the color and the name key differ.
            case "Mimikko_officerinaiship_hullmod_zero"://无人船接管效果
                pc=Mimikko_color.MIMIKKO_ZERO;
                switch (level) {
                    case 1:
                        s1 = "效果";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        // The name is inserted into the text and listed as a highlight from the
                        // same lookup, so they match.
                        s1 = "让}"+getPersonName("zero")+"}接管这艘无人船,或者将她}卸下.";
                        h = new ArrayList<>(Arrays.asList(getPersonName("zero"),"卸下"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        // The cost figure is the single highlight.
                        s1 = "以这种方式分配军官的无人战舰会产生其部署点}+10}点无人战舰点数.";
                        h = new ArrayList<>(Arrays.asList("+10"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                }
                break;
            // pc is the character's color constant here; the miruku variant below uses hc instead.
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
                // Block 1 is the full effect with a restriction heading. Blocks 2 to 4 are
                // single-line restriction messages.
                pc=Mimikko_color.MIMIKKO_ZERO;
                switch (level) {
                    case 1:
                        // One highlight in pc for the added deck count.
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
                    // Short restriction messages, each highlighting only the character or the
                    // requirement.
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
            // Block 1 is the full effect. Block 2 is the prerequisite message and block 3 the
            // skill-level message.
            case "Mimikko_zero_hullmod2":
                pc=Mimikko_color.MIMIKKO_ZERO;
                switch (level) {
                    case 1:
                        // Splices the display name of mimikko_zero_hullmod1 from the settings into
                        // the text, across three source lines.
                        s1 = "阿尔法零开始以更高密度的灵魂数据入侵舰船的纳米复制中心,为舰船提供额外}+1}甲板数量,使战机}不再需要驾驶员},并抵消}"+
                                Global.getSettings().getHullModSpec("mimikko_zero_hullmod1").getDisplayName()+
                                "}中对战机航速的副作用.";
                        // The third highlight comes from Mimikko_tools.mmGetHullmodTxt by key, not
                        // from the settings lookup used in the text.
                        h = new ArrayList<>(Arrays.asList("+1","不再需要驾驶员",
                                Mimikko_tools.mmGetHullmodTxt("zero_hullmod2_1h")));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        s1 = "但是纳米复制中心所占用的信息资源会大大提升,使舰船的护盾、船体、装甲受到的伤害增加}50%.";
                        h = new ArrayList<>(Arrays.asList("50%"));
                        c=new ArrayList<>(Arrays.asList(nc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        s1 = "只能在安装了}"+Global.getSettings().getHullModSpec("mimikko_zero_hullmod1").getDisplayName()+"}的前提下安装";
                        h = new ArrayList<>(Arrays.asList(Global.getSettings().getHullModSpec("mimikko_zero_hullmod1").getDisplayName()));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        break;
                    // The same prerequisite text as the last line of block 1, with a single
                    // highlight entry.
                    case 2:
                        s1 = "只能在安装了}"+Global.getSettings().getHullModSpec("mimikko_zero_hullmod1").getDisplayName()+"}的前提下安装";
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
            // One block with three headings, each followed by padded lines.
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
                        // Five highlights share pc. The teleport cooldown is the last one.
                        s1 = "当}交战}目标为}灵能信标}或正在}召回整备}时,如果机组和目标的距离较远,电容甲板会将机组}传送}至目标附近,对于每个电容甲板有}20s}的冷却时间.";
                        h = new ArrayList<>(Arrays.asList("交战","灵能信标","召回整备","传送","20s"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h));
                        s1 = "强制开火";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        // Four colors for four highlights; the force-fire term takes hc.
                        s1 = "交战}状态下,持续开火的}机组控制器}会命令对应编队的战机强制转向}指针位置}并}强制开火,无论距离是否足够.";
                        h = new ArrayList<>(Arrays.asList("交战","机组控制器","指针位置","强制开火"));
                        // Four colors for four highlights; only the force-fire term uses hc.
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
            // One block: a heading and a cost line with the commodity name from the settings.
            case "Mimikko_zero_aircraft_hullmod_0_1":
                pc=Mimikko_color.MIMIKKO_ZERO;
                switch (level) {
                    case 1:
                        s1 = "修复";
                        bs.add(new mmTextBuilder2(s1).setHeadline(true).setTextcolor(player));
                        // The commodity name is read once for the text and once for the
                        // highlights.
                        s1 = "消耗}500}单位}"+Global.getSettings().getCommoditySpec("rare_metals").getName()+
                                ",修复损坏的}星之眷-级}电容甲板.";
                        h = new ArrayList<>(Arrays.asList("500}",
                                Global.getSettings().getCommoditySpec("rare_metals").getName(),"星之眷-级"));
                        c=new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1, c,h).setPad(10f));
                        break;
                }
                break;
            // One block: a heading, a benefit line in pc and a penalty line in nc.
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
            // One block: a heading, a benefit line in pc and a cost line in nc.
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
        // Empty when the id or level matched no case.
        return  bs;
    }


    /**
     * Returns message lines for the id "nemurimasage", levels 1 to 5; any other input gives an
     * empty list. Each builder is made with one highlight, while the templates for levels 1 to 4
     * carry two "%s". Drawn unchanged, the first placeholder becomes the name and the second stays
     * literal, unless setHighlights supplies two entries first.
     */
    public static List<mmTextBuilder2> addMasageDesc(String id, int level) {
        List<mmTextBuilder2> bs = new ArrayList<>();

        Misc.getBasePlayerColor();
        Misc.getTextColor();
        Color hc = Misc.getHighlightColor();
        Misc.getGrayColor();
        Misc.getNegativeHighlightColor();
        Color pc = Misc.getTextColor();

        // Only one message id exists. pc switches to MIMIKKO_MOMONA, which colors the name
        // highlight.
        switch (id) {
            case "nemurimasage":
                pc = Mimikko_color.MIMIKKO_MOMONA;
                switch (level){
                    case 1:{
                        // The template starts with "}" and then the first placeholder. The name
                        // fills it when the message is drawn.
                        String s1 = "}%s}在上次交易中获得了}%s}点经验值";
                        List<String> h = new ArrayList<>(Arrays.asList("奈姆利"));
                        // Two colors: with highlights [name, "120"], the name takes pc and the
                        // number hc. With only the name, hc is dropped, because the color array is
                        // sized by the highlights.
                        List<Color> c = new ArrayList<>(Arrays.asList(pc,hc));
                        bs.add(new mmTextBuilder2(s1,c,h));
                        break;
                    }
                    case 2:{
                        // Same two-placeholder layout as level 1, for the credits value.
                        String s1 = "}%s}在上次交易中为你额外获取了}%s}星币";
                        List<String> h = new ArrayList<>(Arrays.asList("奈姆利"));
                        List<Color> c = new ArrayList<>(Arrays.asList(pc,hc));
                        bs.add(new mmTextBuilder2(s1,c,h));
                        break;
                    }
                    case 3:{
                        String s1 = "}%s}在上次交易中获得了}%s}点好感度";
                        List<String> h = new ArrayList<>(Arrays.asList("奈姆利"));
                        List<Color> c = new ArrayList<>(Arrays.asList(pc,hc));
                        bs.add(new mmTextBuilder2(s1,c,h));
                        break;
                    }
                    case 4:{
                        // A single color: a second highlight added through setHighlights would
                        // repeat pc.
                        String s1 = "}%s}在上次交易中帮助你与}%s}建立了更好的关系";
                        List<String> h = new ArrayList<>(Arrays.asList("奈姆利"));
                        List<Color> c = new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1,c,h));
                        break;
                    }
                    // A one-placeholder template with a single empty highlight entry.
                    case 5:{
                        String s1 = "%s}已经已经被祝福";
                        List<String> h = new ArrayList<>(Arrays.asList(""));
                        List<Color> c = new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1,c,h));
                        break;
                    }
                }
                break;
        }

        // Empty when the id or level matched no case.
        return bs;
    }
}
