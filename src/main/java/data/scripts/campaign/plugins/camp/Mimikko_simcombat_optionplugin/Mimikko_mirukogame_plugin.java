/*
 * Fleet interaction dialog that replaces the pre-combat choices with a single option, labelled
 * from a rule text key, leading straight into battle.
 */
package data.scripts.campaign.plugins.camp.Mimikko_simcombat_optionplugin;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.impl.campaign.FleetInteractionDialogPluginImpl;

import data.scripts.Mimikko_tools;

public class Mimikko_mirukogame_plugin extends FleetInteractionDialogPluginImpl
{

	protected boolean shownTooLargeToRetreatMessage = true;
	CampaignFleetAPI simfleet;

	public Mimikko_mirukogame_plugin(FIDConfig params, CampaignFleetAPI simfleet)
	{
		super(params);
		this.simfleet = simfleet;
	}

	@Override
	protected void updatePreCombat()
	{
		// Clearing first makes the continue option the only choice shown.
		options.clearOptions();
		options.addOption(Mimikko_tools.mmGetRuleTxt("Mimikko_mirukogame_plugin_1"), OptionId.CONTINUE_INTO_BATTLE, null);
	}

	/**
	 * Empty override: no engagement options are added, and the superclass version is not called.
	 */
	@Override
	protected void updateEngagementChoice(boolean withText)
	{

	}

}
