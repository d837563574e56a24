/*
 * Runs a two-stage delivery mission as campaign intel. In the first stage it checks, on every
 * advance, whether the player fleet holds at least 50 drugs, 50 organics, 50 fuel and 1 food, and
 * writes that result into a shared memory map. When the map's finish flag becomes true, the plugin
 * moves to the second stage. It then removes the goods once, raises one person's relation and
 * schedules its own end. The constructor both registers the object as a sector script, which
 * drives advanceImpl, and adds it to the intel manager; the tooltip methods read the same state
 * field to choose what to draw.
 */
package data.scripts.campaign.plugins.missionplugin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.ids.Commodities;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.HashMap;
import java.util.Set;

public class Mimikko_nonona_Missionplugin3 extends BaseIntelPlugin {
    public static final String id="Mimikko_nonona_mission3";

    /**
     * Guards the one-time payout, so later stage_2 frames never remove cargo or add relation
     * again.
     */
    private Boolean FINISH = false;
    public enum State {
        stage_1,
        stage_2
    };

    /**
     * state is the current stage, and cur_state is the stage last announced to the player; a
     * difference between them triggers one intel update.
     */
    private State state=State.stage_1;
    private State cur_state=State.stage_1;
    public Mimikko_nonona_Missionplugin3(InteractionDialogAPI dialog) {
        setImportant(true);
        // Registering as a script is what makes advance, and so advanceImpl, run each frame.
        Global.getSector().addScript(this);
        // With a dialog, the new-intel notice is written to that dialog's text panel; without one,
        // the plain overload is used.
        if (dialog == null) {
            Global.getSector().getIntelManager().addIntel(this, false);
        } else {
            Global.getSector().getIntelManager().addIntel(this, false, dialog.getTextPanel());
        }
    }
    @Override
    public void advanceImpl(float amount) {

        if (state.equals(State.stage_1))
        {
            HashMap memoryMap = Mimikko_tools.getmmMemoryMap();
            boolean can_finish=true;
            // Every requirement starts as met, and any one shortfall clears the flag; for example
            // 60 drugs, 50 organics, 50 fuel and 0 food gives false.
            if(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity(Commodities.DRUGS)<50)can_finish=false;
            if(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity(Commodities.ORGANICS)<50)can_finish=false;
            if(Global.getSector().getPlayerFleet().getCargo().getFuel()<50)can_finish=false;
            if(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity(Commodities.FOOD)<1)can_finish=false;
            if(can_finish)
            {
                // The flag is rewritten on every stage_1 frame, so it follows the cargo as it is
                // bought or sold.
                memoryMap.put("Mimikko_nonona_mission3_canfinish",true);
            }else
            {
                memoryMap.put("Mimikko_nonona_mission3_canfinish",false);
            }
            // The null check covers a map that has no finish key yet; only a Boolean true stored
            // there passes the equals test below.
            if((memoryMap.get("Mimikko_nonona_mission3_finish")!=null))
            {
                if(memoryMap.get("Mimikko_nonona_mission3_finish").equals(true))
                {
                    state=State.stage_2;
                }

            }
        }
        // This is not an else branch, so a switch to stage_2 above is handled in the same frame.
        if(state.equals(State.stage_2))
        {

            if(!FINISH)
            {
                FINISH=true;
                PersonAPI person = Mimikko_tools.getPersonWithID("Mimikko_nonona", Global.getSector());
                if (person != null) {
                    // Adds 0.02 to the raw relation value, which createSmallDescription shows as
                    // "+2", as the sibling missions do.
                    person.getRelToPlayer().setRel(person.getRelToPlayer().getRel()+0.02f);
                }
                // The removed amounts mirror the thresholds checked in stage_1.
                Global.getSector().getPlayerFleet().getCargo().removeCommodity(Commodities.DRUGS, 50);
                Global.getSector().getPlayerFleet().getCargo().removeCommodity(Commodities.ORGANICS, 50);
                Global.getSector().getPlayerFleet().getCargo().removeCommodity(Commodities.FUEL, 50);
                Global.getSector().getPlayerFleet().getCargo().removeCommodity(Commodities.FOOD, 1);

            }
            // These calls sit outside the FINISH guard, so they repeat on every frame spent in
            // stage_2.
            setImportant(false);
            endAfterDelay(3);
        }
        // Because cur_state is synced right away, the update is sent once per stage change rather
        // than every frame.
        if (cur_state != state) {
            cur_state = this.state;
            sendUpdateIfPlayerHasIntel(new Object(), false);
        }
    }
    @Override
    public boolean runWhilePaused() {
        return true;
    }

