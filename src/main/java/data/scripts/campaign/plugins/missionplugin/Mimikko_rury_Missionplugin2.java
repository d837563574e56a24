/*
 * Tracks a five-stage colony quest on the planet of the dialog it is created from, as a sector
 * script and an intel entry. Each unpaused tick, advanceImpl re-reads the planet's market and
 * moves the stage forward when its condition holds. Once the last stage is reached, it sets a
 * market memory flag and schedules its own end. The bullet points and the small description both
 * read the shared state field to choose which objective and hint text to show.
 */
package data.scripts.campaign.plugins.missionplugin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.Set;

public class Mimikko_rury_Missionplugin2 extends BaseIntelPlugin {

    /**
     * Re-read from the planet on every tick, so it follows whatever market the planet has at the
     * time.
     */
    private MarketAPI market;
    private PlanetAPI planet = null;
    /**
     * Current quest stage. It only moves forward, one enum step at a time, and never goes back.
     */
    private State state = State.stage_1;
    /**
     * Holds the stage as of the last update notice. It differs from state only in the middle of a
     * tick where the stage changed.
     */
    private State cur_state = State.stage_1;

    /**
     * The order matters: advanceImpl checks these stages in order, and the display methods branch
     * on them.
     */
    public enum State {
        stage_1, stage_2, stage_3, stage_4,stage_5
    }

    /**
     * Needs a dialog whose interaction target is a planet. The cast and planet.getMarket() run
     * before anything else, so that target is required.
     */
    public Mimikko_rury_Missionplugin2(InteractionDialogAPI dialog) {
        this.planet = (PlanetAPI) dialog.getInteractionTarget();
        this.market = planet.getMarket();
        // Gives the rury admin skill level 2 up front if that person exists. If the person is not
        // found, the quest still starts without this.
        PersonAPI p = Mimikko_tools.getAdmWithID("Mimikko_rury",Global.getSector());
        if(p != null){
            p.getStats().setSkillLevel("Mimikko_rury_2",2f);
        }
        setImportant(true);
        Misc.makeImportant(planet, "mimikko_mission");
        // Registers the plugin as a sector script so that advanceImpl is called each tick.
        Global.getSector().addScript(this);

        if (dialog == null) {
            Global.getSector().getIntelManager().addIntel(this, false);
        } else {
            Global.getSector().getIntelManager().addIntel(this, false, dialog.getTextPanel());
        }
    }

    @Override
    public void advanceImpl(float amount) {
        // The stage checks below all read this refreshed market.
        this.market =planet.getMarket();

        // The checks are separate ifs, not else-ifs, so one tick can pass through several stages.
        // For example, an admin already assigned, stability 9 and a mining industry present take
        // the stage from stage_1 to stage_4 in a single call. The admin check uses a substring
        // match, so any admin id containing "Mimikko_rury" counts.
        if(state.equals(State.stage_1) && market.getAdmin() != null && market.getAdmin().getId().contains("Mimikko_rury") ){
            state = State.stage_2;
        }
        // Uses the modified stability, so temporary modifiers count. A value of exactly 8 passes.
        if (state == State.stage_2 &&  market.getStability().getModifiedValue()>=8){
            state = State.stage_3;
        }
        if (state == State.stage_3){
            // One industry whose spec has the "mining" tag is enough to advance.
            for(Industry ind : market.getIndustries()){
                if(ind.getSpec().hasTag("mining")){
                    state = State.stage_4;
                }
            }
        }
        // This is the only transition with side effects. It runs once, because afterwards the
        // state is stage_5 and this check no longer matches.
        if(state == State.stage_4  && market.hasIndustry("mmRuryPalace")){
            state = State.stage_5;
            // Sets the memory flag on the market as it is at completion, so other code can tell
            // the quest is done.
            planet.getMarket().getMemoryWithoutUpdate().set("$mimikko_rurymission2_1",true);
            endAfterDelay(3f);
            Misc.makeUnimportant(planet, "mimikko_mission");
            setImportant(false);
        }

        // Sends at most one update notice per tick, even when several stages were passed in that
        // tick.
        if (cur_state != state) {
            cur_state = state;
            sendUpdateIfPlayerHasIntel(new Object(), false);
        }
    }

