// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.fleet.FleetMemberAPI;
import java.awt.Color;
import java.util.List;

public interface InteractionDialogAPI {
    InteractionDialogPlugin getPlugin();
    void setPlugin(InteractionDialogPlugin plugin);
    SectorEntityToken getInteractionTarget();
    void setInteractionTarget(SectorEntityToken target);
    TextPanelAPI getTextPanel();
    OptionPanelAPI getOptionPanel();
    VisualPanelAPI getVisualPanel();
    float getTextWidth();
    void setOptionColor(Object optionId, Color color);
    void dismiss();
    void showFleetMemberPickerDialog(String title, String okText, String cancelText, int rows, int cols, float iconSize,
            boolean canPickNotReady, boolean canPickMultiple, List<FleetMemberAPI> pool, FleetMemberPickerListener listener);
}