    @Override
    public void addBulletPoints(TooltipMakerAPI info, ListInfoMode mode, boolean isUpdate,  Color tc, float initPad) {
        Color h = Misc.getHighlightColor();
        Color nonoColor = Mimikko_color.MIMIKKO_NONONA;
        Color g = Misc.getGrayColor();
        float pad = 3f;
        float opad = 10f;
        // When drawn inside the description, the first bullet gets the larger 10-pixel gap instead
        // of the caller's padding.
        if (mode == ListInfoMode.IN_DESC) {
            initPad = opad;
        }

        getFactionForUIColors();

        bullet(info);

        // The stage picks the single bullet line; no other stage draws one.
        if (state == State.stage_1)
        {
            info.addPara("收集下列物资提交给}%s}", initPad, tc, nonoColor, new String[]{"诺诺纳"});

        }
        else if (state == State.stage_2){
            info.addPara("任务完成！", initPad, tc, h);
        }
        unindent(info);

    }
    @Override
    public void createIntelInfo(TooltipMakerAPI info, ListInfoMode mode) {
        Color c = getTitleColor(mode);
        // The list entry is the title in the mode's title color, followed by the same bullets as
        // the description.
        info.addPara(getSmallDescriptionTitle(), c, 0);
        addBulletPoints(info, mode);
    }
    @Override
    public String getSortString() {
        // Intel entries are sorted by their title text.
        return getSmallDescriptionTitle();
    }
    @Override
    public String getSmallDescriptionTitle() {
        return "巫师小姐的密令！";
    }

