// Stand-in engine (the host game): the members and officers of a fleet.
package standin;

import com.fs.starfarer.api.characters.OfficerDataAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetDataAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import java.util.ArrayList;
import java.util.List;

public class FleetData implements FleetDataAPI {
    private final List<FleetMemberAPI> members = new ArrayList<>();
    private final List<OfficerDataAPI> officers = new ArrayList<>();

    public List<OfficerDataAPI> getOfficersCopy() { return new ArrayList<>(officers); }
    public void addOfficer(PersonAPI person) { officers.add(() -> person); }
    public List<FleetMemberAPI> getMembersListCopy() { return new ArrayList<>(members); }
    public FleetMemberAPI addFleetMember(FleetMemberAPI member) {
        members.add(member);
        if (member instanceof FleetMember m) m.fleetData = this;
        return member;
    }
    /** A member of a variant the host knows. */
    public FleetMemberAPI addFleetMember(String variantId) {
        return addFleetMember(new FleetMember(((Settings) com.fs.starfarer.api.Global.getSettings()).getVariant(variantId)));
    }
    public FleetMemberAPI getMemberWithCaptain(PersonAPI captain) {
        for (FleetMemberAPI m : members) if (m.getCaptain() == captain) return m;
        return null;
    }
    public void sort() { }
}
