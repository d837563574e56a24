/*
 * Polls once per second of elapsed time, including while paused, for the administrator with id
 * Mimikko_maya. It caches that person's level and relation to the player in fields. The economy
 * tick callbacks do nothing.
 */
package data.scripts.campaign.plugins.camp;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.listeners.EconomyTickListener;
import com.fs.starfarer.api.characters.PersonAPI;

import data.scripts.Mimikko_tools;

public class Mimikko_maya_colonylistener implements EveryFrameScript, EconomyTickListener {
    String id = "Mimikko_nemuri_tradelistener";

    PersonAPI person;

    public Mimikko_maya_colonylistener(PersonAPI person) {
        this.person = person;
    }

    @Override
    public boolean isDone() {
        return false;
    }

    @Override
    public boolean runWhilePaused() {
        return true;
    }

    float time = 0f;
    float time_interv = 1f;
    float personlevel = 0;

    @Override
    public void advance(float amount) {
        time += amount;
        if (time > time_interv) {
            time = 0f;
            //get the person.
            person = Mimikko_tools.getAdmWithID("Mimikko_maya", Global.getSector());
            if (person != null) {
                personlevel = person.getStats().getLevel();
                personrelay = person.getRelToPlayer().getRel();
            }
        }
    }

    float personrelay = 0f;

    @Override
    public void reportEconomyTick(int iterIndex) {

    }

    @Override
    public void reportEconomyMonthEnd() {

    }
}
