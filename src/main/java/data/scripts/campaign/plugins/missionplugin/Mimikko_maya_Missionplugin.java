/*
 * Runs a timed combat mission as intel. On creation it picks a non-core star system with a water
 * planet, spawns a hostile, scaled-up fleet orbiting that planet, and registers itself both as a
 * sector script and as intel. Each frame advanceImpl counts down the time limit and moves state
 * from stage_1 (travel) to stage_2 when the player enters the system, to stage_3 when the fleet is
 * emptied, and to stage_4 on timeout. It posts an update on every stage change. The tooltip and
 * description methods read state, system, planet and target to show the current clue and the enemy
 * ships.
 */
package data.scripts.campaign.plugins.missionplugin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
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
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.events.OfficerManagerEvent;
import com.fs.starfarer.api.impl.campaign.fleets.FleetFactoryV3;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.plugins.camp.Mimikko_ruryfleet_script;
import data.scripts.util.MagicCampaign;

import java.awt.Color;
import java.util.Set;

public class Mimikko_maya_Missionplugin extends BaseIntelPlugin {
    /**
     * Source of UI colours; null when the constructor got no dialog.
     */
    private final MarketAPI market;

    private boolean init = false;
    private SectorEntityToken orbitCenter = null;
    private StarSystemAPI system = null;
    private final MarketAPI market2 = null;
    private CampaignFleetAPI target = null;
    private PlanetAPI planet = null;
    /**
     * Time limit in days; once it reaches zero the mission moves to stage_4 (unless it is already
     * won, stage_3) and the intel is ended.
     */
    private float lefttime = 180.0F;
    /**
     * Pool of padding hulls for spawnFleet; it is filled in the constructor.
     */
    WeightedRandomPicker<String> w1 = new WeightedRandomPicker();

    /**
     * state is the live stage and cur_state is the last stage an update was sent for, so comparing
     * them catches each change once.
     */
    private State state = State.stage_1;
    private State cur_state = State.stage_1;

    public enum State {
        stage_1, stage_2, stage_3, stage_4
    }


    public Mimikko_maya_Missionplugin(InteractionDialogAPI dialog) {
        // dialog may be null; the market is then left unset.
        this.market = dialog != null ? dialog.getInteractionTarget().getMarket() : null;
        setImportant(true);

        // With weights 2, 2, 1, 1, 1 (total 7), omen_PD and tempest_Attack are each drawn with
        // probability 2/7 and the other three with 1/7.
        w1.add("omen_PD", 2.0F);
        w1.add("tempest_Attack", 2.0F);
        w1.add("doom_Strike", 1.0F);
        w1.add("afflictor_Strike", 1.0F);
        w1.add("harbinger_Strike", 1.0F);

        // This must come after w1 is filled, because the padding loop in spawnFleet picks from w1.
        spawnFleet();

        this.setImportant(true);
        // Registering as a sector script is what makes advanceImpl run each frame. With a dialog,
        // the intel announcement also goes to its text panel.
        Global.getSector().addScript(this);
        if (dialog == null) {
            Global.getSector().getIntelManager().addIntel(this, false);
        } else {
            Global.getSector().getIntelManager().addIntel(this, false, dialog.getTextPanel());
        }
    }


    public void advanceImpl(float amount) {
        // A missing fleet is spawned again, which also re-picks the system and planet, and the
        // player gets an update.
        if (this.target == null) {
            spawnFleet();
            sendUpdateIfPlayerHasIntel(new Object(), false);
        }

        float days = Global.getSector().getClock().convertToDays(amount);
        lefttime -= days;
        // Stage_1 ends only when the player fleet is inside a star system whose id matches the
        // chosen one; in hyperspace getStarSystem is null and the check is skipped.
        if (state.equals(State.stage_1) && Global.getSector().getPlayerFleet().getStarSystem() != null)
            if (Global.getSector().getPlayerFleet().getStarSystem().getId().contentEquals(system.getId())) {
                state = State.stage_2;
            }
        // An emptied fleet moves the mission to stage_3. This check comes before the timeout
        // check, and a mission already in stage_3 is not moved to stage_4.
        if (target.isEmpty()) {
            state = State.stage_3;
        }
        if (lefttime <= 0 && !state.equals(State.stage_3)) {
            state = State.stage_4;
        }
        // Updates go out once per stage change, not every frame.
        if (cur_state != state) {
            cur_state = state;
            sendUpdateIfPlayerHasIntel(new Object(), false);
        }
        // Ending depends only on the timer, so a won mission stays listed in stage_3 until
        // lefttime runs out.
        if (lefttime <= 0) {
            endAfterDelay();
        }
    }

