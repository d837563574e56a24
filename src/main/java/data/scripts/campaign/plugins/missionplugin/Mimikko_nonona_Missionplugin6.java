/*
 * Tracks a staged character quest as an intel entry that also runs as a sector script, so
 * advanceImpl polls the player fleet on every unpaused frame. The quest moves through five stages.
 * First the character with id Mimikko_nonona must captain a ship carrying the phase_anchor
 * hullmod. Then the fleet must enter a star system with a black hole, and then it must perform a
 * sensor burst while inside event_horizon terrain. Finally it waits for a finish flag in a shared
 * sector memory map. Stages 2 and 3 fall back to stage 1 when that captain assignment is lost, and
 * every stage change pushes an intel update. The tooltip and description methods read the same
 * state field to choose their hint text.
 */
package data.scripts.campaign.plugins.missionplugin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignTerrainAPI;
import com.fs.starfarer.api.campaign.CampaignTerrainPlugin;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class Mimikko_nonona_Missionplugin6 extends BaseIntelPlugin {
    public static final String id = "Mimikko_nonona_mission6";
    /**
     * Makes the relationship reward apply only once: it starts false and flips on the first stage
     * 4 or 5 frame in which the person can be found.
     */
    private Boolean FINISH = false;
    public static enum State{
        stage_1, stage_2,stage_3,stage_4,stage_5
    }

    /**
     * The stage the quest is currently in, rewritten by advanceImpl.
     */
    private State state = State.stage_1;
    /**
     * The last stage an intel update was sent for; comparing it with state detects each transition
     * exactly once.
     */
    private State cur_state = State.stage_1;
    /**
     * Set to the current system's star when stage 4 is reached and never cleared, so a non-null
     * value is what unlocks the sample section of the description.
     */
    private PlanetAPI BLACKHOLE = null;

    /**
     * Added once to the relationship value; the description shows it as Math.round(0.02 * 100) =
     * 2.
     */
    private final float relay_reword = 0.02f;
    /**
     * Registers the intel as a sector script so advanceImpl runs. It is marked important, which
     * the stage 4 and 5 cleanup relies on. When a dialog is given, the new-intel notice is printed
     * into that dialog's text panel.
     */
    public Mimikko_nonona_Missionplugin6(InteractionDialogAPI dialog) {
        setImportant(true);
        Global.getSector().addScript(this);
        if(dialog==null){
            Global.getSector().getIntelManager().addIntel(this, false);

        }else{
            Global.getSector().getIntelManager().addIntel(this, false,dialog.getTextPanel());
        }
    }

    @Override
    public void advanceImpl(float amount) {
        // the relation reward and the cleanup only run in stage 4 and 5
        boolean rewardStage = false;
        switch (state) {
            case stage_1: {
                List<FleetMemberAPI> mems = Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy();
                for (FleetMemberAPI mem : mems) {
                    if (mem.getVariant().hasHullMod("phase_anchor")) {
                        // A phase_anchor ship captained by anyone else does not count; both checks
                        // must hold on the same member.
                        if (mem.getCaptain().getId().contentEquals("Mimikko_nonona")) {
                            state = State.stage_2;
                        }
                    }
                }
                break;
            }
            case stage_2: {
                List<FleetMemberAPI> mems = Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy();

                {
                    // captain no longer assigned to a phase anchor ship
                    boolean testkey = false;
                    for (FleetMemberAPI mem : mems) {
                        if (mem.getVariant().hasHullMod("phase_anchor")) {
                            if (mem.getCaptain().getId().contentEquals("Mimikko_nonona")) {
                                testkey = true;
                            }
                        }
                    }
                    // Breaking here leaves the switch, so this frame skips the system check; the
                    // next frame runs the stage 1 search again.
                    if(!testkey){
                        state = State.stage_1;
                        break;
                    }
                }
                // There is no star system while in hyperspace, so the black hole checks only run
                // in normal space.
                if(!Global.getSector().getPlayerFleet().isInHyperspace()){
                    StarSystemAPI sys = Global.getSector().getPlayerFleet().getStarSystem();
                    // Systems without a central star never advance. Otherwise a black_hole star
                    // qualifies, and so does a system whose star is another type but which holds a
                    // black_hole planet.
                    if(sys.getStar()!=null) {
                        if (sys.getStar().getSpec().getPlanetType().contentEquals("black_hole"))
                            state = State.stage_3;
                        else if(sys.getPlanets().size()>0){
                            for (PlanetAPI planet:sys.getPlanets()) {
                                if (planet.getSpec().getPlanetType().contentEquals("black_hole")) {
                                    state = State.stage_3;
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            }
            case stage_3: {
                List<FleetMemberAPI> mems = Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy();

                {
                    // captain no longer assigned to a phase anchor ship
                    boolean testkey = false;
                    for (FleetMemberAPI mem : mems) {
                        if (mem.getVariant().hasHullMod("phase_anchor")) {
                            if (mem.getCaptain().getId().contentEquals("Mimikko_nonona")) {
                                testkey = true;
                            }
                        }
                    }
                    if(!testkey){
                        state = State.stage_1;
                        break;
                    }
                }

                if(!Global.getSector().getPlayerFleet().isInHyperspace()) {
                    StarSystemAPI sys = Global.getSector().getPlayerFleet().getStarSystem();
                    List<CampaignTerrainAPI> terrain = sys.getTerrainCopy();
                    for (CampaignTerrainAPI te : terrain) {
                        // Needs both conditions at once: the fleet inside an event_horizon terrain
                        // field and the $justDidSensorBurst key in its memory.
                        if (te.getType().contentEquals("event_horizon")) {
                            CampaignTerrainPlugin tep = te.getPlugin();
                            if (tep.containsEntity(Global.getSector().getPlayerFleet()) && Global.getSector().getPlayerFleet().getMemoryWithoutUpdate().contains("$justDidSensorBurst")) {
                                state = State.stage_4;
                                BLACKHOLE = sys.getStar();
                                // The datamap exists only if other code has put it in sector
                                // memory; without it the stage still advances but the canfinish
                                // flag is not written.
                                if(Global.getSector().getMemory().get("$mimikko_datamap")!=null){
                                    HashMap<String,Object> m = (HashMap<String, Object>) Global.getSector().getMemory().get("$mimikko_datamap");
                                    m.put("Mimikko_nonona_mission6_canfinish",true);
                                }
                                // This break only stops the terrain loop; the one below ends the
                                // case.
                                break;
                            }
                        }
                    }
                }
                break;
            }

            case stage_4: {
                if(Global.getSector().getMemory().get("$mimikko_datamap")!=null){
                    HashMap<String,Object> m = (HashMap<String, Object>) Global.getSector().getMemory().get("$mimikko_datamap");
                    if(m.get("Mimikko_nonona_mission6_finish")!=null) {
                        // Compares against autoboxed Boolean.TRUE, so only a stored Boolean true
                        // moves the quest to stage 5.
                        if(m.get("Mimikko_nonona_mission6_finish").equals(true))
                            state = State.stage_5;
                    }
                }
                // Stages 4 and 5 both enter the reward block on every frame, but FINISH limits the
                // relationship gain to one time.
                rewardStage = true;
                break;
            }
            case stage_5: {
                rewardStage = true;
                break;
            }
        }
        if (rewardStage) {
            PersonAPI person = Mimikko_tools.getPersonWithID("Mimikko_nonona", Global.getSector());
            // If the person is not found yet, the reward is retried on later frames until they
            // are.
            if (person != null&&!FINISH) {
                FINISH = true;
                person.getRelToPlayer().setRel(person.getRelToPlayer().getRel()+relay_reword);
            }
            // Once the player removes the important mark in stage 4 or 5, the intel ends with no
            // delay.
            if (!isImportant()) {
                endAfterDelay(0f);
            }
        }
        // Sends one update per stage change, including falls back to stage 1.
        if (cur_state!=state) {
            cur_state = state;
            sendUpdateIfPlayerHasIntel(new Object(), false);
        }
    }

    /**
     * Returning false keeps all stage checks from running while the game is paused.
     */
    public boolean runWhilePaused() {
        return false;
    }

    @Override
    public void addBulletPoints(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode, boolean isUpdate, Color tc, float initPad) {
        Color h = Misc.getHighlightColor();
        Color ph = Mimikko_color.MIMIKKO_NONONA;
        Color g = Misc.getGrayColor();

        float pad = 3f;
        float opad = 10f;
        // In the full description view the first bullet gets the larger 10-pixel gap instead of
        // the caller's padding.
        if(mode== ListInfoMode.IN_DESC){
            initPad=opad;
        }
        FactionAPI faction = getFactionForUIColors();
        LabelAPI lab;

        bullet(info);
        switch (state) {
            case stage_1: {
                lab = info.addPara("将}%s}分配至一艘安装有}%s}的舰船上。", initPad,tc,ph,new String[]{"诺诺纳",Global.getSettings().getHullModSpec("phase_anchor").getDisplayName()});
                // Colors the two parameters separately: the character name in her color and the
                // hullmod name in the standard highlight color.
                lab.setHighlightColors(new Color[]{ph,Misc.getHighlightColor()});
                break;
            }
            case stage_2: {
                lab = info.addPara("前往任意一颗恒星为}%s}的星系。", initPad,tc,h,new String[]{"black_hole"});
                break;
            }
            case stage_3: {
                info.addPara("在}%s}中进行扫描和采集！",initPad,tc,h,new String[]{"事件视界"});
                break;
            }
            case stage_4: {
                lab = info.addPara("回到宿舍询问}%s}的研究成果。", initPad,tc,ph, new String[]{"诺诺纳"});
                break;
            }
            case stage_5: {
                info.addPara("任务完成！",initPad,tc,h,new String[]{});
                break;
            }
        }
        unindent(info);
    }

    @Override
    public void createIntelInfo(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode) {
        Color c = getTitleColor(mode);
        // Draws the title line first and then the stage bullet for the current state.
        info.addPara(getSmallDescriptionTitle(), c, 0f);
        addBulletPoints(info, mode);
    }

    @Override
    public String getSortString() {
        return getSmallDescriptionTitle();
    }

    @Override
    public String getSmallDescriptionTitle() {
        return "天体巡游:部分3";
    }

    public String getName() {
        return getSmallDescriptionTitle();
    }

    @Override
    public FactionAPI getFactionForUIColors() {
        // Intel UI colors come from the player faction.
        return Global.getSector().getFaction("player");
    }

    @Override
    public void createSmallDescription(TooltipMakerAPI info, float width, float height) {

        Color h = Misc.getHighlightColor();
        Color g = Misc.getGrayColor();
        Color tc = Misc.getTextColor();
        Color ph = Mimikko_color.MIMIKKO_NONONA;
        float mpad = 1f;

        float pad = 3f;
        float opad = 10f;

        LabelAPI lab;
        PersonAPI p = Mimikko_tools.getPersonWithID("Mimikko_nonona", Global.getSector());
        // Without the person nothing is drawn at all, not even the portrait or the hints.
        if (p == null) {
            return;
        }
        float imageheight = 128.0F;
        info.addImage(p.getPortraitSprite(), width, imageheight, pad);
        // Stage 5 replaces the task summary with a completion line and the reward amount, for
        // example 0.02 shown as 2.
        if (state.equals(State.stage_5)) {
            lab = info.addSectionHeading("任务简述", Alignment.MID, pad);
            lab = info.addPara("任务完成。", pad, tc,h,new String[]{});
            lab = info.addPara("}%s}的好感度}%s}", pad, ph, new String[]{"诺诺纳",""+Math.round(relay_reword*100)});
        } else {
            lab = info.addSectionHeading("任务简述", Alignment.MID, pad);
            lab = info.addPara("收集}%s}提交给}%s}", pad, tc, ph,new String[]{"小袋事件视界", "诺诺纳"});
            // Overrides the single highlight color so the sample name and the character name each
            // get their own color.
            lab.setHighlightColors(new Color[]{new Color(66,0,206), ph});
        }
        lab = info.addSectionHeading("线索", Alignment.MID, pad);
        // The hint under this heading follows the same stages as the tooltip bullets, with stage 3
        // also naming the sample.
        switch (state) {
            case stage_1: {
                lab = info.addPara("将}%s}指派至一艘安装有}%s}的船上。", pad,tc,ph,new String[]{"诺诺纳",Global.getSettings().getHullModSpec("phase_anchor").getDisplayName()});
                break;
            }
            case stage_2: {
                lab = info.addPara("前往任意一颗恒星为}%s}的星系。", pad,tc,h,new String[]{"black_hole"});
                break;
            }
            case stage_3: {
                lab = info.addPara("在}%s}中进行扫描和采集\"}%s}\"！",pad,tc,h,new String[]{"事件视界","事件视界样本"});
                break;
            }
            case stage_4: {
                lab = info.addPara("回到宿舍询问}%s}研究成果。", pad,tc,ph, new String[]{"诺诺纳"});
                break;
            }
            case stage_5: {
                lab = info.addPara("任务完成！",pad,tc,h,new String[]{});
                break;
            }
        }
        // The sample lore appears from stage 4 onward, because that is when BLACKHOLE is first
        // set.
        if(BLACKHOLE!=null){
            lab = info.addSectionHeading("\"小袋事件视界\"", tc, new Color(66,0,206), Alignment.MID, pad);

            // All three %s slots receive the recorded star's name.
            lab = info.addPara("来自}%s}的事件视界残片。事件视界残片无法用肉眼观察，但是诺诺纳的魔力视野或者为试管添加了魔力探测镀层后，能通过它携带的魔力看到它呈现漩涡形状的形态。与平时观测到的黑洞周围的星云类似，但是却与它们呈现相反的漩涡方向。也许黑洞会控制周围的东西变成一个整体？\n" +
                    "}%s}是一个很大很黑的洞，但是阁下和船上的其他大人说它实际上不是洞？诺诺纳不是很明白。}%s}好像会把所有的东西都吸进去，我们的飞船经过它的时候，诺诺纳能明显的感觉到粘稠的魔力气息，如果继续深入，能不能找到被凝聚成固体的魔力呢？这些事件视界残片是打捞组商量了很久之后，用诺诺纳的自动装填试管在船外面捕获的。但是因为打捞的时候已经接近危险距离了，飞船必须要紧急加速脱离危险区域，没来得及密封，流失了很多。\n" +
                    "诺诺纳非常感谢阁下和打捞组的各位，这些珍贵的样本诺诺纳一定会小心的研究，终生保存的。", pad, tc,new Color(66,0,206),BLACKHOLE.getName(),BLACKHOLE.getName(),BLACKHOLE.getName());
            lab.italicize();

            lab = info.addPara("诺诺纳的笔记", pad, g,new Color(0,166,255),new String[]{});
            lab.italicize();

            // Points the player to the important mark, whose removal makes advanceImpl end the
            // intel.
            lab = info.addPara("任务完成后，取消重要标签以删除这条信息。",pad,g,new Color(140,220,255),new String[]{});
            lab.italicize();
        }
    }

    public String getIcon() {
        // Uses the character's portrait as the icon and falls back to a settings sprite when the
        // person is missing.
        PersonAPI p = Mimikko_tools.getPersonWithID("Mimikko_nonona", Global.getSector());
        if(p!=null)
            return p.getPortraitSprite();
        return Global.getSettings().getSpriteName("icons", "MIMIKKO");
    }

    @Override
    public Set<String> getIntelTags(SectorMapAPI map) {
        Set<String> tags = super.getIntelTags(map);
        // Adds a custom tag on top of the default tags so the entry can be filtered in the intel
        // screen.
        tags.add("兽耳助手");
        return tags;
    }

    @Override
    public SectorEntityToken getMapLocation(SectorMapAPI map) {
        // The map marker follows the player fleet rather than a fixed quest location.
        return Global.getSector().getPlayerFleet();
    }
}
