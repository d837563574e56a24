/*
 * Sets up and tracks a one-off mission that sends the player to a Remnant station spawned in a
 * random eligible star system. The constructor runs initmission(), which picks the system and
 * builds a one-ship station fleet carrying a guaranteed blueprint item. Only if that succeeds is
 * the object registered as a sector script and as intel. Each frame, advanceImpl moves the state
 * from stage_1 to stage_2 when the player enters the system, and on to stage_3 once the station
 * fleet is empty, then grants the reward once and ends the intel. A static nested config
 * generator, stored in the station fleet's memory, shapes the encounter, and the remaining methods
 * draw state-dependent intel text.
 */
package data.scripts.campaign.plugins.missionplugin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.AICoreOfficerPlugin;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BattleCreationContext;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.impl.campaign.FleetEncounterContext;
import com.fs.starfarer.api.impl.campaign.FleetInteractionDialogPluginImpl;
import com.fs.starfarer.api.impl.campaign.RuleBasedInteractionDialogPluginImpl;
import com.fs.starfarer.api.impl.campaign.fleets.FleetFactoryV3;
import com.fs.starfarer.api.impl.campaign.ids.Factions;
import com.fs.starfarer.api.impl.campaign.ids.Tags;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.impl.campaign.missions.hub.BaseHubMission;
import com.fs.starfarer.api.impl.campaign.procgen.SalvageEntityGenDataSpec;
import com.fs.starfarer.api.impl.campaign.procgen.themes.BaseThemeGenerator;
import com.fs.starfarer.api.impl.campaign.procgen.themes.RemnantSeededFleetManager;
import com.fs.starfarer.api.impl.campaign.procgen.themes.RemnantThemeGenerator;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.Random;
import java.util.Set;

public class Mimikko_zero_Missionplugin4 extends BaseIntelPlugin {
    private final MarketAPI market;
    private StarSystemAPI system = null;

    private Boolean FINISH = false;
    private CampaignFleetAPI target = null;
    WeightedRandomPicker<String> picker = new WeightedRandomPicker<>();
    public enum State {

        stage_1,//前往目标处

        stage_2,//搜索线索

        stage_3

    }

    /**
     * state is the current stage; cur_state is the stage last reported, and advanceImpl compares
     * the two so that exactly one update goes out per change.
     */
    private State state = State.stage_1;
    private State cur_state = State.stage_1;

    /**
     * If initmission leaves system null, the constructor returns before adding the script or the
     * intel, so the mission never advances or shows. With a dialog, the intel notice is printed to
     * its text panel.
     */
    public Mimikko_zero_Missionplugin4(InteractionDialogAPI dialog) {
        this.market = dialog.getInteractionTarget().getMarket();
        setImportant(true);
        initmission(dialog);
        if (system == null) return;
        Global.getSector().addScript(this);
        if (dialog == null) {
            Global.getSector().getIntelManager().addIntel(this, false);
        } else {
            Global.getSector().getIntelManager().addIntel(this, false, dialog.getTextPanel());
        }


    }

