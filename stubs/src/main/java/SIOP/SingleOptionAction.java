// Stand-in for the SIOP mod (a host mod): what the mod's code calls, doing the least.
package SIOP;

import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.listeners.DialogCreatorUI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import java.awt.Color;

/** One option that the industry-options mod offers on an industry. */
public interface SingleOptionAction {
    boolean isSuitable(Industry ind, boolean allowUnderConstruction);
    boolean withoutBasicIsSuitable();
    boolean shouldHasOption(Industry ind);
    String getOptionTitle(Industry ind);
    Color getOptionColor(Industry ind);
    void setTooltip(Industry ind, TooltipMakerAPI tooltip);
    void execute(Industry ind, DialogCreatorUI ui);
}
