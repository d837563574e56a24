package data.scripts;

import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Mimikko_string {

    /**
     * Builds the message lines for a given id and level; an id or level not matched below yields
     * an empty list, never null.
     */
    public static List<mmTextBuilder2> addMasageDesc(String id, int level) {
        List<mmTextBuilder2> bs = new ArrayList<>();

        Misc.getBasePlayerColor();
        Misc.getTextColor();
        Color hc = Misc.getHighlightColor();
        Misc.getGrayColor();
        Misc.getNegativeHighlightColor();
        // Default text color; replaced below by the character color for ids that have one.
        Color pc = Misc.getTextColor();

        switch (id) {
            case "nemurimasage":
                pc = Mimikko_color.MIMIKKO_MOMONA;
                switch (level){
                    case 1:{
                        // Each "}%s}" marks a highlighted slot; the lists hold one entry per slot,
                        // in order, so here the name takes pc and the second slot hc.
                        String s1 = "}%s}在上次交易中获得了}%s}点经验值";
                        List<String> h = new ArrayList<>(Arrays.asList("奈姆利"));
                        List<Color> c = new ArrayList<>(Arrays.asList(pc,hc));
                        bs.add(new mmTextBuilder2(s1,c,h));
                        break;
                    }
                    case 2:{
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
                        String s1 = "}%s}在上次交易中帮助你与}%s}建立了更好的关系";
                        List<String> h = new ArrayList<>(Arrays.asList("奈姆利"));
                        // Only one highlight text and one color are supplied although the format
                        // has two slots.
                        List<Color> c = new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1,c,h));
                        break;
                    }
                    case 5:{
                        String s1 = "%s}已经已经被祝福";
                        // Holds a single highlight entry so the lone "%s}" slot still has a
                        // matching value.
                        List<String> h = new ArrayList<>(Arrays.asList(""));
                        List<Color> c = new ArrayList<>(Arrays.asList(pc));
                        bs.add(new mmTextBuilder2(s1,c,h));
                        break;
                    }
                }
                break;
        }

        return bs;
    }

}
