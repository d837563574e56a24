/*
 * Runs a four-stage campaign mission as an intel entry. It picks a coronal tap entity in a random
 * qualifying star system and waits for the player fleet to enter that system. It then waits for a
 * shared sector-memory map to flag a repair step, and at that point spawns a hostile omega fleet
 * at the entity. The sector calls advanceImpl, which moves the state forward; once the fleet is
 * empty, it writes the next repair flag back into the same map and grants rewards. The nested
 * config generator shapes the battle dialog with that fleet, and the UI methods render text chosen
 * by the current state.
 */
package data.scripts.campaign.plugins.missionplugin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.AICoreOfficerPlugin;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BattleCreationContext;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.FleetEncounterContext;
import com.fs.starfarer.api.impl.campaign.FleetInteractionDialogPluginImpl;
import com.fs.starfarer.api.impl.campaign.RuleBasedInteractionDialogPluginImpl;
import com.fs.starfarer.api.impl.campaign.fleets.FleetFactoryV3;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.impl.campaign.procgen.themes.RemnantSeededFleetManager;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;
import data.scripts.campaign.plugins.camp.Mimikko_zero_Missionplugin5_scripts;

import java.awt.Color;
import java.util.HashMap;
import java.util.Random;
import java.util.Set;

/**
 * The object is both an intel entry and a sector script. The constructor runs initmission first
 * because the UI and advance methods read entity and system.
 */
public class Mimikko_zero_Missionplugin5 extends BaseIntelPlugin {


    /**
     * Star system of the chosen entity. Stage_1 compares it by reference with the player fleet's
     * current system.
     */
    private StarSystemAPI system = null;
    /**
     * The stage_4 reward block runs only while this is false.
     */
    private Boolean FINISH = false;
    private SectorEntityToken entity = null;
    /**
     * Stays null until stage_2 spawns the fleet, so stage_3 reads it only after spawnfleet has set
     * it.
     */
    private CampaignFleetAPI target = null;

    private State state = State.stage_1;
    /**
     * The state last reported to the player; advanceImpl compares it with state to send an intel
     * update on each change.
     */
    private State cur_state = State.stage_1;

    public static enum State {
        stage_1, stage_2, stage_3, stage_4
    }

    /**
     * The dialog may be null; when it is given, the intel notice is printed to its text panel.
     */
    public Mimikko_zero_Missionplugin5(InteractionDialogAPI dialog) {

        this.setImportant(true);

        initmission();
        // If no coronal tap was found, the object is neither registered as a script nor added as
        // intel, so it never advances or shows.
        if (entity == null) {
            return;
        }

/**注册脚本*/
        Global.getSector().addScript(this);

		if (dialog == null) {
			Global.getSector().getIntelManager().addIntel(this, false);
		} else {
			Global.getSector().getIntelManager().addIntel(this, false, dialog.getTextPanel());
		}
    }

    /**
     * Builds the blockade fleet from two ship variants. Memory flags make it hostile, aggressive
     * and always pursuing, with no reputation change and no ship recovery. Each member gets an
     * omega-core AI captain and full CR. The fleet is then given a companion script and a dialog
     * config, and is placed at the entity's coordinates in its location.
     */
    private void spawnfleet(SectorEntityToken entity){
        String variant = "tesseract_Attack";
        String variant2 = "tesseract_Attack2";
        String variant3 = "wolf_Assault";
        target = FleetFactoryV3.createEmptyFleet("omega", "patrolLarge", null);
        target.setNoFactionInName(true);
        target.setName("封锁舰队");
        target.getMemoryWithoutUpdate().set("$cfai_makeHostile", true);
        target.getMemoryWithoutUpdate().set("$cfai_makeAggressive", true);
        target.getMemoryWithoutUpdate().set("$noRepImpact", true);//无声望惩罚
        target.getMemoryWithoutUpdate().set("$lowRepImpact", true);//无声望惩罚
        target.getMemoryWithoutUpdate().set("$noShipRecovery", true);//无船只回收
        target.getMemoryWithoutUpdate().set("$cfai_makeAlwaysPursue", true);  // Always pursues the player
        target.getFleetData().addFleetMember(variant);
        target.getFleetData().addFleetMember(variant2);
        // Chooses a flagship from the two members just added.
        target.getFleetData().ensureHasFlagship();
        // Clearing first leaves emergency burn as the only ability granted here.
        target.clearAbilities();
        target.setTransponderOn(true);
        target.addAbility("emergency_burn");

        for (FleetMemberAPI member : target.getFleetData().getMembersListCopy()) {
            String coreId = "omega_core";
            AICoreOfficerPlugin plugin = Misc.getAICoreOfficerPlugin(coreId);
            PersonAPI aicore = plugin.createPerson(coreId, target.getFaction().getId(), new Random());
            member.setCaptain(aicore);
            member.getVariant().addTag("ship_limited_tooltip");
            member.getRepairTracker().setCR(member.getRepairTracker().getMaxCR());
        }
        target.addScript(new Mimikko_zero_Missionplugin5_scripts(target, entity));
        // The encounter dialog looks up a FIDConfigGen under this memory key (spelled as it
        // stands), so fights with this fleet use the config class below.
        target.getMemoryWithoutUpdate().set("$fidConifgGen", new Mimikko_zero_Missionplugin5_FIDConfig());
        LocationAPI location = entity.getContainingLocation();
        location.addEntity(target);
        target.setLocation(entity.getLocation().x, entity.getLocation().y);
        // Pushes the new position at once after the fleet is moved.
        target.forceSync();
        Misc.makeImportant(target, "mimikko_mission");
    }

