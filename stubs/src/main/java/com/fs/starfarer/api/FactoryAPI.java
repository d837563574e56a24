// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api;

import com.fs.starfarer.api.characters.PersonAPI;

public interface FactoryAPI {
    PersonAPI createPerson();
    com.fs.starfarer.api.campaign.CargoAPI createCargo(boolean unlimitedStacks);
    com.fs.starfarer.api.fleet.FleetMemberAPI createFleetMember(com.fs.starfarer.api.fleet.FleetMemberType type, String variantOrWingId);
    com.fs.starfarer.api.campaign.CampaignFleetAPI createEmptyFleet(String factionId, String name, boolean aiMode);
}
