/*
 * Supplies the campaign with the AI-core officer plugin for one commodity id. Because isTransient
 * returns false, the plugin is kept with the saved game.
 */
package data.scripts.campaign.plugins.camp;

import com.fs.starfarer.api.PluginPick;
import com.fs.starfarer.api.campaign.AICoreOfficerPlugin;
import com.fs.starfarer.api.campaign.BaseCampaignPlugin;
import com.fs.starfarer.api.campaign.CampaignPlugin;

public class Mimikko_aicorecampaingpluginImpl extends BaseCampaignPlugin {

    @Override
    public boolean isTransient() {
        return false;
    }

    @Override
    public PluginPick<AICoreOfficerPlugin> pickAICoreOfficerPlugin(String commodityId) {
        // Any other commodity gets null, which leaves the choice to other plugins. A null
        // commodityId would throw here.
        if (commodityId.contentEquals("mimikko_mint_core"))

            return new PluginPick<AICoreOfficerPlugin>(new Mimikko_aicorepluginImpl(), CampaignPlugin.PickPriority.MOD_SPECIFIC);

        return null;
    }

}
