// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.PluginPick;

public interface CampaignPlugin {
    enum PickPriority { MOD_SPECIFIC, HIGHEST }

    boolean isTransient();
    PluginPick<AICoreOfficerPlugin> pickAICoreOfficerPlugin(String commodityId);
}
