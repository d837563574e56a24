// Stand-in engine (the host game): the factory of people, cargo, fleet members and fleets.
package standin;

import com.fs.starfarer.api.FactoryAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;

public class Factory implements FactoryAPI {
    public PersonAPI createPerson() { return new Person(); }
    public CargoAPI createCargo(boolean unlimitedStacks) { return new Cargo(); }
    /** A member of a known variant (a wing is a member of its wing id). */
    public FleetMemberAPI createFleetMember(FleetMemberType type, String variantOrWingId) {
        return new FleetMember(((Settings) com.fs.starfarer.api.Global.getSettings()).getVariant(variantOrWingId));
    }
    public com.fs.starfarer.api.campaign.CampaignFleetAPI createEmptyFleet(String factionId, String name, boolean aiMode) { return new Fleet(factionId, name); }
}
