// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.submarkets;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.CoreUIAPI;
import com.fs.starfarer.api.campaign.SubmarketPlugin;
import com.fs.starfarer.api.campaign.econ.CommodityOnMarketAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.util.Highlights;

/** A submarket's plugin: its cargo, restocked when the host says it is time. */
public class BaseSubmarketPlugin implements SubmarketPlugin {
    protected SubmarketAPI submarket;
    protected MarketAPI market;
    protected CargoAPI cargo;
    protected float sinceLastCargoUpdate = 30f;
    protected float sinceSWUpdate = 30f;
    protected float minSWUpdateInterval = 30f;

    public void init(SubmarketAPI submarket) {
        this.submarket = submarket;
        this.market = submarket.getMarket();
        this.cargo = Global.getFactory().createCargo(true);
    }
    public CargoAPI getCargo() { return cargo; }
    public boolean isFreeTransfer() { return false; }
    public float getTariff() { return 0.3f; }
    public void updateCargoPrePlayerInteraction() { sinceLastCargoUpdate = 0f; }
    /** A first visit, or one a month after the last restock. */
    public boolean okToUpdateShipsAndWeapons() { return sinceSWUpdate >= minSWUpdateInterval; }
    public void advance(float amount) {
        float days = Global.getSector().getClock().convertToDays(amount);
        sinceLastCargoUpdate += days;
        sinceSWUpdate += days;
    }
    protected void addAndRemoveStockpiledResources(float amount, boolean withMultForPlayer, boolean withShortageCheck, boolean withReduction) { }
    /**
     * Empties all weapons whatever keepFraction is; the game's pruneWeapons removes only part of
     * the stock and keeps roughly that fraction.
     */
    protected void pruneWeapons(float keepFraction) { cargo.removeAllWeapons(); }
    /** Adds a ship of the variant to the cargo's mothballed ships. */
    public void addShip(String variantId, boolean withDmods, float quality) {
        // Ignores withDmods and quality, unlike the game, which can give the added ship d-mods
        // according to quality.
        cargo.getMothballedShips().addFleetMember(variantId);
    }
    public boolean shouldHaveCommodity(CommodityOnMarketAPI com) { return true; }
    public boolean isEnabled(CoreUIAPI ui) { return true; }
    public OnClickAction getOnClickAction(CoreUIAPI ui) { return OnClickAction.OPEN_SUBMARKET; }
    public String getTooltipAppendix(CoreUIAPI ui) { return null; }
    public Highlights getTooltipAppendixHighlights(CoreUIAPI ui) { return null; }
    public PlayerEconomyImpactMode getPlayerEconomyImpactMode() { return PlayerEconomyImpactMode.PLAYER_SELL_ONLY; }
}
