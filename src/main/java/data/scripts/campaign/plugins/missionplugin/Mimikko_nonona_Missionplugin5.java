/*
 * Tracks a multi-stage quest as an intel entry that is also registered as a sector script, so
 * advanceImpl runs each unpaused frame and moves the shared state field forward. Progress comes
 * from the player fleet: an officer with id "Mimikko_nonona" captaining a ship with the
 * solar_shielding hull mod, then a system whose star or listed planet is a blue supergiant, then a
 * sensor burst inside corona terrain, then a "_finish" flag that other code sets in the sector's
 * "$mimikko_datamap". Stages 2 and 3 drop back to stage 1 if that captain and hull mod pairing is
 * lost. The list tooltip and full description both render from the same state, and each state
 * change sends an intel update.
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
import java.util.Set;

public class Mimikko_nonona_Missionplugin5 extends BaseIntelPlugin
{
    public static final String id = "Mimikko_nonona_mission5";
    /**
     * Guards the relationship reward so it is applied once, even though the reward block runs
     * every frame from stage 4 on.
     */
    private Boolean FINISH = false;

    public static enum State {
        stage_1,//参与
        stage_2,//选择星系
        stage_3,//采集
        stage_4,//交付
        stage_5//完结
    }
    private State state = State.stage_1;
    /**
     * Last stage announced to the player; comparing it with state at the end of advanceImpl
     * detects a change and triggers exactly one update per change.
     */
    private State cur_state = State.stage_1;
    /**
     * Set to the current system's main star when the corona scan succeeds; while non-null,
     * createSmallDescription shows the sample section.
     */
    private PlanetAPI BLUE=null;

    /**
     * Added straight onto the relationship value; the description shows it as Math.round(0.02 *
     * 100) = 2.
     */
    private final float relay_reword = 0.02f;

    /**
     * Registering as a script makes advanceImpl run; with a dialog, the new intel is announced in
     * that dialog's text panel instead of silently.
     */
    public Mimikko_nonona_Missionplugin5(InteractionDialogAPI dialog)
    {
        setImportant(true);
        Global.getSector().addScript(this);
        if (dialog == null) Global.getSector().getIntelManager().addIntel(this, false);
        else Global.getSector().getIntelManager().addIntel(this, false, dialog.getTextPanel());
    }

    @Override
    public void advanceImpl(float amount) {
        //这里监测任务完成情况，并给完成奖励；更新state等
        State prev_state = state;
        switch (state) {
            case stage_1:
                // Any qualifying member moves the quest on; the loop has no break, but extra
                // matches change nothing.
                for (FleetMemberAPI member:Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy())
                {//监测是否有船被挂hmod然后委派
                    if (member.getVariant().hasHullMod("solar_shielding")&&member.getCaptain().getId().contentEquals("Mimikko_nonona"))
                    {
                        state = State.stage_2;
                    }
                }
                break;
            case stage_2:
                // The pairing is checked before location, so losing it resets to stage 1 before
                // any system is examined.
                boolean testkey=false;
                for (FleetMemberAPI member:Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy())
                {
                    if (member.getVariant().hasHullMod("solar_shielding")&&member.getCaptain().getId().contentEquals("Mimikko_nonona"))
                    {
                        testkey=true;
                    }
                }
                if (!testkey)
                {//如果没了就退回去
                    state = State.stage_1;
                    break;
                }
                // In hyperspace there is no system to inspect, so the stage simply waits.
                if (!Global.getSector().getPlayerFleet().isInHyperspace())
                {
                    StarSystemAPI sys = Global.getSector().getPlayerFleet().getStarSystem();
                    // A system with no primary star is skipped entirely, even if its planet list
                    // holds a blue supergiant, because the planet loop sits inside this check.
                    if (sys.getStar() != null)
                    {
                        if (sys.getStar().getSpec().getPlanetType().contentEquals("star_blue_supergiant"))
                        {
                            state = State.stage_3;
                        }
                        else if (sys.getPlanets().size()>0)
                        {
                            // Lets a system qualify when a body in its planet list, rather than
                            // its primary star, has the blue supergiant type.
                            for (PlanetAPI planet: sys.getPlanets())
                            {
                                if (planet.getSpec().getPlanetType().contentEquals("star_blue_supergiant"))
                                {
                                    state = State.stage_3;
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            case stage_3:
                if (!Global.getSector().getPlayerFleet().isInHyperspace())
                {
                    StarSystemAPI sys = Global.getSector().getPlayerFleet().getStarSystem();
                    // This stage does not recheck the star type; any corona terrain in the current
                    // system counts.
                    for (CampaignTerrainAPI te :sys.getTerrainCopy())
                    {
                        if (te.getType().contentEquals("corona"))
                        {
                            CampaignTerrainPlugin tep = te.getPlugin();
                            // Needs both conditions in the same frame: the fleet inside the corona
                            // and the "$justDidSensorBurst" key present in fleet memory.
                            if (tep.containsEntity(Global.getSector().getPlayerFleet())&&Global.getSector().getPlayerFleet().getMemoryWithoutUpdate().contains("$justDidSensorBurst"))
                            {
                                state = State.stage_4;
                                BLUE = sys.getStar();
                                // Tells code outside this class that the sample can be handed in;
                                // if the shared map does not exist, nothing is recorded.
                                if (Global.getSector().getMemory().get("$mimikko_datamap")!=null)
                                {
                                    HashMap m = (HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
                                    m.put(Mimikko_nonona_Missionplugin5.id+"_canfinish",true);
                                }
                                // Leaves only the terrain loop, not the switch, so the pairing
                                // check below still runs and can reset the stage to 1 in this same
                                // frame.
                                break;
                            }
                        }
                    }
                }
                testkey=false;
                for (FleetMemberAPI member:Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy())
                {
                    if (member.getVariant().hasHullMod("solar_shielding")&&member.getCaptain().getId().contentEquals("Mimikko_nonona"))
                    {
                        testkey=true;
                    }
                }
                if (!testkey)
                {//如果没了就退回去
                    state = State.stage_1;
                    break;
                }
                break;
            case stage_4:
                // This stage has no check of its own; it waits for external code to store true
                // under the "_finish" key.
                if (Global.getSector().getMemory().get("$mimikko_datamap")!=null)
                {
                    HashMap m = (HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
                    // equals(true) compares against a boxed Boolean, so a missing key or any other
                    // value keeps the quest in stage 4.
                    if (m.get(Mimikko_nonona_Missionplugin5.id+"_finish")!=null&&m.get(Mimikko_nonona_Missionplugin5.id+"_finish").equals(true))
                    {
                        state = State.stage_5;
                    }
                }
                break;
            case stage_5:
                break;
        }
        //奖励和结束只在交付及完结阶段结算
        if (prev_state == State.stage_4 || prev_state == State.stage_5)
        {
            // prev_state is the stage at the start of the frame, so the reward arrives one frame
            // after reaching stage 4, not at completion; e.g. a relation of 0.30 becomes 0.32.
            PersonAPI person = Mimikko_tools.getPersonWithID("Mimikko_nonona",Global.getSector());
            if (person != null&&!FINISH) { FINISH=true; person.getRelToPlayer().setRel(person.getRelToPlayer().getRel()+relay_reword); }

            // The entry only ends after the player clears its important flag, as the note at the
            // end of the description tells them.
            if (!isImportant()) {
                endAfterDelay(0f);
            }
        }
        if (cur_state!=state)
        {//当一个mini阶段完成时通知玩家更新及模块
            cur_state=state;
            // A fresh Object is passed as the update parameter; false means the update is not sent
            // silently.
            sendUpdateIfPlayerHasIntel(new Object(), false);
        }
    }

    @Override
    public boolean runWhilePaused() {
        // Keeps quest progress frozen while the game is paused.
        return false;
    }

    @Override
    public void addBulletPoints(TooltipMakerAPI info, ListInfoMode mode, boolean isUpdate, Color tc, float initPad) {
        Color h = Misc.getHighlightColor();
        Color ph = Mimikko_color.MIMIKKO_NONONA;
        Color g = Misc.getGrayColor();
        float pad = 3f;
        float opad = 10f;

        // In the full description the first bullet gets the larger 10-pixel gap instead of the
        // caller's padding.
        if (mode == ListInfoMode.IN_DESC) initPad = opad;

        FactionAPI faction = getFactionForUIColors();

        // bullet and unindent must stay paired around the switch so later text keeps the normal
        // indent.
        bullet(info);
        LabelAPI lab;
        switch (state)
        {
            case stage_1:
                // The hull mod's display name is looked up from settings at render time; the two
                // highlight colors map to the two %s values in order.
                lab = info.addPara("将}%s}分配至一艘安装有}%s}的舰船上。",initPad, tc, ph,"诺诺纳",Global.getSettings().getHullModSpec("solar_shielding").getDisplayName());
                lab.setHighlightColors(ph, Misc.getHighlightColor());
                break;
            case stage_2:
                // The raw planet type id is shown as the highlighted text.
                info.addPara("前往任意一颗恒星为}%s}的星系。",initPad, tc, h,"star_blue_supergiant");
                break;
            case stage_3:
                info.addPara("在}%s}中进行扫描和采集！",initPad, tc, h,"日冕");
                break;
            case stage_4:
                info.addPara("回到宿舍把样本交给}%s}",initPad, tc, ph,"诺诺纳");
                break;
            case stage_5:
                info.addPara("任务完成！",initPad, tc, h);
                break;
        }
        unindent(info);
    }


    /**
     * Draws the title in the mode-dependent color, then the bullets through the base-class
     * overload that reaches the override above.
     */
    public void createIntelInfo(TooltipMakerAPI info, ListInfoMode mode) {
        Color c = getTitleColor(mode);
        info.addPara(getSmallDescriptionTitle(), c, 0f);
        addBulletPoints(info, mode);
    }

    @Override
    public String getSortString() {
        return getSmallDescriptionTitle();
    }

    public String getSmallDescriptionTitle() {
        return "天体巡游:部分2";
    }

    public String getName() {
        return getSmallDescriptionTitle();
    }

    @Override
    public FactionAPI getFactionForUIColors() {
        // UI colors come from the player faction.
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

        PersonAPI p = Mimikko_tools.getPersonWithID("Mimikko_nonona",Global.getSector());
        // If the character cannot be found, the description stays completely empty.
        if (p == null) return;
        float imageheight = 128;
        info.addImage(p.getPortraitSprite(),width,imageheight,pad);
        LabelAPI lab;
        // At stage 5 the summary shows the reward, rendered as "2" from relay_reword.
        if (state.equals(State.stage_5)) {
            info.addSectionHeading("任务简述", Alignment.MID, pad);
            info.addPara("任务完成。", pad, tc, h);
            info.addPara("}%s}的好感度}%s}", pad, ph,"诺诺纳",""+ Math.round(relay_reword*100f));
        }
        else
        {
            lab = info.addSectionHeading("任务简述", Alignment.MID, pad);
            lab = info.addPara("收集}%s}提交给}%s}",pad, tc,ph,"日冕花瓣","诺诺纳");
            // Colors the sample name blue and the character's name in her own color.
            lab.setHighlightColors(new Color(0, 166, 255),ph);
        }
        info.addSectionHeading("线索",Alignment.MID, pad);
        switch (state)
        {
            case stage_1:
                info.addPara("将}%s}指派至一艘安装有}%s}的船上。",pad, tc, ph,"诺诺纳",Global.getSettings().getHullModSpec("solar_shielding").getDisplayName());
                break;
            case stage_2:
                info.addPara("前往任意一颗恒星为}%s}的星系。",pad, tc, h,"star_blue_supergiant");
                break;
            case stage_3:
                info.addPara("在}%s}中进行扫描和采集\"}%s}\"！",pad, tc, h,"日冕","日冕花瓣");
                break;
            case stage_4:
                info.addPara("回到宿舍询问}%s}研究成果。",pad, tc,ph,"诺诺纳");
                break;
            case stage_5:
                info.addPara("任务完成！",pad, tc, h);
                break;
        }
        info.addSectionHeading("诺诺纳的报告",Alignment.MID, pad);
        info.addPara("阁下！又一个新的稳定项目等待阁下的支持啦！\n" +
        "有了阁下的许可，对于战舰武器的研究有了新的进展。通过对脉冲激光炮发射的能量束进行解析，发现它实际上和诺诺纳曾经遇到的巫师发射的魔法弹有很大的相似之处，虽然大小上面差了很多。巫师们发射的魔法弹在地上没法凝聚的这么大，发射的这么远，但是能够通过巫师的控制让它进行各种形态的变化，比如让它爆炸。也就是说，只要给脉冲激光炮加装一些诺诺纳做的仪器来诱导能量束进行变化，就能让它获得更多其他的效果！" +
            "\n不过还需要阁下带着诺诺纳去一个很危险的地方，它是稳定，又反应最强烈的蓝超巨星！！！的日冕层，帮诺诺纳收集一些它的外层能量。诺诺纳的观测显示那里可能有这次研究需要的最最重要的东西！\n",pad, tc, h);

        // BLUE is only set by a successful corona scan, so this section appears from stage 4
        // onward.
        if (BLUE!=null)//如果知道星系位置显示自动信息
        {
            info.addSectionHeading("\"日冕花瓣\"",tc,new Color(0, 166, 255, 0),Alignment.MID, pad);
            // All three %s slots are filled with the same star name.
            lab = info.addPara("来自}%s}的日冕能量。它被诺诺纳的魔法完整的裁剪下来，在魔药涂层的培养皿中呈现星状花瓣的形态。\n}%s}是一个非常巨大的蓝色星球，不过不是平常人们说的蓝色星球。}%s}非常的热，以至于后勤组在飞船外面涂的绝热涂料被烧掉了很多层。但是诺诺纳用在培养皿内壁的防晒魔药几乎不会吸收它散发出来的热量，能够坚持很久的时间。但是这些魔药的制作可是很难的！在飞船外面它们会很快的被分散稀释，可不能用来保护飞船哦！这些像花瓣一样的东西魔力性状跟诺诺纳原来在森林上空收集到的很像，但是它们传播和消散的速度明显快了很多。如果能多收集一些，是不是能够减少很多诺诺纳加热炼金炉的时间呢？",
                    pad, tc, new Color(0, 166, 255),BLUE.getName(),BLUE.getName(),BLUE.getName());
            lab.italicize();

            lab = info.addPara("诺诺纳的笔记",pad, g, new Color(0, 166, 255));
            lab.italicize();
            lab = info.addPara("任务完成后，取消重要标签以删除这条信息。", pad, g, new Color(140, 220, 255));
            lab.italicize();
        }
    }

    public String getIcon() {
        // Uses the character's portrait when she exists, otherwise the "MIMIKKO" sprite from the
        // "icons" category in settings.
        PersonAPI p = Mimikko_tools.getPersonWithID("Mimikko_nonona",Global.getSector());
        if (p != null) return p.getPortraitSprite();
        return Global.getSettings().getSpriteName("icons", "MIMIKKO");
    }

    @Override
    public Set<String> getIntelTags(SectorMapAPI map) {
        // Adds a custom tag to the base tags so the entry can be filtered under it.
        Set<String> tags = super.getIntelTags(map);
        tags.add("兽耳助手");
        return tags;
    }

    @Override
    public SectorEntityToken getMapLocation(SectorMapAPI map) {
        // The map focuses on the player fleet rather than on any target system.
        return Global.getSector().getPlayerFleet();

    }
}
