/*
 * Opens the refit screen on a station fleet from a dialog, then uses an every-frame script to keep
 * or roll back the player's changes. execute gives each station member its own refit-sourced
 * variant copy. It swaps the station in as the sector's player fleet just long enough to open the
 * refit tab, restores the real fleet from sector memory, and installs one tracking script. The
 * script waits until the refit tab closes, then snapshots the first member's variant and hull and
 * reapplies that snapshot each frame while the market keeps both required industries. When the
 * market, an industry or the hull goes away, module weapons and wings go to market storage and the
 * script removes itself.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CoreUITabId;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.loading.VariantSource;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Mimikko_stationchangemod extends BaseCommandPlugin {
    /**
     * Returns false without a dialog, and otherwise true whether or not the target holds a station
     * fleet. The player fleet is stored in sector memory under $mmplayerfleet so it can be read
     * back after the swap below.
     */
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        if (dialog == null) return false;
        CampaignFleetAPI playerfleet = Global.getSector().getPlayerFleet();
        Global.getSector().getMemoryWithoutUpdate().set("$mmplayerfleet",playerfleet);
        // The station fleet is read from the interaction target's memory. A target without one, or
        // whose fleet is not in station mode, skips the whole refit step.
        CampaignFleetAPI station = dialog.getInteractionTarget().getMemoryWithoutUpdate().getFleet("$stationFleet");
        if (station !=null && station.isStationMode()){

            for (FleetMemberAPI m : station.getFleetData().getMembersListCopy()) {

                ShipVariantAPI v = m.getVariant();
                // The clone is taken before the source check, so the member's current variant
                // object is never edited here. Members already on a REFIT-sourced variant keep it
                // unchanged.
                v=v.clone();
                if (v.getSource().equals(VariantSource.REFIT)) {
                    continue;
                }
                v.setSource(VariantSource.REFIT);
                // A fresh unique id plus REFIT source gives the member its own variant copy for
                // the refit screen to edit.
                v.setHullVariantId(Misc.genUID());
                m.setVariant(v, false, false);
            }
            // The station briefly stands in as the player fleet so the refit screen opens on it
            Global.getSector().setPlayerFleet(station);
            dialog.getVisualPanel().showCore(CoreUITabId.REFIT, station, null);
            // Restored right after showCore from the value stored before the swap, so the station
            // stands in as player fleet only for the call that opens the tab.
            Global.getSector().setPlayerFleet((CampaignFleetAPI) Global.getSector().getMemoryWithoutUpdate().get("$mmplayerfleet"));
            // Removing first keeps at most one tracking script alive, so opening the refit on
            // another station replaces the script watching the previous one.
            Global.getSector().removeScriptsOfClass(mm_stationchange_script.class);
            Global.getSector().addScript(new mm_stationchange_script(station));
        }

