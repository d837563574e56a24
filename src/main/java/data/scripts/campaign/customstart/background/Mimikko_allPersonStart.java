/*
 * Start background that is always shown and selectable, supplies no spawn location, and sets two
 * sector-memory flags once the economy has loaded. After the start's time passes, it adds one ship
 * to the player fleet, choosing between two variants by the player's score on the mission
 * "atraya". The selection tooltip uses the same threshold to announce the better reward.
 */
package data.scripts.campaign.customstart.background;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionSpecAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import exerelin.campaign.backgrounds.BaseCharacterBackground;
import exerelin.utilities.NexFactionConfig;

public class Mimikko_allPersonStart extends BaseCharacterBackground {

    @Override
    public boolean canBeSelected(FactionSpecAPI factionSpec, NexFactionConfig factionConfig) {
        return true;
    }

    @Override
    public void canNotBeSelectedReason(TooltipMakerAPI tooltip, FactionSpecAPI factionSpec, NexFactionConfig factionConfig) {

    }

    @Override
    public boolean shouldShowInSelection(FactionSpecAPI factionSpec, NexFactionConfig factionConfig) {
        return true;
    }

    @Override
    public void addTooltipForSelection(TooltipMakerAPI tooltip, FactionSpecAPI factionSpec, NexFactionConfig factionConfig, Boolean expanded) {
        super.addTooltipForSelection(tooltip, factionSpec, factionConfig, expanded);
        if (expanded) {
            tooltip.addSpacer(10f);
            tooltip.addPara("初始即可获取}%s}的助手.", 0, Misc.getTextColor(), Misc.getHighlightColor(),"所有");

            // This threshold of 80 must match the one in onNewGameAfterTimePass so the promise and
            // the granted ship agree. A score of 80 shows this line, and 79 does not.
            if (Global.getSettings().getMissionScore("atraya")>=80) {
                tooltip.addPara("你从某段来自扭曲对岸的记忆中得到了}%s,将会获得额外奖励.", 0f, Misc.getTextColor(), Misc.getHighlightColor(),"荣光的照耀");
            }
        }
    }

    @Override
    public void addTooltipForIntel(TooltipMakerAPI tooltip, FactionSpecAPI factionSpec, NexFactionConfig factionConfig) {

    }

    @Override
    public SectorEntityToken getSpawnLocationOverwrite(FactionSpecAPI factionSpec, NexFactionConfig factionConfig) {
        // Returns null, so this background supplies no spawn location of its own.
        return null;
    }

    @Override
    public void onNewGame(FactionSpecAPI factionSpec, NexFactionConfig factionConfig) {

    }

    @Override
    public void onNewGameAfterProcGen(FactionSpecAPI factionSpec, NexFactionConfig factionConfig) {

    }

    @Override
    public void onNewGameAfterEconomyLoad(FactionSpecAPI factionSpec, NexFactionConfig factionConfig) {
        // Both flags are written to sector memory through the accessor that skips a memory update.
        Global.getSector().getMemoryWithoutUpdate().set("$mimikko_start", true);
        Global.getSector().getMemoryWithoutUpdate().set("$momonamission", true);
    }

    @Override
    public void onNewGameAfterTimePass(FactionSpecAPI factionSpec, NexFactionConfig factionConfig) {
        //添加初始舰船
        String variantId;
        // Worked case: a score of 80 or more gives wolf_atraya_stand, and any lower score gives
        // kite_original_Stock.
        if (Global.getSettings().getMissionScore("atraya")>=80){
            variantId="wolf_atraya_stand";
        }else{
            variantId="kite_original_Stock";
        }

        // The ship is added by its variant id string, so the fleet data creates the member itself.
        Global.getSector().getPlayerFleet().getFleetData().addFleetMember(variantId);
    }
}
