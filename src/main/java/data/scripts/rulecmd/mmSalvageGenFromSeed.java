/*
 * Rule command that sets up a scripted practice battle against a one-ship fleet. For type miruko
 * it builds the enemy fleet and its captain and saves the player's real fleet into the datamap. It
 * then swaps in a temporary one-ship player fleet, whose hull depends on the second parameter, and
 * hands the dialog to a fleet-interaction plugin set to go straight to battle. When the player
 * leaves, the delegate restores the earlier dialog plugin and target, updates the defender flags
 * in local memory and fires one of two follow-up rules.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class mmSalvageGenFromSeed extends BaseCommandPlugin {


    /** mmSalvageGenFromSeed(type, difficulty) - 从推演模拟中获取difficulty为1玩家就会取得wolf否则获得lasher
     *
     *
     * */
    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        if (dialog == null) return false;
        // The target and local memory are captured as finals because notifyLeave runs later and
        // needs them to restore the dialog and set the flags.
        final SectorEntityToken entity = dialog.getInteractionTarget();
        final MemoryAPI memory = memoryMap.get("local");
        final CampaignFleetAPI defenders = FleetFactoryV3.createEmptyFleet("persean", "patrolSmall", null);
        if (!defenders.isEmpty()) {
            defenders.clearAbilities();
            defenders.getFleetData().sort();
        }
        String type = params.get(0).getString(memoryMap);
        String code = params.get(1).getString(memoryMap);
        switch (type){
            case "miruko":
                //舰队创建
                defenders.getFleetData().clear();
                // Clearing the fleet data just before this leaves the enemy as exactly one
                // tempest_miruko ship.
                defenders.getFleetData().addFleetMember("tempest_miruko");
                defenders.setName("米露可");
                defenders.setNoFactionInName(true);
                //为舰队成员设置指挥官
                for (FleetMemberAPI member : defenders.getFleetData().getMembersListCopy()){
                    PersonAPI person = Global.getFactory().createPerson();
                    person.setGender(FullName.Gender.MALE);
                    person.getName().setFirst("米露可");
                    person.getName().setLast(" ");
                    person.setPersonality("aggressive");
                    person.setId("Mimikko_miruko");
                    // Each captain is a fresh person with id Mimikko_miruko, given level 5 and
                    // four skills at level 1 before it is assigned to the ship.
                    person.getStats().setLevel(5);
                    person.getStats().setSkillLevel("Mimikko_miruko_1",1);
                    person.getStats().setSkillLevel("helmsmanship",1);
                    person.getStats().setSkillLevel("combat_endurance",1);
                    person.getStats().setSkillLevel("energy_weapon_mastery",1);
                    person.setPortraitSprite("graphics/icon/characters/Mimikko_miruko.png");
                    member.setCaptain(person);
                    // Enemy ships start at their maximum combat readiness.
                    member.getRepairTracker().setCR(member.getRepairTracker().getMaxCR());
                }
                if (defenders.getInflater() instanceof DefaultFleetInflater) {
                    DefaultFleetInflater dfi = (DefaultFleetInflater) defenders.getInflater();
                    ((DefaultFleetInflaterParams)dfi.getParams()).allWeapons = true;
                }
                for (FleetMemberAPI member : defenders.getFleetData().getMembersListCopy()) {
                    // Each member is given a cloned variant, so it no longer holds the variant
                    // object it was created with.
                    ShipVariantAPI copy = member.getVariant().clone();
                    member.setVariant(copy, false, false);
                }
                for (FleetMemberAPI member : Global.getSector().getPlayerFleet().getMembersWithFightersCopy()){
                    // Ships in the real player fleet, fighters included, are dropped to 0.01
                    // combat readiness before the fleet is set aside.
                    member.getRepairTracker().setCR(0.01f);
                }
                CampaignFleetAPI playerfleet = Global.getSector().getPlayerFleet();
                //这里会创建一个新的空舰队，并不自动替换掉当前舰队。
                CampaignFleetAPI newfleet = Global.getFactory().createEmptyFleet("player", "test",false);
                FleetMemberAPI newmember = null;
                // A code of 1 gives the player a wolf_mmGame ship, and any other code gives
                // lasher_mmGame. The player character captains it as flagship.
                if(code.contentEquals("1")){
                    newmember = newfleet.getFleetData().addFleetMember("wolf_mmGame");
                }else{
                    newmember = newfleet.getFleetData().addFleetMember("lasher_mmGame");
                }

                newmember.setCaptain(Global.getSector().getPlayerPerson());
                newfleet.getFleetData().setFlagship(newmember);
                // The loop mothballs anything other than the two game variants and sets those two
                // to 0.7 combat readiness. With the single new member, this only sets its
                // readiness to 0.7.
                for (FleetMemberAPI m : newfleet.getFleetData().getMembersListCopy()){
                    //这里排除wolf和lasher
                    if (!m.getVariant().getHullVariantId().contentEquals("wolf_mmGame") && !m.getVariant().getHullVariantId().contentEquals("lasher_mmGame") ) {
                        // mothball所有其余舰船
                        m.getRepairTracker().setMothballed(true);
                    }else {
                        m.getRepairTracker().setCR(0.7f);
                    }
                }
                //设置datamap存档
                if (Global.getSector().getMemory().get("$mimikko_datamap")!=null) {
                    HashMap datamap  = (HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
                    datamap.put("miruko_playerfleet_set",playerfleet);
                    Global.getSector().getMemory().set("$mimikko_datamap",datamap);
                }
                //最后替换玩家当前的舰队
                Global.getSector().setPlayerFleet(newfleet);

                //创建对话UI
                dialog.setInteractionTarget(defenders);
                // The config forces a fight: leaving is not always offered, allies, enemies and
                // stations are not pulled in, reputation is untouched, no credits or salvage are
                // looted, and the dialog goes straight to engagement.
                FleetInteractionDialogPluginImpl.FIDConfig config = new FleetInteractionDialogPluginImpl.FIDConfig();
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
                // The custom plugin receives the config and the original player fleet. The
                // dialog's current plugin is kept so that notifyLeave can put it back.
                final Mimikko_mirukoplugins plugin = new Mimikko_mirukoplugins(config, playerfleet);
                final InteractionDialogPlugin originalPlugin = dialog.getPlugin();
                config.delegate = new FleetInteractionDialogPluginImpl.BaseFIDDelegate() {
                    @Override
                    public void notifyLeave(InteractionDialogAPI dialog) {
                        //退出战斗时保证本次内容不再重复
                        defenders.getMemoryWithoutUpdate().clear();
                        defenders.clearAssignments();
                        defenders.deflate();
                        // Restoring the earlier plugin and target returns the dialog to the entity
                        // the rule started from.
                        dialog.setPlugin(originalPlugin);
                        dialog.setInteractionTarget(entity);
                        // Both outcomes unset $hasDefenders and $defenderFleet and set
                        // $defenderFleetDefeated in local memory. Only the rule fired differs:
                        // BeatDefendersContinue after an outright win, mmDefeatedDefendersContinue
                        // otherwise. If the context is not a FleetEncounterContext, neither rule
                        // fires.
                        if (plugin.getContext() instanceof FleetEncounterContext) {
                            FleetEncounterContext context = (FleetEncounterContext) plugin.getContext();
                            if (context.didPlayerWinEncounterOutright()) {
                                memory.unset("$hasDefenders");
                                memory.unset("$defenderFleet");
                                memory.set("$defenderFleetDefeated", true);

                                FireBest.fire(null, dialog, memoryMap, "BeatDefendersContinue");
                            } else {
                                memory.unset("$hasDefenders");
                                memory.unset("$defenderFleet");
                                memory.set("$defenderFleetDefeated", true);

                                FireBest.fire(null, dialog, memoryMap, "mmDefeatedDefendersContinue");
                            }
                        }
                    }
                    @Override
                    public void battleContextCreated(InteractionDialogAPI dialog, BattleCreationContext bcc) {
                        // The enemy AI can't retreat and must deploy every ship.
                        bcc.aiRetreatAllowed = false;
                        bcc.enemyDeployAll = true;
                    }
                    @Override
                    public void postPlayerSalvageGeneration(InteractionDialogAPI dialog, FleetEncounterContext context, CargoAPI salvage) {
                    }
                };

                // The plugin is set and initialised last, so init runs with the temporary player
                // fleet and the finished config already in place.
                dialog.setPlugin(plugin);
                plugin.init(dialog);
                break;
            case "miruko_playerfleet_reset":
            // miruko_playerfleet_reset and any unknown type do nothing here and still return true.
            default:
                break;
        }
        return true;
    }




}
