// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.characters.PersonAPI;
import java.util.Random;

public interface AICoreOfficerPlugin {
    PersonAPI createPerson(String aiCoreId, String factionId, Random random);
}
