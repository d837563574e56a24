/*
 * Runs a staged intel quest in which the player travels to a chosen water planet, destroys a
 * hostile phase-ship fleet orbiting it, and then fully surveys the planet to earn a reward. The
 * constructor builds the ship picker, calls spawnFleet to choose or create the planet and build
 * the fleet, then registers itself as a sector script and as intel. Each frame advanceImpl moves
 * the shared state field forward through the four stages, and the intel UI methods read that same
 * field to choose what text to show. The nested config class is stored in the fleet's memory so
 * that fights against it use custom dialog and battle rules.
 */
package data.scripts.campaign.plugins.missionplugin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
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
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.FleetEncounterContext;
import com.fs.starfarer.api.impl.campaign.FleetInteractionDialogPluginImpl;
import com.fs.starfarer.api.impl.campaign.RuleBasedInteractionDialogPluginImpl;
import com.fs.starfarer.api.impl.campaign.events.OfficerManagerEvent;
import com.fs.starfarer.api.impl.campaign.fleets.FleetFactoryV3;
import com.fs.starfarer.api.impl.campaign.ids.Conditions;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.impl.campaign.procgen.themes.RemnantSeededFleetManager;
import com.fs.starfarer.api.loading.VariantSource;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.LabelAPI;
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

public class Mimikko_rury_Missionplugin extends BaseIntelPlugin
{
    /**
     * Taken from the dialog's interaction target when the quest starts, and left null when no
     * dialog is given.
     */
    private final MarketAPI market;
    private StarSystemAPI system;
    private CampaignFleetAPI target;
    private PlanetAPI planet;
    /**
     * Weighted pool of variant ids used to pad the fleet. Omen and tempest have weight 2 and the
     * rest have weight 1, so each pick lands on one of those two about 4 times in 7.
     */
    WeightedRandomPicker<String> shipPicker;
    public enum State {stage_1, stage_2, stage_3, stage_4}
    /**
     * The current quest stage. advanceImpl only moves it forward, and every UI method branches on
     * it.
     */
    private State state;
    /**
     * The last stage that was announced. When it differs from state, advanceImpl sends one intel
     * update and then syncs it.
     */
    private State cur_state;
    public Mimikko_rury_Missionplugin(InteractionDialogAPI dialog)
    {
        system = null;
        target = null;
        planet = null;
        shipPicker = new WeightedRandomPicker<>();
        state = State.stage_1;
        cur_state = State.stage_1;
        this.market = dialog == null ? null : dialog.getInteractionTarget().getMarket();
        this.setImportant(true);
        shipPicker.add("omen_PD", 2f);
        shipPicker.add("tempest_Attack", 2f);
        shipPicker.add("doom_Strike", 1f);
        shipPicker.add("afflictor_Strike", 1f);
        shipPicker.add("harbinger_Strike", 1f);
        this.spawnFleet();
        this.setImportant(true);
        // Adding this object as a sector script is what makes the base class call advanceImpl each
        // frame.
        Global.getSector().addScript(this);
        if (dialog == null)
        {
            Global.getSector().getIntelManager().addIntel(this, false);
        } else
        {
            // Passing the text panel prints the new-intel notice into the open dialog.
            Global.getSector().getIntelManager().addIntel(this, false, dialog.getTextPanel());
        }
    }

    public void advanceImpl(float amount)
    {
        // Rebuilds the planet choice and the fleet if there is no target fleet, then tells the
        // player the intel changed.
        if(this.target == null)
        {
            this.spawnFleet();
            this.sendUpdateIfPlayerHasIntel(new Object(),false);
        }
        // These checks use separate ifs, not else-ifs, so several stages can pass in one frame.
        // For example, if the fleet is already empty when the player arrives, the stage goes from
        // 1 to 2 to 3 in a single call.
        if(state.equals(State.stage_1))
        {
            if(Global.getSector().getPlayerFleet().getStarSystem()!=null&&Global.getSector().getPlayerFleet().getStarSystem().getId().contentEquals(this.system.getId()))
            {
                state = State.stage_2;
            }
        }
        if(state.equals(State.stage_2))
        {
            // An empty fleet means every member has been destroyed. The planet is then flagged as
            // important so the player is pointed at the survey step.
            if(this.target.isEmpty())
            {
                this.state = State.stage_3;
                Misc.makeImportant(planet, "mimikko_rurymission");
            }
        }
        if(state.equals(State.stage_3))
        {
            // Stage 3 only ends once the planet's market reaches a full survey.
            if(this.planet.getMarket().getSurveyLevel().equals(MarketAPI.SurveyLevel.FULL))
            {
                state = State.stage_4;
                Misc.makeUnimportant(this.planet,"mimikko_rurymission");
                PersonAPI p = Mimikko_tools.getAdmWithID("Mimikko_rury", Global.getSector());
                if(p!=null)
                {
                    // Raises the person's relation with the player by 0.05 and sets a skill as the
                    // reward.
                    p.getRelToPlayer().setRel(p.getRelToPlayer().getRel()+0.05f);
                    p.getStats().setSkillLevel("Mimikko_rury_2",2);
                }
                // Sets a flag in the planet's market memory that other content can check after the
                // quest ends.
                planet.getMarket().getMemoryWithoutUpdate().set("$mimikko_rurymission1_1",true);
                // The intel stays visible for 3 more days and then removes itself.
                endAfterDelay(3);
                this.setImportant(false);
            }
        }
        if(this.cur_state!=this.state)
        {
            this.cur_state = this.state;
            this.sendUpdateIfPlayerHasIntel(new Object(),false);
        }
    }