return true;
    }

    public static class mm_stationchange_script implements EveryFrameScript{
        CampaignFleetAPI station;
        /**
         * Filled lazily on the first advance outside the refit tab: stationind is the first
         * station-tagged industry, rv the snapshot variant, and hullid the hull that snapshot
         * belongs to.
         */
        Industry stationind;
        ShipVariantAPI rv;
        MarketAPI market;
        boolean init=false;
        String hullid ="";

        public mm_stationchange_script(CampaignFleetAPI station){
            this.station = station;
        }

        /**
         * Never reports done, so the script keeps running until removeScriptsOfClass drops it.
         */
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

            // Nothing happens while the refit tab is showing, so setup runs on the first frame
            // after the player leaves it and the snapshot holds their edits.
            if (Global.getSector().getCampaignUI() != null && CoreUITabId.REFIT.equals(Global.getSector().getCampaignUI().getCurrentCoreTab())) {return;}
            // Only the first fleet member is tracked; an empty station fleet makes get(0) throw.
            FleetMemberAPI m = station.getFleetData().getMembersListCopy().get(0);
            // One-time setup. market stays null when the station has no $stationMarket in memory,
            // which sends the next check straight to removal. rv is cloned with its own REFIT
            // source and id, so later changes to the member's variant do not alter it.
            if(!init){
                init=true;
                hullid=m.getHullId();
                if(station.getMemoryWithoutUpdate().get("$stationMarket") != null){
                    market = (MarketAPI) station.getMemoryWithoutUpdate().get("$stationMarket");
                    for(Industry i : market.getIndustries()){
                        if (i.getSpec().getTags().contains("station")){
                            stationind = i;
                            break;
                        }
                    }
                }else{
                    market = null;
                }

                m.setCaptain(Global.getFactory().createPerson());
                rv = m.getVariant().clone();
                rv.setSource(VariantSource.REFIT);
                rv.setHullVariantId(Misc.genUID());

            }
            // Ends tracking when the market is missing, or when it lacks either a station-tagged
            // industry or the mmMayaShrine industry. Equipment is returned only when there is a
            // market to hold it.
            if (market == null||!checkStationInd()||!checkStationInd2()){

                if(market != null) {addWeaponToMarket();}
                Global.getSector().removeScriptsOfClass(this.getClass());
                return;
            }else {
                // While the member still has the hull recorded at setup, the snapshot is reapplied
                // every frame. A different hull sends the snapshot's equipment to storage instead.
                if (hullid.equals(m.getVariant().getHullSpec().getHullId())) {
                    m.setVariant(rv, false, false);
                }else {addWeaponToMarket();}
            }

        }
        private boolean checkStationInd() {
            boolean indkey = false;
            for(Industry i : market.getIndustries()){
            if (i.getSpec().getTags().contains("station")){
                        indkey = true;
                        break;
                    }
                }
            return indkey;
        }
        /**
         * True when some market industry has the exact id mmMayaShrine.
         */
        private boolean checkStationInd2() {
            boolean indkey = false;
            for(Industry i : market.getIndustries()){
                if (i.getSpec().getId().contentEquals("mmMayaShrine")){
                    indkey = true;
                    break;
                }
            }
            return indkey;
        }
        /**
         * Adds equipment from rv's module variants to the market's storage cargo, one item per
         * eligible weapon slot and per wing. Only module variants are scanned, and decorative,
         * built-in, station-module and system slots are skipped. For example, a module with two
         * eligible weapon slots and one wing adds two weapons and one wing.
         */
        private void addWeaponToMarket() {
            if (market != null) {
                for (String ms : rv.getModuleSlots()) {
                    ShipVariantAPI mv = rv.getModuleVariant(ms);
                    if (mv.getNonBuiltInWeaponSlots().size() > 0) {
                        for (String ws : mv.getNonBuiltInWeaponSlots()) {
                            WeaponSlotAPI weaponslot = mv.getSlot(ws);
                            if (weaponslot != null && !weaponslot.isDecorative() && !weaponslot.isBuiltIn() && !weaponslot.isStationModule() && !weaponslot.isSystemSlot()) {
                                String weaponid = mv.getWeaponId(ws);
                                market.getSubmarket("storage").getCargo().addWeapons(weaponid, 1);
                            }
                        }
                    }
                    if (mv.getNonBuiltInWings().size() > 0) {
                        for (String ws : mv.getNonBuiltInWings()) {
                            market.getSubmarket("storage").getCargo().addFighters(ws, 1);
                        }
                    }
                }


                String stationname = "轨道站";
                if (stationind != null) {
                    stationname = stationind.getSpec().getName();
                }
                String message = "为}%s}的}%s}装配的武器和战机已经被送回}%s}的仓库";
                String[] highlights = new String[]{market.getName(), stationname, market.getName()};
                Color[] colors = new Color[]{Misc.getBrightPlayerColor(), Misc.getHighlightColor(), Misc.getBrightPlayerColor()};
                // resetVariant reads stationind, which stays null when no "station"-tagged
                // industry was found; in that case the reset is skipped.
                if (stationind != null) {resetVariant();}
                Global.getSector().removeScriptsOfClass(this.getClass());
            }
        }

        /**
         * Parses the industry spec's data string as JSON, reads its required variant key, and
         * gives the first member that stock variant. Malformed data or a missing key turns into a
         * RuntimeException thrown out of advance.
         */
        private void resetVariant(){
            String variantId = null;
            try {
                JSONObject json = new JSONObject(stationind.getSpec().getData());
                variantId = json.getString("variant");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            FleetMemberAPI m = station.getFleetData().getMembersListCopy().get(0);
            m.setVariant(Global.getSettings().getVariant(variantId), false, false);
        }
    }
}
