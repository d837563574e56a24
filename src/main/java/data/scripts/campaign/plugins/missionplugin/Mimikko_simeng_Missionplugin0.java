/*
 * Runs a one-off bounty mission as a campaign intel item. Construction picks a quiet planet
 * outside the core systems, spawns a hostile mixed fleet there sized from the player's fleet
 * points, and registers the object both as a per-frame script and as intel. advanceImpl then moves
 * the state forward: entering the system starts the fight, and an emptied fleet pays the reward
 * and ends the intel. The nested config generator is stored in the fleet's memory so that its
 * battles cannot be retreated from, and leaving a destroyed fleet drops a recoverable wreck. The
 * UI methods render text that depends on the current state.
 */
package data.scripts.campaign.plugins.missionplugin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.AICoreOfficerPlugin;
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
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BattleCreationContext;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.ShipRolePick;
import com.fs.starfarer.api.impl.campaign.DerelictShipEntityPlugin;
import com.fs.starfarer.api.impl.campaign.FleetEncounterContext;
import com.fs.starfarer.api.impl.campaign.FleetInteractionDialogPluginImpl;
import com.fs.starfarer.api.impl.campaign.RuleBasedInteractionDialogPluginImpl;
import com.fs.starfarer.api.impl.campaign.fleets.FleetFactoryV3;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.impl.campaign.procgen.themes.BaseThemeGenerator;
import com.fs.starfarer.api.impl.campaign.procgen.themes.RemnantSeededFleetManager;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.special.ShipRecoverySpecial;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.Mimikko_tools;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_simeng_Missionplugin0 extends BaseIntelPlugin {
    /**
     * Memory key passed to Mimikko_tools when advanceImpl has to respawn the fleet, and removed
     * again at payout.
     */
    String MISSION_KEY = "simeng_mission0";
    //基础变量
    private StarSystemAPI system = null;
    private CampaignFleetAPI target = null;
    private PlanetAPI planet=null;
    /**
     * Base reward. Each spawnFleet call adds 1000 per point of playerpower and never resets it, so
     * a 200-point player fleet makes it 700000.
     */
    float credits=500000;
    /**
     * Sum of player hull fleet points, each raised 10% per S-mod. A 20-point hull with 2 S-mods
     * counts as 24.
     */
    float playerpower=0; //记录玩家的舰队力量 用于调用


    /**
     * stage_1 is travelling to the system, stage_2 is fighting the fleet, and stage_3 is done.
     */
    public enum State {
        stage_1,
        stage_2,
        stage_3,

    }
    private State state = State.stage_1;
    /**
     * Last state that was announced. advanceImpl compares it with state so that an intel update is
     * sent once per transition.
     */
    private State cur_state = State.stage_1;
//生成任务
    public Mimikko_simeng_Missionplugin0(InteractionDialogAPI dialog) {

        this.setImportant(true);
        // The fleet must exist before the intel is added, because the bullet text reads system and
        // the map marker reads target.
        spawnFleet();
        this.setImportant(true);
        // Registering as a sector script is what makes advanceImpl run every frame.
        Global.getSector().addScript(this);
        if (dialog == null) {
            Global.getSector().getIntelManager().addIntel(this, false);
        } else {
            Global.getSector().getIntelManager().addIntel(this, false, dialog.getTextPanel());
        }
    }

    boolean missionfinish = false;
    public void advanceImpl(float amount) {

        // Rebuilds the fleet and its location if no target is held.
        if (target == null) {spawnFleet();
            Mimikko_tools.putmmMemoryMap(MISSION_KEY, true);
            sendUpdateIfPlayerHasIntel(new Object(), false);
        }
        //第一阶段：接受任务
        if (state.equals(State.stage_1)&&Global.getSector().getPlayerFleet().getStarSystem()!=null&&Global.getSector().getPlayerFleet().getStarSystem().getId().contentEquals(system.getId())) {
            state = State.stage_2;
        }
        //第二阶段：击败它
        if (state.equals(State.stage_2)&&target.isEmpty() ) {
            state = State.stage_3;
            // Together with the stage_3 switch, this flag keeps the credits and the sound to a
            // single payout.
            if(!missionfinish){
                missionfinish=true;
                Mimikko_tools.removemmMemoryMap(MISSION_KEY);
                Global.getSector().getPlayerFleet().getCargo().getCredits().add(credits);
                Global.getSoundPlayer().playSound("storyevent_diktat_execution", 1, 1, Global.getSoundPlayer().getListenerPos(), new Vector2f());
            }
            // The intel stays listed for a short delay so the completed state can be seen before
            // it is removed.
            this.endAfterDelay(3);
        }
        if (cur_state != state) {
            cur_state = state;
            sendUpdateIfPlayerHasIntel(new Object(), false);
        }
    }
    //===================================================================================================
    private PersonAPI setPersonSkill(PersonAPI p, String personalities, List<String> skills, boolean withcaptainskill, List<String> skills2){
        p.setPersonality(personalities);
        for(String s:skills){
            float level=p.getStats().getSkillLevel(s);

            level +=1;
            p.getStats().setSkillLevel(s,level);
        }
        if(withcaptainskill) {
            for (String s : skills2) {
                float level = p.getStats().getSkillLevel(s);

                level += 1;
                p.getStats().setSkillLevel(s, level);
            }
        }
        return p;
    }
    //生成舰娘舰队
    List<String> skill=new ArrayList<String>(Arrays.asList(new String[]{"point_defense","point_defense","ordnance_expert","ordnance_expert","impact_mitigation","impact_mitigation","ballistic_mastery","ballistic_mastery","missile_specialization","missile_specialization","combat_endurance","combat_endurance","damage_control","damage_control","helmsmanship","helmsmanship","polarized_armor","polarized_armor","gunnery_implants","gunnery_implants","target_analysis","target_analysis","field_modulation","field_modulation","systems_expertise","systems_expertise","energy_weapon_mastery","energy_weapon_mastery"}));
    /**
     * Fleet-wide skills, each added once through the withcaptainskill branch.
     */
    List<String> skill2=new ArrayList<String>(Arrays.asList(new String[]{"tactical_drills" , "flux_regulation","fighter_uplink" , "best_of_the_best" , "officer_management" , "wolfpack_tactics" , "cybernetic_augmentation" , "coordinated_maneuvers" , "officer_training" , "electronic_warfare" , "neural_link" , "phase_corps" , "crew_training" , "carrier_group" , "automated_ships" , "derelict_contingent" , "support_doctrine"}));
    /**
     * Indexed with the same random i as variantlist, which ties the flagship officer's personality
     * to the chosen variant.
     */
    List<String> personalitieslist=new ArrayList<String>(Arrays.asList(new String[]{"cautious","cautious","cautious","reckless","steady","timid","timid","aggressive","steady"}));
    /**
     * Eight flagship variants, matching the index range 0 to 7 that spawnFleet draws.
     */
    List<String> variantlist=new ArrayList<String>(Arrays.asList(new String[]{"mimikkoex_bb1_he","mimikkoex_bb1_kt","mimikkoex_bb1_su","mimikkoex_bb1_beam","mimikkoex_bb2_he","mimikkoex_bb2_kt","mimikkoex_bb2_su","mimikkoex_bb2_beam"}));
    /**
     * Equal-weight pool for the faction whose ships fill the escort.
     */
    List<String> factonlist=new ArrayList<String>(Arrays.asList(new String[]{"hegemony","tritachyon","luddic_church","remnant"}));

    /**
     * Adds ships of one role until the summed hull fleet points reach maxfleetpoint. Because the
     * loop is do-while, at least one ship is added even with a zero budget, and the last ship can
     * overshoot the budget. For example, a budget of 30 with 14-point hulls adds three ships (42
     * points).
     */
    private void addFleetMember(String faction,String shiprole,float maxfleetpoint){
        float fleetpointsused=0;



        do{
            WeightedRandomPicker<ShipRolePick> p = new WeightedRandomPicker<ShipRolePick>();
            // A new weighted picker is filled from the faction's priority picks on every pass, so
            // each ship is drawn independently.
            p.addAll(Global.getSector().getFaction(faction).pickShip(shiprole, FactionAPI.ShipPickParams.priority()));
            ShipRolePick pick=p.pick();

            FleetMemberAPI member = target.getFleetData().addFleetMember(pick.variantId);
            // Escort ships start at 70% combat readiness, which is below the flagship's full
            // readiness.
            member.getRepairTracker().setCR(0.7f);
            fleetpointsused +=member.getVariant().getHullSpec().getFleetPoints();

        }while (fleetpointsused<maxfleetpoint);

    }
    private void spawnFleet() {

        //Make sure to choose a proper system
        //remove unsuitable system and unsuitable planet
        WeightedRandomPicker<PlanetAPI> s=new WeightedRandomPicker<>();

        // The loop variable shadows the system field, so the field is set only after the planet
        // pick.
        for (StarSystemAPI system : Global.getSector().getStarSystems()){
            // Core and hidden systems are skipped by tag.
            if (system.getTags().contains("theme_core") ||system.getTags().contains("theme_hidden")) continue;
            // Black-hole and pulsar systems, and systems with no planets, are excluded.
            if (system.hasBlackHole()||system.hasPulsar()||system.getPlanets().isEmpty())continue;
            for (PlanetAPI p : system.getPlanets()){
                // Only planets that have a market without the population industry stay candidates.
                if (p.getMarket()==null|| p.getMarket().hasIndustry("population")
                )continue;
                s.add(p);
            }

        }



        // Choose one of them
        planet = s.pick();
        // The mission system is taken from the picked planet rather than from the loop.
        system = planet.getStarSystem();

        // Create a new empty fleet with faction name neutral
        target = FleetFactoryV3.createEmptyFleet("neutral", "patrolLarge", null);
        target.setTransponderOn(false);
        // Without auto-despawn the fleet persists until it is destroyed, which is what advanceImpl
        // waits for.
        target.setNoAutoDespawn(true);
        target.setName("吃我一炮");
        target.setId("Mimikko_simeng_missionfleet_1");



        target.setNoFactionInName(true);
        // Flags the fleet as important so it is highlighted to the player.
        Misc.makeImportant(target, "interception");

        // Pick a random faction and scale its ships to the player's fleet strength
        WeightedRandomPicker<String> w=new WeightedRandomPicker<>();
        w.addAll(factonlist);
        String faction=w.pick();
        playerpower=0f;
        for(FleetMemberAPI m:Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy()){
            float smod=m.getVariant().getSMods().size();
            playerpower +=m.getHullSpec().getFleetPoints()*(1+smod*0.1f);
        }
        // The reward grows with the same measured power that sizes the enemy.
        credits+=1000*playerpower;
        // The budget is split 30/30/20/20 percent. With a power of 200 that gives 60 capital, 60
        // frigate, 40 destroyer and 40 cruiser points.
        float cappoint=0.3f*playerpower;
        float fripoint=0.3f*playerpower;
        float despoint=0.2f*playerpower;
        float crupoint=0.2f*playerpower;
        addFleetMember(faction,"combatSmall",fripoint);
        addFleetMember(faction,"combatMedium",despoint);
        addFleetMember(faction,"combatLarge",crupoint);
        addFleetMember(faction,"combatCapital",cappoint);
        // Random index from 0 to 7, shared by the flagship variant and the personality.
        int i=(int)(Math.random()*8);
       FleetMemberAPI member=target.getFleetData().addFleetMember(variantlist.get(i));
        // The flagship is tagged as always recoverable and as a deployment priority, and it starts
        // at full readiness.
        member.getVariant().addTag("always_recoverable");
        member.getVariant().addTag("priority_deployment_enm");
        member.getRepairTracker().setCR(1f);

        // A level 14 officer is created from the hegemony faction whatever faction the escort is.
        // It receives the boosted skills and becomes both fleet commander and flagship captain.
        PersonAPI officer =  Global.getSector().getFaction("hegemony").createRandomPerson();
        officer.getStats().setLevel(14);
        setPersonSkill(officer,personalitieslist.get(i),skill,true,skill2);
        target.setCommander(officer);
        member.setCaptain(officer);
        member.setFlagship(true);

        // Takes the first combatLarge entry from the omega faction's pick list without weighting,
        // and crews it with an omega core officer.
        member = target.getFleetData().addFleetMember(Global.getSector().getFaction("omega").pickShip("combatLarge", FactionAPI.ShipPickParams.priority()).get(0).variantId);
        member.getVariant().addTag("priority_deployment_enm");
        //Add omega core captain
         AICoreOfficerPlugin plugin = Misc.getAICoreOfficerPlugin("omega_core");
         officer= plugin.createPerson("omega_core", "omega", null);
        member.setCaptain(officer);

        // Sorting after all additions reorders the member list.
        target.getFleetData().sort();


        // Setup the fleet cfai memory
        target.getMemoryWithoutUpdate().set("$cfai_makeHostile", true);
        target.getMemoryWithoutUpdate().set("$cfai_makeAggressive", true);
        target.getMemoryWithoutUpdate().set("$noRepImpact", true);
        target.getMemoryWithoutUpdate().set("$lowRepImpact", true);
        target.getMemoryWithoutUpdate().set("$cfai_makeAlwaysPursue", true);

        // Spawn fleet at the location and tell it to hold position there
        LocationAPI location = planet.getContainingLocation();

        // FleetInteractionDialogPluginImpl reads a config generator from this memory key, which
        // routes encounters with this fleet through Mimikko_simeng_FIDConfig.
        target.getMemoryWithoutUpdate().set("$fidConifgGen", new Mimikko_simeng_FIDConfig());
        location.addEntity(target);

        target.setLocation(planet.getLocation().x, planet.getLocation().y);
        // The very long aggressive-orbit assignment keeps the fleet at the planet for the length
        // of the mission.
        target.getAI().addAssignment(FleetAssignment.ORBIT_AGGRESSIVE, planet, 1000000 , null);

        target.forceSync();

    }
//====================================================================================================

    public static class Mimikko_simeng_FIDConfig implements FleetInteractionDialogPluginImpl.FIDConfigGen {
        /**
         * Builds the dialog config for each encounter: pursuit is forced, salvage is on, and
         * dismissal is left to the delegate.
         */
        public FleetInteractionDialogPluginImpl.FIDConfig createConfig() {
            FleetInteractionDialogPluginImpl.FIDConfig config = new FleetInteractionDialogPluginImpl.FIDConfig();
            config.showTransponderStatus = false;
            config.showEngageText = false;
            config.alwaysPursue = true;
            // Because the dialog is not dismissed on leave, notifyLeave has to dismiss it or hand
            // it to another plugin on every path.
            config.dismissOnLeave = false;
            config.withSalvage = true;
            config.printXPToDialog = true;
            config.noSalvageLeaveOptionText = "Continue";

            config.delegate = new FleetInteractionDialogPluginImpl.BaseFIDDelegate() {

                @Override
                public void postPlayerSalvageGeneration(InteractionDialogAPI dialog, FleetEncounterContext context, CargoAPI salvage) {
                    // Salvage generation is delegated to the Remnant fleet config's delegate.
                    new RemnantSeededFleetManager.RemnantFleetInteractionConfigGen().createConfig().delegate.
                            postPlayerSalvageGeneration(dialog, context, salvage);
                }

                @Override
                public void notifyLeave(InteractionDialogAPI dialog) {

                    SectorEntityToken other = dialog.getInteractionTarget();
                    // If the target is not a fleet, or the fleet still has ships, the dialog just
                    // closes and no wreck is spawned.
                    if (!(other instanceof CampaignFleetAPI)) {
                        dialog.dismiss();
                        return;
                    }

                    CampaignFleetAPI fleet = (CampaignFleetAPI) other;
                    if (!fleet.isEmpty()) {
                        dialog.dismiss();
                        return;
                    }


                    // Builds a wrecked derelict of a fixed hull for the place where the fleet
                    // died.
                    ShipRecoverySpecial.PerShipData ship = new ShipRecoverySpecial.PerShipData("mimikko_rury_scarab_stand", ShipRecoverySpecial.ShipCondition.WRECKED, 0f);
                    ship.shipName = "MM spring";

                    DerelictShipEntityPlugin.DerelictShipData params = new DerelictShipEntityPlugin.DerelictShipData(ship, false);
                    CustomCampaignEntityAPI entity = (CustomCampaignEntityAPI) BaseThemeGenerator.addSalvageEntity(
                            fleet.getContainingLocation(),
                            "wreck",
                            "neutral", params);
                    Misc.makeImportant(entity, "spring");
                    //массовый рандом
                    entity.getLocation().x = fleet.getLocation().x + (50 - (float) Math.random() * 100);
                    entity.getLocation().y = fleet.getLocation().y + (50 - (float) Math.random() * 100);


                    ShipRecoverySpecial.ShipRecoverySpecialData data = new ShipRecoverySpecial.ShipRecoverySpecialData(null);
                    // The recovery special lets "not now" exit the dialog and hides the
                    // description text.
                    data.notNowOptionExits = true;
                    data.noDescriptionText = true;

                    DerelictShipEntityPlugin dsep = (DerelictShipEntityPlugin) entity.getCustomPlugin();
                    // The ship data and its variant are cloned, so the no-scuttle tag lands on a
                    // private variant and not on the one the settings return.
                    ShipRecoverySpecial.PerShipData copy = dsep.getData().ship.clone();
                    copy.variant = Global.getSettings().getVariant(copy.variantId).clone();
                    copy.variantId = null;
                    copy.variant.addTag("ship_can_not_scuttle");

                    data.addShip(copy);



                    Misc.setSalvageSpecial(entity, data);

                    // The dialog is retargeted to the wreck and handed to a rule-based plugin.
                    // init has to follow setPlugin so the new plugin drives the open dialog.
                    dialog.setInteractionTarget(entity);
                    RuleBasedInteractionDialogPluginImpl plugin = new RuleBasedInteractionDialogPluginImpl("mimikko_rury_Missionplugin3_aftercombat");
                    dialog.setPlugin(plugin);
                    plugin.init(dialog);
               }

                @Override
                public void battleContextCreated(InteractionDialogAPI dialog, BattleCreationContext bcc) {
                    // Battles with this fleet allow no AI retreat and no objectives, are fought to
                    // the last, and have the enemy deploy everything.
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
     * Returning false keeps state checks and payouts tied to unpaused campaign time.
     */
    public boolean runWhilePaused() {
        return false;
    }


    /**
     * Writes one bullet for the current state. IN_DESC mode swaps the initial padding for the
     * larger opad.
     */
    public void addBulletPoints(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode, boolean isUpdate, Color tc, float initPad) {
        Color h = Misc.getHighlightColor();
        Misc.getGrayColor();
        float pad = 3f;
        float opad = 10f;
        if (mode == IntelInfoPlugin.ListInfoMode.IN_DESC) {
            initPad = opad;
        }
        bullet(info);
        if (state == State.stage_1) {

            // The system name fills the highlighted %s slot.
            info.addPara("前往}%s}", initPad, tc, h, system.getName());
        } else if (state == State.stage_2) {
            info.addPara("击败赏金舰队", initPad, tc, h);
        } else if (state == State.stage_3) {
            info.addPara("你成功了", initPad, tc, h);
        }
        unindent(info);
    }

    /**
     * The title comes first, then the state bullets.
     */
    public void createIntelInfo(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode) {
        Color c = getTitleColor(mode);
        info.addPara(getSmallDescriptionTitle(), c, 0);
        addBulletPoints(info, mode);
    }

    @Override
    public String getSortString() {
        // Sorting uses the fixed title string.
        return getSmallDescriptionTitle();
    }

    @Override
    public String getSmallDescriptionTitle() {
        return "大炮的秘辛";
    }

    public String getName() {
        return getSmallDescriptionTitle();
    }

    @Override
    public FactionAPI getFactionForUIColors() {
        // The intel is drawn in the player faction's colours.
        return Global.getSector().getPlayerFaction();
    }

    /**
     * Draws the simeng person's portrait, then a state-dependent brief. If no person with that id
     * is found, nothing is drawn.
     */
    public void createSmallDescription(TooltipMakerAPI info, float width, float height) {
        Color h = Misc.getHighlightColor();
        Misc.getGrayColor();
        Misc.getTextColor();
        float mpad = 1f;
        float pad = 3f;
        float opad = 10f;
        PersonAPI p = Mimikko_tools.getPersonWithID("Mimikkoex_simeng",Global.getSector());
        if (p==null){return;}

        float imageheight=128;
        info.addImage(p.getPortraitSprite(),width, imageheight, pad);
        info.addSectionHeading("任务简述", Alignment.MID, pad);
        info.addPara("击败赏金舰队", pad, h);
        // The finished state shows only the paid amount and returns early.
        if (state.equals(State.stage_3)) {
            info.addSectionHeading("线索", Alignment.MID, pad);
            info.addPara("赏金完成", pad, h);
            info.addPara("%s}星币已添加至你的账户", pad, Misc.getHighlightColor(),Math.round(credits)+"");
            return;
        }

        info.addSectionHeading("线索", Alignment.MID, pad);
            if (state.equals(State.stage_1)) {
                info.addPara("前往}%s}星系", pad, h,system.getName() );
            }
            // During the fight the panel lists the measured power, the reward and the enemy ships,
            // using icons about one sixth of the panel width.
            if (state.equals(State.stage_2)) {
                info.addPara("击败赏金舰队", pad, h,planet.getName());
                info.addPara("计算的玩家舰队力量:%s}点", pad, h,Math.round(playerpower)+"");
                info.addPara("完成奖励:%s}星币", pad, h,Math.round(credits)+"");
                info.addSectionHeading("敌人的信息", Alignment.MID, pad);
                info.addShipList(6,2,width/6-3,Color.WHITE,target.getMembersWithFightersCopy(), opad);
            }


    }

    public String getIcon() {
        // Uses the tutorial mission icon from the campaignMissions sprite category.
        return Global.getSettings().getSpriteName("campaignMissions", "tutorial");
    }

    @Override
    public Set<String> getIntelTags(SectorMapAPI map) {
        // Adds a custom tag to the inherited set so the intel appears under that filter.
        Set<String> tags = super.getIntelTags(map);
        tags.add("兽耳助手");
        return tags;
    }



    /**
     * The map marker is the fleet itself, so it follows the fleet rather than the planet.
     */
    public SectorEntityToken getMapLocation(SectorMapAPI map) {




        return target;


    }

}
