/*
 * Runs a two-stage collection task as a sector intel item that is also a campaign script. In stage
 * one, advanceImpl checks the player fleet cargo on each call for 50 metals, 50 rare metals, 50
 * volatiles and 1 food, and stores the result as a canfinish flag in the shared map from
 * Mimikko_tools.getmmMemoryMap. When other code writes true under the matching finish key, the
 * state moves to stage two. Stage two grants the reward once, takes the goods and ends the intel
 * after a delay. The list and detail views render text based on the same state field.
 */
package data.scripts.campaign.plugins.missionplugin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.HashMap;
import java.util.Set;

public class Mimikko_nonona_Missionplugin2 extends BaseIntelPlugin {
    public static final String id = "Mimikko_nonona_mission2";

    public enum State {
        stage_1,
        stage_2
    }

    /**
     * Guards the one-time reward. advanceImpl runs the stage-two branch on every call until the
     * intel ends, so without this flag the relation gain and the cargo removal would repeat each
     * frame.
     */
    private Boolean FINISH=false;
    private State state = State.stage_1;
    /**
     * Holds the state an update was last sent for. Comparing it with state sends exactly one
     * update per stage transition.
     */
    private State cur_state = State.stage_1;



    /**
     * Adds itself as a sector script so that advanceImpl runs, and as intel. A non-null dialog
     * receives the intel notice in its text panel.
     */
    public Mimikko_nonona_Missionplugin2(InteractionDialogAPI dialog){
        setImportant(true);
        Global.getSector().addScript(this);
        if(dialog==null){
            Global.getSector().getIntelManager().addIntel(this, false);
        } else {
            Global.getSector().getIntelManager().addIntel(this, false, dialog.getTextPanel());
        }
    }
    public void advanceImpl(float amount) {
        if(state.equals(State.stage_1)){
            HashMap m=Mimikko_tools.getmmMemoryMap();
            boolean can_finish=true;
            // Any single short item fails the whole check. For example, 60 metals, 60 rare metals,
            // 60 volatiles and 0.5 food fail, because food is below 1.
            if(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("metals")<50 || Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("rare_metals")<50 || Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("volatiles")<50 || Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("food")<1){
                can_finish=false;
            }
            if(can_finish){
                // This key is written on every stage-one call, so it tracks cargo changes until
                // the task completes.
                m.put("Mimikko_nonona_mission2_canfinish",true);
            } else {
                m.put("Mimikko_nonona_mission2_canfinish",false);
            }
            // The null check comes first because the key is absent until written. Only a Boolean
            // true counts as finished.
            if(m.get("Mimikko_nonona_mission2_finish")!=null&&m.get("Mimikko_nonona_mission2_finish").equals(true)){
                state=State.stage_2;
            }
        }
        if(state.equals(State.stage_2)){
            if(!FINISH){
                FINISH=true;
                PersonAPI person=Mimikko_tools.getPersonWithID("Mimikko_nonona", Global.getSector());
                if(person!=null){
                    // Adds 0.02 to the relation, which the detail view displays as +2.
                    person.getRelToPlayer().setRel(person.getRelToPlayer().getRel()+0.02f);
                }
                // These amounts match the thresholds checked in stage one: 50 of each of the three
                // goods and 1 food.
                Global.getSector().getPlayerFleet().getCargo().removeCommodity("metals",50);
                Global.getSector().getPlayerFleet().getCargo().removeCommodity("rare_metals",50);
                Global.getSector().getPlayerFleet().getCargo().removeCommodity("volatiles",50);
                Global.getSector().getPlayerFleet().getCargo().removeCommodity("food",1);

            }
            setImportant(false);
            endAfterDelay(3f);
        }
        // Sits after both branches, so a move to stage_2 made above is announced on the same call.
        if(cur_state!=state){
            cur_state=state;
            sendUpdateIfPlayerHasIntel(new Object(), false);
        }
    }
    /**
     * Returning true keeps advanceImpl running during pause, so the flag and stage stay current
     * while paused.
     */
    @Override
    public boolean runWhilePaused() {
        return true;
    }
    /**
     * Draws one bullet, chosen by state. The description view uses a top padding of 10 instead of
     * the given initPad.
     */
    public void addBulletPoints(TooltipMakerAPI info, ListInfoMode mode, boolean isUpdate, Color tc, float initPad) {
        Color h = Misc.getHighlightColor();
        Color ph=Mimikko_color.MIMIKKO_NONONA;
        Color g = Misc.getGrayColor();
        float pad = 3f;
        float opad = 10f;
        if (mode == ListInfoMode.IN_DESC) {
            initPad = opad;
        }

        FactionAPI faction = getFactionForUIColors();

        bullet(info);
        if(state==State.stage_1) {
            info.addPara("收集下列物资提交给}%s}",initPad, tc, ph,new String[]{"诺诺纳"});
        }
        else if(state==State.stage_2) {
            info.addPara("任务完成！",initPad, tc, h,new String[]{});
        }
        unindent(info);
    }


    /**
     * Draws the title in the mode's title color, then the bullets through the base class overload
     * that reaches the method above.
     */
    public void createIntelInfo(TooltipMakerAPI info, ListInfoMode mode) {
        Color c = getTitleColor(mode);
        info.addPara(getSmallDescriptionTitle(), c, 0f);
        addBulletPoints(info, mode);
    }

    public String getSortString() {
        return getSmallDescriptionTitle();
    }
    /**
     * The same title also serves as the sort string and the display name.
     */
    public String getSmallDescriptionTitle(){
        return "打好基础！";
    }
    public String getName() {
        return getSmallDescriptionTitle();
    }

