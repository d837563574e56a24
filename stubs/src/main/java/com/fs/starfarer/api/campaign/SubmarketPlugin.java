// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.campaign.econ.CommodityOnMarketAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.util.Highlights;

public interface SubmarketPlugin {
    enum TransferAction { PLAYER_BUY, PLAYER_SELL }
    enum OnClickAction { OPEN_SUBMARKET }
    enum PlayerEconomyImpactMode { PLAYER_SELL_ONLY }

    boolean isFreeTransfer();
    void init(SubmarketAPI submarket);
    CargoAPI getCargo();
    float getTariff();
    void updateCargoPrePlayerInteraction();
    boolean shouldHaveCommodity(CommodityOnMarketAPI com);
    boolean isEnabled(CoreUIAPI ui);
    OnClickAction getOnClickAction(CoreUIAPI ui);
    String getTooltipAppendix(CoreUIAPI ui);
    Highlights getTooltipAppendixHighlights(CoreUIAPI ui);
    PlayerEconomyImpactMode getPlayerEconomyImpactMode();
}
