/*
 * Runs a faction submarket whose ship and fighter stock depends on the player's relation with the
 * person whose id is "Mimikko_melly". On each restock pass it clears non-commodity stock and adds
 * one to three hulls, each paired with one fighter chip. The hulls and chips are drawn from one of
 * three static weighted pickers chosen by that relation, and a special item can also appear.
 * Access needs at least FAVORABLE standing and is refused in sneak mode. The player may only sell,
 * and no cargo is ever treated as illegal.
 */
package data.scripts.campaign.industry;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignUIAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.CoreUIAPI;
import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.SubmarketPlugin;
import com.fs.starfarer.api.campaign.econ.CommodityOnMarketAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.submarkets.BaseSubmarketPlugin;
import com.fs.starfarer.api.util.Highlights;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.Mimikko_tools;

import org.apache.log4j.Logger;

public class Mimikko_melly_submarketplugin extends BaseSubmarketPlugin {
    @Override
    public float getTariff() {
        // A fixed rate returned for every market and player state, in place of the base class
        // value.
        return 6.48f;
    }

    public static Logger log = Global.getLogger(Mimikko_melly_submarketplugin.class);

    /**
     * Three tiers of hull ids, weighted toward the two frigates; hullsizes1 also has a small
     * chance of the cruiser.
     */
    public static WeightedRandomPicker<String> hullsizes1 = new WeightedRandomPicker<>();
    public static WeightedRandomPicker<String> hullsizes2 = new WeightedRandomPicker<>();
    public static WeightedRandomPicker<String> hullsizes3 = new WeightedRandomPicker<>();

    /**
     * Fighter wing pickers; note that updateCargoPrePlayerInteraction pairs fighter1 (one wing)
     * with hullsizes1, and fighter3 (three wings) with hullsizes3.
     */
    public static WeightedRandomPicker<String> fighter1 = new WeightedRandomPicker<>();
    public static WeightedRandomPicker<String> fighter2 = new WeightedRandomPicker<>();
    public static WeightedRandomPicker<String> fighter3 = new WeightedRandomPicker<>();

    static {
        hullsizes1.add("mimikko_melly_fr1", 10f);
        hullsizes1.add("mimikko_melly_fr2", 10f);
        hullsizes1.add("mimikko_melly_dd", 5f);
        hullsizes1.add("mimikko_melly_ca", 1f);
        hullsizes2.add("mimikko_melly_fr1", 10f);
        hullsizes2.add("mimikko_melly_fr2", 10f);
        hullsizes2.add("mimikko_melly_dd", 5f);
        hullsizes3.add("mimikko_melly_fr1", 10f);
        hullsizes3.add("mimikko_melly_fr2", 10f);

        fighter3.add("mimikko_melly_fi1_wing", 10f);
        fighter3.add("mimikko_melly_fi2_wing", 10f);
        fighter3.add("mimikko_melly_fi3_wing", 10f);
        fighter2.add("mimikko_melly_fi1_wing", 10f);
        fighter2.add("mimikko_melly_fi2_wing", 10f);
        fighter1.add("mimikko_melly_fi1_wing", 10f);
    }

    @Override
    public void init(SubmarketAPI submarket) {
        super.init(submarket);
    }

    @Override
    public void updateCargoPrePlayerInteraction() {
        // sinceLastCargoUpdate is converted from game time to seconds for the stockpile step, then
        // reset so the next call only counts new time.
        float seconds = Global.getSector().getClock().convertToSeconds(sinceLastCargoUpdate);
        addAndRemoveStockpiledResources(seconds, false, true, true);
        sinceLastCargoUpdate = 0f;

        // The ship and weapon restock runs only when the base class says enough time has passed;
        // resetting sinceSWUpdate starts the next interval.
        if (okToUpdateShipsAndWeapons()) {
            sinceSWUpdate = 0f;

            pruneWeapons(0f);

            // With no such person, no ships, fighters or special items are added on this pass.
            PersonAPI admin = Mimikko_tools.getAdmWithID("Mimikko_melly",Global.getSector());
            if (admin != null) {
                float rel = admin.getRelToPlayer().getRel();

                WeightedRandomPicker<String> hulls = new WeightedRandomPicker<>();
                WeightedRandomPicker<String> fighters = new WeightedRandomPicker<>();
                // Tiers are checked from the highest down. For example, rel 0.55 fails 0.69 but
                // passes 0.49, so tier 2 is used. Below 0.29 both pickers stay empty.
                if (rel >= 0.69f) {
                    hulls = hullsizes1;
                    fighters = fighter1;
                } else if (rel >= 0.49f) {
                    hulls = hullsizes2;
                    fighters = fighter2;
                } else if (rel >= 0.29f) {
                    hulls = hullsizes3;
                    fighters = fighter3;
                }

                // The old stock is cleared only when a tier was chosen, so at low relation the
                // previous ships and items stay.
                if(!hulls.isEmpty()){
                    // Removes all mothballed ships and every non-commodity stack, including
                    // weapons, fighter chips and special items, before restocking.
                    cargo.getMothballedShips().clear();
                    for (CargoStackAPI stack : cargo.getStacksCopy()) {
                        if (!stack.isCommodityStack()) cargo.removeStack(stack);
                    }

                    // Math.round(1 + random) is 1 when random < 0.5 and 2 otherwise. With rel >=
                    // 0.5 one more is added, giving 1 to 3 hull and fighter pairs.
                    int size = (int)Math.round(1 + Math.random());
                    if (rel >= 0.5f) {
                        size++;
                    }

                    for(int i= 0;i < size;i++){
                        // The picked hull id gets the "_Hull" suffix to form the variant id passed
                        // to addShip.
                        String variant = hulls.pick() + "_Hull";
                        addShip(variant, false, 1f);
                        variant = fighters.pick();
                        cargo.addItems(CargoAPI.CargoItemType.FIGHTER_CHIP, variant, 1f);
                    }
                }

                // Any rel of 0.79 or more is in tier 1, so the earlier clear has already removed
                // the item. It then reappears with a 30% chance (roll >= 0.7) on each restock.
                if(rel >= 0.79f){
                    float roll = (float) Math.random();
                    if(roll>=0.7f) {
                        getCargo().addSpecial(new SpecialItemData("mm_melly_levelup", null), 1f);
                    }
                }
            }
        }

        // Sorts the cargo on every call, even when no restock happened.
        getCargo().sort();
    }

