// Stand-in engine (the host game): the members and officers of a fleet.
package standin;

import com.fs.starfarer.api.characters.OfficerDataAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetDataAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import java.util.ArrayList;
import java.util.List;

/**
 * sort does nothing in this stub, unlike the game, which reorders the members; here they stay in
 * the order they were added.
 */
public class FleetData implements FleetDataAPI {
    private final List<FleetMemberAPI> members = new ArrayList<>();
    private final List<OfficerDataAPI> officers = new ArrayList<>();

    public List<OfficerDataAPI> getOfficersCopy() { return new ArrayList<>(officers); }
    public void addOfficer(PersonAPI person) { officers.add(() -> person); }
    public List<FleetMemberAPI> getMembersListCopy() { return new ArrayList<>(members); }
    public void addFleetMember(FleetMemberAPI member) {
        members.add(member);
        if (member instanceof FleetMember m) m.fleetData = this;
    }
    /** A member of a variant the host knows. */
    public FleetMemberAPI addFleetMember(String variantId) {
        FleetMemberAPI member = new FleetMember(((Settings) com.fs.starfarer.api.Global.getSettings()).getVariant(variantId));
        addFleetMember(member);
        return member;
    }
    public FleetMemberAPI getMemberWithCaptain(PersonAPI captain) {
        for (FleetMemberAPI m : members) if (m.getCaptain() == captain) return m;
        return null;
    }
    public void sort() { }
    public void clear() { members.clear(); }
    public void removeFleetMember(FleetMemberAPI member) { members.remove(member); }
    public void ensureHasFlagship() { if (!members.isEmpty() && members.stream().noneMatch(FleetMemberAPI::isFlagship)) members.get(0).setFlagship(true); }
    public void setFlagship(FleetMemberAPI member) { for (FleetMemberAPI m : members) m.setFlagship(m == member); }
    public void removeOfficer(PersonAPI person) { officers.removeIf(o -> o.getPerson() == person); }
}
