// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign.ai;

public interface CampaignFleetAIAPI {
    void addAssignment(com.fs.starfarer.api.campaign.FleetAssignment assignment, com.fs.starfarer.api.campaign.SectorEntityToken target, float maxDurationInDays, com.fs.starfarer.api.Script onCompletion);
}
