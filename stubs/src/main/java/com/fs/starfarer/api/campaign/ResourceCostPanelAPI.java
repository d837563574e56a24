// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.ui.Alignment;
import java.awt.Color;

public interface ResourceCostPanelAPI {
    void addCost(String commodityId, String text, Color color);
    void setNumberOnlyMode(boolean numberOnlyMode);
    void setWithBorder(boolean withBorder);
    void setAlignment(Alignment alignment);
    void setComWidthOverride(float width);
    void setLastCostConsumed(boolean consumed);
    void update();
}
