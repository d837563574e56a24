/*
 * Runs a two-stage intel entry that sends the player to a system and planet read from sector
 * memory, and finishes once that planet's market has been surveyed. The constructor resolves the
 * targets, registers itself as a sector script, and adds itself as intel, so advanceImpl runs on
 * every unpaused frame. Stage 1 checks the survey level, and stage 2 schedules the entry's end and
 * clears the planet's important flag. The state field drives both the per-frame logic and the text
 * drawn by addBulletPoints and createSmallDescription. Every renderer that finds the system or
 * planet missing logs the problem and removes the intel.
 */
package data.scripts.campaign.plugins.missionplugin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.Set;

public class Mimikko_zero_Missionplugin0 extends BaseIntelPlugin {
    private StarSystemAPI system = null;
    private PlanetAPI planet = null;
    /**
     * state is the live stage; cur_state is the last stage an update was sent for, and advanceImpl
     * compares the two.
     */
    private State state = State.stage_1;
    private State cur_state= State.stage_1;
    public enum State{
        stage_1,
        stage_2
    }

    /**
     * dialog is dereferenced without a check, so it must be non-null. initmission runs before the
     * script and intel are registered.
     */
    public Mimikko_zero_Missionplugin0(InteractionDialogAPI dialog){
        setImportant(true);
        initmission();
        Global.getSector().addScript(this);
        Global.getSector().getIntelManager().addIntel(this, false, dialog.getTextPanel());
    }

    @Override
    public void advanceImpl(float amount) {
        // Without a planet nothing else can be checked, so initmission is retried on every frame
        // until the memory entries appear.
        if (this.planet == null) {
            Global.getLogger(this.getClass()).info("mimikko_mission planet error");
            initmission();
            return;
        }
        if (state.equals(State.stage_1)) {
            MarketAPI market = this.planet.getMarket();
            // A planet with no market cannot report a survey level, so the stage stays at 1 and is
            // checked again next frame.
            if (market == null) {
                Global.getLogger(this.getClass()).info("mimikko_mission market error");
                return;
            }
            // Any survey level of PRELIMINARY or FULL counts; lower levels keep the mission in
            // stage 1.
            if (market.getSurveyLevel().equals(MarketAPI.SurveyLevel.PRELIMINARY) || market.getSurveyLevel().equals(MarketAPI.SurveyLevel.FULL)) {
                state = State.stage_2;
            }
        }
        // This block runs on every frame while in stage 2, not just on the frame of the
        // transition.
        if (state.equals(State.stage_2)) {
            endAfterDelay(3);
            setImportant(false);
            // Uses the same reason key that initmission passed to makeImportant, so it clears the
            // flag set there.
            Misc.makeUnimportant(this.planet, "mimikko_mission");
        }
        // Syncing cur_state first means one update is sent per stage change rather than one per
        // frame.
        if (cur_state != state){
            cur_state = state;
            sendUpdateIfPlayerHasIntel(new Object(),false);
        }
    }

    /**
     * The planet is read only when the system entry exists. On failure the method returns before
     * makeImportant, so no planet is flagged.
     */
    private void initmission() {
        if(Global.getSector().getMemoryWithoutUpdate().get("$mimikko_zeroship_system") != null){
            system = (StarSystemAPI)Global.getSector().getMemoryWithoutUpdate().get("$mimikko_zeroship_system");
            planet = (PlanetAPI)Global.getSector().getMemoryWithoutUpdate().get("$mimikko_zeroship_planat");
        }
        if (system == null || planet == null) {
            String errorMessage = "初始化错误";
            Global.getLogger(this.getClass()).info(errorMessage);
            Global.getSector().getIntelManager().removeIntel(this);
            return;
        }
            Misc.makeImportant(planet, "mimikko_mission");
    }

    @Override
    public boolean runWhilePaused() {
        return false;
    }

    @Override
    public void addBulletPoints(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode, boolean isUpdate, Color tc, float initPad) {
            Color h = Misc.getHighlightColor();
            Color g = Misc.getGrayColor();
            float pad = 3.0F;
            float opad = 10.0F;
            // In the description view the first bullet gets the larger 10-pixel top padding.
            if (mode == IntelInfoPlugin.ListInfoMode.IN_DESC) {
                initPad = opad;
            }
            bullet(info);
            // Rendering doubles as a consistency check: a missing target removes the intel instead
            // of drawing text.
            if (system == null || planet == null) {
                String errorMessage = "初始化错误";
                Global.getLogger(this.getClass()).info(errorMessage);
                Global.getSector().getIntelManager().removeIntel(this);
                return;
            }
            if (state == State.stage_1) {
                info.addPara("前往}%s}寻找信号的来源",initPad,tc,h,system.getName());
            }
            else if (state == State.stage_2) {
                info.addPara("已发现信号来源",initPad,tc,h);
            }
            unindent(info);
    }

    @Override
    public void createIntelInfo(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode) {
            Color c = getTitleColor(mode);
            info.addPara(getSmallDescriptionTitle(), c, 0.0F);
            addBulletPoints(info, mode);
    }

    @Override
    public String getSortString() {
            return getSmallDescriptionTitle();
    }

    @Override
    public String getSmallDescriptionTitle() {
        return "诡异的信号";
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
            float mpad = 1.0F;
            float pad = 3.0F;
            float opad = 10.0F;
            if (system == null || planet == null) {
                String errorMessage = "初始化错误";
                Global.getLogger(this.getClass()).info(errorMessage);
                Global.getSector().getIntelManager().removeIntel(this);
                return;
            }
        // The portrait comes from a freshly created person from the factory, not from any mission
        // character.
        PersonAPI p = Global.getFactory().createPerson();
        if(p == null) {
            return;
        }
        float imageheight = 128.0F;
        info.addImage(p.getPortraitSprite(), width, imageheight, pad);
        if (state.equals(State.stage_1)) {
            info.addSectionHeading("任务简述", Alignment.MID, pad);
            info.addPara("前往}%s}寻找信号的来源",pad,h,system.getName());
        }
        if (state.equals(State.stage_2)) {
            info.addSectionHeading("任务简述", Alignment.MID, pad);
            info.addPara("已发现信号来源",pad,h,system.getName());
        }
    }

    public String getIcon() {
        return Global.getSettings().getSpriteName("intel", "Mimikko_commom_datafound");
    }

    @Override
    public Set<String> getIntelTags(SectorMapAPI map) {
        Set<String> tags = super.getIntelTags(map);
        tags.add("Exploration");
        return tags;
    }

    public SectorEntityToken getMapLocation(SectorMapAPI map) {
        if(system == null || planet == null) {
            String error = "初始化错误";
            Global.getLogger(this.getClass()).info(error);
            Global.getSector().getIntelManager().removeIntel(this);
            return null;
        }
        // The system's star is the preferred map marker; the planet is used only when the system
        // has no star.
        if (system.getStar() != null) {
            return system.getStar();
        }
        return planet;
    }

}