    private void spawnFleet() {
        // Each water planet adds weight 1 for its system, so a system with two water planets is
        // twice as likely as one with a single water planet. Systems tagged theme_core are
        // excluded.
        WeightedRandomPicker<StarSystemAPI> picker = new WeightedRandomPicker<>();
        for (StarSystemAPI system : Global.getSector().getStarSystems()) {
            if(system.getTags().contains("theme_core"))
                continue;
            for (PlanetAPI p : system.getPlanets())
                if (p.getTypeId().contentEquals("water")) {
                    picker.add(system, 1.0F);
                }
        }
        system = picker.pick();
        // If the system has several water planets, the last one in list order becomes the target
        // planet.
        for (PlanetAPI p : system.getPlanets())
            if (p.getTypeId().contentEquals("water")) {
                planet = p;
            }

        // The fleet starts empty under the pirates faction, then gets its transponder off, no
        // auto-despawn, a fixed id and an important marker.
        target = FleetFactoryV3.createEmptyFleet("pirates", "patrolLarge", null);

        target.setTransponderOn(false);
        target.setNoAutoDespawn(true);
        target.setName("被潮汐力量影响的舰队");
        target.setId("Mimikko_rury_missionfleet_1");
        target.setNoFactionInName(true);
        Misc.makeImportant(target, "interception");
        target.addScript(new Mimikko_ruryfleet_script(target));

        // The flagship hull is added first and kept in member; six fixed escorts follow, giving
        // seven ships before padding.
        FleetMemberAPI member = target.getFleetData().addFleetMember("doom_Strike");

        target.getFleetData().addFleetMember("omen_PD");
        target.getFleetData().addFleetMember("omen_PD");
        target.getFleetData().addFleetMember("tempest_Attack");
        target.getFleetData().addFleetMember("tempest_Attack");
        target.getFleetData().addFleetMember("afflictor_Strike");
        target.getFleetData().addFleetMember("harbinger_Strike");
        member.getRepairTracker().setCR(1.0F);

        // Flagship captain: level 7, steady, five elite skills, with several skill levels then set
        // directly.
        PersonAPI officer = MagicCampaign.createCaptainBuilder("tritachyon").setPersonality("steady").setLevel(7)
                .setSkillPreference(OfficerManagerEvent.SkillPickPreference
                        .YES_ENERGY_NO_BALLISTIC_NO_MISSILE_YES_DEFENSE)
                .setEliteSkillsOverride(5).create();
        officer.getStats().setSkillLevel("systems_expertise", 2.0F);
        officer.getStats().setSkillLevel("phase_corps", 1.0F);
        officer.getStats().setSkillLevel("coordinated_maneuvers", 1.0F);
        officer.getStats().setSkillLevel("wolfpack_tactics", 1.0F);
        officer.getStats().setSkillLevel("cybernetic_augmentation", 1.0F);
        member.setCaptain(officer);
        member.setFlagship(true);
        target.setCommander(officer);

        float playerpower = Global.getSector().getPlayerFleet().getFleetPoints();
        float targetpower = target.getFleetPoints();

        // Keep adding ships until the fleet outweighs the player's by at least 50 fleet points
        do {
            // The do-while always adds at least one ship. For example, against a player fleet of
            // 120 points it keeps adding until the target has at least 170.
            target.getFleetData().addFleetMember((String) this.w1.pick());
            targetpower = target.getFleetPoints();
        } while (playerpower + 50.0F > targetpower);

        for (FleetMemberAPI mem : target.getMembersWithFightersCopy()) {
            mem.getRepairTracker().setCR(1.0F);
            // One roll per member, drawn even for the flagship, which the check below excludes.
            float ram = (float) Math.random();
            // The variant is cloned first, so the unboardable tag and the permanent hullmod go
            // onto this ship's own copy.
            mem.setVariant(mem.getVariant().clone(), false, false);
            mem.getVariant().addTag("unboardable");
            mem.getVariant().addPermaMod("mimikko_rury_buildinhullmod");
            // Each ship but the flagship has a 70% chance of its own level-5 captain.
            if (ram > 0.3F && mem != member) {
                PersonAPI memberCaptain = MagicCampaign
                        .createCaptainBuilder("tritachyon")
                        .setPersonality("aggressive")
                        .setLevel(5)
                        .setSkillPreference(OfficerManagerEvent.SkillPickPreference
                                .YES_ENERGY_NO_BALLISTIC_NO_MISSILE_YES_DEFENSE)
                        .setEliteSkillsOverride(3).create();
                memberCaptain.getStats().setSkillLevel("systems_expertise", 2.0F);
                mem.setCaptain(memberCaptain);
            }
        }

        member.getRepairTracker().setCR(1.0F);
        member.getVariant().addTag("unboardable");
        member.getVariant().addPermaMod("mimikko_rury_buildinhullmod");
        target.getFleetData().sort();
        target.getFleetData().setFlagship(member);
        // These memory flags tell the campaign fleet AI to treat the fleet as hostile and
        // aggressive.
        target.getMemoryWithoutUpdate().set("$cfai_makeHostile", Boolean.valueOf(true));
        target.getMemoryWithoutUpdate().set("$cfai_makeAggressive", Boolean.valueOf(true));


        this.orbitCenter = this.planet;
        LocationAPI location = planet.getContainingLocation();
        location.addEntity((SectorEntityToken) target);
        // The fleet is placed on the planet's coordinates and given a passive orbit lasting a
        // million days, which keeps it at the planet for the whole mission.
        target.setLocation(this.planet.getLocation().x, this.planet.getLocation().y);
        target.getAI().addAssignment(FleetAssignment.ORBIT_PASSIVE, this.planet, 1000000.0F, null);
        target.forceSync();
    }

