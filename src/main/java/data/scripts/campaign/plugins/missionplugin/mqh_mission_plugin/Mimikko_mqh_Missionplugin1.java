/*
 * Tracks a multi-stage quest as a campaign intel entry that also runs as a sector script. The
 * constructor looks up the target star system and the planet of a named market, marks the planet
 * important, registers itself as a script and adds itself to the intel manager. Each advance reads
 * memory flags through Mimikko_tools to move the stage forward, and sends an intel update when the
 * stage changes. The bullet points, description and map location all read the same state field,
 * and each removes the intel when a looked-up entity is missing.
 */
package data.scripts.campaign.plugins.missionplugin.mqh_mission_plugin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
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

import java.awt.Color;
import java.util.Set;

public class Mimikko_mqh_Missionplugin1 extends BaseIntelPlugin {
    private StarSystemAPI system=null;
    private PlanetAPI planet =null;
    /**
     * Current quest stage; advanceImpl only ever moves it forward, never back.
     */
    private State state = State.stage_1;
    /**
     * Last stage an update was sent for; a difference from state means the stage changed since the
     * previous advance.
     */
    private State cur_state = State.stage_1;
    public enum State{
        stage_1,//寻找来源
        stage_2,//获得线索
        stage_3,
        stage_4,
        stage_5,//任务完成
    }

    /**
     * Memory-map keys that advanceImpl checks to leave stage_1, stage_3 and stage_4; the stage_2
     * exit checks the two clue keys instead.
     */
    String MISSIONID_1="mqh_mission_flag1";
    String MISSIONID_2="mqh_mission_flag2";
    String MISSIONID_3="mqh_mission_flag3";
    String MISSIONID_4="mqh_mission_flag4";

    /**
     * The dialog must be non-null, since its text panel is passed to the intel manager.
     */
    public Mimikko_mqh_Missionplugin1(InteractionDialogAPI dialog){
        this.setImportant(true);
        initmission();
        Global.getSector().addScript(this);
        this.sendUpdateIfPlayerHasIntel(new Object(), false);
        Global.getSector().getIntelManager().addIntel(this, false, dialog.getTextPanel());
    }
    /**
     * The stage checks are separate ifs, not else-ifs, so one call can pass several stages: with
     * the first flag and both clue flags already set, stage_1 becomes stage_2 and then stage_3 in
     * the same call, and only one update is sent.
     */
    public void advanceImpl(float amount){
        // If the lookup failed earlier, it is retried on every advance until the planet resolves.
        if(planet==null){
            Global.getLogger(this.getClass()).info("mimikko_mission planet error");
            initmission();
            return;
        }else{
            if(state.equals(State.stage_1)&& Mimikko_tools.ismmMemoryMapTrue(MISSIONID_1)) state = State.stage_2;
            if(state.equals(State.stage_2)&&Mimikko_tools.ismmMemoryMapTrue("mqh_clue1")&&Mimikko_tools.ismmMemoryMapTrue("mqh_clue2")) state = State.stage_3;
            if(state.equals(State.stage_3)&&Mimikko_tools.ismmMemoryMapTrue(MISSIONID_3)) state = State.stage_4;
            // On completion, both the intel and the planet lose importance, and the planet is
            // cleared under the same reason key that initmission used to mark it.
            if(state.equals(State.stage_4)&&Mimikko_tools.ismmMemoryMapTrue(MISSIONID_4)){
                state = State.stage_5;
                this.setImportant(false);
                Misc.makeUnimportant(planet,"mimikko_mission");
            }
            if(cur_state != state){
                cur_state = state;
                sendUpdateIfPlayerHasIntel(new Object(), false);
            }
        }
    }

    /**
     * Resolves the system and planet by id; on failure it logs, removes the intel and leaves
     * planet null so advanceImpl retries.
     */
    private void initmission(){
        system = Global.getSector().getStarSystem("Aztlan");
        MarketAPI market = Global.getSector().getEconomy().getMarket("chicomoztoc");
        planet = market != null ? market.getPlanetEntity() : null;
        if(system == null|| planet ==null){
            String errorMsg = "初始化错误";
            Global.getLogger(this.getClass()).info(errorMsg);
            Global.getSector().getIntelManager().removeIntel(this);
            return;
        }
        Misc.makeImportant(planet,"mimikko_mission");
    }
    /**
     * Returning false means stage checks run only while the game is unpaused.
     */
    @Override
    public boolean runWhilePaused() {
        return false;
    }