    @Override
    public void advanceImpl(float amount) {
        // 任务进度
        if (state.equals(State.stage_1)) {
            // 检查玩家是否在目标星系
            CampaignFleetAPI playerFleet = Global.getSector().getPlayerFleet();
            // getStarSystem() is null while the player is in hyperspace, so this reference
            // comparison only matches inside the chosen system.
            if (system == playerFleet.getStarSystem()) {
                state = State.stage_2;
            }
        }
        // 检查目标是否被摧毁
        if (state.equals(State.stage_2) &&
                (target.isEmpty())
        ) {
            // The checks run in order within one call, so if the station is already empty when the
            // player arrives, the state goes from stage_1 to stage_3 in a single frame.
            state = State.stage_3;
        }
        // 任务成功
        if (state.equals(State.stage_3)) {
            // FINISH makes the reward a one-time grant.
            if (!FINISH) {
                FINISH = true;
                // One story point. The relation rises by 0.02 from its current value, for example
                // 0.30 to 0.32.
                Global.getSector().getPlayerPerson().getStats().addStoryPoints(1);
                PersonAPI person = Mimikko_tools.getPersonWithID("Mimikko_zero", Global.getSector());
                if (person != null) {
                    person.getRelToPlayer().setRel(person.getRelToPlayer().getRel() + 0.02f);//提升关系
                }
            }
            // stage_3 stays set, so these lines run again on every later frame. Only the reward
            // above is guarded.
            endAfterDelay(3);
            this.setImportant(false);
            Misc.makeUnimportant(target, "mimikko_mission");//取消关键弹窗
        }
        if (cur_state != state) {
            cur_state = state;
            // Only sent when the stage changed this frame; the new Object is the list-info
            // parameter for the update.
            sendUpdateIfPlayerHasIntel(new Object(), false);
        }
    }
    /**
     * Picks a system at random with equal weights. It skips core, hidden and hyperspace-cut-off
     * systems, systems with no star or whose star is a neutron star or black hole, and any system
     * that already holds a fleet with a remnant_station hull. It then builds the station fleet
     * there and marks it important.
     */
    private void initmission(InteractionDialogAPI dialog) {//初始化任务
        // 获取目标星系
        WeightedRandomPicker<StarSystemAPI> systemPicker = new WeightedRandomPicker<>();
        for (StarSystemAPI system : Global.getSector().getStarSystems()) {
            // 过滤掉不可达的星系
            if (system.getTags().contains(Tags.THEME_CORE) ||
                    system.getTags().contains(Tags.THEME_HIDDEN) ||
                    (system.getStar() == null || (system.getStar().getSpec().getPlanetType().contentEquals("star_neutron") || system.getStar().getSpec().getPlanetType().contentEquals("black_hole"))) ||
                    system.getTags().contains(Tags.SYSTEM_CUT_OFF_FROM_HYPER)) {
                continue;
            }
            // 跳过已有余辉空间站的星系
            boolean hasRemnantStation = false;
            for (CampaignFleetAPI fleet : system.getFleets()) {
                for (FleetMemberAPI member : fleet.getFleetData().getMembersListCopy()) {
                    // A substring match on the base hull id, so any hull whose id contains
                    // remnant_station excludes the system.
                    if (member.getHullSpec().getBaseHullId().contains("remnant_station")) {
                        hasRemnantStation = true;
                    }
                }
            }
            if (hasRemnantStation) {
                continue;
            }
            systemPicker.add(system, 1);
        }
        // If every system was filtered out, pick returns null. The message is logged and the
        // mission is not set up, so the constructor does not register it.
        this.system = systemPicker.pick();

        if (this.system == null) {
            // The failure is logged at info level and also shown in the dialog. The caller then
            // sees system as null.
            String message = "星系初始化错误";
            Global.getLogger(this.getClass()).info(message);
            dialog.getTextPanel().addPara(message);
            return;
        }

        // The target is an empty Remnant fleet of type battlestation, holding one member built
        // from the damaged station variant.
        String variant = "remnant_station2_Damaged";
        String fleetType = "battlestation";
        target = FleetFactoryV3.createEmptyFleet(Factions.REMNANTS, fleetType, null);
        FleetMemberAPI member = Global.getFactory().createFleetMember(FleetMemberType.SHIP, variant);
        target.getFleetData().addFleetMember(member);
        // Memory flags for the campaign fleet AI: aggressive, no jumping, and allowed to
        // disengage.
        target.getMemoryWithoutUpdate().set("$cfai_makeAggressive", true);
        target.getMemoryWithoutUpdate().set("$cfai_noJump", true);
        target.getMemoryWithoutUpdate().set("$cfai_makeAllowDisengage",true);

        target.addTag(Tags.NEUTRINO_HIGH);
        target.setStationMode(true);

        // chances and maxChances are both 1, so the drop is a single roll yielding one
        // mm_zero_blueprintschip.
        SalvageEntityGenDataSpec.DropData d = new SalvageEntityGenDataSpec.DropData();
        d.chances = 1;
        d.maxChances = 1;
        d.addSpecialItem("mm_zero_blueprintschip", 1);
        target.addDropRandom(d);
        RemnantThemeGenerator.addRemnantStationInteractionConfig(target);
        // Abilities are reduced to an active transponder, and detected range gets a flat +1000
        // under the key gen, making the station easy to spot.
        target.clearAbilities();
        target.addAbility("transponder");
        target.getAbility("transponder").activate();
        target.getDetectedRangeMod().modifyFlat("gen", 1000);
        // This key is written after the remnant config call, so whatever that call left under it
        // is replaced by the nested generator below.
        target.getMemoryWithoutUpdate().set("$fidConifgGen", new Mimikko_zero_Missionplugin4_FIDConfig());
        // With no AI assigned, the station does not move on its own; its path comes from the orbit
        // set below.
        target.setAI(null);

        this.system.addEntity(target);
        BaseHubMission.LocData loc = new BaseHubMission.LocData(BaseHubMission.EntityLocationType.ORBITING_PLANET_OR_STAR, null, this.system);
        // A location is first chosen orbiting a planet or star. The next line then sets a circular
        // orbit around the system star at angle 75, radius star radius + 500 (for example 400
        // gives 900), and period 355.
        BaseThemeGenerator.setEntityLocation(target, loc.loc, null);
        target.setCircularOrbitPointingDown(this.system.getStar(), 75, this.system.getStar().getRadius() + 500f, 365 - 10);


        // An alpha core person is created for the fleet's faction with an unseeded Random. It
        // serves as both fleet commander and flagship captain.
        String coreId = "alpha_core";
        AICoreOfficerPlugin plugin = Misc.getAICoreOfficerPlugin(coreId);
        PersonAPI commander = plugin.createPerson(coreId, target.getFaction().getId(), new Random());
        target.setCommander(commander);
        target.getFlagship().setCaptain(commander);

        if (target == null) {
            String message = "目标初始化错误";
            Global.getLogger(this.getClass()).info(message);
            dialog.getTextPanel().addPara(message);
        }
        // system is re-read from the fleet after it was added, keeping the two consistent.
        this.system = target.getStarSystem();
        // The reason string must match the one passed to Misc.makeUnimportant in advanceImpl, or
        // the flag would not be cleared.
        Misc.makeImportant(target, "mimikko_mission");//增加弹窗
    }


