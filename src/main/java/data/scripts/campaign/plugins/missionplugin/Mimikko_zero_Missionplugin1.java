/*
 * Runs a three-stage intel entry aimed at the entity with id culann_starforge in the Hybrasil
 * system. Stage 1 ends when the player fleet is in that system. Stage 2 ends when the map stored
 * under $mimikko_datamap in sector memory holds true for the key zero_Missionplugin1. Stage 3
 * grants a one-time reward, schedules the end after 10 days, and clears the entity's important
 * flag. Per-frame work happens in advanceImpl, which the constructor enables by adding the object
 * as a sector script. The tooltip, description, and map location all read the same state, system
 * and eneity fields.
 */
package data.scripts.campaign.plugins.missionplugin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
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

public class Mimikko_zero_Missionplugin1 extends BaseIntelPlugin{
    private StarSystemAPI system = null;
    private CampaignFleetAPI target = null;
    private SectorEntityToken eneity = null;
    private final MarketAPI market;
    /**
     * FINISH records that the stage 3 reward has already been handed out, so it is given only
     * once.
     */
    private Boolean FINISH= Boolean.valueOf(false);
    private State state = State.stage_1;
    private State cur_state = State.stage_1;
    public enum State{
        stage_1,
        stage_2,
        stage_3
    }

    /**
     * dialog may be null. In that case market stays null and the intel is added without a text
     * panel.
     */
    public Mimikko_zero_Missionplugin1(InteractionDialogAPI dialog){
        market = dialog != null ? dialog.getInteractionTarget().getMarket() : null;
        setImportant(true);
        initmission();
        Global.getSector().addScript(this);
        if(dialog == null){
            Global.getSector().getIntelManager().addIntel(this,false);
        }
        else Global.getSector().getIntelManager().addIntel(this, false, dialog.getTextPanel());
    }

    @Override
    public void advanceImpl(float amount) {
        // Until the target entity is found, every frame retries initmission and pushes an intel
        // update.
        if (this.eneity == null){
            initmission();
            sendUpdateIfPlayerHasIntel(new Object(),false);
        }
        if (state.equals(State.stage_1)) {
            // This is a reference comparison against the fleet's current system.
            if (system == Global.getSector().getPlayerFleet().getStarSystem()){
                state = State.stage_2;
            }
        }
            if(state.equals(State.stage_2)){
                // The flag is set outside this class. Only a value equal to Boolean.TRUE advances
                // the stage; a string such as "true" would not match.
                if(Global.getSector().getMemory().get("$mimikko_datamap") != null){
                    HashMap datamap = (HashMap)Global.getSector().getMemory().get("$mimikko_datamap");
                    if(datamap.get("zero_Missionplugin1") != null){
                        if(datamap.get("zero_Missionplugin1").equals(true))
                            state = State.stage_3;
                    }
                }
            }
        if (state.equals(State.stage_3)) {
            // The stage 3 block runs every frame, so the FINISH guard keeps the reward from
            // repeating. If the person lookup returns null, FINISH is still set and no reward is
            // given later.
            if(!FINISH){
                FINISH = true;
                endAfterDelay(10);
                PersonAPI person = Mimikko_tools.getPersonWithID("Mimikko_zero", Global.getSector());
                if(person != null){
                    // Raises the character's relation to the player by 0.02 on top of its current
                    // value, and adds 1 story point.
                    person.getRelToPlayer().setRel(person.getRelToPlayer().getRel() + 0.02f);
                    Global.getSector().getPlayerPerson().getStats().addStoryPoints(1);
                }
            }
            setImportant(false);
            Misc.makeUnimportant(this.eneity, "mimikko_mission");
        }
        // cur_state lags state by one frame at most, so each stage change sends exactly one
        // update.
        if (cur_state != state){
            cur_state = state;
            sendUpdateIfPlayerHasIntel(new Object(),false);
        }
    }

    private void initmission() {
        // system is assigned only when the lookup succeeds; otherwise it keeps its previous value.
        if (Global.getSector().getStarSystem("Hybrasil") != null ){
            system = Global.getSector().getStarSystem("Hybrasil");
        }
        if (system == null){
            String error = "初始化错误";
            Global.getLogger(this.getClass()).info(error);
            return;
        }
        // The loop has no break, so if several entities share the id, the last one in iteration
        // order is kept.
        for (SectorEntityToken entity: system.getAllEntities()){
            if(entity.getId().contentEquals("culann_starforge")){
                eneity = entity;
            }
        }
        if (eneity == null){
            String error = "初始化错误";
            Global.getLogger(this.getClass()).info(error);
            return;
        }
        // The reason key matches the one advanceImpl passes to makeUnimportant in stage 3.
        Misc.makeImportant(eneity, "mimikko_mission");
    }

