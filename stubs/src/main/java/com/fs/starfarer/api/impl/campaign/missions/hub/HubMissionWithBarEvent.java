// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.missions.hub;

/** A hub mission that a bar event may also offer. */
public abstract class HubMissionWithBarEvent extends BaseHubMission {
}