    public String getName()
    {
        return getSmallDescriptionTitle();
    }
    @Override
    public FactionAPI getFactionForUIColors() {
        // UI colors come from the player faction, not from the person's faction.
        return Global.getSector().getFaction("player");
    }
    @Override
    public void createSmallDescription(TooltipMakerAPI info, float width, float height) {

        Color h = Misc.getHighlightColor();
        Color g = Misc.getGrayColor();
        Color tc = Misc.getTextColor();
        Color nonoColor = Mimikko_color.MIMIKKO_NONONA;
        float mpad = 1f;
        float pad = 3f;
        float opad = 10f;
        PersonAPI p = Mimikko_tools.getPersonWithID("Mimikko_nonona" , Global.getSector());
        // If the person can't be found, the panel stays empty, with no portrait, heading or
        // checklist.
        if(p ==null)return;
        float imageheight=128f;
        info.addImage(p.getPortraitSprite(), width, imageheight, pad);

        // The reward line shows the relation gain as a whole number next to the person's name.
        if(state.equals(State.stage_2))
        {
            info.addSectionHeading("任务简述", Alignment.MID, pad);
            info.addPara("任务完成。", pad, tc, h);
            info.addPara("}%s}的好感度}%s}", pad, nonoColor, new String[]{"诺诺纳","+2"} );

        }


        if(state.equals(State.stage_1))
        {
            info.addSectionHeading("任务简述", Alignment.MID, pad);
            info.addPara("收集物资提交给}%s}", pad, tc, nonoColor, new String[]{"诺诺纳"} );
        }
        info.addSectionHeading("线索", Alignment.MID, pad);

        // Each of the four rows shows the commodity icon at 48 pixels, the required amount, and
        // the amount held, colored positive when it meets the threshold and negative when it
        // doesn't; for example 49.6 drugs rounds to a displayed 50 yet is colored negative, since
        // 49.6 < 50.
        if(state.equals(State.stage_1)) {
            Color testc = Misc.getPositiveHighlightColor();
            info.addPara("收集下列物资提交给}%s}", pad, tc, nonoColor, new String[]{"诺诺纳"});
            TooltipMakerAPI img = info.beginImageWithText(Global.getSettings().getCommoditySpec(Commodities.DRUGS).getIconName(), 48f);
            img.addPara(Global.getSettings().getCommoditySpec(Commodities.DRUGS).getName()+"}%s}单位", 0f, Misc.getTextColor(), Misc.getHighlightColor(), new String[]{"50"});
            if(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity(Commodities.DRUGS)>=50)testc = Misc.getPositiveHighlightColor();
            else testc = Misc.getNegativeHighlightColor();
            img.addPara("当前你有}%s}单位", 0f, Misc.getTextColor(), testc, new String[]{"" + Math.round(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity(Commodities.DRUGS))});
            info.addImageWithText(opad);

            img = info.beginImageWithText(Global.getSettings().getCommoditySpec(Commodities.FUEL).getIconName(), 48f);
            img.addPara(Global.getSettings().getCommoditySpec(Commodities.FUEL).getName()+"}%s}单位", 0f, Misc.getTextColor(), Misc.getHighlightColor(), new String[]{"50"});
            if(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity(Commodities.FUEL)>=50)testc = Misc.getPositiveHighlightColor();
            else testc = Misc.getNegativeHighlightColor();
            img.addPara("当前你有}%s}单位", 0f, Misc.getTextColor(), testc, new String[]{"" + Math.round(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity(Commodities.FUEL))});
            info.addImageWithText(opad);

            img = info.beginImageWithText(Global.getSettings().getCommoditySpec(Commodities.ORGANICS).getIconName(), 48f);
            img.addPara(Global.getSettings().getCommoditySpec(Commodities.ORGANICS).getName()+"}%s}单位", 0f, Misc.getTextColor(), Misc.getHighlightColor(), new String[]{"50"});
            if(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity(Commodities.ORGANICS)>=50)testc = Misc.getPositiveHighlightColor();
            else testc = Misc.getNegativeHighlightColor();
            img.addPara("当前你有}%s}单位", 0f, Misc.getTextColor(), testc, new String[]{"" + Math.round(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity(Commodities.ORGANICS))});
            info.addImageWithText(opad);

            // Food needs only 1 unit, matching the lower threshold in advanceImpl.
            img = info.beginImageWithText(Global.getSettings().getCommoditySpec(Commodities.FOOD).getIconName(), 48f);
            img.addPara(Global.getSettings().getCommoditySpec(Commodities.FOOD).getName()+"}%s}单位", 0f, Misc.getTextColor(), Misc.getHighlightColor(), new String[]{"1"});
            if(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity(Commodities.FOOD)>=1)testc = Misc.getPositiveHighlightColor();
            else testc = Misc.getNegativeHighlightColor();
            img.addPara("当前你有}%s}单位", 0f, Misc.getTextColor(), testc, new String[]{"" + Math.round(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity(Commodities.FOOD))});
            info.addImageWithText(opad);
        }



    }
    public String getIcon() {
        PersonAPI p = Mimikko_tools.getPersonWithID("Mimikko_nonona" , Global.getSector());

        // Uses the person's portrait when available, otherwise the fallback sprite from the icons
        // category.
        if(p!=null)return p.getPortraitSprite();
        return Global.getSettings().getSpriteName("icons", "MIMIKKO");
    }
    @Override
    public Set<String> getIntelTags(SectorMapAPI map) {
        // Adds the extra tag to the base tags rather than replacing them.
        Set<String> tags = super.getIntelTags(map);
        tags.add("兽耳助手");
        return tags;
    }
    @Override
    public SectorEntityToken getMapLocation(SectorMapAPI map) {
        // The map location is the player fleet itself, so the intel follows the player wherever
        // they are.
        return Global.getSector().getPlayerFleet();
    }
}