    /**
     * Static, so it holds no reference to the mission object; an instance lives in the station
     * fleet's memory.
     */
    public static class Mimikko_zero_Missionplugin4_FIDConfig implements FleetInteractionDialogPluginImpl.FIDConfigGen {
        public FleetInteractionDialogPluginImpl.FIDConfig createConfig() {
            FleetInteractionDialogPluginImpl.FIDConfig config = new FleetInteractionDialogPluginImpl.FIDConfig();
            // The player cannot leave freely and is always pursued. Salvage follows the battle,
            // and the dialog stays open on leave so notifyLeave can redirect it.
            config.leaveAlwaysAvailable = false;
            config.showTransponderStatus = false;
            config.showEngageText = false;
            config.alwaysPursue = true;
            config.dismissOnLeave = false;
            config.withSalvage = true;
            config.printXPToDialog = true;

            config.noSalvageLeaveOptionText = "Continue";

            config.delegate = new FleetInteractionDialogPluginImpl.BaseFIDDelegate() {
                @Override
                public void postPlayerSalvageGeneration(InteractionDialogAPI dialog, FleetEncounterContext context, CargoAPI salvage) {
                    // Do what needs to be done when the player loots the broken station here
                    new RemnantSeededFleetManager.RemnantFleetInteractionConfigGen().createConfig().delegate.postPlayerSalvageGeneration(dialog, context, salvage);

                    // The standard Remnant fleet delegate handles the salvage first; the story
                    // text is then appended after its output.
                    dialog.getTextPanel().addPara("空间站停止了呼啸。\n\n这个来自余辉的空间站就是 Mr.NiAn 标记的坐标所在，与正常观测到的空间站不同，它被损坏的模块中存在着一些奇怪的通道，像是给人类行动的一般。\n" +
                            "随着探索的进行，更多的人类生活的痕迹被发掘，打捞物品中，一个眼熟的屏蔽箱被抬了出来。你抱着试一试的心态输入了之前的密码，屏蔽箱被打开了。");
                }

                @Override
                public void notifyLeave(InteractionDialogAPI dialog) {

                    // The dialog is dismissed unless its target is a fleet with no ships left.
                    // Only a destroyed station hands the dialog to the rule-based plugin with this
                    // id.
                    SectorEntityToken other = dialog.getInteractionTarget();



                    if (!(other instanceof CampaignFleetAPI)) {
                        dialog.dismiss();
                        return;
                    }

                    CampaignFleetAPI fleet = (CampaignFleetAPI) other;

                    if (!fleet.isEmpty()) {
                        dialog.dismiss();
                        return;
                    }

                    RuleBasedInteractionDialogPluginImpl plugin = new RuleBasedInteractionDialogPluginImpl("mimikko_zero_Missionplugin4_aftercombat");
                    dialog.setPlugin(plugin);
                    plugin.init(dialog);
                }

                @Override
                public void battleContextCreated(InteractionDialogAPI dialog, BattleCreationContext bcc) {
                    // Forces a full fight: the AI may not retreat, there are no objectives, and
                    // the enemy deploys everything and fights to the last.
                    bcc.aiRetreatAllowed = false;
                    bcc.objectivesAllowed = false;
                    bcc.fightToTheLast = true;
                    bcc.enemyDeployAll = true;
                }
            };

            return config;
        }
    }
    /**
     * Returning false keeps advanceImpl from running while the game is paused.
     */
    public boolean runWhilePaused() {
        return false;
    }
    @Override
    public void addBulletPoints(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode, boolean isUpdate, Color tc,
                                   float initPad) {
        Color h = Misc.getHighlightColor();
        Color g = Misc.getGrayColor();
        float pad = 3f;
        float opad = 10f;
        // In description mode, the first bullet gets 10 pixels of top padding instead of the
        // passed value.
        if (mode == IntelInfoPlugin.ListInfoMode.IN_DESC) initPad = opad;
        FactionAPI faction = getFactionForUIColors();

        bullet(info);
        if (state == State.stage_1) {
            // The system name is read from the target fleet each time the bullets are drawn.
            info.addPara("前往}%s}", initPad, tc, h, target.getStarSystem().getName());
        }
        else if (state == State.stage_2) {
            info.addPara("前往坐标处寻找更多关于}%s}的线索。", initPad, tc, h, "MR.NiAn");
        }
        else if (state == State.stage_3) {
            // An empty highlight array, so nothing in this line is highlighted.
            info.addPara("你成功了。", initPad, tc, Mimikko_color.MIMIKKO_ZERO, new String[0]);
        }
        unindent(info);
    }
    @Override
    public void createIntelInfo(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode) {
        Color c = getTitleColor(mode);
        // The title uses the mode-dependent title color, and the bullets are drawn below it.
        info.addPara(getSmallDescriptionTitle(), c, 0f);
        addBulletPoints(info, mode);
    }
    @Override
    public String getSortString() {
        // Intel entries for this mission sort by their title text.
        return getSmallDescriptionTitle();
    }
    //小标题
    @Override
    public String getSmallDescriptionTitle() {
        return "追寻 MR.NiAn 的线索";
    }

