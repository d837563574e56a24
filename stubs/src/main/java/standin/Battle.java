// Stand-in engine (the host game): a battle on the campaign map: its two sides, kept as live lists.
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.BattleAPI;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import java.util.ArrayList;
import java.util.List;

public class Battle implements BattleAPI {
    private final List<CampaignFleetAPI> one = new ArrayList<>();
    private final List<CampaignFleetAPI> two = new ArrayList<>();

    /** A battle of the two sides; each fleet is told it is in it. */
    public Battle(List<CampaignFleetAPI> sideOne, List<CampaignFleetAPI> sideTwo) {
        one.addAll(sideOne);
        two.addAll(sideTwo);
        for (CampaignFleetAPI f : one) ((Fleet) f).setBattle(this);
        for (CampaignFleetAPI f : two) ((Fleet) f).setBattle(this);
    }

    public List<CampaignFleetAPI> getSideFor(CampaignFleetAPI participant) {
        return one.contains(participant) ? one : two.contains(participant) ? two : null;
    }
    public List<CampaignFleetAPI> getPlayerSide() { return getSideFor(Global.getSector().getPlayerFleet()); }
    public boolean isPlayerInvolved() { return getPlayerSide() != null; }
}
