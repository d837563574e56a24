// Stand-in engine (the host game): a campaign fleet with its members and cargo (commodities and weapons by id).
package standin;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.characters.OfficerDataAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetDataAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberFleet implements CampaignFleetAPI, FleetDataAPI, CargoAPI {
    private final List<FleetMemberAPI> members = new ArrayList<>();
    private final List<OfficerDataAPI> officers = new ArrayList<>();
    public final Map<String, Float> commodities = new HashMap<>();
    public final Map<String, Integer> weapons = new HashMap<>();

    public Member addMember(Member m) {
        members.add(m);
        m.fleetData = this;
        return m;
    }

    public FleetDataAPI getFleetData() { return this; }
    public CargoAPI getCargo() { return this; }
    public List<FleetMemberAPI> getMembersListCopy() { return new ArrayList<>(members); }
    public List<OfficerDataAPI> getOfficersCopy() { return new ArrayList<>(officers); }
    public FleetMemberAPI getMemberWithCaptain(PersonAPI captain) {
        for (FleetMemberAPI m : members) if (m.getCaptain() == captain) return m;
        return null;
    }
    public float getMaxCapacity() { return 0f; }
    public float getMaxFuel() { return 0f; }
    public void addCommodity(String id, float quantity) { commodities.merge(id, quantity, Float::sum); }
    public void removeCommodity(String id, float quantity) { commodities.merge(id, -quantity, Float::sum); }
    public float getCommodityQuantity(String id) { return commodities.getOrDefault(id, 0f); }
    public void addWeapons(String id, int count) { weapons.merge(id, count, Integer::sum); }
    public int getNumWeapons(String id) { return weapons.getOrDefault(id, 0); }
    public void addOfficer(PersonAPI person) { officers.add(() -> person); }
}
