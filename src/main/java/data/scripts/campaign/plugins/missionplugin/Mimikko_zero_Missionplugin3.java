/*
 * A quest for the Starsector campaign. The constructor searches the sector for a remnant orbital
 * habitat outside hidden-themed systems, falling back to a remnant research station. It seeds the
 * chosen entity with a special-item drop and spawns a hostile pirate fleet scaled to the player's
 * fleet points on top of it. Only after that does it register itself as both a sector script and
 * an intel item. advanceImpl then walks the three stages (reaching the system, the entity
 * expiring, a one-time reward), and every UI method reads the chosen system's name, so all of them
 * depend on initmission having found a target.
 */
package data.scripts.campaign.plugins.missionplugin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.FleetAssignment;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.fleets.FleetFactory;
import com.fs.starfarer.api.impl.campaign.fleets.FleetFactoryV3;
import com.fs.starfarer.api.impl.campaign.fleets.FleetParamsV3;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.impl.campaign.procgen.SalvageEntityGenDataSpec;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.Set;

public class Mimikko_zero_Missionplugin3 extends BaseIntelPlugin {
    private final MarketAPI market;
    private StarSystemAPI system = null;
    private CampaignFleetAPI target = null;
    private SectorEntityToken entity = null;
    /**
     * Guards the reward block so relation and story-point gains happen once, even though
     * advanceImpl keeps running in stage_3 until the end delay runs out.
     */
    private Boolean FINISH = false;

    WeightedRandomPicker<String> w1 = new WeightedRandomPicker();


    public enum State {
        stage_1,
        stage_2,
        stage_3
    }

    /**
     * state is the current stage, while cur_state records the stage for which an update was last
     * sent; advanceImpl compares the two to notify exactly once per change.
     */
    private State state = State.stage_1;

    private State cur_state = State.stage_1;

    public Mimikko_zero_Missionplugin3(InteractionDialogAPI dialog) {
        // The market of the dialog's interaction target becomes the source market of the spawned
        // fleet.
        market = dialog.getInteractionTarget().getMarket();
        setImportant(true);

        initmission(dialog);
        // When no candidate entity exists, the object is never added as a script or as intel, so
        // advanceImpl and the UI methods never run against null fields.
        if (entity == null) return;

        Global.getSector().addScript(this);
        if (dialog == null) {
            Global.getSector().getIntelManager().addIntel(this, false);
        } else {
            Global.getSector().getIntelManager().addIntel(this, false, dialog.getTextPanel());
        }
    }

    @Override
    public void advanceImpl(float amount) {
        // These are separate ifs rather than else-ifs, so a single call can pass through more than
        // one stage if both conditions already hold.
        if (state.equals(State.stage_1)) {
            // The comparison is by reference and succeeds only while the player fleet is inside
            // the chosen star system.
            if (system == Global.getSector().getPlayerFleet().getStarSystem()) {
                state = State.stage_2;
            }
        }
        if (state.equals(State.stage_2)) {
            // Expiry of the seeded entity is the only condition that completes the mission.
            if (entity.isExpired()) {
                state = State.stage_3;
            }
        }
        if (state.equals(State.stage_3)) {
            if (!FINISH) {
                FINISH = true;
                endAfterDelay(10);
                PersonAPI person = Mimikko_tools.getPersonWithID("Mimikko_zero", Global.getSector());
                if (person != null) {
                    // The relation goes up by 0.02, for example from 0.30 to 0.32, which the
                    // description shows as +2.
                    person.getRelToPlayer().setRel(person.getRelToPlayer().getRel() + 0.02f);
                }
                Global.getSector().getPlayerPerson().getStats().addStoryPoints(1);
            }
            // Unlike the reward, these two calls repeat on every call made while in stage_3.
            setImportant(false);
            Misc.makeUnimportant(entity, "mimikko_mission");
        }

        if (cur_state != state) {
            cur_state = state;
            // Sends the stage-change notification to the player's intel.
            sendUpdateIfPlayerHasIntel(new Object(), false);
        }

    }


