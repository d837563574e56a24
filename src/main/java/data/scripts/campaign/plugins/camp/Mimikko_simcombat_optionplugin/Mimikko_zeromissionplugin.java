/*
 * Fleet interaction dialog that cuts the pre-combat choices down to one continue-into-battle
 * option, and offers a continue-ongoing-battle option at engagement choice time, both labelled
 * from the same rule text key.
 */
package data.scripts.campaign.plugins.camp.Mimikko_simcombat_optionplugin;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.impl.campaign.FleetInteractionDialogPluginImpl;

import data.scripts.Mimikko_tools;

public class Mimikko_zeromissionplugin extends FleetInteractionDialogPluginImpl
{

	protected boolean shownTooLargeToRetreatMessage = true;
	CampaignFleetAPI simfleet;

	public Mimikko_zeromissionplugin(FIDConfig params, CampaignFleetAPI simfleet)
	{
		super(params);
		this.simfleet = simfleet;
	}

	@Override
	protected void updatePreCombat()
	{
		// Clearing first makes the continue option the only pre-combat choice.
		options.clearOptions();
		options.addOption(Mimikko_tools.mmGetRuleTxt("Mimikko_zeromissionplugin_1"), OptionId.CONTINUE_INTO_BATTLE, null);
	}

	@Override
	protected void updateEngagementChoice(boolean withText)
	{
		// Options are not cleared here, so this option is appended to whatever the dialog already
		// holds.
		options.addOption(Mimikko_tools.mmGetRuleTxt("Mimikko_zeromissionplugin_1"), OptionId.CONTINUE_ONGOING_BATTLE, null);
	}

}
