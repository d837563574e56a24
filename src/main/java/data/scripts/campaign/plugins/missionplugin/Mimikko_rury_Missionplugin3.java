/*
 * Runs a campaign mission as an intel item that also acts as a sector script. On creation it picks
 * a random uninhabited water or desert planet outside core and hidden systems, spawns a one-ship
 * hostile fleet orbiting it, and registers itself both to be advanced and to be shown as intel.
 * Each frame advanceImpl moves the state from stage_1 to stage_2 once the player fleet is in the
 * chosen system, and to stage_3 once that fleet has no members left, raising a looked-up person's
 * relationship with the player. Every state change pushes one intel update, and the list and
 * description text are chosen by state. The nested config class shapes the fleet's encounter
 * dialog: a forced all-out battle, then a recoverable wreck spawned beside the emptied fleet and
 * handed to a rule-based dialog.
 */
package data.scripts.campaign.plugins.missionplugin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.CustomCampaignEntityAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.FleetAssignment;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BattleCreationContext;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.DerelictShipEntityPlugin;
import com.fs.starfarer.api.impl.campaign.FleetEncounterContext;
import com.fs.starfarer.api.impl.campaign.FleetInteractionDialogPluginImpl;
import com.fs.starfarer.api.impl.campaign.RuleBasedInteractionDialogPluginImpl;
import com.fs.starfarer.api.impl.campaign.events.OfficerManagerEvent;
import com.fs.starfarer.api.impl.campaign.fleets.FleetFactoryV3;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.impl.campaign.procgen.SalvageEntityGenDataSpec;
import com.fs.starfarer.api.impl.campaign.procgen.themes.BaseThemeGenerator;
import com.fs.starfarer.api.impl.campaign.procgen.themes.RemnantSeededFleetManager;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.special.ShipRecoverySpecial;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;
import data.scripts.campaign.plugins.camp.Mimikko_ruryfleet_script;
import data.scripts.util.MagicCampaign;

import java.awt.Color;
import java.util.Set;

public class Mimikko_rury_Missionplugin3 extends BaseIntelPlugin {
    /**
     * Taken from the dialog's interaction target; stays null when the mission is created without a
     * dialog.
     */
    private final MarketAPI market;
    /**
     * Set together with planet and target by spawnFleet; advanceImpl and the intel text read all
     * three, so they must be set before the first frame or render.
     */
    private StarSystemAPI system = null;
    private CampaignFleetAPI target = null;
    private PlanetAPI planet = null;
    WeightedRandomPicker<String> weightedNames = new WeightedRandomPicker<>();
    /**
     * state is the current stage; cur_state is the last stage an update was sent for, so
     * advanceImpl can detect a change.
     */
    private State state = Mimikko_rury_Missionplugin3.State.stage_1;
    private State cur_state = Mimikko_rury_Missionplugin3.State.stage_1;

    public enum State {stage_1, stage_2, stage_3, stage_4}

    /**
     * spawnFleet runs before the intel is added, because the stage_1 bullet text reads planet's
     * name when the intel is first shown.
     */
    public Mimikko_rury_Missionplugin3(InteractionDialogAPI dialog) {
        this.market = dialog == null ? null : dialog.getInteractionTarget().getMarket();
        this.setImportant(true);
        spawnFleet();
        this.setImportant(true);
        // Registering as a sector script is what gets advanceImpl called each frame.
        Global.getSector().addScript(this);
        // With a dialog, the new-intel notice is printed into that dialog's text panel.
        if(dialog==null) Global.getSector().getIntelManager().addIntel(this,false);
        else Global.getSector().getIntelManager().addIntel(this,false,dialog.getTextPanel());
    }