    private void initmission(InteractionDialogAPI dialog) {
        WeightedRandomPicker<SectorEntityToken> w2 = new WeightedRandomPicker();
        for (StarSystemAPI system : Global.getSector().getStarSystems()) {
            // Hidden-themed systems are excluded only in this first search; the fallback search
            // below has no such filter.
            if (system.getTags().contains("theme_hidden")) continue;
            for (SectorEntityToken entity : system.getAllEntities()) {
                if (entity.getCustomEntitySpec() == null) continue;
                // This is a substring match, so any custom entity spec id containing the text
                // qualifies.
                if (!entity.getCustomEntitySpec().getId().contains("orbital_habitat_remnant")) continue;
                w2.add(entity);
            }
        }
        entity = w2.pick();
        if (entity == null) {
            w2.clear();
            for (StarSystemAPI system : Global.getSector().getStarSystems()) {
                for (SectorEntityToken entity : system.getAllEntities()) {
                    if (entity.getCustomEntitySpec() == null) continue;
                    if (!entity.getCustomEntitySpec().getId().contains("station_research_remnant")) continue;
                    w2.add(entity);
                }
            }
        }
        // The pick is repeated from whichever candidate list w2 now holds, either the habitat list
        // or the station list.
        entity = w2.pick();

        // If no candidate exists, system and entity stay null and the constructor does not
        // register the intel.
        if (entity == null) {
            String logger1 = "初始化错误";
            Global.getLogger(this.getClass()).info(logger1);
            dialog.getTextPanel().addPara("初始化错误");
            return;
        }

        system = entity.getStarSystem();
        // Flags the entity in memory under a mission-specific key.
        entity.getMemoryWithoutUpdate().set("$zero_Missionplugin3", true);

        SalvageEntityGenDataSpec.DropData d = new SalvageEntityGenDataSpec.DropData();
        // With chances and maxChances both set to 1, the item group gets a single roll, and the
        // special item is its only entry.
        d.chances = 1;
        d.maxChances = 1;
        d.addSpecialItem("mm_zero_specialitem1", 1f);
        entity.addDropRandom(d);
        Misc.makeImportant(entity, "mimikko_mission");

        // Budget example: a 70-point player fleet gives 80. That splits into 50 combat, 10
        // freighter, 10 liner and 10 utility points, so the shares add up to the full budget.
        int fleetpoint = (int) (Global.getSector().getPlayerFleet().getFleetPoints() + 10);
        FleetParamsV3 params = new FleetParamsV3(
                market,
                null,  // locInHyper
                "pirates",
                1f, // qualityOverride
                FleetFactory.PatrolType.COMBAT.toString(),
                fleetpoint * 5f / 8f, // combatPts
                fleetpoint / 8f, // freighterPts
                0f, // tankerPts
                0f, // transportPts
                fleetpoint / 8f, // linerPts
                fleetpoint / 8f, // utilityPts
                0f // qualityMod
        );
        params.modeOverride = FactionAPI.ShipPickMode.PRIORITY_THEN_ALL;
        target = FleetFactoryV3.createFleet(params);
        target.getFleetData().sort();
        // These memory flags make the fleet hostile and aggressive, make it always pursue, and
        // mean that fighting it carries no reputation penalty.
        target.getMemoryWithoutUpdate().set("$cfai_makeHostile", true);
        target.getMemoryWithoutUpdate().set("$cfai_makeAggressive", true);
        target.getMemoryWithoutUpdate().set("$noRepImpact", true);
        target.getMemoryWithoutUpdate().set("$lowRepImpact", true);
        target.getMemoryWithoutUpdate().set("$cfai_makeAlwaysPursue", true);
        target.setTransponderOn(false);
        // Without this, the fleet could be despawned automatically before the player arrives.
        target.setNoAutoDespawn(true);
        target.setName("勘探者");
        target.setId("Mimikko_zero_Missionplugin3_fleet");

        LocationAPI location = entity.getContainingLocation();
        location.addEntity(target);
        // The fleet is placed at the entity's coordinates. It orbits itself passively for a very
        // long duration, so it lingers there as a guard.
        target.setLocation(entity.getLocation().x, entity.getLocation().y);
        target.getAI().addAssignment(FleetAssignment.ORBIT_PASSIVE, target, 1000000f, null);
        // Syncs the fleet's state right after spawning.
        target.forceSync();
    }

    @Override
    public boolean runWhilePaused() {
        // Returning false means the stage checks run only while the game is unpaused.
        return false;
    }

    @Override
    public void addBulletPoints(TooltipMakerAPI info, ListInfoMode mode, boolean isUpdate, Color tc, float initPad) {
        Color h = Misc.getHighlightColor();
        Color g = Misc.getGrayColor();
        float pad = 3f;
        float opad = 10f;

        // In the full description view, the first bullet gets the larger padding.
        if (mode == ListInfoMode.IN_DESC) {
            initPad = opad;
        }

        getFactionForUIColors();

        bullet(info);
        // Each stage shows one line, with the system name highlighted where it appears.
        if (state == State.stage_1) {
            info.addPara("前往}%s}", initPad, tc, h, system.getName());
        } else if (state == State.stage_2) {
            info.addPara("在}%s}中搜索}%s}留下的信息。", initPad, tc, h, system.getName(), "MR.NiAn");
        } else if (state == State.stage_3) {
            info.addPara("你成功了。", initPad, tc, Mimikko_color.MIMIKKO_ZERO);
        }

        unindent(info);
    }

