// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import java.awt.Color;

public interface SpecialItemPlugin {
    interface SpecialItemRendererAPI {
        void renderBGWithCorners(Color bgColor, float blX, float blY, float tlX, float tlY, float trX, float trY, float brX, float brY, float alphaMult, float glowMult, boolean additive);
    }

    void init(CargoStackAPI stack);
    int getPrice(MarketAPI market, SubmarketAPI submarket);
    String getName();
    String getDesignType();
    void createTooltip(TooltipMakerAPI tooltip, boolean expanded, CargoTransferHandlerAPI transferHandler, Object stackSource);
    float getTooltipWidth();
    boolean isTooltipExpandable();
    boolean hasRightClickAction();
    boolean shouldRemoveOnRightClickAction();
    void performRightClickAction();
    void render(float x, float y, float w, float h, float alphaMult, float glowMult, SpecialItemRendererAPI renderer);
}
