package data.scripts.campaign.plugins.camp;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.impl.campaign.world.ZigLeashAssignmentAI;

/**
 * Keeps Zero's last blockade fleet on the coronal tap: an aggressive orbit, pulled back when it
 * strays, as the host's leash AI does.
 */
public class Mimikko_zero_Missionplugin5_scripts extends ZigLeashAssignmentAI {

	/**
	 * The entity is the point the leash holds the fleet to. All behaviour comes from the parent
	 * class.
	 */
	public Mimikko_zero_Missionplugin5_scripts(CampaignFleetAPI fleet, SectorEntityToken entity) {
		super(fleet, entity);
	}
}
