// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign.impl.items;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.CargoTransferHandlerAPI;
import com.fs.starfarer.api.campaign.SpecialItemPlugin;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.SpecialItemSpecAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

/** A special item's plugin: its spec and stack, a title tooltip, no right-click action unless a subclass gives one. */
public class BaseSpecialItemPlugin implements SpecialItemPlugin {
    protected CargoStackAPI stack;
    protected String itemId;
    protected SpecialItemSpecAPI spec;

    public void init(CargoStackAPI stack) {
        this.stack = stack;
        itemId = stack.getSpecialDataIfSpecial().getId();
        spec = Global.getSettings().getSpecialItemSpec(itemId);
    }
    public int getPrice(MarketAPI market, SubmarketAPI submarket) { return (int) spec.getBasePrice(); }
    public String getName() { return spec.getName(); }
    public String getDesignType() { return null; }
    public void createTooltip(TooltipMakerAPI tooltip, boolean expanded, CargoTransferHandlerAPI transferHandler, Object stackSource) {
        tooltip.addTitle(getName());
    }
    /**
     * This stub's cost label does nothing, while the game's base plugin adds a cost line to the
     * tooltip, so subclasses that call it show no price here.
     */
    protected void addCostLabel(TooltipMakerAPI tooltip, float pad, CargoTransferHandlerAPI transferHandler, Object stackSource) { }
    public float getTooltipWidth() { return 450f; }
    public boolean isTooltipExpandable() { return false; }
    public boolean hasRightClickAction() { return false; }
    public boolean shouldRemoveOnRightClickAction() { return false; }
    public void performRightClickAction() { }
    public void render(float x, float y, float w, float h, float alphaMult, float glowMult, SpecialItemRendererAPI renderer) { }
}
