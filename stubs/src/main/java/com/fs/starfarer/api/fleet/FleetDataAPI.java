// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.fleet;

import com.fs.starfarer.api.characters.OfficerDataAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import java.util.List;

public interface FleetDataAPI {
    List<OfficerDataAPI> getOfficersCopy();
    FleetMemberAPI getMemberWithCaptain(PersonAPI captain);
    List<FleetMemberAPI> getMembersListCopy();
    FleetMemberAPI addFleetMember(String variantId);
    void sort();
    void clear();
    void addFleetMember(FleetMemberAPI member);
    void removeFleetMember(FleetMemberAPI member);
    void ensureHasFlagship();
    void setFlagship(FleetMemberAPI member);
    void addOfficer(PersonAPI person);
    void removeOfficer(PersonAPI person);
}
