/*
 * Runs a two-stage collection task as a sector intel item that is also a campaign script. In stage
 * one, advanceImpl checks the player fleet cargo on each call for at least 50 food and 50 luxury
 * goods, and writes the result as a canfinish flag into the shared map from
 * Mimikko_tools.getmmMemoryMap. When other code sets the matching finish key to true, the state
 * moves to stage two. Stage two pays the reward once, removes the goods and ends the intel after a
 * delay. The list and detail views read the same state field to pick their text.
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

public class Mimikko_nonona_Missionplugin1 extends BaseIntelPlugin {
    public static final String id = "Mimikko_nonona_mission1";

    public enum State {
        stage_1,
        stage_2
    }

    /**
     * Guards the one-time reward. advanceImpl keeps running the stage-two branch on every call
     * until the intel ends, so without this flag the relation gain and the cargo removal would
     * repeat each frame.
     */
    private Boolean FINISH=false;
    private State state = State.stage_1;
    /**
     * Holds the state an update was last sent for. Comparing it with state at the end of
     * advanceImpl sends one update per transition instead of one every frame.
     */
    private State cur_state = State.stage_1;


    /**
     * Uses the person's portrait when that person exists, and otherwise falls back to the
     * icons/MIMIKKO sprite from settings.
     */
    public String getIcon() {
        PersonAPI p = Mimikko_tools.getPersonWithID("Mimikko_nonona", Global.getSector());
        if(p!=null) return p.getPortraitSprite();
        else return Global.getSettings().getSpriteName("icons", "MIMIKKO");
    }

    public String getSmallDescriptionTitle(){
        return "做好准备！";
    }


    /**
     * Registers itself as a sector script, so that advanceImpl runs, and as intel. With a dialog,
     * the intel notice goes to that dialog's text panel; with null, the intel is added without
     * one.
     */
    public Mimikko_nonona_Missionplugin1(InteractionDialogAPI dialog){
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
            // The map is shared with other code in both directions: this method writes the
            // canfinish key and reads the finish key.
            HashMap m=Mimikko_tools.getmmMemoryMap();
            boolean can_finish=true;
            if(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("food")<50){
                can_finish=false;
            }
            if(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("luxury_goods")<50){
                can_finish=false;
            }
            if(can_finish){
                m.put("Mimikko_nonona_mission1_canfinish",true);
            } else {
                m.put("Mimikko_nonona_mission1_canfinish",false);
            }
            // The null check comes first because the key is absent until something writes it.
            // equals(true) autoboxes to Boolean.TRUE, so only a Boolean true passes.
            if(m.get("Mimikko_nonona_mission1_finish")!=null&&m.get("Mimikko_nonona_mission1_finish").equals(true)){
                state=State.stage_2;
            }
        }
        if(state.equals(State.stage_2)){
            if(!FINISH){
                FINISH=true;
                PersonAPI person=Mimikko_tools.getPersonWithID("Mimikko_nonona", Global.getSector());
                if(person!=null){
                    // Raises the relation by 0.02, which the detail view shows as +2.
                    person.getRelToPlayer().setRel(person.getRelToPlayer().getRel()+0.02f);
                }
                Global.getSector().getPlayerFleet().getCargo().removeCommodity("food",50);
                Global.getSector().getPlayerFleet().getCargo().removeCommodity("luxury_goods",50);

            }
            setImportant(false);
            endAfterDelay(3f);
        }
        // Placed after both branches so that a move to stage_2 made above is reported on the same
        // call.
        if(cur_state!=state){
            cur_state=state;
            sendUpdateIfPlayerHasIntel(new Object(), false);
        }
    }
    /**
     * Keeps advanceImpl running while the campaign is paused, so the canfinish flag and the stage
     * change follow cargo and map changes even then.
     */
    @Override
    public boolean runWhilePaused() {
        return true;
    }
    /**
     * Draws one bullet line, chosen by state. In the description view the top padding is raised to
     * 10.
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
     * that ends in the method above.
     */
    public void createIntelInfo(TooltipMakerAPI info, ListInfoMode mode) {
        Color c = getTitleColor(mode);
        info.addPara(getSmallDescriptionTitle(), c, 0f);
        addBulletPoints(info, mode);
    }

    public String getSortString() {
        return getSmallDescriptionTitle();
    }
    public String getName() {
        return getSmallDescriptionTitle();
    }

    public FactionAPI getFactionForUIColors() {
        return Global.getSector().getFaction("player");
    }

    /**
     * Builds the detail panel in this order: portrait, a summary section for the current state,
     * then a clue section. In stage one, each required commodity gets its icon, the target of 50
     * and the amount the player holds.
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
        // With no such person nothing is drawn at all, not even the section headings.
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
        info.addSectionHeading("线索", Alignment.MID, pad);

        if(state.equals(State.stage_1)) {
            testc=Misc.getPositiveHighlightColor();
            info.addPara("收集下列物资提交给}%s}",pad, tc, ph,new String[]{"诺诺纳"});
            TooltipMakerAPI img=info.beginImageWithText(Global.getSettings().getCommoditySpec("food").getIconName(), 48f);
            img.addPara(Global.getSettings().getCommoditySpec("food").getName()+"}%s}单位", 0f, Misc.getTextColor(), Misc.getHighlightColor(), new String[]{"50"});
            if (Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("food")>=50) {
                testc=Misc.getPositiveHighlightColor();
            } else {
                testc=Misc.getNegativeHighlightColor();
            }
            // The amount shown is rounded while the color test uses the raw float. For example,
            // 49.5 food displays as 50 but is colored negative and fails the check in advanceImpl.
            img.addPara("当前你有}%s}单位",0f, Misc.getTextColor(),testc,new String[]{""+ Math.round(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("food") )});
            info.addImageWithText(opad);
            img=info.beginImageWithText(Global.getSettings().getCommoditySpec("luxury_goods").getIconName(), 48f);
            img.addPara(Global.getSettings().getCommoditySpec("luxury_goods").getName()+"}%s}单位", 0f, Misc.getTextColor(), Misc.getHighlightColor(), new String[]{"50"});
            if (Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("luxury_goods")>=50) {
                testc=Misc.getPositiveHighlightColor();
            } else {
                testc=Misc.getNegativeHighlightColor();
            }
            img.addPara("当前你有}%s}单位",0f, Misc.getTextColor(),testc,new String[]{""+ Math.round(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("luxury_goods") )});
            info.addImageWithText(opad);
        }
        if(state.equals(State.stage_2)) {
            info.addPara("诺诺纳到底拿这些物资干什么去了？",pad, tc, ph);
            info.addPara("下次问问她吧。",pad, tc, ph);
        }




    }
    @Override
    public Set<String> getIntelTags(SectorMapAPI map) {
        Set<String> tags = super.getIntelTags(map);
        tags.add("兽耳助手");
        return tags;
    }


    /**
     * The intel's map location follows the player fleet wherever it is.
     */
    public SectorEntityToken getMapLocation(SectorMapAPI map) {
        return Global.getSector().getPlayerFleet();
    }
}