    public boolean runWhilePaused() {
        return false;
    }


    public void addBulletPoints(TooltipMakerAPI info, ListInfoMode mode, boolean isUpdate, Color tc, float initPad) {
        Color h = Misc.getHighlightColor();
        Color g = Misc.getGrayColor();
        float pad = 3.0F;
        float opad = 10.0F;

        // In the full description, the first bullet gets the larger 10-pixel pad.
        if (mode == ListInfoMode.IN_DESC) {
            initPad = opad;
        }
        FactionAPI faction = getFactionForUIColors();

        bullet(info);
        // One bullet per stage; only stage_1 highlights a value, the planet name.
        if (state == State.stage_1) {
            info.addPara("琉璃在你的记忆中留下了刻印，指向了}%s}", initPad, tc, h, planet.getName());
        } else if (state == State.stage_2) {
            info.addPara("战胜它", initPad, tc, h);
        } else if (state == State.stage_3) {
            info.addPara("你成功了", initPad, tc, h);
        } else if (state == State.stage_4) {
            info.addPara("你失败了", initPad, tc, h);
        }

        unindent(info);
    }

    public void createIntelInfo(TooltipMakerAPI info, ListInfoMode mode) {
        Color c = getTitleColor(mode);
        info.addPara(getSmallDescriptionTitle(), c, 0.0F);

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

    public FactionAPI getFactionForUIColors() {
        // Falls back to the base class's colours when the constructor had no dialog.
        return market != null ? market.getFaction() : super.getFactionForUIColors();
    }

    public void createSmallDescription(TooltipMakerAPI info, float width, float height) {
        Color h = Misc.getHighlightColor();
        Color g = Misc.getGrayColor();
        Color tc = Misc.getTextColor();
        float mpad = 1.0F;
        float pad = 3.0F;
        float opad = 10.0F;
        PersonAPI p = Mimikko_tools.getAdmWithID("Mimikko_rury", Global.getSector());
        // If the Mimikko_rury admin lookup returns null, the panel is left empty, including the
        // ship list.
        if (p == null)
            return;
        float imageheight = 128.0F;

        info.addImage(p.getPortraitSprite(), width, imageheight, pad);

        info.addSectionHeading("敌人的信息", Alignment.MID, pad);
        // Ship icons fill up to 6 columns and 2 rows, each width/6 minus 3 wide; for example, a
        // 600-pixel panel gets 97-pixel icons.
        info.addShipList(6, 2, width / 6.0F - 3.0F, Color.WHITE, this.target
                .getMembersWithFightersCopy(), 10.0F);
        info.addPara("它们将如洪流般冲散你们。", pad, h);
        info.addSectionHeading("线索", Alignment.MID, pad);
        // Only stage_1 names the system; stage_2 then names the planet the fleet orbits.
        if (state.equals(State.stage_1)) {
            info.addPara("前往}%s}星系。", pad, h, system.getName());
        }
        if (state.equals(State.stage_2))
            info.addPara("它被束缚在了}%s}的轨道。", pad, h, planet.getName());

        if (state.equals(State.stage_3))
            info.addPara("记忆完成。", pad, h);
        if (state.equals(State.stage_4))
            info.addPara("记忆丧失。", pad, h);
    }


    public String getIcon() {
        PersonAPI p = Mimikko_tools.getAdmWithID("Mimikko_rury", Global.getSector());
        if (p != null) {
            return p.getPortraitSprite();
        }
        // Used when the Mimikko_rury lookup returns null.
        return Global.getSettings().getSpriteName("icons", "MIMIKKO");
    }

    public Set<String> getIntelTags(SectorMapAPI map) {
        Set<String> tags = super.getIntelTags(map);
        // Adds a custom tag so the mission can be filtered under it in the intel screen.
        tags.add("兽耳助手");
        return tags;
    }

    public SectorEntityToken getMapLocation(SectorMapAPI map) {
        // The map marker points at the target planet, not at the fleet.
        return this.planet;
    }

}