    /**
     * A serialization hook: when a restock is already due, ships and weapons are stripped before
     * writing. That stock is rebuilt on the next visit anyway.
     */
    protected Object writeReplace() {
        if (okToUpdateShipsAndWeapons()) {
            pruneWeapons(0f);
            getCargo().getMothballedShips().clear();
        }
        return this;
    }

    public String getName() {
        return "周边贩售摊";
    }

    /**
     * Returns false unless the faction sets the custom flag "offersCommissions". With the flag, it
     * returns true at WELCOMING standing or better.
     */
    protected boolean requiresCommission(RepLevel level) {
        if (!submarket.getFaction().getCustomBoolean("offersCommissions")) return false;
        if (level.isAtWorst(RepLevel.WELCOMING)) {
            return true;
        }
        return false;
    }

    protected boolean hasCommission() {
        return submarket.getFaction().getId().equals(Misc.getCommissionFactionId());
    }

    @Override
    public boolean shouldHaveCommodity(CommodityOnMarketAPI com) {
        if ("crew".equals(com.getId())) return true;
        return com.getCommodity().hasTag("military");
    }

    /**
     * Both overloads return false, so no commodity or stack is ever blocked here.
     */
    public boolean isIllegalOnSubmarket(String commodityId, TransferAction action) {
        return false;
    }


    public boolean isIllegalOnSubmarket(CargoStackAPI stack, TransferAction action) {
        return false;
    }

    public String getIllegalTransferText(CargoStackAPI stack, TransferAction action) {
        return "Illegal to trade in " + stack.getDisplayName() + " here";
    }

    /**
     * Used both to gate access in isEnabled and to name the needed standing in the tooltip.
     */
    private RepLevel minStanding = RepLevel.FAVORABLE;

    @Override
    public boolean isEnabled(CoreUIAPI ui) {
        // Sneak mode blocks access before standing is checked. Otherwise the player faction's
        // standing must be FAVORABLE or better.
        if (ui.getTradeMode() == CampaignUIAPI.CoreUITradeMode.SNEAK)
            return false;
        RepLevel level = submarket.getFaction().getRelationshipLevel(Global.getSector().getFaction("player"));
        return level.isAtWorst(minStanding);
    }

    @Override
    public OnClickAction getOnClickAction(CoreUIAPI ui) {
        return OnClickAction.OPEN_SUBMARKET;
    }

    @Override
    public String getTooltipAppendix(CoreUIAPI ui) {

        // When access is refused, whether by standing or by sneak mode, this branch names the
        // faction and minStanding. Null means no tooltip note.
        if (!isEnabled(ui)) {
            return "Requires: " + submarket.getFaction().getDisplayName() + " - " + minStanding.getDisplayName().toLowerCase();
        } else if (ui.getTradeMode() == CampaignUIAPI.CoreUITradeMode.SNEAK) {
            return "Requires: proper docking authorization";
        }
        return null;
    }

    @Override
    public Highlights getTooltipAppendixHighlights(CoreUIAPI ui) {

        // The whole appendix text is coloured with the negative highlight colour, and no
        // highlights are returned when there is no appendix.
        String appendix = getTooltipAppendix(ui);
        if (appendix == null) return null;

        Highlights highlights = new Highlights();
        highlights.setText(appendix);
        highlights.setColors(Misc.getNegativeHighlightColor());
        return highlights;
    }

    @Override
    public PlayerEconomyImpactMode getPlayerEconomyImpactMode() {
        // Only player sales are set to affect the economy.
        return PlayerEconomyImpactMode.PLAYER_SELL_ONLY;
    }

    public boolean isMilitaryMarket() {
        return true;
    }
}
