/*
 * Runs every frame, even while paused, and acts once more than a tenth of a time unit has built
 * up. At that point it turns a 10 percent repair-rate bonus on or off for every player fleet
 * member, depending on a flag in the sector memory data map and on whether the fleet holds a ship
 * with base hull mimikko_zeroship. It also removes four weapon ids from the player cargo. As a
 * colony listener, it frees Mimikko captains from ships moved into free-transfer submarkets. The
 * constructor registers the instance with the listener manager, so building it is enough for the
 * listener role.
 */
package data.scripts.campaign.plugins.camp;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.PlayerMarketTransaction;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.listeners.ColonyInteractionListener;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.HashMap;

public class Mimikko_aiofficerplugin implements EveryFrameScript, ColonyInteractionListener {


    PersonAPI person;

    public Mimikko_aiofficerplugin() {

        person = Global.getFactory().createPerson();

        // Registration happens on every construction, so each new instance adds another listener.
        Global.getSector().getListenerManager().addListener(this);
    }

    /**
     * Elapsed time is reset to zero instead of having the interval subtracted, so any overshoot
     * past 0.1 is dropped.
     */
    float time = 0f;
    float time_interv = 0.1f;

    @Override
    public boolean isDone() {
        return false;
    }

    @Override
    public boolean runWhilePaused() {
        return true;
    }

    @Override
    public void advance(float amount) {

        time += amount;
        if (time > time_interv) {

            time = 0f;

            // If the map is missing, or the map has no zero_specialitem1 key, the bonus logic is
            // skipped. Any earlier modifier then stays on the ships as it was.
            if (Global.getSector().getMemory().get("$mimikko_datamap") != null) {
                HashMap m = (HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
                if (m.get("zero_specialitem1") != null) {
                    // The cast throws if the stored value is not a Boolean.
                    boolean zero_specialitem1_key = (Boolean) m.get("zero_specialitem1");

                    boolean if_have_ship = false;
                    for (FleetMemberAPI mem : Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy()) {
                        if (mem.getHullSpec().getBaseHullId().contentEquals("mimikko_zeroship")) {
                            if_have_ship = true;
                        }
                    }

                    // Both the flag and the ship are needed. A single source id keys the modifier,
                    // so repeated ticks reapply that entry and unmodify removes exactly it.
                    if (zero_specialitem1_key && if_have_ship) {
                        for (FleetMemberAPI mem : Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy()) {
                            mem.getStats().getRepairRatePercentPerDay().modifyPercent("zero_specialitem1", 10);
                        }
                    } else {
                        for (FleetMemberAPI mem : Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy()) {
                            mem.getStats().getRepairRatePercentPerDay().unmodify("zero_specialitem1");
                        }
                    }

                }
            }

            //从玩家货舱中移除这些武器
            Global.getSector().getPlayerFleet().getCargo().removeWeapons("mimikkoex_kt", 10);
            Global.getSector().getPlayerFleet().getCargo().removeWeapons("mimikkoex_en", 10);
            Global.getSector().getPlayerFleet().getCargo().removeWeapons("mimikkoex_he", 10);
            Global.getSector().getPlayerFleet().getCargo().removeWeapons("mimikkoex_be", 10);

        }
    }

    @Override
    public void reportPlayerOpenedMarket(MarketAPI market) {

    }

    @Override
    public void reportPlayerClosedMarket(MarketAPI market) {

    }

    @Override
    public void reportPlayerOpenedMarketAndCargoUpdated(MarketAPI market) {

    }

    @Override
    public void reportPlayerMarketTransaction(PlayerMarketTransaction transaction) {
        // Only free-transfer submarkets count; ship sales at other submarkets are ignored.
        boolean storage = transaction.getSubmarket().getPlugin().isFreeTransfer();
        if (storage) {
            for (PlayerMarketTransaction.ShipSaleInfo sale : transaction.getShipsSold()) {
                FleetMemberAPI sold = sale.getMember();
                PersonAPI captain = sold.getCaptain();
                // Only captains whose id contains Mimikko are handled. Their unremovable flag is
                // cleared before they are detached, so they are not left bound to the stored ship.
                if (captain.getId().contains("Mimikko")) {
                    if (Misc.isUnremovable(captain)) {
                        Misc.setUnremovable(captain, false);
                        sold.setCaptain(null);

                        // For example, this produces "<name> was disconnected from <hull name> -
                        // Class".
                        String s = captain.getNameString() + " was disconnected from " + sold.getHullSpec().getHullName() + " - Class";
                        Global.getSector().getCampaignUI().getMessageDisplay().addMessage(s);
                    }
                }
            }
        }
    }
}