    @Override
    public boolean runWhilePaused() {
        // Returning false means the stage checks never run while the game is paused.
        return false;
    }

    @Override
    public void addBulletPoints(TooltipMakerAPI info, ListInfoMode mode, boolean isUpdate, Color tc, float initPad) {
        Color h = Misc.getHighlightColor();
        Color ph = Mimikko_color.MIMIKKO_ZERO;
        Color g = Misc.getGrayColor();

        float pad = 3f;
        float opad = 10f;
        // In the description view, the first bullet uses the larger 10f gap instead of the
        // caller's padding.
        if (mode == ListInfoMode.IN_DESC) initPad = opad;

        FactionAPI faction = getFactionForUIColors();
        bullet(info);
        if (state == State.stage_1) {
            LabelAPI lab;
            lab = info.addPara("殖民}%s}并指派}%s}管理。", initPad, tc, h, planet.getName(),"琉璃");
            // The highlight colours are replaced so that the planet name uses the standard
            // highlight and the second value uses MIMIKKO_ZERO.
            lab.setHighlight( planet.getName(),"琉璃");
            lab.setHighlightColors(h,ph);

        } else if (state == State.stage_2) {
            info.addPara("稳定}%s}，使其稳定性达到8以上。", initPad, tc, h, planet.getName());
        } else if (state == State.stage_3) {
                info.addPara("在}%s}上}%s}",initPad,tc,h,planet.getName(),"开采矿石");
        } else if (state == State.stage_4) {
            LabelAPI lab;
            lab = info.addPara("在}%s}上建设}%s}", initPad, tc, h, planet.getName(),"琉璃龙宫");
            lab.setHighlight(planet.getName(),"琉璃龙宫");
            lab.setHighlightColors(h,ph);
        } else if (state == State.stage_5) {
            LabelAPI lab;
            lab = info.addPara("回到}%s}与}%s}准备仪式。", initPad, tc, h, planet.getName(),"琉璃");
            lab.setHighlight( planet.getName(),"琉璃");
            lab.setHighlightColors(h,ph);
        }
        unindent(info);
    }

    @Override
    public void createIntelInfo(TooltipMakerAPI info, ListInfoMode mode) {

        // The title colour depends on the list mode, and the bullets come from addBulletPoints.
        Color c = getTitleColor(mode);
        info.addPara(getSmallDescriptionTitle(), c, 0f);

        addBulletPoints(info, mode);

    }

    @Override
    public String getSortString() {
        // Sorts by the fixed title, so all instances of this intel sort together.
        return getSmallDescriptionTitle();
    }

