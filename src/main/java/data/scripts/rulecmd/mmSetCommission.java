/*
 * Rule command for a planet with a market. It records that market's faction under $fcm_faction in
 * the player character's memory, sets the faction's relation with the player to the FAVORABLE
 * level and multiplies the market tariff by 0.5 under the source id skill. It then announces this
 * in highlighted text.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public class mmSetCommission extends BaseCommandPlugin {
    //使用时目标必须是星球
    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        if (dialog == null) return false;
        MarketAPI market =null;
        if (dialog.getInteractionTarget() instanceof PlanetAPI){
            market = dialog.getInteractionTarget().getMarket();
        }
        // Targets that are not planets, and planets without a market, fail before anything is
        // changed.
        if (market==null)  return false;
        Global.getSector().getCharacterData().getMemoryWithoutUpdate().set("$fcm_faction",market.getFaction().getId());
        market.getFaction().setRelationship("player", RepLevel.FAVORABLE);
        market.getTariff().modifyMult("skill",0.5f,"skill");
        String text = "已开通特殊服务渠道";
        dialog.getTextPanel().addParagraph(text, Misc.getHighlightColor());
        return true;
    }
}
