/*
 * Drives a staged ground-combat mission, choosing the stage from a group and a step parameter.
 * Step 0 offers frigates and destroyers; the picker listener caps them by deployment cost, stores
 * them and fires the next trigger. Step 1 builds a one-ship enemy fleet and a temporary player
 * fleet holding the picked ships, then swaps it in as the player fleet. Step 2 runs a customised
 * encounter plugin whose delegate restores the dialog and fires a win or lose trigger. Step 3
 * returns the ships and undoes the swap. Steps share state through Mimikko_tools under the id
 * constants, so they must run in order.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.FleetMemberPickerListener;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.InteractionDialogPlugin;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BattleCreationContext;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.FleetEncounterContext;
import com.fs.starfarer.api.impl.campaign.FleetInteractionDialogPluginImpl;
import com.fs.starfarer.api.impl.campaign.events.OfficerManagerEvent;
import com.fs.starfarer.api.impl.campaign.fleets.DefaultFleetInflater;
import com.fs.starfarer.api.impl.campaign.fleets.DefaultFleetInflaterParams;
import com.fs.starfarer.api.impl.campaign.fleets.FleetFactoryV3;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.impl.campaign.rulecmd.FireBest;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.util.MagicCampaign;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Mimikko_mqh_mission_rulecmd extends BaseCommandPlugin {
    /**
     * Keys for state shared between steps. Step 3 removes every key except INTERACTIONENTITYID.
     */
    public static String PLAYERFLEETID = "mimikko_mqh_mission_playerfleet";
    public static String ENMFLEETID = "mimikko_mqh_mission_enmfleet";
    public static String NEWFLEETID = "mimikko_mqh_mission_newfleet";
    public static String INTERACTIONENTITYID = "mimikko_mqh_mission_interactionentity";
    public static String PICKFLEETID = "mimikko_mqh_mission_pickfleet";
    public static String CAPTAINID = "mimikko_mqh_mission_captain";

    @Override
    public boolean execute (String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        if (dialog == null) return false;

        int group = params.get(0).getInt(memoryMap);
        // Step chooses the mission stage. Each stage is a separate execute call, so anything
        // needed later must be stored under a key.
        int step = params.get(1).getInt(memoryMap);

        switch (group) {
            case 1:
                switch (step) {
                    //选择出战舰船
                    case 0:
                        CampaignFleetAPI playerFleet = Global.getSector().getPlayerFleet();

                        List<FleetMemberAPI> members = new ArrayList<>();
                        for (FleetMemberAPI member : playerFleet.getFleetData().getMembersListCopy()) {
                            //舰载机直接跳过
                            if (member.isFighterWing()) continue;
                            // Only frigates and destroyers are offered; fighter wings are dropped
                            // first.
                            if (!(member.isFrigate() || member.isDestroyer())) continue;
                            members.add(member);
                        }

                        if (!members.isEmpty()) {
                            dialog.showFleetMemberPickerDialog("选择参与行动的舰船", "Ok", "Cancel", 3, 7, 58f, false, true, members, new fleetMemberPicker1(dialog, memoryMap));
                        } else {
                            dialog.getTextPanel().addPara("你的舰队中没有能够进行地面作战的舰船.");
                        }

                        // Returns false whether or not the picker opened. The next stage starts
                        // only when the listener fires its trigger.
                        return false;
                    //生成双方舰队
                    case 1:
                        //创建敌方阵容
                        CampaignFleetAPI defenders = FleetFactoryV3.createEmptyFleet("hegemony", "mercBountyHunter", null);
                        // Stored before it is filled, so later steps read this same fleet object.
                        Mimikko_tools.putmmMemoryMap(ENMFLEETID, defenders);

                        // Empties whatever the factory put in, so the fleet holds only the ship
                        // added below.
                        if (!defenders.isEmpty()) {
                            defenders.clearAbilities();
                            defenders.getFleetData().clear();
                        }

                        defenders.setName("地面快速反应部队");
                        defenders.setNoFactionInName(true);

                        FleetMemberAPI mem = defenders.getFleetData().addFleetMember("kite_Standard");
                        // The variant is cloned before the mod is added, so the mod goes onto this
                        // member's own copy.
                        mem.setVariant(mem.getVariant().clone(), false, false);
                        mem.getVariant().addMod("mimikko_mqh_missionhullmod");

                        // Level 7 captain with a weapon-skill preference, then three fixed skills
                        // at level 1.
                        PersonAPI person = MagicCampaign.createCaptainBuilder("hegemony")
                                .setLevel(7)
                                .setSkillPreference(OfficerManagerEvent.SkillPickPreference.NO_ENERGY_YES_BALLISTIC_YES_MISSILE_NO_DEFENSE)
                                .create();
                        person.setPersonality("aggressive");
                        person.getStats().setSkillLevel("wolfpack_tactics", 1f);
                        person.getStats().setSkillLevel("coordinated_maneuvers", 1f);
                        person.getStats().setSkillLevel("tactical_drills", 1f);

                        mem.setCaptain(person);
                        // The enemy ship starts at its maximum CR.
                        mem.getRepairTracker().setCR(mem.getRepairTracker().getMaxCR());
                        defenders.setCommander(person);

                        // Only when the fleet uses the default inflater, allWeapons is set on its
                        // params.
                        if (defenders.getInflater() instanceof DefaultFleetInflater) {
                            DefaultFleetInflater dfi = (DefaultFleetInflater) defenders.getInflater();
                            DefaultFleetInflaterParams p = (DefaultFleetInflaterParams) dfi.getParams();
                            p.allWeapons = true;
                        }

                        // Every enemy member gets its own variant copy with drop, boarding and
                        // restore tags, and full CR.
                        for (FleetMemberAPI member : defenders.getFleetData().getMembersListCopy()) {
                            ShipVariantAPI copy = member.getVariant().clone();
                            member.setVariant(copy, false, false);
                            member.getVariant().addTag("no_drop");
                            member.getVariant().addTag("unboardable");
                            member.getVariant().addTag("unrestorable");
                            member.getRepairTracker().setCR(member.getRepairTracker().getMaxCR());
                        }


                        defenders.getFleetData().sort();

                        //组建出战的玩家舰队
                        CampaignFleetAPI newfleet = Global.getFactory().createEmptyFleet("player", "test", false);
                        Mimikko_tools.putmmMemoryMap(NEWFLEETID, newfleet);
                        // The temporary fleet gets 1000 crew and a transponder ability.
                        newfleet.getCargo().addCrew(1000);
                        newfleet.addAbility("transponder");

                        // Needs the list stored by the step 0 listener. Each picked ship leaves
                        // the real player fleet as it joins the temporary one.
                        List<FleetMemberAPI> lf = (List<FleetMemberAPI>) Mimikko_tools.getmmMemoryMap(PICKFLEETID);
                        for (FleetMemberAPI m : lf) {
                            newfleet.getFleetData().addFleetMember(m);
                            Global.getSector().getPlayerFleet().getFleetData().removeFleetMember(m);
                        }

                        // The first moved ship's officer is saved under CAPTAINID, and the player
                        // takes that ship; step 3 puts the officer back.
                        Mimikko_tools.putmmMemoryMap(CAPTAINID, newfleet.getFleetData().getMembersListCopy().get(0).getCaptain());
                        newfleet.getFleetData().getMembersListCopy().get(0).setCaptain(Global.getSector().getPlayerPerson());

                        CampaignFleetAPI playerfleet = Global.getSector().getPlayerFleet();
                        Mimikko_tools.putmmMemoryMap(PLAYERFLEETID,playerfleet);

                        // Both fleets spawn at an offset of 100000 on each axis from the real
                        // player fleet.
                        playerfleet.getContainingLocation().spawnFleet(playerfleet.getInteractionTarget(), playerfleet.getLocation().getX()+100000f, playerfleet.getLocation().getY()+100000f, newfleet);
                        playerfleet.getContainingLocation().spawnFleet(playerfleet.getInteractionTarget(), playerfleet.getLocation().getX()+100000f, playerfleet.getLocation().getY()+100000f, defenders);

                        // From here the temporary fleet is the player fleet. The original is
                        // reached through PLAYERFLEETID in later steps.
                        Global.getSector().setPlayerFleet(newfleet);

                        // The original fleet loses its AI and is set not to engage while it waits.
                        playerfleet.setAI(null);
                        playerfleet.setNoEngaging(3f);

                        // Targets the enemy fleet so step 2's encounter is fought against it.
                        dialog.setInteractionTarget(defenders);

                        return true;
                    //战斗
                    case 2:
                        // Forced fight setup: no leaving, no comm link, no reputation effects, no
                        // allies or stations pulled in, no credits or salvage, straight to
                        // engagement.
                        FleetInteractionDialogPluginImpl.FIDConfig config = new FleetInteractionDialogPluginImpl.FIDConfig();
                        config.firstTimeEngageOptionText = "与"+ "进行对战";
                        config.afterFirstTimeEngageOptionText = null;
                        config.leaveAlwaysAvailable = false;
                        config.showCommLinkOption = false;
                        config.showEngageText = true;
                        config.showFleetAttitude = false;
                        config.showTransponderStatus = false;
                        config.showWarningDialogWhenNotHostile = false;
                        config.alwaysAttackVsAttack = true;
                        config.impactsAllyReputation = false;
                        config.impactsEnemyReputation = false;
                        config.pullInAllies = false;
                        config.pullInEnemies = false;
                        config.pullInStations = false;
                        config.lootCredits = false;
                        config.straightToEngage = true;
                        config.dismissOnLeave = false;
                        config.printXPToDialog = true;
                        config.withSalvage = false;

                        fleetInteractionDialogPlugin plugin = new fleetInteractionDialogPlugin(config);
                        // The current plugin is saved so the delegate can hand the dialog back
                        // after the fight.
                        InteractionDialogPlugin originalPlugin = dialog.getPlugin();

                        // Reloaded from storage, because this is a separate execute call from step
                        // 1.
                        defenders = (CampaignFleetAPI) Mimikko_tools.getmmMemoryMap(ENMFLEETID);
                        config.delegate = new baseFIDDelegate(defenders, originalPlugin, plugin, memoryMap);
                        // Swaps the plugin in before init, so the encounter UI takes over this
                        // dialog.
                        dialog.setPlugin(plugin);
                        plugin.init(dialog);

                        return true;
                    //归还舰船并清理临时舰队
                    case 3:
                        newfleet = (CampaignFleetAPI) Mimikko_tools.getmmMemoryMap(NEWFLEETID);
                        defenders = (CampaignFleetAPI) Mimikko_tools.getmmMemoryMap(ENMFLEETID);
                        playerfleet = (CampaignFleetAPI) Mimikko_tools.getmmMemoryMap(PLAYERFLEETID);

                        if (newfleet != null) {
                            // Only the ship that was first in the picked list gets its saved
                            // officer back. Every ship in the temporary fleet moves to the
                            // original fleet.
                            FleetMemberAPI firstpicked = ((List<FleetMemberAPI>) Mimikko_tools.getmmMemoryMap(PICKFLEETID)).get(0);
                            for (FleetMemberAPI m : newfleet.getFleetData().getMembersListCopy()) {
                                if (m == firstpicked) m.setCaptain((PersonAPI) Mimikko_tools.getmmMemoryMap(CAPTAINID));
                                playerfleet.getFleetData().addFleetMember(m);
                            }
                        }

                        // The original fleet becomes the player fleet again before the temporary
                        // fleets are despawned.
                        Global.getSector().setPlayerFleet(playerfleet);
                        newfleet.despawn();
                        defenders.despawn();

                        // Clears the shared keys so a later run starts from step 0 with no
                        // leftover state.
                        Mimikko_tools.removemmMemoryMap(NEWFLEETID);
                        Mimikko_tools.removemmMemoryMap(PLAYERFLEETID);
                        Mimikko_tools.removemmMemoryMap(ENMFLEETID);
                        Mimikko_tools.removemmMemoryMap(PICKFLEETID);
                        Mimikko_tools.removemmMemoryMap(CAPTAINID);

                        return true;
                    default:
                        return true;
                }
            default:
                break;
        }

        return true;
    }

    public static class fleetMemberPicker1 implements FleetMemberPickerListener {
        InteractionDialogAPI dialog;
        Map<String, MemoryAPI> memoryMap;

        public fleetMemberPicker1(InteractionDialogAPI dialog, Map<String, MemoryAPI> memoryMap) {
            this.dialog = dialog;
            this.memoryMap = memoryMap;
        }

        public void pickedFleetMembers(List<FleetMemberAPI> members) {
            // A null or empty pick stores nothing and fires no trigger, so the mission stays at
            // step 0.
            if (members == null || members.isEmpty()) return;

            // Picked ships are taken in order while their summed cost stays within 30 DP; a ship
            // that would pass the cap is left out. For example, three 12 DP frigates keep two.
            List<FleetMemberAPI> lf = new ArrayList<>();
            float dp = 0f;
            float maxdp = 30f;
            for (FleetMemberAPI m : members) {
                if (m.getDeploymentPointsCost()+dp <= maxdp) {
                    lf.add(m);
                    dp += m.getDeploymentPointsCost();
                }
            }

            // Stores the capped list for step 1, and the current target so the delegate can return
            // to it after combat.
            Mimikko_tools.putmmMemoryMap(PICKFLEETID, lf);
            Mimikko_tools.putmmMemoryMap(INTERACTIONENTITYID, dialog.getInteractionTarget());
            // Fires the rule trigger that continues the mission.
            FireBest.fire(null, dialog, memoryMap, "mimikko_mqh_mission_trigger1");
        }

        /**
         * Cancelling stores nothing and fires no trigger.
         */
        public void cancelledFleetMemberPicking() {
        }
    }

    public static class fleetInteractionDialogPlugin extends FleetInteractionDialogPluginImpl {
        protected boolean shownTooLargeToRetreatMessage = true;

        public fleetInteractionDialogPlugin(FIDConfig params) {
            super(params);
        }
        /**
         * Replaces the pre-combat options with a single option that goes into battle.
         */
        protected void updatePreCombat() {
            options.clearOptions();
            options.addOption("执行营救作战", OptionId.CONTINUE_INTO_BATTLE, null);
        }
        @Override
        protected void updateEngagementChoice(boolean withText) {
        }
    }

    /**
     * Delegate that tidies the enemy fleet after the encounter, returns the dialog to its saved
     * plugin and target, and turns the outcome into a rule trigger.
     */
    static public class baseFIDDelegate extends FleetInteractionDialogPluginImpl.BaseFIDDelegate {
        CampaignFleetAPI finalDefenders;
        InteractionDialogPlugin originalPlugin;
        FleetInteractionDialogPluginImpl plugin;
        Map<String, MemoryAPI> memoryMap;

        public baseFIDDelegate(CampaignFleetAPI finalDefenders, InteractionDialogPlugin originalPlugin, FleetInteractionDialogPluginImpl plugin, Map<String, MemoryAPI> memoryMap) {
            this.finalDefenders = finalDefenders;
            this.originalPlugin = originalPlugin;
            this.plugin = plugin;
            this.memoryMap = memoryMap;
        }

        @Override
        public void notifyLeave(InteractionDialogAPI dialog) {

            // Enemy memory, assignments and inflated loadout are cleared before control goes back
            // to the saved plugin.
            finalDefenders.getMemoryWithoutUpdate().clear();
            finalDefenders.clearAssignments();

            finalDefenders.deflate();

            dialog.setPlugin(originalPlugin);

            // Returns the target to the entity saved by the picker listener.
            dialog.setInteractionTarget((SectorEntityToken) Mimikko_tools.getmmMemoryMap(INTERACTIONENTITYID));

            //检测战斗结果
            if (plugin.getContext() instanceof FleetEncounterContext) {
                FleetEncounterContext context = (FleetEncounterContext) plugin.getContext();

                if (context.didPlayerWinEncounterOutright()) {
                    FireBest.fire(null, dialog, memoryMap, "mimikko_mqh_mission_combatwin");
                } else {
                    FireBest.fire(null, dialog, memoryMap, "mimikko_mqh_mission_combatlose");
                }
            }
        }

        @Override
        public void postPlayerSalvageGeneration(InteractionDialogAPI dialog, FleetEncounterContext context, CargoAPI salvage) {
        }

        @Override
        public void battleContextCreated(InteractionDialogAPI dialog, BattleCreationContext bcc) {
            // The enemy may not retreat, fights to the last and deploys every ship, and the player
            // gets 6 command points.
            bcc.aiRetreatAllowed = false;
            bcc.setPlayerCommandPoints(6);
            bcc.fightToTheLast = true;
            bcc.enemyDeployAll = true;
        }
    }
}