    /**
     * Supplies the fleet interaction settings for the target fleet. The player can't leave freely
     * and is always pursued, while salvage and XP are shown.
     */
    public static class Mimikko_rury_FIDConfig implements FleetInteractionDialogPluginImpl.FIDConfigGen {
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
            config.delegate = new FleetInteractionDialogPluginImpl.BaseFIDDelegate()
            {
                @Override
                public void postPlayerSalvageGeneration(InteractionDialogAPI dialog, FleetEncounterContext context, CargoAPI salvage) {
                    // Reuses the salvage step from the Remnant fleet config, so loot after the
                    // battle comes from that logic.
                    new RemnantSeededFleetManager.RemnantFleetInteractionConfigGen().createConfig().delegate.postPlayerSalvageGeneration(dialog,context,salvage);
                }

                // When the player leaves the dialog, it closes unless the fleet has been wiped
                // out. In that case it switches to a rule-based dialog started with the given
                // trigger id, so follow-up dialog runs in the same window.
                public void notifyLeave(InteractionDialogAPI dialog)
                {
                    SectorEntityToken other = dialog.getInteractionTarget();
                    if(!(other instanceof CampaignFleetAPI))
                    {
                        dialog.dismiss();
                        return;
                    }
                    CampaignFleetAPI fleet = (CampaignFleetAPI) other;
                    if (!fleet.isEmpty())
                    {
                        dialog.dismiss();
                    } else
                    {
                        RuleBasedInteractionDialogPluginImpl plugin = new RuleBasedInteractionDialogPluginImpl("mimikko_afterrurymission_1");
                        dialog.setPlugin(plugin);
                        plugin.init(dialog);
                    }
                }
                public void battleContextCreated(InteractionDialogAPI dialog, BattleCreationContext battleContext)
                {
                    // The enemy can't retreat and deploys every ship, so the fleet must be
                    // destroyed in full, which matches the empty-fleet check in advanceImpl.
                    battleContext.aiRetreatAllowed = false;
                    battleContext.objectivesAllowed = false;
                    battleContext.fightToTheLast = true;
                    battleContext.enemyDeployAll =true;
                }
            };
            return config;
        }
    }

    private void spawnFleet()
    {
        WeightedRandomPicker<PlanetAPI>planetPicker;
        planetPicker = new WeightedRandomPicker<>();
        // The first pass collects planets with a market and water surface but no population
        // industry. It skips systems tagged as core, hidden or cut off from hyperspace.
        for (StarSystemAPI system : Global.getSector().getStarSystems())
        {
            if(system.getTags().contains("theme_core")||system.getTags().contains("system_cut_off_from_hyper")||system.getTags().contains("theme_hidden"))
            {
                continue;
            }
            if(system.getPlanets().size()>0)
            {

                for(PlanetAPI p:system.getPlanets())
                {
                    if(p.getMarket()!=null)
                    {
                        if(p.getMarket().hasCondition("water_surface")&&!p.getMarket().hasIndustry("population"))
                        {
                            // Weight grows with the square of the system's distance from the
                            // sector origin, and the pick uses its inverse, so nearer systems are
                            // favored. A system 10000 units out gets 1e8/1000 = 1e5 and a pick
                            // weight of 1e-5. At 20000 units the pick weight is 4e-6, so the
                            // nearer system is four times likelier to be picked.
                            float weight = system.getLocation().lengthSquared() / 1000f;
                            planetPicker.add(p, 1f / weight);
                        }
                    }
                }
            }
        }
        this.planet = planetPicker.pick();
        // If no planet qualifies, a new water planet is built instead. Its home system must have
        // the same tags excluded, no planet with a population industry, and a yellow star.
        if(planet==null)
        {
            WeightedRandomPicker<StarSystemAPI>systemPicker;
            systemPicker = new WeightedRandomPicker<>();
            for (StarSystemAPI system : Global.getSector().getStarSystems())
            {
                if(system.getTags().contains("theme_core")||system.getTags().contains("theme_hidden")||system.getTags().contains("system_cut_off_from_hyper"))
                {
                    continue;
                }
                boolean flag = false;
                if(system.getPlanets().size()>0)
                {
                    for(PlanetAPI p:system.getPlanets())
                    {
                        if(p.getMarket()!=null)
                        {
                            if(p.getMarket().hasIndustry("population"))
                            {
                                flag = true;
                            }
                        }
                    }
                }
                if(flag)
                {
                    continue;
                }
                if(system.getStar()!=null)
                {
                    if(system.getStar().getTypeId().contentEquals("star_yellow"))
                    {
                        systemPicker.add(system);
                    }
                }
            }
            StarSystemAPI newsystem = systemPicker.pick();
            // The arguments are id, orbit focus (the star), display name, planet type, starting
            // angle 75, radius 150, orbit radius 3000 and orbit period 365 days.
            PlanetAPI newPlanet = newsystem.addPlanet("mimikko_flow", newsystem.getStar(), "水流", "water", 75, 150, 3000, 365);
            newPlanet.getMarket().addCondition(Conditions.WATER_SURFACE);
            newPlanet.getMarket().addCondition(Conditions.RUINS_SCATTERED);
            newPlanet.getMarket().addCondition(Conditions.HABITABLE);
            newPlanet.getMarket().addCondition(Conditions.EXTREME_WEATHER);
            planet = newPlanet;
        }
        this.system = planet.getStarSystem();
        planet.getMarket().addCondition("mimikko_rurymission_condion1");

        // Adds abundant ore only when none of the five ore levels is already present, so an
        // existing deposit is never stacked with a second ore condition.
        if(!planet.getMarket().hasCondition("ore_moderate")&&!planet.getMarket().hasCondition("ore_sparse")&&!planet.getMarket().hasCondition("ore_rich")&&!planet.getMarket().hasCondition("ore_ultrarich")&&!planet.getMarket().hasCondition("ore_abundant"))
        {
            planet.getMarket().addCondition("ore_abundant");
        }
        if(!planet.getMarket().hasCondition("rare_ore_moderate")&&!planet.getMarket().hasCondition("rare_ore_sparse")&&!planet.getMarket().hasCondition("rare_ore_rich")&&!planet.getMarket().hasCondition("rare_ore_ultrarich")&&!planet.getMarket().hasCondition("rare_ore_abundant"))
        {
            planet.getMarket().addCondition("rare_ore_abundant");
        }
        // Starts as an empty neutral fleet so that its members and officers are set by hand below.
        this.target = FleetFactoryV3.createEmptyFleet("neutral", "patrolLarge",null);
        this.target.setTransponderOn(false);
        this.target.setNoAutoDespawn(true);
        this.target.setName("被潮汐力量影响的舰队");
        this.target.setId("Mimikko_rury_missionfleet_1");
        this.target.setNoFactionInName(true);
        Misc.makeImportant(target,"mimikko_rurymission");
        this.target.addScript(new Mimikko_ruryfleet_script(this.target));
        // The config generator is stored in fleet memory so that interactions with this fleet use
        // the custom rules above.
        this.target.getMemoryWithoutUpdate().set("$fidConifgGen", new Mimikko_rury_FIDConfig());
        FleetMemberAPI member;
        // The doom added here is kept in member and made the flagship under the level 7 commander.
        member = target.getFleetData().addFleetMember("doom_Strike");
        target.getFleetData().addFleetMember("omen_PD");
        target.getFleetData().addFleetMember("omen_PD");
        target.getFleetData().addFleetMember("tempest_Attack");
        target.getFleetData().addFleetMember("tempest_Attack");
        target.getFleetData().addFleetMember("afflictor_Strike");
        target.getFleetData().addFleetMember("harbinger_Strike");
        PersonAPI officer;
        officer = MagicCampaign.createCaptainBuilder("tritachyon").setPersonality("steady").setLevel(7).setSkillPreference(OfficerManagerEvent.SkillPickPreference.YES_ENERGY_NO_BALLISTIC_NO_MISSILE_YES_DEFENSE).setEliteSkillsOverride(5).create();
        officer.getStats().setSkillLevel("systems_expertise", 2);
        officer.getStats().setSkillLevel("phase_corps", 1);
        officer.getStats().setSkillLevel("coordinated_maneuvers", 1);
        officer.getStats().setSkillLevel("wolfpack_tactics", 1);
        officer.getStats().setSkillLevel("cybernetic_augmentation", 1);
        member.setCaptain(officer);
        member.setFlagship(true);
        this.target.setCommander(officer);
        // Fleet strength is compared in fleet points, measured once for the player and re-read
        // after each added ship.
        float playerpower = Global.getSector().getPlayerFleet().getFleetPoints();
        float targetpower = target.getFleetPoints();
        // Always add at least one random ship, then keep going until the fleet outmatches the player's
        do
        {
            String id = shipPicker.pick();
            target.getFleetData().addFleetMember(id);
            targetpower = target.getFleetPoints();
        } while(playerpower+50f>targetpower);
        // Loops over a copy of the member list, so changing each member's variant and captain
        // doesn't disturb the iteration.
        for(FleetMemberAPI mem:target.getMembersWithFightersCopy())
        {
            mem.getRepairTracker().setCR(1f);
            // The variant is copied and marked as a refit so the permanent hullmod and unboardable
            // tag apply to this member's own variant.
            ShipVariantAPI variant = mem.getVariant().clone();
            variant.setSource(VariantSource.REFIT);
            mem.setVariant(variant, false, false);
            mem.getVariant().addPermaMod("mimikko_rury_buildinhullmod");
            mem.getVariant().addTag("unboardable");
            // About 70% of the non-flagship ships get a level 5 aggressive officer. The rest keep
            // their current captain.
            if (mem == member || (float) Math.random() <= 0.3f) continue;
            PersonAPI officer1;
            officer1 = MagicCampaign.createCaptainBuilder("tritachyon").setPersonality("aggressive").setLevel(5).setSkillPreference(OfficerManagerEvent.SkillPickPreference.YES_ENERGY_NO_BALLISTIC_NO_MISSILE_YES_DEFENSE).setEliteSkillsOverride(3).create();
            officer1.getStats().setSkillLevel("systems_expertise",2);
            mem.setCaptain(officer1);
        }
        // Sorting can reorder the members, so the flagship is set again right after it.
        target.getFleetData().sort();
        target.getFleetData().setFlagship(member);
        // These memory flags make the fleet hostile, aggressive and always in pursuit. They also
        // cut reputation effects and block ship recovery.
        target.getMemoryWithoutUpdate().set("$cfai_makeHostile",true);
        target.getMemoryWithoutUpdate().set("$cfai_makeAggressive",true);
        target.getMemoryWithoutUpdate().set("$noRepImpact",true);
        target.getMemoryWithoutUpdate().set("$lowRepImpact",true);
        target.getMemoryWithoutUpdate().set("$noShipRecovery",true);
        target.getMemoryWithoutUpdate().set("$cfai_makeAlwaysPursue",true);
        LocationAPI location = planet.getContainingLocation();
        location.addEntity(target);
        // The fleet is placed on the planet and ordered to guard it aggressively. The assignment
        // length of 1,000,000 days keeps it there for the quest's whole span.
        this.target.setLocation(planet.getLocation().x,planet.getLocation().y);
        this.target.getAI().addAssignment(FleetAssignment.ORBIT_AGGRESSIVE,planet,1000000F, null);
        this.target.forceSync();
    }

    public boolean runWhilePaused() {
        return false;
    }

    public void addBulletPoints(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode, boolean isUpdate, Color tc, float initPad)
    {
        Color h = Misc.getHighlightColor();
        Color g = Misc.getGrayColor();
        float pad = 3f;
        float opad = 10f;
        if(mode == IntelInfoPlugin.ListInfoMode.IN_DESC)
        {
            initPad = opad;
        }
        getFactionForUIColors();
        bullet(info);
        // Shows one bullet line per stage. In the description view the first line gets 10 padding
        // instead of the passed value.
        if(this.state ==State.stage_1)
        {
            info.addPara("琉璃在你的记忆中留下了刻印，指向了}%s}", initPad, tc, h, planet.getName());
        }
        else if(this.state ==State.stage_2)
        {
            info.addPara("清理被蛊惑的速子科技调查队。", initPad, tc, h);
        }
        else if(this.state ==State.stage_3)
        {
            info.addPara("勘探}%s}", initPad, tc, h, planet.getName());
        }
        else if(this.state ==State.stage_4)
        {
            info.addPara("你成功了", initPad, tc, h);
        }

        unindent(info);
    }
    /**
     * Builds the intel list entry from the title line followed by the stage bullets.
     */
    public void createIntelInfo(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode)
    {
        Color c = getTitleColor(mode);
        info.addPara(getSmallDescriptionTitle(), c, 0f);
        addBulletPoints(info, mode);
    }

    public String getSortString() {
        return getSmallDescriptionTitle();
    }

    public String getSmallDescriptionTitle()
    {

        return "潮汐";
    }

    public String getName() {
        return this.getSmallDescriptionTitle();
    }

    @Override
    public FactionAPI getFactionForUIColors()
    {
        return Global.getSector().getPlayerFaction();
    }

    /**
     * Shows nothing at all if the person can't be found. Otherwise it shows the portrait, a brief,
     * and then either the completion text or the stage's goal and clue sections.
     */
    public void createSmallDescription(TooltipMakerAPI info, float width, float height)
    {
        Color h = Misc.getHighlightColor();
        Color g = Misc.getGrayColor();
        Color tc = Misc.getTextColor();
        float mpad = 1f;
        float pad = 3f;
        float opad = 10f;
        PersonAPI p = Mimikko_tools.getAdmWithID("Mimikko_rury", Global.getSector());
        if(p==null)
        {
            return;
        }
        float imageheight = 128;
        info.addImage(p.getPortraitSprite(), width, imageheight, pad);
        info.addSectionHeading("任务简述", Alignment.MID, pad);
        info.addPara("去琉璃感应的星球看看到底发生了什么。", pad, h);
        // Once the quest reaches stage 4, the method returns here, so the goal and clue sections
        // below are only built for the earlier stages.
        if(state.equals(State.stage_4))
        {
            info.addSectionHeading("线索", Alignment.MID, pad);
            info.addPara("任务完成。", pad, h);
            info.addPara("}%s}的好感度}%s}", pad,Mimikko_color.MIMIKKO_ZERO,"琉璃","+5");
            return;
        }

        info.addSectionHeading("目标", Alignment.MID, pad);
        if(this.state ==State.stage_1)
        {
            info.addPara("前往}%s}星系。", pad, h,this.system.getName());
        }
        if(this.state ==State.stage_2)
        {
            info.addPara("清理被蛊惑的速子科技调查队。", pad, h);
            info.addSectionHeading("敌人的信息", Alignment.MID, pad);
            // Lists the target fleet's current members six per row in up to two rows. Any ships
            // already destroyed drop out of the list.
            info.addShipList(6, 2, width / 6 - 3, Color.WHITE,this.target.getMembersWithFightersCopy(), 10f);

        }
        if(this.state ==State.stage_3)
        {
            info.addPara("勘探}%s}", pad, tc, h, planet.getName());
        }
        info.addSectionHeading("线索", Alignment.MID, pad);
        if(this.state ==State.stage_1)
        {
            LabelAPI lab;
            lab = info.addPara("琉璃在你的记忆中留下了刻印，指向了}%s}", pad, tc, h, planet.getName());
            lab.italicize();
        }
        if(this.state ==State.stage_2)
        {
            LabelAPI lab;
            lab = info.addPara("他们好像永远的被留在了}%s}的轨道。", pad, h, planet.getName());
            lab.italicize();
            lab = info.addPara("他们的时间被它蚕食，也从它获得了力量。", opad, h);
            lab.italicize();
        }
        if(this.state ==State.stage_3)
        {
            LabelAPI lab;
            lab = info.addPara("蓝色的行星像是生命的希望，身边疯狂报警的探测器又刺激着你的幻想。", pad, tc, h);
            lab.italicize();
        }
    }
    /**
     * Uses the person's portrait as the intel icon and falls back to a fixed sprite when the
     * person is absent.
     */
    public String getIcon() {
        PersonAPI p = Mimikko_tools.getAdmWithID("Mimikko_rury", Global.getSector());
        if(p!=null)
        {
            return p.getPortraitSprite();
        }
        return Global.getSettings().getSpriteName("icons", "MIMIKKO");
    }
    @Override
    public Set<String> getIntelTags(SectorMapAPI map)
    {
        Set<String> tags = super.getIntelTags(map);
        tags.add("兽耳助手");
        return tags;
    }
    /**
     * The map marker stays on the quest planet at every stage, including while the fleet is still
     * alive.
     */
    public SectorEntityToken getMapLocation(SectorMapAPI map)
    {
        return planet;
    }
}
