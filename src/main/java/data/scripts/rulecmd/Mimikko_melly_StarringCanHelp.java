/*
 * Rule command that succeeds only when the player is in a battle with allies. The first
 * station-mode fleet on the player's side must also have a non-empty fleet stored in its market
 * memory under fleetid. That stored fleet is then added to the player's side.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.BattleAPI;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public class Mimikko_melly_StarringCanHelp extends BaseCommandPlugin {
    public static final String fleetid = "$mimikko_stationchangemode_fleet";

    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        if (dialog == null) return false;
        CampaignFleetAPI playerFleet = Global.getSector().getPlayerFleet();

        BattleAPI battle = playerFleet.getBattle();
        if (battle != null && battle.isPlayerInvolved()) {
            List<CampaignFleetAPI> playerside = battle.getPlayerSide();
            // A side of size one holds only the player's fleet, so there is no allied station to
            // check.
            if (playerside.size() == 1) return false;
            for (CampaignFleetAPI f : playerside) {
                if (f.isStationMode()) {
                    MarketAPI m = f.getMarket();
                    CampaignFleetAPI starringfleet = m.getMemoryWithoutUpdate().getFleet(fleetid);
                    if (starringfleet != null && !starringfleet.isEmpty()) {
                        battle.getPlayerSide().add(starringfleet);
                        return true;
                    }
                    // Only the first station-mode fleet on the side is examined; if it has no
                    // usable stored fleet the command fails without trying others.
                    return false;
                }
            }
        }
        return false;

    }
}