    /**
     * Player cannot leave freely and the fleet always pursues. The dialog is not dismissed on
     * leave, so notifyLeave decides what follows.
     */
    public static class Mimikko_zero_Missionplugin5_FIDConfig implements FleetInteractionDialogPluginImpl.FIDConfigGen {

        public FleetInteractionDialogPluginImpl.FIDConfig createConfig() {
            FleetInteractionDialogPluginImpl.FIDConfig config = new FleetInteractionDialogPluginImpl.FIDConfig();
            config.leaveAlwaysAvailable = false;
            config.showTransponderStatus = false;
            config.showEngageText = false;
            config.alwaysPursue = true;
            config.dismissOnLeave = false;
            config.withSalvage = true;
            config.printXPToDialog = true;
            config.noSalvageLeaveOptionText = "Continue";
            config.delegate = new FleetInteractionDialogPluginImpl.BaseFIDDelegate(){
                @Override
                public void postPlayerSalvageGeneration(InteractionDialogAPI dialog, FleetEncounterContext context, CargoAPI salvage) {
                    // Reuses the post-salvage handling of a freshly built Remnant config's
                    // delegate.
                    new RemnantSeededFleetManager.RemnantFleetInteractionConfigGen().createConfig().delegate.postPlayerSalvageGeneration(dialog, context, salvage);
                }

                @Override
                public void notifyLeave(InteractionDialogAPI dialog) {
                    // If the target is an emptied fleet, the dialog switches to the rule-based
                    // plugin with this id so the conversation continues. If the target is not a
                    // fleet, or the fleet still has members, the dialog closes.
                    SectorEntityToken other = dialog.getInteractionTarget();
                    if (!(other instanceof CampaignFleetAPI fleet)) {
                        dialog.dismiss();
                        return;
                    }
                    if (fleet.isEmpty()) {
                        RuleBasedInteractionDialogPluginImpl plugin = new RuleBasedInteractionDialogPluginImpl("mimikko_afterzeromission_5");
                        dialog.setPlugin(plugin);
                        plugin.init(dialog);
                    } else {
                        dialog.dismiss();
                    }
                }

                @Override
                public void battleContextCreated(InteractionDialogAPI dialog, BattleCreationContext bcc) {
                    // No AI retreat, no objectives, a fight to the last, and the enemy deploys
                    // every ship.
                    bcc.aiRetreatAllowed = false;
                    bcc.objectivesAllowed = false;
                    bcc.fightToTheLast = true;
                    bcc.enemyDeployAll = true;
                }

            };
            return config;
        }
    }