    @Override
    public String getSmallDescriptionTitle() {
        return "仪式";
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
        Color ph = Mimikko_color.MIMIKKO_ZERO;
        float mpad = 1f;
        float pad = 3f;
        float opad = 10f;

        PersonAPI p = Mimikko_tools.getAdmWithID("Mimikko_rury",Global.getSector());
        // If the admin person can't be found, the description is left completely empty, with no
        // portrait and no text.
        if(p == null) return;
        float imageheight = 128;
        info.addImage(p.getPortraitSprite(), width, imageheight, pad);

        info.addSectionHeading("任务简述", Alignment.MID, pad);

        info.addPara("殖民}%s}并准备仪式。", pad, h, new String[]{planet.getName()});
        LabelAPI lab;
        lab = info.addPara("}%s}现在可以主持建造设施\"%s\"",pad,tc,h, new String[]{"琉璃","琉璃龙宫"});
        lab.setHighlight("琉璃","琉璃龙宫");
        lab.setHighlightColors(h,ph);
        // Stage_5 shows only its clue section, then returns before the objective heading is added.
        if (state.equals(State.stage_5)){
            info.addSectionHeading("线索", Alignment.MID, pad);
            lab  = info.addPara("回到}%s}与}%s}准备仪式。", pad, tc, h, planet.getName(),"琉璃");
            lab.setHighlight( planet.getName(),"琉璃");
            lab.setHighlightColors(h,ph);
            info.addPara("}%s}的好感度}%s}",pad, Mimikko_color.MIMIKKO_ZERO ,new String[] {"琉璃","+5"});
            return;
        }

        info.addSectionHeading("线索", Alignment.MID, pad);
        // In stages 1 to 4, only one of these blocks matches the current state, so exactly one
        // hint paragraph appears.
        if (state.equals(State.stage_1)) {

            lab = info.addPara("星球的异常引力波对殖民地的建设危害极大，但是为了平息这里的环境，以及追寻琉璃同族的踪迹，基础设施的建设必不可少。", opad, tc, h, planet.getName());
            lab.italicize();
        }

        if (state.equals(State.stage_2)) {
            lab = info.addPara("即使有危险津贴和特种防护服的保护，愿意参与在这样危险的星球上进行殖民建设的人也少之又少，等待基础设施稳定下来后，才能真正开始建设仪式场地。", opad, tc, h);
            lab.italicize();
        }

        if (state.equals(State.stage_3)) {
            info.addPara("在}%s}上}%s}。", pad, tc, h, planet.getName(),"开采矿石");

            lab = info.addPara("由于恶劣的星球环境，星际运输矿物与建材进行建设成为不可能。在殖民地建设临时或长期的采矿场以进行资源支持。", opad, tc, h);
            lab.italicize();
        }

        if (state.equals(State.stage_4)) {
            lab =  info.addPara("那座你曾经在琉璃的幻境中见过的巨大宫殿，如今你要率领你的殖民地将它复刻，为了这颗珍稀的海洋星球和它脆弱的环境。",opad,tc,h);
            lab.italicize();
        }

        // Comes after the clue section. The block below it matches the same stage that was chosen
        // above.
        info.addSectionHeading("目标", Alignment.MID, pad);



        if (state.equals(State.stage_1)) {
            lab = info.addPara("殖民}%s}并指派}%s}管理。", pad, tc, h, planet.getName(),"琉璃");
            lab.setHighlight( planet.getName(),"琉璃");
            lab.setHighlightColors(h,ph);
        }

        if (state.equals(State.stage_2)) {
            info.addPara("稳定}%s}。", pad, tc, h, planet.getName());
        }
        if (state.equals(State.stage_3)) {
            info.addPara("在}%s}上}%s}。", pad, tc, h, planet.getName(),"建设采矿设施");
        }
        if (state.equals(State.stage_4)) {
            lab = info.addPara("在}%s}上建设}%s}。", pad, tc, h, planet.getName(),"琉璃龙宫");
            lab.setHighlight(planet.getName(),"琉璃龙宫");
            lab.setHighlightColors(h,ph);
        }

    }

    @Override
    public String getIcon() {
        // Uses the admin's portrait as the icon when available, otherwise the MIMIKKO sprite from
        // the icons category.
        PersonAPI p = Mimikko_tools.getAdmWithID("Mimikko_rury",Global.getSector());
        if(p    != null){
            return p.getPortraitSprite();
        }
        return Global.getSettings().getSpriteName("icons","MIMIKKO");
    }

    @Override
    public Set<String> getIntelTags(SectorMapAPI map) {
        // Adds a custom tag to the base class's tag set so the entry shows under that filter.
        Set<String> tags = super.getIntelTags(map);
        tags.add("兽耳助手");
        return tags;
    }

    @Override
    public SectorEntityToken getMapLocation(SectorMapAPI map) {
        // The map marker is the quest planet itself, not its market.
        return planet;
    }
}