    @Override
    public void addBulletPoints(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode, boolean isUpdate, Color tc, float initPad){
        Color h = Misc.getHighlightColor();
        Color g = Misc.getGrayColor();
        float pad = 3f;
        float opad = 10f;
        // In the full description the first bullet gets the wider 10-pixel padding.
        if (mode == IntelInfoPlugin.ListInfoMode.IN_DESC) {
            initPad = opad;
        }
        bullet(info);
        if(system==null||planet==null){
            String errorMsg = "初始化错误";
            Global.getLogger(this.getClass()).info(errorMsg);
            Global.getSector().getIntelManager().removeIntel(this);
        }else {
            // Exactly one line is shown per stage; only stage_1 highlights a value, the system
            // name.
            if(state == State.stage_1){
                info.addPara("前往}%s}寻找时间的声音",initPad,tc,h,system.getName());
            }else if(state ==State.stage_2){
                info.addPara("寻找管理员与\"来生\"相关的证据",initPad,tc,h);
            }else if(state == State.stage_3){
                info.addPara("质问管理员",initPad,tc,h);
            }else if(state == State.stage_4){
                info.addPara("执行地面救援",initPad,tc,h);
            }else if(state == State.stage_5){
                info.addPara("任务完成",initPad,tc,h);
            }
            unindent(info);
        }
    }
    @Override
    public void createIntelInfo(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode){
        Color c = getTitleColor(mode);
        info.addPara(getSmallDescriptionTitle(), c, 0f);
        addBulletPoints(info, mode);
    }
    @Override
    public String getSortString() {
        return this.getSmallDescriptionTitle();
    }
    @Override
    public String getSmallDescriptionTitle() {
        return "时间的声音";
    }
    @Override
    public String getName() {
        return this.getSmallDescriptionTitle();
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
        float mpad = 1f;
        float pad = 3f;
        float opad = 10f;
        if(system==null||planet==null){
            String errorMsg = "初始化错误";
            Global.getLogger(this.getClass()).info(errorMsg);
            Global.getSector().getIntelManager().removeIntel(this);
            return;
        }
        // A new person is created only to get a portrait sprite, drawn at full width and 128
        // pixels high.
        PersonAPI p = Global.getFactory().createPerson();
        if(p==null) return;
        float imageheight = 128.0F;
        info.addImage(p.getPortraitSprite(), width, imageheight, pad);
        if(state.equals(State.stage_1)){

            info.addSectionHeading("任务简述", Alignment.MID, pad);
            info.addPara("根据死萌的描述,我能在%s找到这种异样感觉的来源.",pad,h,system.getName());
        }
        if(state.equals(State.stage_2)){
            info.addSectionHeading("任务简述", Alignment.MID, pad);
            info.addPara("看来这位管理员应该知道些什么,或许我应该在%s找到更多线索或者证据之后再来找他.",pad,h,system.getName());
            // Shows the hint when either clue is found; once both are found, the next advance
            // moves the quest to stage_3.
            if(Mimikko_tools.ismmMemoryMapTrue("mqh_clue1")||Mimikko_tools.ismmMemoryMapTrue("mqh_clue2")){
                info.addPara("已经找到一条线索,最好再找到其他证据",pad + 3f, Misc.getGrayColor(), Misc.getHighlightColor()).italicize();
            }

        }
        if(state.equals(State.stage_3)){
            info.addSectionHeading("任务简述", Alignment.MID, pad);
            info.addPara("前去%s质问管理员",pad,h,planet.getName());
        }
        if(state.equals(State.stage_4)){
            info.addSectionHeading("任务简述", Alignment.MID, pad);
            info.addPara("目标已经明确了,我需要一支足够迅速,小型的精英舰队去%s执行这场地面救援.",pad,h,planet.getName());
        }  if(state.equals(State.stage_5)){
            info.addSectionHeading("任务简述", Alignment.MID, pad);
            info.addPara("任务完成.",pad,h);
        }
    }
    @Override
    public String getIcon() {
        return Global.getSettings().getSpriteName("intel", "Mimikko_commom_datafound");
    }
    @Override
    public Set<String> getIntelTags(SectorMapAPI map) {
        // Adds the Exploration tag to whatever tags the base class supplies.
        Set<String> tags = super.getIntelTags(map);
        tags.add("Exploration");
        return tags;
    }
    @Override
    public SectorEntityToken getMapLocation(SectorMapAPI map) {
        if(system == null) {
            String errorMsg = "初始化错误";
            Global.getLogger(this.getClass()).info(errorMsg);
            Global.getSector().getIntelManager().removeIntel(this);
            return null;
        }
        else{
            // While the player must visit the planet (stages 3 and 4) the map points at it; every
            // other stage points at the system's star.
            if(this.state == State.stage_3 ||this.state == State.stage_4){
                return planet;
            }
            return system.getStar();
        }
    }
}
