/*
 * Builds and runs a scripted practice fleet battle from a rules command, with three fixed line-ups
 * selected by the first parameter and a step selected by the second. Step "1" builds a hostile
 * fleet and a one-ship fleet for the player, spawns both, records the real player fleet in the
 * sector's "$mimikko_datamap" memory map, and hands the player control of the new fleet. Step "2"
 * replaces the dialog plugin with a battle plugin whose delegate restores the dialog and fires a
 * win or lose rule when the encounter is left. Step "3" gives back the recorded player fleet and
 * despawns both temporary fleets. The steps share state only through the two static fleet fields
 * and the memory map, so "1" has to run before "2" or "3".
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.BuffManagerAPI;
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
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.FleetEncounterContext;
import com.fs.starfarer.api.impl.campaign.FleetInteractionDialogPluginImpl.BaseFIDDelegate;
import com.fs.starfarer.api.impl.campaign.FleetInteractionDialogPluginImpl.FIDConfig;
import com.fs.starfarer.api.impl.campaign.events.OfficerManagerEvent;
import com.fs.starfarer.api.impl.campaign.fleets.DefaultFleetInflater;
import com.fs.starfarer.api.impl.campaign.fleets.DefaultFleetInflaterParams;
import com.fs.starfarer.api.impl.campaign.fleets.FleetFactoryV3;
import com.fs.starfarer.api.impl.campaign.ids.Abilities;
import com.fs.starfarer.api.impl.campaign.ids.Factions;
import com.fs.starfarer.api.impl.campaign.ids.Personalities;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.impl.campaign.rulecmd.FireBest;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.plugins.camp.Mimikko_simcombat_optionplugin.Mimikko_mirukogame_plugin;
import data.scripts.util.MagicCampaign;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//测试战斗的fleet创建和接管
public class mmCreatesimbattel_mirukogame extends BaseCommandPlugin {

    /**
     * Temporary fleet the player flies during the match; assigned by step "1" and read by steps
     * "2" and "3". Being static, it is shared by every instance of this command and stays set
     * after its fleet is despawned.
     */
    public static CampaignFleetAPI newfleet;
    /**
     * Hostile fleet built by step "1"; as with newfleet it is static, so a later step "1" replaces
     * it for every later call.
     */
    public static CampaignFleetAPI defenders;

    /**
     * Reads the battle type from the first token and the step from the second, so params must hold
     * at least two tokens. Returns false only when there is no dialog; any other call returns
     * true, including an unknown type or step, which does nothing.
     */
    public boolean execute(String ruleId, final InteractionDialogAPI dialog, List<Misc.Token> params, final Map<String, MemoryAPI> memoryMap) {
        if (dialog == null) return false;
        // Captured before any branch changes the dialog target, so the leave callback in step "2"
        // can point the dialog back at the entity the conversation began with.
        final SectorEntityToken entity = dialog.getInteractionTarget();
        String type = params.get(0).getString(memoryMap);//选择对战类型
        String code = params.get(1).getString(memoryMap);//选择选项


        // Each type runs the same three steps and differs only in the ships, captains, player hull
        // and battle rules it sets up.
        switch (type){
            case "fleetcombat_1"://对战类型1
                // Steps are expected in the order "1", then "2"; "3" is the exit path that undoes
                // step "1" without fighting.
                switch (code){
                    case "1"://创建战斗部分
                    {
                        //创建敌方舰队
                        defenders = FleetFactoryV3.createEmptyFleet("neutral",
                                "patrolSmall", null);
                        // Abilities are cleared and members sorted only when the factory returned
                        // a fleet that already has members.
                        if (!defenders.isEmpty()) {
                            defenders.clearAbilities();
                            defenders.getFleetData().sort();
                        }
                        // Empties the roster so that the only ships in the fleet are the ones
                        // added below.
                        defenders.getFleetData().clear();
                        FleetMemberAPI member;
                        // Nine variant ids; an id listed more than once adds that many separate
                        // ships of the same variant.
                        ArrayList<String> a1 = new ArrayList<>(Arrays.asList("onslaught_Outdated","enforcer_Elite","condor_Strike","enforcer_Assault","kite_hegemony_Interceptor","kite_hegemony_Interceptor","lasher_CS","lasher_CS","lasher_CS"));
                        for(int i=0;i<a1.size();i++){
                            // Each id is added as a variant id, and the returned member is kept so
                            // a captain can be put on it straight away.
                            member = defenders.getFleetData().addFleetMember(a1.get(i));
                            // A fresh level-5 captain is built for each ship, so no two ships
                            // share a person, and every one has the same skill-pick preference.
                            PersonAPI person1 = MagicCampaign.createCaptainBuilder("pirates").
                                    setLevel(5).setSkillPreference
                                    (OfficerManagerEvent.SkillPickPreference.NO_ENERGY_YES_BALLISTIC_YES_MISSILE_NO_DEFENSE).create();
                            member.setCaptain(person1);
                        }
                        // The display name is set with the faction prefix turned off, so the fleet
                        // name shows alone in the UI.
                        defenders.setName("米露可");
                        defenders.setNoFactionInName(true);
                        // The named flagship is added after the loop, so it does not get one of
                        // the generic captains and is instead crewed by the person built next.
                        FleetMemberAPI mem = defenders.getFleetData().addFleetMember("lasher_CS");

                        PersonAPI person = Global.getFactory().createPerson();
                        person.setGender(FullName.Gender.MALE);
                        person.getName().setFirst("米露可");
                        person.getName().setLast(" ");
                        person.setPersonality(Personalities.AGGRESSIVE);
                        // A fixed id is set, so every run of step "1" creates a new person object
                        // under the same id.
                        person.setId("Mimikko_miruko");
                        person.getStats().setLevel(7);
                        // Levels of 2 are given to six skills and levels of 1 to three more, on
                        // top of a character level of 7.
                        person.getStats().setSkillLevel("Mimikko_miruko_1", 2);
                        person.getStats().setSkillLevel("combat_endurance", 2);
                        person.getStats().setSkillLevel("helmsmanship", 2);
                        person.getStats().setSkillLevel("ballistic_mastery", 2);
                        person.getStats().setSkillLevel("gunnery_implants", 2);
                        person.getStats().setSkillLevel("target_analysis", 2);
                        person.getStats().setSkillLevel("wolfpack_tactics", 1);
                        person.getStats().setSkillLevel("coordinated_maneuvers", 1);
                        person.getStats().setSkillLevel("tactical_drills", 1);
                        person.setPortraitSprite("graphics/icon/characters/Mimikko_miruko.png");
                        // The named person captains this ship and is also made fleet commander
                        // below.
                        mem.setCaptain(person);
                        // Combat readiness starts at its maximum, so the ship enters the fight
                        // with no readiness penalty.
                        mem.getRepairTracker().setCR(mem.getRepairTracker().getMaxCR());
                        defenders.setCommander(person);

                        // The all-weapons flag is set only when the fleet's inflater is the
                        // default implementation; any other inflater is left as it is.
                        if (defenders.getInflater() instanceof DefaultFleetInflater) {
                            DefaultFleetInflater dfi = (DefaultFleetInflater) defenders.getInflater();
                            ((DefaultFleetInflaterParams)dfi.getParams()).allWeapons = true;
                        }
                        // Walks a snapshot of the roster, so the named flagship added above is
                        // processed too.
                        for(FleetMemberAPI member1: defenders.getFleetData().getMembersListCopy()){
                            // Each member gets its own cloned variant before tagging, so the tags
                            // land on that copy and not on the variant object the member held
                            // before.
                            ShipVariantAPI copy = member1.getVariant().clone();
                            member1.setVariant(copy, false, false);
                            // The engine reads these variant tags when deciding what can be
                            // looted, recovered or restored after the battle.
                            member1.getVariant().addTag("no_drop");
                            member1.getVariant().addTag("always_recoverable");
                            member1.getVariant().addTag("unrestorable");
                            // Every defender, including any whose readiness was set earlier, ends
                            // at maximum combat readiness.
                            member1.getRepairTracker().setCR(member1.getRepairTracker().getMaxCR());
                        }

                        //自机创建
                        newfleet = Global.getFactory().createEmptyFleet(Factions.PLAYER, "test", false);
                        // A thousand crew are added so the single ship is fully crewed.
                        newfleet.getCargo().addCrew(1000);
                        newfleet.addAbility(Abilities.TRANSPONDER);
                        FleetMemberAPI newmember=null;
                        // One ship of this variant makes up the entire player side; the loop below
                        // therefore tags exactly that member.
                        newmember = newfleet.getFleetData().addFleetMember("doom_Attack");
                        for (FleetMemberAPI member1 : newfleet.getFleetData().getMembersListCopy()) {

                            member1.getVariant().addTag("no_drop");
                            member1.getVariant().addTag("unboardable");
                            member1.getVariant().addTag("unrestorable");
                        }

                        // The player's own character captains the ship, so the player's skills
                        // apply in the fight.
                        newmember.setCaptain(Global.getSector().getPlayerPerson());
                        // Making it the flagship lets the player pilot it directly in combat.
                        newfleet.getFleetData().setFlagship(newmember);
                        newmember.getRepairTracker().setCR(newmember.getRepairTracker().getMaxCR());

                        //播放舰队
                        CampaignFleetAPI playerfleet=Global.getSector().getPlayerFleet();
                        // Both fleets are spawned in the player's current location at an offset of
                        // 100000 on each axis from the player's position, well away from where the
                        // player is.
                        playerfleet.getContainingLocation().spawnFleet(playerfleet.getInteractionTarget(),playerfleet.getLocation().getX()+100000,playerfleet.getLocation().getY()+100000,newfleet);
                        playerfleet.getContainingLocation().spawnFleet(playerfleet.getInteractionTarget(),playerfleet.getLocation().getX()+100000,playerfleet.getLocation().getY()+100000,defenders);
                        // The original fleet and dialog target are recorded only if the shared map
                        // already exists; without it nothing is stored and step "3" later does
                        // nothing.
                        if (Global.getSector().getMemory().get("$mimikko_datamap")!=null){
                            HashMap m=(HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
                            m.put("miruko_playerfleet_set",playerfleet);
                            m.put("miruko_playerinteractiontarget_set",dialog.getInteractionTarget());
                            // The map is written back under the same key after its entries are
                            // added.
                            Global.getSector().getMemory().set("$mimikko_datamap",m);
                        }

                        //玩家接管舰队
                        Global.getSector().setPlayerFleet(newfleet);
                        // The real fleet's AI is cleared and it is kept from engaging while the
                        // player is away from it.
                        playerfleet.setAI(null);
                        playerfleet.setNoEngaging(3);
                        // The dialog now targets the hostile fleet, and the encounter in step "2"
                        // is built against that target.
                        dialog.setInteractionTarget(defenders);
                        break;
                    }
                    case "2"://开始战斗
                    {
                        // Encounter settings: go straight to battle, with no reputation changes,
                        // no allies, enemies or stations pulled in, and no credits or salvage.
                        FIDConfig config = new FIDConfig();
                        config.firstTimeEngageOptionText = "与米露可进行对战";
                        config.afterFirstTimeEngageOptionText = null;
                        config.leaveAlwaysAvailable = false;
                        config.showCommLinkOption = false;
                        config.showEngageText = true;
                        config.showFleetAttitude = false;
                        config.showTransponderStatus = false;
                        config.showWarningDialogWhenNotHostile = false;
                        // Forces an attack-versus-attack engagement, so neither side is offered a
                        // disengage stance.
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
                        config.withSalvage=false;

                        // The plugin is built from this config and the temporary fleet; the
                        // delegate is attached to config afterwards but before init is called.
                        final Mimikko_mirukogame_plugin plugin = new Mimikko_mirukogame_plugin(config,newfleet);
                        // The dialog's current plugin is kept so the leave callback can put it
                        // back.
                        final InteractionDialogPlugin originalPlugin = dialog.getPlugin();
                        // Copying the static fields into locals fixes the fleets this callback
                        // cleans up, even if a later step "1" reassigns the statics.
                        final CampaignFleetAPI finalDefenders = defenders;
                        final CampaignFleetAPI finalNewfleet = newfleet;
                        // Callbacks the battle plugin runs when the encounter is left, when
                        // salvage is made, and when the battle context is built.
                        config.delegate = new BaseFIDDelegate() {
                            @Override
                            public void notifyLeave(InteractionDialogAPI dialog) {
                                // The hostile fleet's memory and assignments are cleared and the
                                // fleet is deflated before the dialog is handed back.
                                finalDefenders.getMemoryWithoutUpdate().clear();
                                finalDefenders.clearAssignments();
                                finalDefenders.deflate();
                                // The original plugin and the entity captured at the start are
                                // restored before the outcome rule fires, so that rule runs in the
                                // original dialog.
                                dialog.setPlugin(originalPlugin);
                                dialog.setInteractionTarget(entity);
                                // A rule fires only when the plugin's context is an encounter
                                // context: the type-specific win trigger on an outright win, and
                                // the shared lose trigger otherwise.
                                if (plugin.getContext() instanceof FleetEncounterContext) {
                                    FleetEncounterContext context = (FleetEncounterContext) plugin.getContext();
                                    if (context.didPlayerWinEncounterOutright()) {
                                        // FireBest picks the best matching rule for this trigger,
                                        // using the memory map of the step "2" call.
                                        FireBest.fire(null, dialog, memoryMap, "mimikko_Inhome_miruko_game_fleetcombat_fleet1_win");
                                    } else {
                                        FireBest.fire(null, dialog, memoryMap, "mimikko_Inhome_miruko_game_lose");
                                    }
                                }
                            }
                            // Left empty; with salvage turned off in the config there is nothing
                            // to change here.
                            @Override
                            public void postPlayerSalvageGeneration(InteractionDialogAPI dialog, FleetEncounterContext context, CargoAPI salvage) {

                            }
                            @Override
                            public void battleContextCreated(InteractionDialogAPI dialog, BattleCreationContext bcc) {
                                // Neither side's AI may retreat, both fight to the last, and the
                                // enemy must deploy its whole fleet.
                                bcc.aiRetreatAllowed = false;
                                // The player is given 6 command points for this fight.
                                bcc.setPlayerCommandPoints(6);
                                bcc.fightToTheLast=true;
                                bcc.enemyDeployAll=true;
                            }
                        };

                        // The plugin is set on the dialog before init, so it takes over the dialog
                        // from that point on.
                        dialog.setPlugin(plugin);
                        plugin.init(dialog);
                        break;
                    }

                    case "3"://中途退出，反还所有舰队
                        // Does anything only when the shared map exists; the fleet stored in step
                        // "1" becomes the player fleet again.
                        if (Global.getSector().getMemory().get("$mimikko_datamap")!=null){
                            HashMap m=(HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
                            CampaignFleetAPI fleet=(CampaignFleetAPI)m.get("miruko_playerfleet_set");
                            Global.getSector().setPlayerFleet(fleet);
                            SectorEntityToken sector=(SectorEntityToken)m.get("miruko_playerinteractiontarget_set");
                            // The dialog target is restored only when one was stored.
                            if (sector!=null){dialog.setInteractionTarget(sector);}
                            // Each temporary fleet is despawned if the static field holds one; the
                            // fields keep their references afterwards.
                            if (newfleet != null) newfleet.despawn();
                            if (defenders!=null)defenders.despawn();
                        }
                        break;
                }
                break;

            // Larger line-up: twenty ships with level-3 captains, plus the named person on a
            // heavier flagship.
            case "fleetcombat_2"://对战类型2
                switch (code){
                    case "1"://创建战斗部分
                    {
                        //创建敌方舰队
                        defenders = FleetFactoryV3.createEmptyFleet("neutral",
                                "patrolSmall", null);
                        if (!defenders.isEmpty()) {
                            defenders.clearAbilities();
                            defenders.getFleetData().sort();
                        }
                        defenders.getFleetData().clear();
                        FleetMemberAPI member;
                        // Twenty variant ids; several repeat, so the fleet holds multiple copies
                        // of those variants.
                        ArrayList<String> a1 = new ArrayList<>(Arrays.asList("onslaught_Standard","heron_Strike","condor_Strike","condor_Attack","condor_Support","eagle_xiv_Elite","falcon_xiv_Escort","enforcer_XIV_Elite","lasher_CS","lasher_CS","lasher_Standard","lasher_Standard","lasher_Assault","kite_hegemony_Interceptor","kite_hegemony_Interceptor","hound_hegemony_Standard","hound_hegemony_Standard","hound_Standard","hound_Standard","hound_hegemony_Standard"));
                        for(int i=0;i<a1.size();i++){
                            member = defenders.getFleetData().addFleetMember(a1.get(i));
                            // Captains here are level 3, lower than in the first type, to offset
                            // the bigger fleet.
                            PersonAPI person1 = MagicCampaign.createCaptainBuilder("pirates").setLevel(3).setSkillPreference
                                    (OfficerManagerEvent.SkillPickPreference.NO_ENERGY_YES_BALLISTIC_YES_MISSILE_NO_DEFENSE).create();
                            member.setCaptain(person1);
                        }
                        defenders.setName("米露可");
                        defenders.setNoFactionInName(true);
                        // The named flagship variant differs from the first type; it is still
                        // added after the captained ships so it keeps the named person.
                        FleetMemberAPI mem1 = defenders.getFleetData().addFleetMember("dominator_XIV_Elite");
                        PersonAPI person = Global.getFactory().createPerson();
                        person.setGender(FullName.Gender.MALE);
                        person.getName().setFirst("米露可");
                        person.getName().setLast(" ");
                        person.setPersonality(Personalities.AGGRESSIVE);
                        person.setId("Mimikko_miruko");
                        person.getStats().setLevel(7);
                        // These six skills all get level 2 in the loop below, the same set the
                        // first type lists one by one.
                        ArrayList<String> a2 = new ArrayList<>(Arrays.asList("Mimikko_miruko_1","combat_endurance","helmsmanship","ballistic_mastery","gunnery_implants","target_analysis"));
                        for(String s:a2){
                            person.getStats().setSkillLevel(s, 2);
                        }
                        person.getStats().setSkillLevel("wolfpack_tactics", 1);
                        person.getStats().setSkillLevel("coordinated_maneuvers", 1);
                        person.getStats().setSkillLevel("tactical_drills", 1);
                        person.setPortraitSprite("graphics/icon/characters/Mimikko_miruko.png");
                        mem1.setCaptain(person);
                        mem1.getRepairTracker().setCR(mem1.getRepairTracker().getMaxCR());
                        defenders.setCommander(person);

                        if (defenders.getInflater() instanceof DefaultFleetInflater) {
                            DefaultFleetInflater dfi = (DefaultFleetInflater) defenders.getInflater();
                            ((DefaultFleetInflaterParams)dfi.getParams()).allWeapons = true;
                        }
                        // The tag set here uses "unboardable" where the first type uses
                        // "always_recoverable".
                        for(FleetMemberAPI member1: defenders.getFleetData().getMembersListCopy()){
                            ShipVariantAPI copy = member1.getVariant().clone();
                            member1.setVariant(copy, false, false);
                            member1.getVariant().addTag("no_drop");
                            member1.getVariant().addTag("unboardable");
                            member1.getVariant().addTag("unrestorable");
                            member1.getRepairTracker().setCR(member1.getRepairTracker().getMaxCR());
                        }
                        // Re-sorts the roster after every member has been added and re-tagged.
                        defenders.getFleetData().sort();

                        //自机创建
                        newfleet = Global.getFactory().createEmptyFleet(Factions.PLAYER, "test", false);
                        newfleet.getCargo().addCrew(1000);
                        newfleet.addAbility(Abilities.TRANSPONDER);
                        FleetMemberAPI newmember=null;
                        // The player side uses a different single-ship variant from the first
                        // type.
                        newmember = newfleet.getFleetData().addFleetMember("paragon_mmfleetcombat1");
                        for (FleetMemberAPI member1 : newfleet.getFleetData().getMembersListCopy()) {

                            member1.getVariant().addTag("no_drop");
                            member1.getVariant().addTag("unboardable");
                            member1.getVariant().addTag("unrestorable");
                        }

                        newmember.setCaptain(Global.getSector().getPlayerPerson());
                        newfleet.getFleetData().setFlagship(newmember);
                        newmember.getRepairTracker().setCR(newmember.getRepairTracker().getMaxCR());

                        //播放舰队
                        CampaignFleetAPI playerfleet=Global.getSector().getPlayerFleet();
                        // Spawned at the same far offset as in the first type.
                        playerfleet.getContainingLocation().spawnFleet(playerfleet.getInteractionTarget(),playerfleet.getLocation().getX()+100000,playerfleet.getLocation().getY()+100000,newfleet);
                        playerfleet.getContainingLocation().spawnFleet(playerfleet.getInteractionTarget(),playerfleet.getLocation().getX()+100000,playerfleet.getLocation().getY()+100000,defenders);
                        // The same two map entries are recorded as in the first type, for step
                        // "3".
                        if (Global.getSector().getMemory().get("$mimikko_datamap")!=null){
                            HashMap m=(HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
                            m.put("miruko_playerfleet_set",playerfleet);
                            m.put("miruko_playerinteractiontarget_set",dialog.getInteractionTarget());
                            Global.getSector().getMemory().set("$mimikko_datamap",m);
                        }

                        //玩家接管舰队
                        Global.getSector().setPlayerFleet(newfleet);
                        playerfleet.setAI(null);
                        playerfleet.setNoEngaging(3);
                        dialog.setInteractionTarget(defenders);
                        break;
                    }
                    case "2"://开始战斗
                    {
                        FIDConfig config = new FIDConfig();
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
                        config.withSalvage=false;

                        // Built the same way as the first type; only the win trigger in the
                        // callback differs.
                        final Mimikko_mirukogame_plugin plugin = new Mimikko_mirukogame_plugin(config,newfleet);
                        final InteractionDialogPlugin originalPlugin = dialog.getPlugin();

                        final CampaignFleetAPI finalDefenders = defenders;
                        final CampaignFleetAPI finalNewfleet = newfleet;
                        // Same cleanup and restore order as the first type, firing this type's win
                        // trigger.
                        config.delegate = new BaseFIDDelegate() {
                            @Override
                            public void notifyLeave(InteractionDialogAPI dialog) {
                                finalDefenders.getMemoryWithoutUpdate().clear();
                                finalDefenders.clearAssignments();
                                finalDefenders.deflate();
                                dialog.setPlugin(originalPlugin);
                                dialog.setInteractionTarget(entity);
                                if (plugin.getContext() instanceof FleetEncounterContext) {
                                    FleetEncounterContext context = (FleetEncounterContext) plugin.getContext();
                                    if (context.didPlayerWinEncounterOutright()) {
                                        // A trigger distinct from the first type's lets the rules
                                        // give a separate result for winning this match.
                                        FireBest.fire(null, dialog, memoryMap, "mimikko_Inhome_miruko_game_fleetcombat_fleet2_win");
                                    } else {
                                        FireBest.fire(null, dialog, memoryMap, "mimikko_Inhome_miruko_game_lose");
                                    }
                                }
                            }
                            @Override
                            public void postPlayerSalvageGeneration(InteractionDialogAPI dialog, FleetEncounterContext context, CargoAPI salvage) {

                            }

                            // Same battle rules as the first type, including 6 player command
                            // points.
                            @Override
                            public void battleContextCreated(InteractionDialogAPI dialog, BattleCreationContext bcc) {
                                bcc.aiRetreatAllowed = false;
                                bcc.setPlayerCommandPoints(6);
                                bcc.fightToTheLast=true;
                                bcc.enemyDeployAll=true;
                            }
                        };

                        dialog.setPlugin(plugin);
                        plugin.init(dialog);
                        break;
                    }

                    // Gives back the stored fleet and despawns the temporary ones when the shared
                    // map exists.
                    case "3"://中途退出，反还所有舰队
                        if (Global.getSector().getMemory().get("$mimikko_datamap")!=null){
                            HashMap m=(HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
                            CampaignFleetAPI fleet=(CampaignFleetAPI)m.get("miruko_playerfleet_set");
                            Global.getSector().setPlayerFleet(fleet);
                            if (newfleet != null) newfleet.despawn();
                            if (defenders!=null)defenders.despawn();
                        }
                        break;
                }
                break;

            // Smaller but stronger line-up: six ships from a bounty-hunter fleet type, plus the
            // named flagship, and a stat buff on the player's ship.
            case "fleetcombat_3"://对战类型3
                switch (code){
                    case "1"://创建战斗部分
                    {
                        //创建敌方舰队
                        defenders = FleetFactoryV3.createEmptyFleet("neutral",
                                "mercBountyHunter", null);
                        if (!defenders.isEmpty()) {
                            defenders.clearAbilities();
                            defenders.getFleetData().sort();
                        }
                        defenders.getFleetData().clear();
                        FleetMemberAPI member;
                        // Six variant ids with no repeats, so six ships each with their own
                        // level-3 captain.
                        ArrayList<String> a1 = new ArrayList<>(Arrays.asList("tempest_Attack","lasher_Assault","medusa_Attack","condor_Attack","condor_Strike","doom_Attack"));
                        for(int i=0;i<a1.size();i++){
                            member = defenders.getFleetData().addFleetMember(a1.get(i));
                            PersonAPI person1 = MagicCampaign.createCaptainBuilder("pirates").setLevel(3).setSkillPreference
                                    (OfficerManagerEvent.SkillPickPreference.NO_ENERGY_YES_BALLISTIC_YES_MISSILE_NO_DEFENSE).create();
                            member.setCaptain(person1);
                        }
                        defenders.setName("米露可");
                        defenders.setNoFactionInName(true);
                        FleetMemberAPI mem1 = defenders.getFleetData().addFleetMember("dominator_XIV_Elite");
                        PersonAPI person = Global.getFactory().createPerson();
                        person.setGender(FullName.Gender.MALE);
                        person.getName().setFirst("米露可");
                        person.getName().setLast(" ");
                        person.setPersonality(Personalities.AGGRESSIVE);
                        person.setId("Mimikko_miruko");
                        person.getStats().setLevel(7);
                        ArrayList<String> a2 = new ArrayList<>(Arrays.asList("Mimikko_miruko_1","combat_endurance","helmsmanship","ballistic_mastery","gunnery_implants","target_analysis"));
                        for(String s:a2){
                            person.getStats().setSkillLevel(s, 2);
                        }
                        person.getStats().setSkillLevel("wolfpack_tactics", 1);
                        person.getStats().setSkillLevel("coordinated_maneuvers", 1);
                        person.getStats().setSkillLevel("tactical_drills", 1);
                        person.setPortraitSprite("graphics/icon/characters/Mimikko_miruko.png");
                        mem1.setCaptain(person);
                        mem1.getRepairTracker().setCR(mem1.getRepairTracker().getMaxCR());
                        defenders.setCommander(person);

                        if (defenders.getInflater() instanceof DefaultFleetInflater) {
                            DefaultFleetInflater dfi = (DefaultFleetInflater) defenders.getInflater();
                            ((DefaultFleetInflaterParams)dfi.getParams()).allWeapons = true;
                        }
                        for(FleetMemberAPI member1: defenders.getFleetData().getMembersListCopy()){
                            ShipVariantAPI copy = member1.getVariant().clone();
                            member1.setVariant(copy, false, false);
                            member1.getVariant().addTag("no_drop");
                            member1.getVariant().addTag("unboardable");
                            member1.getVariant().addTag("unrestorable");
                            member1.getRepairTracker().setCR(member1.getRepairTracker().getMaxCR());
                        }
                        defenders.getFleetData().sort();

                        //自机创建
                        newfleet = Global.getFactory().createEmptyFleet(Factions.PLAYER, "test", false);
                        newfleet.getCargo().addCrew(1000);
                        newfleet.addAbility(Abilities.TRANSPONDER);
                        FleetMemberAPI newmember=null;
                        // The player's single ship uses a different variant again.
                        newmember = newfleet.getFleetData().addFleetMember("sunder_mmfleetcombat1");
                        for (FleetMemberAPI member1 : newfleet.getFleetData().getMembersListCopy()) {

                            member1.getVariant().addTag("no_drop");
                            member1.getVariant().addTag("unboardable");
                            member1.getVariant().addTag("unrestorable");
                        }

                        newmember.setCaptain(Global.getSector().getPlayerPerson());
                        newfleet.getFleetData().setFlagship(newmember);
                        newmember.getRepairTracker().setCR(newmember.getRepairTracker().getMaxCR());
                        // A buff of +100 percent damage and +50 percent mobility is added to the
                        // player's ship; it expires after 3 days of campaign time are advanced
                        // through it.
                        newmember.getBuffManager().addBuff(new Mimikko_mikuko_fleetcombat3_buff("mmcombat_buff", 100f, 3));

                        //播放舰队
                        CampaignFleetAPI playerfleet=Global.getSector().getPlayerFleet();
                        playerfleet.getContainingLocation().spawnFleet(playerfleet.getInteractionTarget(),playerfleet.getLocation().getX()+100000,playerfleet.getLocation().getY()+100000,newfleet);
                        // The hostile fleet is spawned at the same offset as the player's new
                        // fleet, so the two sit together.
                        playerfleet.getContainingLocation().spawnFleet(playerfleet.getInteractionTarget(),playerfleet.getLocation().getX()+100000,playerfleet.getLocation().getY()+100000,defenders);
                        if (Global.getSector().getMemory().get("$mimikko_datamap")!=null){
                            HashMap m=(HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
                            m.put("miruko_playerfleet_set",playerfleet);
                            m.put("miruko_playerinteractiontarget_set",dialog.getInteractionTarget());
                            Global.getSector().getMemory().set("$mimikko_datamap",m);
                        }

                        //玩家接管舰队
                        Global.getSector().setPlayerFleet(newfleet);
                        playerfleet.setAI(null);
                        playerfleet.setNoEngaging(3);
                        dialog.setInteractionTarget(defenders);
                        break;
                    }
                    case "2"://开始战斗
                    {
                        FIDConfig config = new FIDConfig();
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
                        config.withSalvage=false;

                        // Built like the other types; this type's win trigger is wired in the
                        // callback below.
                        final Mimikko_mirukogame_plugin plugin = new Mimikko_mirukogame_plugin(config,newfleet);
                        final InteractionDialogPlugin originalPlugin = dialog.getPlugin();

                        final CampaignFleetAPI finalDefenders = defenders;
                        final CampaignFleetAPI finalNewfleet = newfleet;
                        config.delegate = new BaseFIDDelegate() {
                            @Override
                            public void notifyLeave(InteractionDialogAPI dialog) {
                                finalDefenders.getMemoryWithoutUpdate().clear();
                                finalDefenders.clearAssignments();
                                finalDefenders.deflate();
                                dialog.setPlugin(originalPlugin);
                                dialog.setInteractionTarget(entity);
                                if (plugin.getContext() instanceof FleetEncounterContext) {
                                    FleetEncounterContext context = (FleetEncounterContext) plugin.getContext();
                                    if (context.didPlayerWinEncounterOutright()) {
                                        // The win trigger for this type; a loss shares the common
                                        // lose trigger.
                                        FireBest.fire(null, dialog, memoryMap, "mimikko_Inhome_miruko_game_fleetcombat_fleet3_win");
                                    } else {
                                        FireBest.fire(null, dialog, memoryMap, "mimikko_Inhome_miruko_game_lose");
                                    }
                                }
                            }
                            @Override
                            public void postPlayerSalvageGeneration(InteractionDialogAPI dialog, FleetEncounterContext context, CargoAPI salvage) {

                            }

                            // Unlike the other types, no command points are set here, so the
                            // battle context keeps its own default.
                            @Override
                            public void battleContextCreated(InteractionDialogAPI dialog, BattleCreationContext bcc) {
                                bcc.aiRetreatAllowed = false;
                                bcc.fightToTheLast=true;
                                bcc.enemyDeployAll=true;
                            }
                        };

                        dialog.setPlugin(plugin);
                        plugin.init(dialog);
                        break;
                    }

                    // Same exit path as the second type.
                    case "3"://中途退出，反还所有舰队
                        if (Global.getSector().getMemory().get("$mimikko_datamap")!=null){
                            HashMap m=(HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
                            CampaignFleetAPI fleet=(CampaignFleetAPI)m.get("miruko_playerfleet_set");
                            Global.getSector().setPlayerFleet(fleet);
                            if (newfleet != null) newfleet.despawn();
                            if (defenders!=null)defenders.despawn();
                        }
                        break;
                }
                break;
        }
        // Returned for every call that got past the null-dialog check.
        return true;


    }

    /**
     * Timed fleet-member buff that raises damage against every ship size and fighters by mult
     * percent, and mobility by 50 percent, until its duration in days runs out.
     */
    public static class Mimikko_mikuko_fleetcombat3_buff implements BuffManagerAPI.Buff{

        /**
         * Key for every stat change, so applying the buff again replaces its earlier values
         * instead of stacking a second copy.
         */
        private String id;
        /**
         * Percent bonus to damage; 100 means +100 percent, so a hit of 50 becomes 100 when nothing
         * else modifies it.
         */
        private float mult;
        /**
         * Remaining days; reduced by each advance call.
         */
        private float dur;

        public Mimikko_mikuko_fleetcombat3_buff(String id, float mult, float dur) {
            this.id = id;
            this.mult = mult;
            this.dur = dur;
        }

        /**
         * Each call subtracts the elapsed days, so with 3 days left, advances of 1 and then 2.5
         * leave -0.5 and the buff counts as expired.
         */
        @Override
        public void advance(float days) {
            dur-=days;
        }

        /**
         * Percent modifiers: damage by mult against each size class, and turn acceleration, max
         * turn rate, deceleration and max speed by a fixed 50.
         */
        @Override
        public void apply(FleetMemberAPI member){
            // With mult 100, a damage multiplier of 1 becomes 2 against capital ships, and
            // likewise for the four other target classes below.
            member.getStats().getDamageToCapital().modifyPercent(id, mult);
            member.getStats().getDamageToCruisers().modifyPercent(id, mult);
            member.getStats().getDamageToDestroyers().modifyPercent(id, mult);
            member.getStats().getDamageToFrigates().modifyPercent(id, mult);
            member.getStats().getDamageToFighters().modifyPercent(id, mult);
            // A fixed 50 percent, not mult, so changing mult does not affect mobility; a top speed
            // of 100 becomes 150.
            member.getStats().getTurnAcceleration().modifyPercent(id,50f);
            member.getStats().getMaxTurnRate().modifyPercent(id,50);
            member.getStats().getDeceleration().modifyPercent(id,50);
            member.getStats().getMaxSpeed().modifyPercent(id,50);

        }

        /**
         * The buff manager identifies the buff by this id, which is also the stat-modifier key.
         */
        @Override
        public String getId() {
            return this.id;
        }

        /**
         * Expired once the remaining duration reaches zero or goes below it.
         */
        public boolean isExpired(){
            return dur<=0;
        }

        /**
         * The current damage percent used by apply.
         */
        public float getMult() {
            return mult;
        }

        /**
         * The new value replaces mult as a whole; it does not add to it, and takes effect the next
         * time apply runs.
         */
        public void setMult(float delta) {
            this.mult = delta;
        }

        /**
         * Remaining days, which can go negative after the last advance.
         */
        public float getDur() {
            return dur;
        }

        /**
         * Setting this above zero makes an expired buff active again.
         */
        public void setDur(float dur) {
            this.dur = dur;
        }
    }





}
