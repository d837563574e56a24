/*
 * Defines a special cargo item whose only real behaviour is its tooltip and a right-click that
 * turns the item into one story point. The name, price, design type and init overrides only defer
 * to the base special-item plugin. The game reads hasRightClickAction and
 * shouldRemoveOnRightClickAction, both true, to offer the action and use the item up, then calls
 * performRightClickAction for the reward.
 */
package data.scripts.campaign.items;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.CargoTransferHandlerAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.campaign.impl.items.BaseSpecialItemPlugin;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

public class Mimikko_miruko_databank extends BaseSpecialItemPlugin {


    @Override
    public void init(CargoStackAPI stack) {
        super.init(stack);
    }

    @Override
    public int getPrice(MarketAPI market, SubmarketAPI submarket) {
        return super.getPrice(market, submarket);
    }

    @Override
    public String getName() {
        return super.getName();
    }

    @Override
    public String getDesignType() {
        return super.getDesignType();
    }

    @Override
    public void createTooltip(TooltipMakerAPI tooltip, boolean expanded, CargoTransferHandlerAPI transferHandler, Object stackSource) {
        super.createTooltip(tooltip, expanded, transferHandler, stackSource);

        // Shared padding sizes and palette colours for the tooltip, with 3 for tight spacing and
        // 10 between blocks.
        float pad = 3f;
        float opad = 10f;
        float small = 5f;
        Color h = Misc.getHighlightColor();
        Color txt = Misc.getTextColor();
        Color gary = Misc.getGrayColor();
        Color positive = Misc.getPositiveHighlightColor();//绿色文字


        tooltip.addPara("在以往的生活中，米露可和米璐库进行过的数据分析和统计都被载入了这些数据盘中。虽然现在它们的分析价值几乎为零，但是被米露可当作一种门票一样的东西，或者说是，握手券？", txt, opad);
        // Passes zero padding so this line sits directly under the description, with the %s
        // argument drawn in the mod's own highlight colour.
        tooltip.addPara("可以用来参与米露可交换曾经她校准过数据的}%s}，也可以右键消耗获取一个故事点。", 0f, txt,Mimikko_color.MIMIKKO_KASUTARIRI, "限制性武器");

        tooltip.addPara("通过在与米露可的对战中}%s}获得。", pad, txt, h, "取胜");

        // Adds the standard cost line before the right-click hint, so the hint is always the last
        // line of the tooltip.
        addCostLabel(tooltip, opad, transferHandler, stackSource);

        tooltip.addPara("Right-click to use", positive, opad);
    }

    @Override
    public boolean hasRightClickAction() {
        // Returning true here is what makes the game offer a right-click action for this item.
        return true;
    }

    @Override
    public boolean shouldRemoveOnRightClickAction() {
        // Returning true makes the right-click use up one item from the stack, so each click
        // yields exactly one story point.
        return true;
    }

    @Override
    public void performRightClickAction() {
        // Adds exactly one story point per item consumed, straight to the player character's
        // stats.
        Global.getSector().getPlayerPerson().getStats().addStoryPoints(1);
        Global.getSoundPlayer().playUISound("ui_acquired_blueprint", 1, 1);

        // A short on-screen confirmation, since the story-point change is not otherwise announced.
        Global.getSector().getCampaignUI().getMessageDisplay().addMessage("获得额外故事点");
    }
}
