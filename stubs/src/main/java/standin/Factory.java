// Stand-in engine (the host game): the factory of people, cargo and fleet members, and the sound player (silent).
package standin;

import com.fs.starfarer.api.FactoryAPI;
import com.fs.starfarer.api.SoundPlayerAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import org.lwjgl.util.vector.Vector2f;

public class Factory implements FactoryAPI, SoundPlayerAPI {
    public PersonAPI createPerson() { return new Person(); }
    public CargoAPI createCargo(boolean unlimitedStacks) { return new Cargo(); }
    /** A member of a known variant (a wing is a member of its wing id). */
    public FleetMemberAPI createFleetMember(FleetMemberType type, String variantOrWingId) {
        return new FleetMember(((Settings) com.fs.starfarer.api.Global.getSettings()).getVariant(variantOrWingId));
    }
    public void playSound(String id, float pitch, float volume, Vector2f loc, Vector2f vel) { }
    public void playUISound(String id, float pitch, float volume) { }
    public Vector2f getListenerPos() { return new Vector2f(); }
    public com.fs.starfarer.api.campaign.CampaignFleetAPI createEmptyFleet(String factionId, String name, boolean aiMode) { return new Fleet(factionId, name); }
}
