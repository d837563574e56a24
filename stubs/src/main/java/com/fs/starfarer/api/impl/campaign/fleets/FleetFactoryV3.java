// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.fleets;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import java.util.List;
import java.util.Random;
import standin.CharacterStats;
import standin.Fleet;
import standin.Person;

public class FleetFactoryV3 {
    /** A fleet of the faction with no ships. */
    public static CampaignFleetAPI createEmptyFleet(String factionId, String fleetType, MarketAPI market) {
        return new Fleet(factionId, fleetType);
    }

    /** Puts a commander on the first ship and officers on the next, as many as the parameters allow. */
    public static void addCommanderAndOfficers(CampaignFleetAPI fleet, FleetParamsV3 params, Random random) {
        List<FleetMemberAPI> members = fleet.getFleetData().getMembersListCopy();
        for (int i = 0; i < members.size() && i <= params.maxOfficersToAdd; i++) {
            // Officers get only faction and level here; the game also picks skills and
            // personality.
            Person officer = new Person();
            officer.setFaction(params.factionId);
            ((CharacterStats) officer.getStats()).setLevel(1 + params.officerLevelBonus);
            members.get(i).setCaptain(officer);
            if (i == 0) ((Fleet) fleet).setCommander(officer);
        }
    }
    /** A fleet of the parameters' faction; the host's own ship picks are not modelled, so it has none. */
    public static CampaignFleetAPI createFleet(FleetParamsV3 params) { return new Fleet(params.factionId, "fleet"); }
}