    @Override
    public boolean runWhilePaused() {
        return false;
    }

    @Override
    public void addBulletPoints(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode, boolean isUpdate, Color tc, float initPad) {
            Color h = Misc.getHighlightColor();
            Color g = Misc.getGrayColor();
            float pad = 3.0F;
            float opad = 10.0F;
            if (mode == IntelInfoPlugin.ListInfoMode.IN_DESC) {
                initPad = opad;
            }
            FactionAPI faction = getFactionForUIColors();
            bullet(info);
            // Stage 1 names the system only once it is known (initmission may not have found it yet).
            if (state == State.stage_1 && system != null) {
                    info.addPara("前往}%s}", initPad, tc, h, system.getName());
            }
            else if (state == State.stage_2 && eneity != null) {
                info.addPara("在无人发现的情况下潜入}%s}", initPad, tc, h, eneity.getName());
            }
            else if (state == State.stage_3){
                info.addPara("你成功了，回去把数据带给}%s}。",initPad , tc, Mimikko_color.MIMIKKO_ZERO,"零");
            }
            unindent(info);
    }

    @Override
    public void createIntelInfo(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode) {
            Color c = getTitleColor(mode);
            info.addPara(getSmallDescriptionTitle(), c, 0.0F);
            addBulletPoints(info, mode);
    }

    @Override
    public String getSortString() {
            return getSmallDescriptionTitle();
    }

    @Override
    public String getSmallDescriptionTitle() {
            return "窃取更多数据";
    }

    @Override
    public String getName() {
            return getSmallDescriptionTitle();
    }

    @Override
    public FactionAPI getFactionForUIColors() {
        return Global.getSector().getPlayerFaction();
    }

    @Override
    public void createSmallDescription(TooltipMakerAPI info, float width, float height) {
        Color h = Misc.getHighlightColor();
        Color g = Misc.getGrayColor();
        Color tc = Misc.getTextColor();
        float mpad = 1.0F;
        float pad = 3.0F;
        float opad = 10.0F;
        // Without the character, the method returns before drawing anything, including the
        // headings.
        PersonAPI p = Mimikko_tools.getPersonWithID("Mimikko_zero", Global.getSector());
        if (p == null) {
            return;
        }
        float imageheight = 128.0F;
        info.addImage(p.getPortraitSprite(), width, imageheight, pad);
        info.addSectionHeading("任务简述", Alignment.MID, pad);
        if (eneity != null) {
            info.addPara("前往}%s}窃取数据。",
                    pad, h,eneity.getName());
        }
        // Stage 3 shows the completion text and the reward lines; every other stage shows a single
        // clue for its stage.
        if (state.equals(State.stage_3)) {
            info.addSectionHeading("线索", Alignment.MID, pad);
            info.addPara("你成功了，回去把数据带给}%s}。",pad , tc, Mimikko_color.MIMIKKO_ZERO,"零");
            info.addPara("}%s}的好感度}%s}",pad,Mimikko_color.MIMIKKO_ZERO,"零","+2");
            info.addPara("你获得了额外一个}%s}",pad,h,"故事点");
        } else {
            info.addSectionHeading("线索", Alignment.MID, pad);
            if (state.equals(State.stage_1) && system != null) {
                info.addPara("前往}%s}星系。",pad, h,system.getName());
            }
            if (state.equals(State.stage_2) && eneity != null){
                info.addPara("在无人发现的情况下潜入}%s}",pad, h,eneity.getName());
            }
            if (state.equals(State.stage_3)){
                info.addPara("回去把数据带给}%s}",pad, h,Mimikko_color.MIMIKKO_ZERO,"零");
            }
        }
    }

    /**
     * Uses the character's portrait when the character exists, and falls back to a sprite from
     * settings otherwise.
     */
    public String getIcon() {
        PersonAPI p = Mimikko_tools.getPersonWithID("Mimikko_zero", Global.getSector());
        if (p != null) {
             return p.getPortraitSprite();
        }
        return Global.getSettings().getSpriteName("icons", "MIMIKKO");
    }
    @Override
    public Set<String> getIntelTags(SectorMapAPI map) {
        Set<String> tags = super.getIntelTags(map);
        tags.add("兽耳助手");
        return tags;
    }

    /**
     * Returns null until initmission has found the entity.
     */
    public SectorEntityToken getMapLocation(SectorMapAPI map) {
        return eneity;
    }
}