    @Override
    public void advanceImpl(float amount) {

        // Stages are checked in sequence within one call, so changes can cascade. For example,
        // entering the system sets stage_2, and the same call then checks the repair flag.
        if(state.equals(State.stage_1)){
            if(system == Global.getSector().getPlayerFleet().getStarSystem()){
                state = State.stage_2;
            }
        }

        if(state.equals(State.stage_2)){
            if(Global.getSector().getMemory().get("$mimikko_datamap") != null){
                // The map is shared through sector memory. Only a value equal to Boolean true
                // under this key advances to stage_3; a missing key or any other value keeps
                // stage_2.
                final HashMap m = (HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
                if(m.get("zeroship_repair_7") != null && m.get("zeroship_repair_7").equals(true)){
                    state = State.stage_3;
                    spawnfleet(entity);
                }
            }
        }

        if(state.equals(State.stage_3)){
            // True once the fleet has no members left.
            if(target.isEmpty()){
                state = State.stage_4;
                if(Global.getSector().getMemory().get("$mimikko_datamap") != null){
                    final HashMap m = (HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
                    // Sets the next flag in the shared map for other code to read. If the map is
                    // absent, the stage still advances but no flag is written.
                    m.put("zeroship_repair_8", true);
                }
            }
        }

        if(state.equals(State.stage_4)){
            //完成
            if(!FINISH){
                Global.getSector().getPlayerPerson().getStats().addStoryPoints(1);
                PersonAPI person = Mimikko_tools.getPersonWithID("Mimikko_zero", Global.getSector());
                if(person!=null){
                    // Adds 0.05 to the relation, which the description shows as +5.
                    person.getRelToPlayer().setRel(person.getRelToPlayer().getRel()+0.05f);
                }
            }
            // Schedules the intel to end after a delay of 10 days and drops its important mark.
            this.endAfterDelay(10);
            this.setImportant(false);
        }

        if(cur_state != state){
            cur_state = state;
            // A fresh Object serves as the list-info parameter. Passing false sends the update
            // whether or not the intel is marked important.
            this.sendUpdateIfPlayerHasIntel(new Object(), false);
        }
    }

    /**
     * Candidates are entities whose custom spec id contains coronal_tap, in systems tagged
     * has_coronal_tap that have a star. Each is added with the default weight of 1, so the pick is
     * uniform, and it returns null when there are no candidates.
     */
    private void initmission(){
        WeightedRandomPicker<SectorEntityToken> picker = new WeightedRandomPicker<>();
        for(StarSystemAPI s : Global.getSector().getStarSystems()){
            if(!s.getTags().contains("has_coronal_tap") || s.getStar() == null) {continue;}
            for(SectorEntityToken e : s.getAllEntities()){
                if(e.getCustomEntitySpec() == null || !e.getCustomEntitySpec().getId().contains("coronal_tap")) {continue;}
                picker.add(e);
            }
        }
        entity = picker.pick();
        if(entity == null){
            String message = "星系初始化错误";
            Global.getLogger(this.getClass()).info(message);
            return;
        }
        this.system = entity.getStarSystem();

        // The memory flag lets rules recognise this mission's target, and the important mark
        // highlights it on the map.
        entity.getMemoryWithoutUpdate().set("$zero_Missionplugin5", true);
        Misc.makeImportant(entity, "mimikko_mission");
    }

    @Override
    public boolean runWhilePaused() {
        // Advance is skipped while the game is paused.
        return false;
    }


    @Override
    public void addBulletPoints(TooltipMakerAPI info, ListInfoMode mode, boolean isUpdate, Color tc, float initPad) {
        Color h = Misc.getHighlightColor();
        Color g = Misc.getGrayColor();
        float pad = 3f;
        float opad = 10f;

        // Description mode widens the top padding to opad.
        if (mode == ListInfoMode.IN_DESC) {
            initPad = opad;
        }

        getFactionForUIColors();


        bullet(info);
		if (state.equals(State.stage_1)) {
            // Reads entity, so this depends on initmission having found one.
            info.addPara("前往}%s}", initPad, tc, h, entity.getStarSystem().getName());
		}
        else if (state.equals(State.stage_2)) {
            info.addPara("探索}%s}。", initPad, tc, h, "星冕分流器");
		}
        else if (state.equals(State.stage_3)) {
            info.addPara("击败封锁舰队。", initPad, tc, Mimikko_color.MIMIKKO_ZERO);
		}
		else if (state.equals(State.stage_4)) {
            info.addPara("你成功了，回到}%s}探索未知结构。", initPad, tc, h, "星冕分流器");
        }
        unindent(info);

    }

    @Override
    public void createIntelInfo(TooltipMakerAPI info, ListInfoMode mode) {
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
        return "这就够了";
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
		float mpad = 1f;
		float pad = 3f;
		float opad = 10f;

        // The portrait is taken from a newly created default person.
        PersonAPI p = Global.getFactory().createPerson();
        if(p==null){
            return;
        }
        float imageheight = 128;
        info.addImage(p.getPortraitSprite(), width, imageheight, pad);
		info.addSectionHeading("任务简述", Alignment.MID, pad);

        info.addPara("搜索}%s}最后的去向。", pad, h, "MR.Harlow");


        // Stage_4 shows the reward summary and returns before the per-stage clue text.
        if (state.equals(State.stage_4)) {
            info.addSectionHeading("线索", Alignment.MID, pad);

            info.addPara("你成功了。", pad, tc, Mimikko_color.MIMIKKO_ZERO);
            info.addPara("回到}%s}探索未知结构。", pad, tc, h, "星冕分流器");

            info.addPara("}%s}的好感度}%s}", pad, Mimikko_color.MIMIKKO_ZERO, "零", "+5");

            info.addPara("你获得了额外一个}%s}", pad, h,"故事点");

            return;
		}
		// 其余任务状态
        info.addSectionHeading("线索", Alignment.MID, pad);
		if (state.equals(State.stage_1)) {
            info.addPara("前往}%s}", pad, tc, h, entity.getStarSystem().getName());
		}
        if (state.equals(State.stage_2)) {
            info.addPara("探索}%s}。", pad, tc, h, "星冕分流器");
		}
        if (state.equals(State.stage_3)) {
            info.addPara("击败封锁舰队。", pad, tc, Mimikko_color.MIMIKKO_ZERO);
		}
    }

    @Override
    public String getIcon() {
        PersonAPI p = Global.getFactory().createPerson();
        return p.getPortraitSprite();
    }

	@Override
	public Set<String> getIntelTags(SectorMapAPI map) {
		Set<String> tags = super.getIntelTags(map);
		// Adds a custom tag so the intel can be filtered under it.
		tags.add("兽耳助手");
		return tags;
	}

    @Override
    public SectorEntityToken getMapLocation(SectorMapAPI map) {
        // The map marker points at the chosen coronal tap entity.
        return entity;
    }
}
