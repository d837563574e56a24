/*
 * Rule command that stages and tears down simulated battles chosen by three parameters: type
 * ("miruko" or "zeroship_1"), a step code and, for miruko, a form picking the player's ship. Step
 * "1" builds a defender fleet and a temporary player fleet, spawns both far away, stashes the real
 * fleet and dialog target in the sector map "$mimikko_datamap", swaps in the temporary fleet and
 * hands the dialog to an encounter plugin. Step "2" fights the stored fleets directly. Step "3"
 * restores the real fleet and target and despawns the stored fleets. Fleets pass between calls
 * through the sector memory keys fleetid and defenderid.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.InteractionDialogPlugin;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BattleCreationContext;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetGoal;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.FleetEncounterContext;
import com.fs.starfarer.api.impl.campaign.FleetInteractionDialogPluginImpl;
import com.fs.starfarer.api.impl.campaign.fleets.DefaultFleetInflater;
import com.fs.starfarer.api.impl.campaign.fleets.DefaultFleetInflaterParams;
import com.fs.starfarer.api.impl.campaign.fleets.FleetFactoryV3;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.impl.campaign.rulecmd.FireBest;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.plugins.camp.Mimikko_simcombat_optionplugin.Mimikko_mirukoplugins;
import data.scripts.campaign.plugins.camp.Mimikko_simcombat_optionplugin.Mimikko_zeromissionplugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class mmCreatesimbattel extends BaseCommandPlugin {

    public mmCreatesimbattel() {

    }

    /**
     * Sector memory key for the temporary player fleet built by step "1"; steps "2" and "3" read
     * it back through getFleetFromMap.
     */
    public static String fleetid = "$mm_simbattelfleet";
    /**
     * Sector memory key for the defender fleet; besides steps "2" and "3", the miruko leave
     * handler reads it to despawn the defenders.
     */
    public static String defenderid = "$mm_simbatteldefender";

    /**
     * Reads a fleet from sector memory, first storing a new empty neutral "patrolSmall" fleet when
     * the key reads as null. Callers therefore get a fleet even if step "1" never ran, and that
     * placeholder stays stored under the key.
     */
    private CampaignFleetAPI getFleetFromMap(String id) {
        if (Global.getSector().getMemoryWithoutUpdate().get(id) == null) {
            Global.getSector().getMemoryWithoutUpdate().set(id, FleetFactoryV3.createEmptyFleet("neutral", "patrolSmall", null));
        }
        return (CampaignFleetAPI) Global.getSector().getMemoryWithoutUpdate().get(id);
    }

    /**
     * Overwrites the key; step "3" of zeroship_1 writes null here so the next read builds a fresh
     * placeholder.
     */
    private void setFleetFromMap(String id, CampaignFleetAPI fleet) {
        Global.getSector().getMemoryWithoutUpdate().set(id, fleet);
    }

    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        if (dialog == null)
            return false;
        // Kept so the leave handlers can point the dialog back at the original entity after the
        // target has been switched to the defenders.
        SectorEntityToken entity = dialog.getInteractionTarget();
        // All three tokens are read on every call, so the third must be present even for steps
        // that never use form.
        String type = params.get(0).getString(memoryMap);
        String code = params.get(1).getString(memoryMap);
        String form = params.get(2).getString(memoryMap);

        // Any other type skips both branches and still returns true.
        switch (type) {
            case "miruko":
                switch (code) {
                case "1": {
                    // A freshly created fleet; the clear below leaves it holding only the ship
                    // added next.
                    CampaignFleetAPI defenders = FleetFactoryV3.createEmptyFleet("neutral", "patrolSmall", null);
                    if (!defenders.isEmpty()) {
                        defenders.clearAbilities();
                        defenders.getFleetData().sort();
                    }
                    defenders.getFleetData().clear();
                    FleetMemberAPI mem =  defenders.getFleetData().addFleetMember("mimikko_tempest_mrk_stand");
                    defenders.setName("米露可");
                    defenders.setNoFactionInName(true);
                    // The captain is built from scratch on each call, with a fixed id, level 5,
                    // four skills at level 1 and a set portrait, then seated on the only ship.
                    PersonAPI person = Global.getFactory().createPerson();
                    person.setGender(FullName.Gender.MALE);
                    person.getName().setFirst("米露可");
                    person.getName().setLast(" ");
                    person.setPersonality("aggressive");
                    person.setId("Mimikko_miruko");
                    person.getStats().setLevel(5);
                    person.getStats().setSkillLevel("Mimikko_miruko_1", 1f);
                    person.getStats().setSkillLevel("helmsmanship", 1.0f);
                    person.getStats().setSkillLevel("combat_endurance", 1.0f);
                    person.getStats().setSkillLevel("energy_weapon_mastery", 1.0f);
                    person.setPortraitSprite("graphics/icon/characters/Mimikko_miruko.png");
                    mem.setCaptain(person);
                    // The opponent starts at its maximum combat readiness.
                    mem.getRepairTracker().setCR(mem.getRepairTracker().getMaxCR());
                    // allWeapons is switched on only when the inflater is the default type; with
                    // any other inflater the params are left alone.
                    if (defenders.getInflater() instanceof DefaultFleetInflater) {
                        DefaultFleetInflater dfi = (DefaultFleetInflater) defenders.getInflater();
                        DefaultFleetInflaterParams p = (DefaultFleetInflaterParams) dfi.getParams();
                        p.allWeapons = true;
                    }
                    // Each member first gets its own clone of its variant, so the three tags go on
                    // the copy the member now holds rather than on the variant object it started
                    // with.
                    for (FleetMemberAPI member : defenders.getFleetData().getMembersListCopy()) {
                        ShipVariantAPI copy = member.getVariant().clone();
                        member.setVariant(copy, false, false);
                        member.getVariant().addTag("no_drop");
                        member.getVariant().addTag("unboardable");
                        member.getVariant().addTag("unrestorable");
                    }
                    //领空对战

                    CampaignFleetAPI newfleet = Global.getFactory().createEmptyFleet("player", "test", false);
                    // The temporary fleet gets a transponder ability and 1000 crew in its cargo.
                    newfleet.addAbility("transponder");
                    newfleet.getCargo().addCrew(1000);
                    FleetMemberAPI newmember = null;
                    // form "1" adds a wolf_mmGame ship and form "2" a lasher_mmGame ship; both get
                    // the same three tags as the defenders.
                    if (form.contentEquals("1")){
                        newmember =newfleet.getFleetData().addFleetMember("wolf_mmGame");
                        newmember.getVariant().addTag("no_drop");
                        newmember.getVariant().addTag("unboardable");
                        newmember.getVariant().addTag("unrestorable");
                    }
                    if (form.contentEquals("2")){
                        newmember=newfleet.getFleetData().addFleetMember("lasher_mmGame");
                        newmember.getVariant().addTag("no_drop");
                        newmember.getVariant().addTag("unboardable");
                        newmember.getVariant().addTag("unrestorable");
                    }

                    // Both fleets spawn in the player's current location, offset 100000 units on
                    // each axis; a player at (2000, -500) puts them at (102000, 99500).
                    CampaignFleetAPI playerfleet = Global.getSector().getPlayerFleet();
                    playerfleet.getContainingLocation().spawnFleet(playerfleet.getInteractionTarget(), playerfleet.getLocation().getX() + 100000f,
                            playerfleet.getLocation().getY() + 100000f, newfleet);
                    playerfleet.getContainingLocation().spawnFleet(playerfleet.getInteractionTarget(), playerfleet.getLocation().getX() + 100000f,
                            playerfleet.getLocation().getY() + 100000f, defenders);

                    // The real fleet and dialog target are stashed only when the map already
                    // exists. Otherwise nothing is saved, and the restore steps in the leave
                    // handler and in step "3" are skipped.
                    if (Global.getSector().getMemory().get("$mimikko_datamap")!=null){
                        HashMap m = (HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
                        m.put("miruko_playerfleet_set", playerfleet);
                        m.put("miruko_playerinteractiontarget_set", dialog.getInteractionTarget());
                        Global.getSector().getMemory().set("$mimikko_datamap", m);
                    }

                    // The player character captains the chosen ship, which becomes flagship at
                    // maximum readiness. Then the temporary fleet replaces the player fleet and
                    // the dialog target becomes the defenders.
                    newmember.setCaptain(Global.getSector().getPlayerPerson());
                    newfleet.getFleetData().setFlagship(newmember);
                    newmember.getRepairTracker().setCR(newmember.getRepairTracker().getMaxCR());
                    Global.getSector().setPlayerFleet(newfleet);
                    dialog.setInteractionTarget(defenders);


                    // The encounter goes straight to engagement with no comm link and no
                    // reputation effects. No allies, enemies or stations are pulled in, and there
                    // are no credits or salvage. Leaving is not always offered, and the dialog
                    // stays open on leave.
                    final FleetInteractionDialogPluginImpl.FIDConfig config = new FleetInteractionDialogPluginImpl.FIDConfig();
                    config.firstTimeEngageOptionText = "与米露可进行对战";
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

                    // The delegate below is assigned to this same config object, and the plugin is
                    // initialised only after that, at the end of this step.
                    final Mimikko_mirukoplugins plugin = new Mimikko_mirukoplugins(config, newfleet);
                    // The dialog's current plugin is captured so the leave handler can hand
                    // control back to it.
                    final InteractionDialogPlugin originalPlugin = dialog.getPlugin();
                    final CampaignFleetAPI finalDefenders = defenders;
                    // Final copies let the anonymous delegate below use both fleets when it runs
                    // after execute has returned.
                    final CampaignFleetAPI finalNewfleet = newfleet;
                    //交给config的delegate使用的
                    config.delegate = new FleetInteractionDialogPluginImpl.BaseFIDDelegate() {
                        @Override
                        public void notifyLeave(InteractionDialogAPI dialog) {
                            // Runs when the player leaves the encounter: the defenders lose their
                            // memory and assignments and are deflated, then the dialog gets its
                            // old plugin and entity back.
                            finalDefenders.getMemoryWithoutUpdate().clear();
                            finalDefenders.clearAssignments();
                            finalDefenders.deflate();
                            dialog.setPlugin(originalPlugin);
                            dialog.setInteractionTarget(entity);

                            if (Global.getSector().getMemory().get("$mimikko_datamap")!=null){
                                HashMap m = (HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
                                // The real fleet stashed in step "1" becomes the player fleet
                                // again.
                                CampaignFleetAPI fleet = (CampaignFleetAPI) m.get("miruko_playerfleet_set");
                                Global.getSector().setPlayerFleet(fleet);

                                // Only members of the temporary fleet whose base hull is
                                // mimikko_tempest_mrk move into the real fleet; the remaining
                                // members are despawned with the temporary fleet below.
                                for (FleetMemberAPI mem : finalNewfleet.getFleetData().getMembersListCopy()){
                                    if (mem.getHullSpec().getBaseHullId().contentEquals("mimikko_tempest_mrk")){
                                        fleet.getFleetData().addFleetMember(mem);
                                    }
                                }

                                // defenderid is written at the end of step "1", after this handler
                                // is built, but the handler runs later and so reads the stored
                                // defenders.
                                CampaignFleetAPI defenders = getFleetFromMap(defenderid);
                                if (finalNewfleet !=null){
                                    finalNewfleet.despawn();
                                }
                                if (defenders !=null){
                                    defenders.despawn();
                                }
                            }

                            // The outcome picks the follow-up rule: an outright player win fires
                            // the _win trigger and any other result fires the _lose trigger. When
                            // the context is not a FleetEncounterContext, neither fires.
                            if (plugin.getContext() instanceof FleetEncounterContext) {
                                FleetEncounterContext context = (FleetEncounterContext) plugin.getContext();
                                if (context.didPlayerWinEncounterOutright()) {
                                    FireBest.fire(null, dialog, memoryMap, "mmDefeatedDefendersContinue_mirukomeet_win");
                                } else {
                                    FireBest.fire(null, dialog, memoryMap, "mmDefeatedDefendersContinue_mirukomeet_lose");
                                }
                            }
                        }

                        // Empty override; salvage is off in the config, and nothing is added to
                        // the salvage here.
                        public void postPlayerSalvageGeneration(InteractionDialogAPI dialog, FleetEncounterContext context, CargoAPI salvage) {}
                        @Override
                        public void battleContextCreated(InteractionDialogAPI dialog, BattleCreationContext bcc) {
                            // The defenders cannot retreat, and the enemy deploys its whole fleet
                            // into each battle of this encounter.
                            bcc.aiRetreatAllowed = false;
                            bcc.enemyDeployAll = true;
                        }
                    };

                    // The dialog is switched to the plugin and then initialised with it; the
                    // original plugin comes back only through the leave handler.
                    dialog.setPlugin(plugin);
                    plugin.init(dialog);

                    // Both fleets go into sector memory so that steps "2" and "3" can find them in
                    // a later call.
                    setFleetFromMap(fleetid, newfleet);
                    setFleetFromMap(defenderid, defenders);
                    break;
                }
                case "2":
                    //直接发起
                    CampaignFleetAPI newfleet = getFleetFromMap(fleetid);
                    // If step "1" never ran, both reads return new empty placeholder fleets from
                    // getFleetFromMap.
                    CampaignFleetAPI defenders = getFleetFromMap(defenderid);

                    // Both sides attack; the player gets 6 command points, the AI may not retreat
                    // and fightToTheLast is set.
                    BattleCreationContext battleContext = new BattleCreationContext(newfleet, FleetGoal.ATTACK, defenders, FleetGoal.ATTACK);
                    battleContext.setPlayerCommandPoints(6);
                    battleContext.aiRetreatAllowed = false;
                    battleContext.fightToTheLast = true;
                    // The battle starts through the campaign UI directly, not through an encounter
                    // dialog.
                    Global.getSector().getCampaignUI().startBattle(battleContext);

                    newfleet.getBattle();
                    break;

                case "3":
                    // Without the map nothing is restored or despawned; the miruko-prefixed
                    // entries hold the fleet and target stashed by this type's step "1".
                    if (Global.getSector().getMemory().get("$mimikko_datamap")!=null){
                        HashMap m = (HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
                        CampaignFleetAPI fleet = (CampaignFleetAPI) m.get("miruko_playerfleet_set");
                        Global.getSector().setPlayerFleet(fleet);
                        SectorEntityToken sector = (SectorEntityToken) m.get("miruko_playerinteractiontarget_set");
                        if (sector!=null){
                            dialog.setInteractionTarget(sector);
                        }

                        // The stored fleets are despawned, but fleetid and defenderid keep
                        // pointing at them afterwards.
                        CampaignFleetAPI newfleet1 = getFleetFromMap(fleetid);
                        CampaignFleetAPI defenders1 = getFleetFromMap(defenderid);
                        if (newfleet1 !=null){
                            newfleet1.despawn();
                        }
                        if (defenders1 !=null){
                            defenders1.despawn();
                        }
                    }
                    break;
                default:
                    break;
            }
                // Ends the miruko case; without it, control would fall through into the zeroship_1
                // case.
                break;
            case "zeroship_1":
                switch (code) {
                    case "1": {
                        // Same setup as the miruko step "1", but with a five-ship defender fleet
                        // led by an onslaught_Outdated flagship.
                        CampaignFleetAPI defenders = FleetFactoryV3.createEmptyFleet("neutral", "patrolSmall", null);
                        defenders.setName("模拟舰队");
                        if (!defenders.isEmpty()) {
                            defenders.clearAbilities();
                            defenders.getFleetData().sort();
                        }
                        defenders.getFleetData().clear();
                        FleetMemberAPI mem = defenders.getFleetData().addFleetMember("onslaught_Outdated");
                        mem.setFlagship(true);
                        defenders.getFleetData().addFleetMember("dominator_AntiCV");
                        defenders.getFleetData().addFleetMember("dominator_AntiCV");
                        defenders.getFleetData().addFleetMember("enforcer_Assault");
                        defenders.getFleetData().addFleetMember("enforcer_Assault");
                        defenders.setNoFactionInName(true);
                        // $noShipRecovery is set in the defenders' memory instead of tagging each
                        // variant as the miruko branch does.
                        defenders.getMemoryWithoutUpdate().set("$noShipRecovery", true);
                        if (defenders.getInflater() instanceof DefaultFleetInflater) {
                            DefaultFleetInflater dfi = (DefaultFleetInflater) defenders.getInflater();
                            DefaultFleetInflaterParams p = (DefaultFleetInflaterParams) dfi.getParams();
                            p.allWeapons = true;
                        }
                        // Variants are cloned as in the miruko branch, and every defender starts
                        // at maximum readiness; no tags are added here.
                        for (FleetMemberAPI member : defenders.getFleetData().getMembersListCopy()) {
                            ShipVariantAPI copy = member.getVariant().clone();
                            member.setVariant(copy, false, false);
                            member.getRepairTracker().setCR(member.getRepairTracker().getMaxCR());
                        }
                        //领空对战

                        CampaignFleetAPI newfleet = Global.getFactory().createEmptyFleet("player", "zeroship_1", false);
                        newfleet.addAbility("transponder");
                        newfleet.getCargo().addCrew(1000);
                        FleetMemberAPI newmember = null;
                        // Only the zeroship variant is tagged; the three tempest_Attack escorts
                        // are added untagged.
                        newmember = newfleet.getFleetData().addFleetMember("mimikko_zeroship_simcombat");
                        newmember.getVariant().addTag("no_drop");
                        newmember.getVariant().addTag("unboardable");
                        newmember.getVariant().addTag("unrestorable");
                        newfleet.getFleetData().addFleetMember("tempest_Attack");
                        newfleet.getFleetData().addFleetMember("tempest_Attack");
                        newfleet.getFleetData().addFleetMember("tempest_Attack");

                        CampaignFleetAPI playerfleet = Global.getSector().getPlayerFleet();
                        playerfleet.getContainingLocation().spawnFleet(playerfleet.getInteractionTarget(), playerfleet.getLocation().getX() + 100000f,
                                playerfleet.getLocation().getY() + 100000f, newfleet);
                        playerfleet.getContainingLocation().spawnFleet(playerfleet.getInteractionTarget(), playerfleet.getLocation().getX() + 100000f,
                                playerfleet.getLocation().getY() + 100000f, defenders);

                        // Stashed under unprefixed entries, separate from the miruko ones, so the
                        // two types do not overwrite each other's saved fleet.
                        if (Global.getSector().getMemory().get("$mimikko_datamap")!=null){
                            HashMap m = (HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
                            m.put("playerfleet_set", playerfleet);
                            m.put("playerinteractiontarget_set", dialog.getInteractionTarget());
                            Global.getSector().getMemory().set("$mimikko_datamap", m);
                        }

                        newmember.setCaptain(Global.getSector().getPlayerPerson());
                        newfleet.getFleetData().setFlagship(newmember);
                        // Every member of the temporary fleet is set to maximum readiness, not
                        // just the flagship.
                        for (FleetMemberAPI member : newfleet.getFleetData().getMembersListCopy()) {
                            member.getRepairTracker().setCR(member.getRepairTracker().getMaxCR());
                        }
                        Global.getSector().setPlayerFleet(newfleet);
                        dialog.setInteractionTarget(defenders);


                        final FleetInteractionDialogPluginImpl.FIDConfig config = new FleetInteractionDialogPluginImpl.FIDConfig();
                        config.firstTimeEngageOptionText = "进行调和";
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

                        final Mimikko_zeromissionplugin plugin = new Mimikko_zeromissionplugin(config, newfleet);
                        final InteractionDialogPlugin originalPlugin = dialog.getPlugin();
                        final CampaignFleetAPI finalDefenders = defenders;
                        //交给config的delegate使用的
                        config.delegate = new FleetInteractionDialogPluginImpl.BaseFIDDelegate() {
                            @Override
                            public void notifyLeave(InteractionDialogAPI dialog) {
                                // This handler only resets the defenders, restores the plugin and
                                // target and fires the outcome rule. The player fleet stays the
                                // temporary one until step "3" swaps it back and despawns both
                                // fleets.
                                finalDefenders.getMemoryWithoutUpdate().clear();
                                finalDefenders.clearAssignments();
                                finalDefenders.deflate();
                                dialog.setPlugin(originalPlugin);
                                dialog.setInteractionTarget(entity);

                                // Same win/lose choice as in the miruko branch, firing the
                                // zeroship_1 triggers.
                                if (plugin.getContext() instanceof FleetEncounterContext) {
                                    FleetEncounterContext context = (FleetEncounterContext) plugin.getContext();
                                    if (context.didPlayerWinEncounterOutright()) {
                                        FireBest.fire(null, dialog, memoryMap, "mmDefeatedDefendersContinue_zeroship_1_win");
                                    } else {
                                        FireBest.fire(null, dialog, memoryMap, "mmDefeatedDefendersContinue_zeroship_1_lose");
                                    }
                                }
                            }

                            public void postPlayerSalvageGeneration(InteractionDialogAPI dialog, FleetEncounterContext context, CargoAPI salvage) {}

                            @Override
                            public void battleContextCreated(InteractionDialogAPI dialog, BattleCreationContext bcc) {
                                bcc.aiRetreatAllowed = false;
                                bcc.enemyDeployAll = true;
                            }
                        };

                        dialog.setPlugin(plugin);
                        plugin.init(dialog);

                        setFleetFromMap(fleetid, newfleet);
                        setFleetFromMap(defenderid, defenders);
                        break;
                    }
                    case "2": {
                        //直接发起
                        CampaignFleetAPI newfleet = getFleetFromMap(fleetid);
                        CampaignFleetAPI defenders = getFleetFromMap(defenderid);

                        // Same battle settings as the miruko step "2": 6 command points, no AI
                        // retreat and fightToTheLast on.
                        BattleCreationContext battleContext = new BattleCreationContext(newfleet, FleetGoal.ATTACK, defenders, FleetGoal.ATTACK);
                        battleContext.setPlayerCommandPoints(6);
                        battleContext.aiRetreatAllowed = false;
                        battleContext.fightToTheLast = true;
                        Global.getSector().getCampaignUI().startBattle(battleContext);

                        newfleet.getBattle();
                        break;
                    }
                    case "3":
                        if (Global.getSector().getMemory().get("$mimikko_datamap")!=null){
                            HashMap m = (HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
                            // Restores the fleet and target saved under the unprefixed entries by
                            // this type's step "1".
                            CampaignFleetAPI fleet = (CampaignFleetAPI) m.get("playerfleet_set");
                            Global.getSector().setPlayerFleet(fleet);
                            SectorEntityToken sector = (SectorEntityToken) m.get("playerinteractiontarget_set");
                            if (sector!=null){
                                dialog.setInteractionTarget(sector);
                            }

                            CampaignFleetAPI newfleet = getFleetFromMap(fleetid);
                            CampaignFleetAPI defenders = getFleetFromMap(defenderid);
                            if (newfleet !=null){
                                newfleet.despawn();
                            }
                            if (defenders !=null){
                                defenders.despawn();
                            }

                            // Nulling both keys makes a later getFleetFromMap build a fresh empty
                            // placeholder instead of returning the despawned fleets.
                            setFleetFromMap(fleetid, null);
                            setFleetFromMap(defenderid, null);
                        }
                        break;
                    default:
                        break;
                }
                break;

        }


        // Reached for every type and code once the dialog is non-null, so true does not mean that
        // a step ran.
        return true;
    }
}
