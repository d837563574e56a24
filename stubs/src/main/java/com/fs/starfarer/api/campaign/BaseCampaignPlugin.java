// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.PluginPick;

/** Offers nothing unless its subclass does. */
public class BaseCampaignPlugin implements CampaignPlugin {
    public boolean isTransient() { return false; }
    public PluginPick<AICoreOfficerPlugin> pickAICoreOfficerPlugin(String commodityId) { return null; }
}
