// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.fleet.FleetGoal;

/** The setup of a battle: the sides and the rules the dialog set. */
public class BattleCreationContext {
    public boolean aiRetreatAllowed = true, enemyDeployAll, fightToTheLast, objectivesAllowed = true;
    private final CampaignFleetAPI playerFleet, otherFleet;
    private final FleetGoal playerGoal, otherGoal;
    private int playerCommandPoints;

    public BattleCreationContext(CampaignFleetAPI playerFleet, FleetGoal playerGoal, CampaignFleetAPI otherFleet, FleetGoal otherGoal) {
        this.playerFleet = playerFleet;
        this.playerGoal = playerGoal;
        this.otherFleet = otherFleet;
        this.otherGoal = otherGoal;
    }

    public CampaignFleetAPI getPlayerFleet() { return playerFleet; }
    public CampaignFleetAPI getOtherFleet() { return otherFleet; }
    public void setPlayerCommandPoints(int points) { playerCommandPoints = points; }
    public int getPlayerCommandPoints() { return playerCommandPoints; }
}