    @Override
    public void createIntelInfo(TooltipMakerAPI info, ListInfoMode mode) {
        // The title color depends on the list mode, and the stage bullets follow below the title.
        Color c = getTitleColor(mode);
        info.addPara(getSmallDescriptionTitle(), c, 0f);
        addBulletPoints(info, mode);
    }

    @Override
    public String getSortString() {
        return getSmallDescriptionTitle();
    }

    @Override
    public String getSmallDescriptionTitle() {
        return "追寻 MR.NiAn 的线索";
    }

    @Override
    public String getName() { return getSmallDescriptionTitle(); }

    @Override
    public FactionAPI getFactionForUIColors() {
        return Global.getSector().getPlayerFaction();
    }

    @Override
    public void createSmallDescription(TooltipMakerAPI info, float width, float height) {
        Color h = Misc.getHighlightColor();
        Color g = Misc.getGrayColor();
        Color tc = Misc.getTextColor();
        float pad = 3f;
        float opad = 10f;
        float mpad = 1f;

        PersonAPI p = Mimikko_tools.getPersonWithID("Mimikko_zero", Global.getSector());
        // If the character cannot be found, the whole description stays empty, not just the
        // portrait.
        if (p == null)
            return;

        float imageheight = 128f;
        info.addImage(p.getPortraitSprite(), width, imageheight, pad);

        info.addSectionHeading("任务简述", Alignment.MID, pad);
        info.addPara("搜索}%s}留下的信息。", pad, h, "MR.NiAn");

        // The finished stage shows the reward summary and returns early, skipping the clue and
        // report sections.
        if (state.equals(State.stage_3)) {
            info.addSectionHeading("线索", Alignment.MID, pad);
            info.addPara("你成功了。", pad, tc, Mimikko_color.MIMIKKO_ZERO, "零");
            info.addPara("}%s}的好感度}%s}", pad, Mimikko_color.MIMIKKO_ZERO, "零", "+2");
            info.addPara("你获得了额外一个}%s}", pad, h, "故事点");
            return;
        }

        info.addSectionHeading("线索", Alignment.MID, pad);
        if (state.equals(State.stage_1)) {
            info.addPara("前往}%s}", pad, tc, h, system.getName());
        }
        if (state.equals(State.stage_2)) {
            info.addPara("在}%s}中搜索}%s}留下的信息。", pad, tc, h, system.getName(), "MR.NiAn");
        }
        if (state.equals(State.stage_3)) {
            info.addPara("你成功了。", pad, h);
        }

        info.addSectionHeading("接收的报告概要", Alignment.MID, pad);

        // The report text inserts the chosen system's name as its highlighted argument and is
        // shown in every stage except the finished one.
        LabelAPI lab = info.addPara("阁下，从星际锻炉提取的数据有了新的破译进展。这些数据的上传者对于该段信息的加密方式不同于常规的密码样式的加密，破译它对于数据原本的格式要求非常高，其中甚至包含了一些手写体文字的识别的拼接，具体的破译结果已经上传至阁下的后台。数据从内容是可以归类为日志，大概可以分为三部分。首先，该部分的记录的编写作者并非一人，但是他们也都共同描述了身处一个秘密试验基地中研究生活。其二，其中与较为明显的具有领头、决定研究方向特性的人员有关的信息，仅有一个为\"MR.NiAn\"的代号。其三，根据日志得出的部分结论，实验数据中对于实验人员的精神测试会将其最近见过的事物以编码的形式保存在数据中，后期得以复刻还原这些画面。还原的结果中，有大量人员的数据中出现了可以推测为同一星系的画像，通过对英仙座星图的粗略扫描初步推断为来自}%s}星系的一个空间站。", pad, tc, h, system.getName());
        lab.italicize();
    }

    @Override
    public String getIcon() {
        PersonAPI p = Mimikko_tools.getPersonWithID("Mimikko_zero", Global.getSector());
        if (p != null)
            return p.getPortraitSprite();
        // This fallback icon is used when the character's portrait is unavailable.
        return Global.getSettings().getSpriteName("icons", "MIMIKKO");
    }

    @Override
    public Set<String> getIntelTags(SectorMapAPI map) {
        // Adds a mod-specific tag to the base set so the intel screen can filter on it.
        Set<String> tags = super.getIntelTags(map);
        tags.add("兽耳助手");
        return tags;
    }

    @Override
    public SectorEntityToken getMapLocation(SectorMapAPI map) {
        // The map marker points at the seeded entity rather than at the fleet.
        return entity;
    }
}
