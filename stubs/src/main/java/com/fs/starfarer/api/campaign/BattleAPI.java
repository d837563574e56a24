// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

import java.util.List;

public interface BattleAPI {
    List<CampaignFleetAPI> getSideFor(CampaignFleetAPI participant);
    List<CampaignFleetAPI> getPlayerSide();
    boolean isPlayerInvolved();
}