    public String getName() {
        return getSmallDescriptionTitle();
    }
    @Override
    public FactionAPI getFactionForUIColors() {
        return Global.getSector().getPlayerFaction();
    }
    //任务详情
    public void createSmallDescription(TooltipMakerAPI info, float width, float height) {

        Color h = Misc.getHighlightColor();
        Color g = Misc.getGrayColor();
        Color tc = Misc.getTextColor();
        float mpad = 1f;
        float pad = 3f;
        float opad = 10f;

        PersonAPI p = Mimikko_tools.getPersonWithID("Mimikko_zero", Global.getSector());
        // Without that person, the description panel stays empty.
        if(p == null) return;

        float imageheight = 128;
        // The portrait is drawn across the full panel width at a fixed height of 128.
        info.addImage(p.getPortraitSprite(), width, imageheight, pad);

        info.addSectionHeading("任务简述", Alignment.MID, pad);

        info.addPara("搜索}%s}留下的信息。", pad, h, "MR.NiAn");


        // In stage_3, only the result block is drawn, and the method returns early.
        if (state.equals(State.stage_3)){
            info.addSectionHeading("线索", Alignment.MID, pad);
            info.addPara("你成功了。", pad, tc, Mimikko_color.MIMIKKO_ZERO, "零");
            // +2 is the text shown for the 0.02 added to the relation in advanceImpl.
            info.addPara("}%s}的好感度}%s}", pad, Mimikko_color.MIMIKKO_ZERO, "零", "+2");
            info.addPara("你获得了额外一个}%s}", pad, h, "故事点");
            return;
        }

        info.addSectionHeading("线索", Alignment.MID, pad);

        if (state.equals(State.stage_1)) {
            info.addPara("前往}%s}", pad, tc, h, target.getStarSystem().getName());
        }
        if (state.equals(State.stage_2)) {
            info.addPara("搜索}%s}留下的信息。", pad, h, "MR.NiAn");
        }
        if (state.equals(State.stage_3)) {
            info.addPara("你成功了。", pad, h, new String[0]);
        }

        info.addSectionHeading("接收的报告概要", Alignment.MID, pad);


        // A fixed briefing paragraph shown in italics, the same for every stage before stage_3.
        LabelAPI lab = info.addPara("阁下，对于新开放的数据库进行访问和整理后，零认为掌握了星之眷-级新的线索。Mr.NiAn 对于灵能和英仙座的科技研究在达到瓶颈时，他通过AI核心的介入达成了突破，但是在零的数据库中只留下了一个坐标。零知道阁下对于灵能这样的新概念会感到非常疑惑，但是很抱歉零也没法给阁下更多的演示或解释，或许 Mr.NiAn 留下的坐标处会有更多的答案。", pad, tc, new String[]{});
        lab.italicize();

    }

    @Override
    public String getIcon() {
        // The person's portrait is used when that person is found; otherwise the sprite under
        // icons/MIMIKKO is used.
        PersonAPI p = Mimikko_tools.getPersonWithID("Mimikko_zero", Global.getSector());
        if (p != null) {
            return p.getPortraitSprite();
        }
        return Global.getSettings().getSpriteName("icons", "MIMIKKO");
    }

    @Override
    public Set<String> getIntelTags(SectorMapAPI map) {
        Set<String> tags = super.getIntelTags(map);
        // The extra tag is added to the set from the superclass, so the intel also lists under
        // that tag.
        tags.add("兽耳助手");
        return tags;
    }

    @Override
    public SectorEntityToken getMapLocation(SectorMapAPI map) {
        // The map points at the station fleet itself, so the marker follows its orbit.
        return target;
    }
}
