package data.scripts;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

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
        private float pad = 0;
        private String text = "";
        private Color textcolor = Misc.getTextColor();
        private List<Color> colors = new ArrayList<>();
        private List<String> highlights = new ArrayList<>();
        private boolean italicize = false;
        private boolean headline = false;
        private Alignment alignment = Alignment.MID;
        private Alignment textalignment = Alignment.TL;
        private Color backgroundcolor = Misc.getDarkPlayerColor();
        private boolean withimage = false;
        private String imagename = "";
        /**
         * Default image size is 48 by 48; only the x value is used as the image width when
         * rendering.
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
         * This also overwrites pad with 10 and textcolor with the base player color, even when
         * headline is false. Call setPad or setTextcolor after this method if other values are
         * wanted.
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

        // Renders each builder in list order into the tooltip, so the list order is the on-screen
        // order. A null list, or a builder whose highlights or colors list is null, throws a
        // NullPointerException. When darker is true, the body text color and every highlight color
        // are passed through Color.darker().
        for (mmTextBuilder2 b : Builder) {
            if(!b.withimage) {
                LabelAPI lab;
                String text1 = b.getText();
                if (!b.highlights.isEmpty()) {
                    for (String s : b.highlights) {
                        // Each highlight fills the next "%s" placeholder, left to right.
                        // replaceFirst treats "%s" as a regex and the highlight as a regex
                        // replacement string, so a '$' or '\' inside a highlight is read as a
                        // group reference or escape rather than literal text. Extra highlights
                        // with no placeholder left leave the text unchanged, and unfilled
                        // placeholders stay as "%s".
                        text1 = text1.replaceFirst("%s", s);
                    }
                }
                if (b.isHeadline()) {
                    // Headlines use alignment, textcolor, backgroundcolor and pad, but
                    // textalignment is not applied to them.
                    lab = tooltips.addSectionHeading(text1, b.textcolor, b.backgroundcolor, b.alignment, b.pad);
                } else {
                    lab = tooltips.addPara(text1, b.getTextcolor(), b.getPad());
                    // textalignment only affects plain paragraphs; headlines use alignment
                    // instead.
                    lab.setAlignment(b.textalignment);
                }
                if (!b.highlights.isEmpty()) {
                    String[] s = new String[b.highlights.size()];
                    for (int i = 0; i < b.highlights.size(); i++) {
                        s[i] = b.highlights.get(i);
                    }
                    // The label highlights the substituted values themselves, so each highlight
                    // must appear literally in the final text.
                    lab.setHighlight(s);
                }
                if (!b.colors.isEmpty()) {
                    // The color array is sized by highlights, not colors, so each highlight gets
                    // exactly one color. If colors is shorter, the last given color repeats. If it
                    // is longer, the extra colors are ignored. For example, 3 highlights with
                    // colors [red] become red, red, red.
                    Color[] c = new Color[b.highlights.size()];
                    // This white start value is always replaced at i = 0, because this block only
                    // runs when colors is non-empty.
                    Color last=new Color(255,255,255);
                    for (int i = 0; i < b.highlights.size(); i++) {
                        if(i<b.getColors().size()){last=b.getColors().get(i);}
                        if (darker) {
                            c[i] = last.darker();
                        }else{c[i]=last;}
                    }
                    lab.setHighlightColors(c);
                }
                if (darker) {
                    lab.setColor(b.getTextcolor().darker());
                }

                if (b.isitalicize()) {
                    lab.italicize();
                }
            }else{
                // Only the x of imagesize is passed here, as the image width. y is not read
                // anywhere in this method.
                TooltipMakerAPI text= tooltips.beginImageWithText(b.imagename,b.imagesize.x);

                // In this branch the text goes to addPara as given. "%s" is not substituted here,
                // so highlights only color matching text that is already present.
                LabelAPI lab =  text.addPara(b.getText(),b.getTextcolor(),b.getPad());
                if (!b.highlights.isEmpty()) {
                    String[] s = new String[b.highlights.size()];
                    for (int i = 0; i < b.highlights.size(); i++) {
                        s[i] = b.highlights.get(i);
                    }
                    lab.setHighlight(s);
                }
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
                if (darker) {
                    lab.setColor(b.getTextcolor().darker());
                }

                if (b.isitalicize()) {
                    lab.italicize();
                }
                // Closes the image-with-text row opened by beginImageWithText above, with a pad of
                // 10. The two calls must stay paired for every image builder.
                tooltips.addImageWithText(10);
            }
        }
    }


    /**
     * Maps a full person id to a display name and returns null for any id not listed. Switching on
     * a null id throws a NullPointerException.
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
     * Same names as getPersonNameById, keyed by the id without its prefix. Both switches must be
     * kept in step when a person is added. Unknown ids return null.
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
     * Returns null for unknown ids, so callers must handle a null result. A null id throws a
     * NullPointerException.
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
     * "or" and "itemnotenough" return the same strings as in getTipText. Unknown ids return null.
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

}
