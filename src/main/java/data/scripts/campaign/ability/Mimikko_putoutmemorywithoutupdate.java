/*
 * A campaign ability that writes each key of the player fleet's memory, with its value read as a
 * string, to the game log whenever its effect is applied; its tooltip shows the ability name and
 * one line of text.
 */
package data.scripts.campaign.ability;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.impl.campaign.abilities.BaseDurationAbility;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.Iterator;

public class Mimikko_putoutmemorywithoutupdate extends BaseDurationAbility {
	public static boolean key=false;
	@Override
	protected void activateImpl() {
	}

	// Logs every key of the player fleet's memory with its value
	@Override
	protected void applyEffect(float amount, float level) {
		CampaignFleetAPI fleet = Global.getSector().getPlayerFleet();
		if (fleet == null) return;
		for(Iterator<String> i1=fleet.getMemoryWithoutUpdate().getKeys().iterator();i1.hasNext();) { 
			String s1=(String) i1.next();
			String s2 = fleet.getMemoryWithoutUpdate().getString(s1);
			// Each line has the form MIMIKKOLOGGER<key> / <value>, with no space between the
			// prefix and the key.
			Global.getLogger(Mimikko_putoutmemorywithoutupdate.class).info("MIMIKKOLOGGER"+s1+" / "+s2);
			if(!i1.hasNext())return;
		}
	}

	@Override
	protected void deactivateImpl() {
		// Deactivation goes through cleanupImpl so that both ways of ending the ability reset the
		// shared static flag.
		cleanupImpl();
	}

	@Override
	protected void cleanupImpl() {
		// The flag is static, so this resets it for every instance of the ability at once.
		key = false;
	}
	
	public void createTooltip(TooltipMakerAPI tooltip, boolean expanded) { 
		Misc.getGrayColor();	
		Misc.getHighlightColor();
		tooltip.addTitle(spec.getName());
		float pad = 10f;
		tooltip.addPara("输出储存", pad); 
		addIncompatibleToTooltip(tooltip, expanded); 
	}

	@Override
	public boolean hasTooltip() {return true;}
}
