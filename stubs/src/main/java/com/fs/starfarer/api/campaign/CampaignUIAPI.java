// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.campaign.comm.CommMessageAPI;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;

public interface CampaignUIAPI {
    void addMessage(IntelInfoPlugin intel, CommMessageAPI.MessageClickAction action, Object custom);
    MessageDisplayAPI getMessageDisplay();
    CoreUITabId getCurrentCoreTab();
    void showCoreUITab(CoreUITabId tab);
    enum CoreUITradeMode { OPEN, SNEAK }
    void addMessage(String text, java.awt.Color color);
    void startBattle(com.fs.starfarer.api.combat.BattleCreationContext context);
}
