package data.scripts.campaign.plugins.camp;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.AICoreOfficerPlugin;
import com.fs.starfarer.api.characters.PersonAPI;

import java.util.Random;

/**
 * Makes the officer of the Mint AI core: an AI person of the asked faction who carries the Mint
 * skill at its elite level.
 */
public class Mimikko_aicorepluginImpl implements AICoreOfficerPlugin {

    @Override
    public PersonAPI createPerson(String aiCoreId, String factionId, Random random) {
        PersonAPI person = Global.getFactory().createPerson();
        person.setFaction(factionId);
        person.setAICoreId(aiCoreId);
        // Level 2 is the elite level of the skill. The random argument is not read, so every core
        // of one id gets the same person.
        person.getStats().setSkillLevel("Mimikko_mint_1", 2);
        return person;
    }
}
