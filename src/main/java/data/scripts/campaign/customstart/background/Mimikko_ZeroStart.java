/*
 * Nexerelin start background that places the player at a location read from sector memory, gives
 * them one extra ship and makes them hostile to the faction with id tritachyon. Selection is
 * refused when that faction is the chosen one, and the reason text shown then matches the
 * hostility set at game start. Once the start's time has passed, a flag is written into a shared
 * sector-memory map, the ship is added to the player fleet, and the relationship is set.
 */
package data.scripts.campaign.customstart.background;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionSpecAPI;
import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.ids.Mimikko_color;

import exerelin.campaign.backgrounds.BaseCharacterBackground;
import exerelin.utilities.NexFactionConfig;

import java.util.HashMap;

public class Mimikko_ZeroStart extends BaseCharacterBackground {

    @Override
    public boolean canBeSelected(FactionSpecAPI factionSpec, NexFactionConfig factionConfig) {
        // The faction id is looked up through settings and compared with the chosen faction's id.
        // A match blocks this background, because onNewGameAfterTimePass would otherwise make the
        // player hostile to the faction they start in.
        if(factionSpec.getId().equals(Global.getSettings().getFactionSpec("tritachyon").getId())){
            return false;
        }
        return true;
    }

    @Override
    public void canNotBeSelectedReason(TooltipMakerAPI tooltip, FactionSpecAPI factionSpec, NexFactionConfig factionConfig) {
        if(factionSpec.getId().equals(Global.getSettings().getFactionSpec("tritachyon").getId())){
            // Uses the same test as canBeSelected, so this explanation appears exactly when
            // selection is refused.
            tooltip.addPara("该背景将会导致你与速子科技敌对", 3, Misc.getNegativeHighlightColor(),Misc.getHighlightColor());
        }
    }

    @Override
    public boolean shouldShowInSelection(FactionSpecAPI factionSpec, NexFactionConfig factionConfig) {
        return true;
    }

    @Override
    public void addTooltipForSelection(TooltipMakerAPI tooltip, FactionSpecAPI factionSpec, NexFactionConfig factionConfig, Boolean expanded) {
        super.addTooltipForSelection(tooltip, factionSpec, factionConfig, expanded);
        // The extra lines appear only in the expanded tooltip, after the content the base class
        // adds.
        if (expanded) {
            tooltip.addSpacer(10f);
            tooltip.addPara("从}%s}开展的新生涯.", 0, Misc.getTextColor(), Mimikko_color.MIMIKKO_ZERO,"星之眷-级");

            tooltip.addPara("你的初始地点将在发掘}%s}的地方.", 0, Misc.getTextColor(), Mimikko_color.MIMIKKO_ZERO,"星之眷-级");

            // The %s slot is filled with the faction's display name read from settings rather than
            // with a fixed string.
            tooltip.addPara("%s}非常痛恨那些窃取私密数据的人.", 0, Misc.getTextColor(), Mimikko_color.MIMIKKO_ZERO,Global.getSettings().getFactionSpec("tritachyon").getDisplayName());
            tooltip.addPara("数据库显示一个}%s}知晓这艘船的秘密,在核心星域找到她的踪迹吧."
                    , 0f, Misc.getTextColor(), Mimikko_color.MIMIKKO_ZERO,"灵能机器人");


        }
    }

    @Override
    public void addTooltipForIntel(TooltipMakerAPI tooltip, FactionSpecAPI factionSpec, NexFactionConfig factionConfig) {

    }

    @Override
    public SectorEntityToken getSpawnLocationOverwrite(FactionSpecAPI factionSpec, NexFactionConfig factionConfig) {
        //设置出生星球
        SectorEntityToken entity = (SectorEntityToken) Global.getSector().getMemoryWithoutUpdate().get("$mimikko_zeroship_planat");
        // If nothing is stored under that memory key, the cast yields null and null is returned.
        return entity;
    }

    @Override
    public void onNewGame(FactionSpecAPI factionSpec, NexFactionConfig factionConfig) {

    }

    @Override
    public void onNewGameAfterProcGen(FactionSpecAPI factionSpec, NexFactionConfig factionConfig) {

    }

    @Override
    public void onNewGameAfterEconomyLoad(FactionSpecAPI factionSpec, NexFactionConfig factionConfig) {

    }

    @Override
    public void onNewGameAfterTimePass(FactionSpecAPI factionSpec, NexFactionConfig factionConfig) {
        //自定义数据表
        HashMap<String,Boolean> map =(HashMap<String, Boolean>) Global.getSector().getMemory().get("$mimikko_datamap");
        // A missing map is created fresh here, and the set call below is what stores it. An
        // existing map keeps its other entries and is simply written back.
        if(map==null)
            map=new HashMap<>();
        map.put("zeroship",true);
        Global.getSector().getMemory().set("$mimikko_datamap", map);

        //添加背景舰船
        String variantId="mimikko_zeroship_Hull";
        // The member is built as a ship from a hull id and then added directly to the player
        // fleet's data.
        FleetMemberAPI member= Global.getFactory().createFleetMember(FleetMemberType.SHIP, variantId);
        Global.getSector().getPlayerFleet().getFleetData().addFleetMember(member);

        //设置玩家对速子敌对
        Global.getSector().getFaction("player").setRelationship(Global.getSector().getFaction("tritachyon").getId(), RepLevel.HOSTILE);
    }
}