    /**
     * UI colors come from the player faction.
     */
    public FactionAPI getFactionForUIColors() {
        return Global.getSector().getFaction("player");
    }

    /**
     * Builds the detail panel: portrait, a summary section for the current state, then clues. In
     * stage one, each of the four commodities gets its icon, its target and the current amount,
     * colored positive when the target is met.
     */
    public void createSmallDescription(TooltipMakerAPI info, float width, float height) {
        Color h = Misc.getHighlightColor();
        Color g = Misc.getGrayColor();
        Color tc=Misc.getTextColor();
        Color ph=Mimikko_color.MIMIKKO_NONONA;
        Color testc;
        float mpad = 1f;
        float pad = 3f;
        float opad = 10f;
        PersonAPI p=Mimikko_tools.getPersonWithID("Mimikko_nonona", Global.getSector());
        // If that person is missing, the panel stays empty and no headings are drawn.
        if (p==null) return;
        float imageheight=128f;
        info.addImage(p.getPortraitSprite(),width,imageheight, pad);
        if(state.equals(State.stage_2)) {
            info.addSectionHeading("任务简述", Alignment.MID, pad);
            info.addPara("任务完成。",pad,tc, h);
            info.addPara("}%s}的好感度}%s}",pad, ph, "诺诺纳", "+2");
        }
        if(state.equals(State.stage_1)) {
            info.addSectionHeading("任务简述", Alignment.MID, pad);
            info.addPara("收集物资提交给}%s}",pad,tc, ph,"诺诺纳");
        }
        // In stage two this heading is the last thing drawn, because only stage one adds content
        // under it.
        info.addSectionHeading("线索", Alignment.MID, pad);

        if(state.equals(State.stage_1)) {
            testc=Misc.getPositiveHighlightColor();
            info.addPara("收集下列物资提交给}%s}",pad, tc, ph,new String[]{"诺诺纳"});
            //metals
            TooltipMakerAPI img=info.beginImageWithText(Global.getSettings().getCommoditySpec("metals").getIconName(), 48f);
            img.addPara(Global.getSettings().getCommoditySpec("metals").getName()+"}%s}单位", 0f, Misc.getTextColor(), Misc.getHighlightColor(), new String[]{"50"});
            if (Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("metals")>=50) {
                testc=Misc.getPositiveHighlightColor();
            } else {
                testc=Misc.getNegativeHighlightColor();
            }
            // The displayed amount is rounded while the color test uses the raw float, so 49.5
            // metals shows as 50 in the negative color.
            img.addPara("当前你有}%s}单位",0f, Misc.getTextColor(),testc,new String[]{""+ Math.round(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("metals") )});
            info.addImageWithText(opad);
            //rare_metals
            img=info.beginImageWithText(Global.getSettings().getCommoditySpec("rare_metals").getIconName(), 48f);
            img.addPara(Global.getSettings().getCommoditySpec("rare_metals").getName()+"}%s}单位", 0f, Misc.getTextColor(), Misc.getHighlightColor(), new String[]{"50"});
            if (Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("rare_metals")>=50) {
                testc=Misc.getPositiveHighlightColor();
            } else {
                testc=Misc.getNegativeHighlightColor();
            }
            img.addPara("当前你有}%s}单位",0f, Misc.getTextColor(),testc,new String[]{""+ Math.round(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("rare_metals") )});
            info.addImageWithText(opad);
            //volatiles
            img=info.beginImageWithText(Global.getSettings().getCommoditySpec("volatiles").getIconName(), 48f);
            img.addPara(Global.getSettings().getCommoditySpec("volatiles").getName()+"}%s}单位", 0f, Misc.getTextColor(), Misc.getHighlightColor(), new String[]{"50"});
            if (Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("volatiles")>=50) {
                testc=Misc.getPositiveHighlightColor();
            } else {
                testc=Misc.getNegativeHighlightColor();
            }
            img.addPara("当前你有}%s}单位",0f, Misc.getTextColor(),testc,new String[]{""+ Math.round(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("volatiles") )});
            info.addImageWithText(opad);
            //food
            img=info.beginImageWithText(Global.getSettings().getCommoditySpec("food").getIconName(), 48f);
            // Food has a target of 1 rather than 50, matching the threshold in advanceImpl.
            img.addPara(Global.getSettings().getCommoditySpec("food").getName()+"}%s}单位", 0f, Misc.getTextColor(), Misc.getHighlightColor(), new String[]{"1"});
            if (Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("food")>=1) {
                testc=Misc.getPositiveHighlightColor();
            } else {
                testc=Misc.getNegativeHighlightColor();
            }
            img.addPara("当前你有}%s}单位",0f, Misc.getTextColor(),testc,new String[]{""+ Math.round(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("food") )});
            info.addImageWithText(opad);
        }
    }
    /**
     * Shows the person's portrait when found, and otherwise the icons/MIMIKKO sprite.
     */
    public String getIcon() {
        PersonAPI p = Mimikko_tools.getPersonWithID("Mimikko_nonona", Global.getSector());
        if(p!=null) return p.getPortraitSprite();
        else return Global.getSettings().getSpriteName("icons", "MIMIKKO");
    }
    /**
     * Adds one extra tag to the base class tags, so the intel also appears under that filter.
     */
    @Override
    public Set<String> getIntelTags(SectorMapAPI map) {
        Set<String> tags = super.getIntelTags(map);
        tags.add("兽耳助手");
        return tags;
    }


    /**
     * The map location tracks the player fleet.
     */
    public SectorEntityToken getMapLocation(SectorMapAPI map) {
        return Global.getSector().getPlayerFleet();
    }
}
