/*
 * Raises the player's relationship with Mimikko-named market administrators and fleet officers on
 * a repeating cycle of about a month of campaign time, and can post an intel notice when anyone
 * gained. advance adds elapsed days until the cycle length DAYS1 is reached. It then makes one
 * pass over every market and every player-fleet officer, resets the timer and picks a new length.
 * The static havepeople flag is shared within a pass: it records whether anyone was raised and is
 * cleared after the notice check.
 */
package data.scripts.campaign.plugins.camp.relay;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.OfficerDataAPI;
import com.fs.starfarer.api.characters.PersonAPI;

import java.util.HashMap;

public class Mimikko_dailyevolve implements EveryFrameScript {
    /**
     * Static, so every instance shares it; it is set during a pass and reset to false at the end
     * of each pass.
     */
    public static boolean havepeople = false;

    /**
     * Campaign days accumulated toward DAYS1; reset to zero after each pass.
     */
    public float time = 0;
    /**
     * Cycle length in days; it starts at 30 and is re-rolled after each pass.
     */
    public float DAYS1 = 30;
    private boolean init = false;
    /**
     * Each relationship step is 0.01 times this setting; it is re-read at every pass, so a changed
     * setting applies from the next pass on.
     */
    float mult = Global.getSettings().getFloat("mimikkoInteractionScriptmult");
    /**
     * When true, each pass that raised anyone adds a Mimikko_interationintel notice.
     */
    boolean test1 = Global.getSettings().getBoolean("mimikko_interactionintel");

    public boolean isDone() {
        return false;
    }

    public boolean runWhilePaused() {
        return false;
    }

    public void advance(float amount) {
        if (!init) {
            init = true;
            // On the first frame of this instance, an empty map is stored in sector memory under
            // $mimikko_datamap, replacing whatever was stored there.
            HashMap DATAMAP = new HashMap();
            Global.getSector().getMemory().set("$mimikko_datamap", DATAMAP);
        }
        if (time < DAYS1) {
            // Frames only add their length in days here; the pass runs on the first frame that
            // starts with time at or above DAYS1.
            time += Global.getSector().getClock().convertToDays(amount);
        } else {
            float r;
            mult = Global.getSettings().getFloat("mimikkoInteractionScriptmult");
            for (MarketAPI market : Global.getSector().getEconomy().getMarketsCopy()) {
                // Only admins whose id contains Mimikko and whose relation is below 1 gain. For
                // example, with mult 2 a relation of 0.50 becomes 0.52.
                if (market.getAdmin().getId().contains("Mimikko")
                        && market.getAdmin().getRelToPlayer().getRel() < 1) {
                    market.getAdmin().getRelToPlayer()
                            .setRel(market.getAdmin().getRelToPlayer().getRel() + 0.01F * mult);
                    // Each named admin is paired with one industry id. If the market has that
                    // industry, a roll of at most 0.5 (about even odds) adds a second step, so
                    // with mult 1 the gain is 0.02 instead of 0.01.
                    switch (market.getAdmin().getId()) {
                        case "Mimikko_rury":
                            r = ((float) Math.random());
                            if (market.hasIndustry("mmRuryPalace")) {
                                if (r <= 0.5F) {
                                    market.getAdmin().getRelToPlayer().setRel(
                                            market.getAdmin().getRelToPlayer().getRel() + 0.01F * mult);
                                }
                            }
                            break;
                        case "Mimikko_xihe":
                            r = ((float) Math.random());
                            if (market.hasIndustry("mmXiheind")) {
                                if (r <= 0.5F) {
                                    market.getAdmin().getRelToPlayer().setRel(
                                            market.getAdmin().getRelToPlayer().getRel() + 0.01F * mult);
                                }
                            }
                            break;
                        case "Mimikko_maya":
                            r = ((float) Math.random());
                            if (market.hasIndustry("mmMayaShrine")) {
                                if (r <= 0.5F) {
                                    market.getAdmin().getRelToPlayer().setRel(
                                            market.getAdmin().getRelToPlayer().getRel() + 0.01F * mult);
                                }
                            }
                            break;
                        case "Mimikko_suna":
                            r = ((float) Math.random());
                            if (market.hasIndustry("mmSunaind")) {
                                if (r <= 0.5F) {
                                    market.getAdmin().getRelToPlayer().setRel(
                                            market.getAdmin().getRelToPlayer().getRel() + 0.01F * mult);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    havepeople = true;
                }
            }
            // Officers are matched by an id containing Mimikko_ and get one step per pass with no
            // industry bonus; null entries are skipped.
            for (OfficerDataAPI officer : Global.getSector().getPlayerFleet().getFleetData().getOfficersCopy()) {
                if (officer != null) {
                    PersonAPI person = officer.getPerson();
                    if (person.getId().contains("Mimikko_") && person.getRelToPlayer().getRel() < 1) {
                        person.getRelToPlayer()
                                .setRel(person.getRelToPlayer().getRel() + 0.01F * mult);
                        havepeople = true;
                    }
                }
            }
            if (test1 && havepeople) {
                EveryFrameScript script = new Mimikko_interationintel();
                Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) script);
            }
            havepeople = false;
            time = 0;
            // Math.random() * 6 - 3 lies in [-3, 3), so the next cycle lasts from 27 to just under
            // 33 days.
            DAYS1 = 30 + (float) Math.random() * 6 - 3;
        }
    }
}