    public void advanceImpl(float amount) {
        // Respawns the mission fleet at a newly picked planet if none exists, and refreshes the
        // intel so its text follows the new location.
        if (this.target == null) {
            spawnFleet();
            sendUpdateIfPlayerHasIntel(new Object(), false);
        }
        // The player fleet has no star system while in hyperspace, so the null check must come
        // before comparing system ids.
        if(state.equals(Mimikko_rury_Missionplugin3.State.stage_1)
                &&Global.getSector().getPlayerFleet().getStarSystem()!=null
                &&Global.getSector().getPlayerFleet().getStarSystem().getId().contentEquals(system.getId()))
            state= Mimikko_rury_Missionplugin3.State.stage_2;
        if(state.equals(Mimikko_rury_Missionplugin3.State.stage_2)){
            // Leaving stage_2 inside this branch makes the reward run once. For example, a
            // relationship of 0.20 becomes 0.25, shown as the +5 in the description.
            if(target.isEmpty()){
                state= State.stage_3;
                PersonAPI p = Mimikko_tools.getAdmWithID("Mimikko_rury", Global.getSector());
                if(p!=null) p.getRelToPlayer().setRel(p.getRelToPlayer().getRel()+0.05F);
            }
        }
        if(state.equals(Mimikko_rury_Missionplugin3.State.stage_4)) {
            // Takes the fleet out of the system, then lets the intel linger for a 3f delay before
            // it ends.
            system.removeEntity(target);
            endAfterDelay(3f);
        }
        // Sends one update per transition. A stage_1 to stage_3 jump inside one frame still yields
        // a single update.
        if(cur_state!=state){
            cur_state=state;
            sendUpdateIfPlayerHasIntel(new Object(), false);
        }
    }
    /**
     * Builds the candidate list on every call, so each respawn can land on a different planet.
     */
    private void spawnFleet(){
        WeightedRandomPicker<PlanetAPI> candidates = new WeightedRandomPicker<>();
        for (StarSystemAPI system : Global.getSector().getStarSystems()) {
            // Skips systems tagged as core or hidden; within the rest, only water, desert and
            // desert1 planets without a population industry qualify.
            if (system.getTags().contains("theme_core") || system.getTags().contains("theme_hidden")) continue;
            // uninhabited water or desert worlds outside the core
            for (PlanetAPI p : system.getPlanets())
                if ((p.getTypeId().contentEquals("water") || p.getTypeId().contentEquals("desert") || p.getTypeId().contentEquals("desert1")) && !p.getMarket().hasIndustry("population"))
                    candidates.add(p, 1);
        }
        planet = candidates.pick();
        system = planet.getStarSystem();
        // Starts from an empty fleet; the only ship is added below.
        target = FleetFactoryV3.createEmptyFleet("neutral","patrolLarge",null);
        target.setTransponderOn(false);
        // Without this the engine could despawn the fleet while the player is away.
        target.setNoAutoDespawn(true);
        target.setName("潮汐巨龙");
        target.setId("Mimikko_rury_missionfleet_2");
        target.setNoFactionInName(true);
        // Marks the fleet as important with reason "interception", so it stands out on the map.
        Misc.makeImportant(target,"interception");
        target.addScript(new Mimikko_ruryfleet_script(target));
        FleetMemberAPI member = target.getFleetData().addFleetMember("paragon_ruryTimelord");
        // Starts the ship at full combat readiness (1 = 100%).
        member.getRepairTracker().setCR(1f);
        // A level 7 officer with 5 elite skills; systems_expertise is then raised to level 2.
        PersonAPI officer = MagicCampaign.createCaptainBuilder("tritachyon").setPersonality("steady").setLevel(7).
                setSkillPreference(OfficerManagerEvent.SkillPickPreference.YES_ENERGY_NO_BALLISTIC_YES_MISSILE_YES_DEFENSE).setEliteSkillsOverride(5).create();
        officer.getStats().setSkillLevel("systems_expertise",2f);
        member.setCaptain(officer);
        member.setFlagship(true);
        // Swaps in a cloned variant so the unboardable tag lands on this member's own copy.
        member.setVariant(member.getVariant().clone(), false, false);
        member.getVariant().addTag("unboardable");
        target.setCommander(officer);
        // Sorting can reorder members, so the flagship is set again after it.
        target.getFleetData().sort();
        target.getFleetData().setFlagship(member);
        // Memory flags the fleet AI and encounter rules read: hostile, aggressive, always pursue,
        // no reputation effect and no ship recovery.
        target.getMemoryWithoutUpdate().set("$cfai_makeHostile", true);
        target.getMemoryWithoutUpdate().set("$cfai_makeAggressive", true);
        target.getMemoryWithoutUpdate().set("$noRepImpact", true);
        target.getMemoryWithoutUpdate().set("$lowRepImpact", true);
        target.getMemoryWithoutUpdate().set("$noShipRecovery", true);
        target.getMemoryWithoutUpdate().set("$cfai_makeAlwaysPursue", true);
        // Stores the config generator under this key so the encounter dialog uses
        // Mimikko_rury_FIDConfig rather than the default setup.
        target.getMemoryWithoutUpdate().set("$fidConifgGen",new Mimikko_rury_FIDConfig());
        // One roll (chances = maxChances = 1) adds the special item to the fleet's drops.
        SalvageEntityGenDataSpec.DropData d = new SalvageEntityGenDataSpec.DropData();
        d.chances = 1;
        d.maxChances = 1;
        d.addSpecialItem("mm_rury_specialitem",1f);
        target.addDropRandom(d);
        LocationAPI location = planet.getContainingLocation();
        location.addEntity(target);
        // Places the fleet on the planet's coordinates, then gives it a passive orbit lasting
        // 1000000 days, so it stays there for the whole mission.
        target.setLocation(planet.getLocation().x,planet.getLocation().y);
        target.getAI().addAssignment(FleetAssignment.ORBIT_PASSIVE,planet,1000000f,null);
        target.forceSync();
    }
    /**
     * The encounter dialog asks this for its config; the delegate below handles salvage, leaving
     * the dialog and battle setup.
     */
    public static class Mimikko_rury_FIDConfig implements FleetInteractionDialogPluginImpl.FIDConfigGen{
        public FleetInteractionDialogPluginImpl.FIDConfig createConfig() {
            final FleetInteractionDialogPluginImpl.FIDConfig config = new FleetInteractionDialogPluginImpl.FIDConfig();
            config.showTransponderStatus = false;
            config.showEngageText = false;
            config.alwaysPursue = true;
            // The dialog is not dismissed on leave, so notifyLeave decides whether to close it or
            // move on to the wreck.
            config.dismissOnLeave = false;
            config.withSalvage = true;
            config.printXPToDialog = true;
            config.noSalvageLeaveOptionText = "Continue";
            config.delegate = new FleetInteractionDialogPluginImpl.BaseFIDDelegate() {
                public void postPlayerSalvageGeneration(InteractionDialogAPI dialog, FleetEncounterContext context, CargoAPI salvage) {
                    RemnantSeededFleetManager.RemnantFleetInteractionConfigGen remnantConfig = new RemnantSeededFleetManager.RemnantFleetInteractionConfigGen();
                    // Salvage generation is handed to the Remnant config's delegate, so loot
                    // follows its handling.
                    remnantConfig.createConfig().delegate.postPlayerSalvageGeneration(dialog, context, salvage);

                }
                // A non-fleet target or a fleet that still has ships just closes the dialog; only
                // an emptied fleet leads on to the wreck.
                public void notifyLeave(InteractionDialogAPI dialog) {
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
                    ShipRecoverySpecial.PerShipData ship = new ShipRecoverySpecial.PerShipData("mimikko_rury_scarab_stand",
                            ShipRecoverySpecial.ShipCondition.WRECKED, 0f);
                    ship.shipName = "MM spring";
                    DerelictShipEntityPlugin.DerelictShipData params = new DerelictShipEntityPlugin.DerelictShipData(ship, false);
                    CustomCampaignEntityAPI entity = (CustomCampaignEntityAPI) BaseThemeGenerator.addSalvageEntity(fleet.getContainingLocation(),
                            "wreck", "neutral",
                            params);
                    Misc.makeImportant(entity,"spring");
                    // Each axis gets 50 - r*100 with r in [0,1), an offset in (-50, 50]. For
                    // example, r = 0.25 gives +25.
                    entity.getLocation().x = fleet.getLocation().x + (50f - (float) Math.random() * 100f);
                    entity.getLocation().y = fleet.getLocation().y + (50f - (float) Math.random() * 100f);
                    ShipRecoverySpecial.ShipRecoverySpecialData recoveryData = new ShipRecoverySpecial.ShipRecoverySpecialData(null);
                    recoveryData.notNowOptionExits = true;
                    recoveryData.noDescriptionText = true;

                    DerelictShipEntityPlugin dsep = (DerelictShipEntityPlugin) entity.getCustomPlugin();
                    // The entity's ship data is copied and its variant id resolved to a cloned
                    // variant. The id is cleared so the tagged variant object is what recovery
                    // uses.
                    ShipRecoverySpecial.PerShipData copy = dsep.getData().ship.clone();
                    copy.variant = Global.getSettings().getVariant(copy.variantId).clone();
                    copy.variantId = null;
                    copy.variant.addTag("ship_can_not_scuttle");
                    recoveryData.addShip(copy);

                    // Attaches the recovery special to the wreck, retargets the dialog at it and
                    // starts the rule-based dialog with the aftercombat id.
                    Misc.setSalvageSpecial(entity, recoveryData);
                    dialog.setInteractionTarget(entity);
                    RuleBasedInteractionDialogPluginImpl plugin = new RuleBasedInteractionDialogPluginImpl("mimikko_rury_Missionplugin3_aftercombat");
                    dialog.setPlugin(plugin);
                    plugin.init(dialog);
                }
                public void battleContextCreated(InteractionDialogAPI dialog, BattleCreationContext bcc) {
                    // No AI retreat and no objectives; the enemy deploys everything and fights to
                    // the last.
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
     * The game does not advance this while paused, so stage checks wait for unpaused time.
     */
    public boolean runWhilePaused() {
        return false;
    }

    public void addBulletPoints(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode, boolean isUpdate, Color tc,
                                float initPad) {

        Color h = Misc.getHighlightColor();
        Color g = Misc.getGrayColor();
        float pad = 3.0F;
        float opad = 10.0F;
        // In the description view the first bullet gets the larger 10f padding instead of the
        // caller's.
        if (mode == IntelInfoPlugin.ListInfoMode.IN_DESC) {
            initPad = opad;
        }
        getFactionForUIColors();
        bullet(info);

        // One bullet per stage; stage_1 highlights the target planet's name.
        if (state == State.stage_1) {
            info.addPara("琉璃在你的记忆中留下了刻印，指向了}%s}",initPad, tc,
                    h,planet.getName());
        }else if(state==State.stage_2){
            info.addPara("击败潮汐之龙。", initPad, tc, h);
        }else if(state==State.stage_3){
            info.addPara("你成功了",initPad, tc, h);
        }else if(state==State.stage_4){
            info.addPara("你失败了",initPad,tc,h);
        }

        unindent(info);
    }

    /**
     * The title line comes first, then the state bullets from addBulletPoints.
     */
    public void createIntelInfo(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode) {
        Color c = getTitleColor(mode);
        info.addPara(getSmallDescriptionTitle(), c, 0f);
        addBulletPoints(info, mode);
    }

    public String getSortString() {
        return getSmallDescriptionTitle();
    }

    public String getSmallDescriptionTitle() {
        return "潮汐";
    }


    public String getName() {
        return getSmallDescriptionTitle();
    }

    @Override
    public FactionAPI getFactionForUIColors() {
        return Global.getSector().getPlayerFaction();
    }

    /**
     * With no person found for the id, the description stays blank. Otherwise the portrait and
     * task heading come first.
     */
    public void createSmallDescription(TooltipMakerAPI info, float width, float height) {
        Color h = Misc.getHighlightColor();
        Color g = Misc.getGrayColor();
        Color t = Misc.getTextColor();
        float mpad = 1f;
        float pad = 3.0F;
        float opad = 10.0F;

        PersonAPI p = Mimikko_tools.getAdmWithID("Mimikko_rury", Global.getSector());
        if (p == null) return;

        float imageheight = 128;
        info.addImage(p.getPortraitSprite(),width , imageheight,pad);
        info.addSectionHeading("任务简述", Alignment.MID, pad);
        info.addPara("击败潮汐之龙。",pad,h);
        // stage_3 shows the completion text and the +5 that matches the 0.05 relationship gain,
        // then stops before the clue section.
        if (state.equals(State.stage_3)) {
            info.addSectionHeading("线索", Alignment.MID, pad);
            info.addPara("记忆完成。",pad,h);
            info.addPara("}%s}的好感度}%s}",pad, Mimikko_color.MIMIKKO_ZERO,
                    "琉璃","+5");
            return;
        }
        info.addSectionHeading("线索", Alignment.MID, pad);
        if(state.equals(State.stage_1)) {
            info.addPara("前往}%s}星系。",pad,h,system.getName());
        }
        if(state.equals(State.stage_2)){
            info.addPara("击败潮汐之龙。",pad,h,planet.getName());
            info.addSectionHeading("敌人的信息",Alignment.MID,pad);
            // Icon size width/6-3 fits six ships across. For example, a width of 600 gives 97 per
            // icon.
            info.addShipList(6,2,width/6-3,Color.WHITE,target.getMembersWithFightersCopy(),10f);
            info.addPara("小心它会窃取你的时间。",opad,h);
        }

    }

    /**
     * Uses the person's portrait when found, otherwise a sprite from the settings "icons"
     * category.
     */
    public String getIcon() {
        PersonAPI p = Mimikko_tools.getAdmWithID("Mimikko_rury", Global.getSector());
        if(p!=null) return p.getPortraitSprite();
        return Global.getSettings().getSpriteName("icons","MIMIKKO");
    }

    @Override
    public Set<String> getIntelTags(SectorMapAPI map) {
        Set<String> tags = super.getIntelTags(map);
        // Adds a custom tag so the intel screen can filter this mission under it.
        tags.add("兽耳助手");
        return tags;
    }

    @Override
    public SectorEntityToken getMapLocation(SectorMapAPI map) {
        // The map marker points at the planet rather than the fleet.
        return planet;
    }
}
