// Stand-in engine (the host game): the host's own AI-core officers, one person for each core it knows.
package standin;

import com.fs.starfarer.api.campaign.AICoreOfficerPlugin;
import com.fs.starfarer.api.characters.PersonAPI;
import java.util.List;
import java.util.Random;

public class AICoreOfficers implements AICoreOfficerPlugin {
    public static final AICoreOfficers HOST = new AICoreOfficers();
    private static final List<String> CORES = List.of("gamma_core", "beta_core", "alpha_core", "omega_core");

    public boolean knows(String coreId) { return CORES.contains(coreId); }

    /** An AI person of the faction, the better the core the higher its level. */
    public PersonAPI createPerson(String aiCoreId, String factionId, Random random) {
        Person person = new Person();
        person.setAICoreId(aiCoreId);
        person.setFaction(factionId);
        ((CharacterStats) person.getStats()).setLevel(4 + 2 * CORES.indexOf(aiCoreId));
        return person;
    }
}
