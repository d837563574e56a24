/*
 * Defines a special cargo item whose tooltip shows its manufacturer, description and effect lines,
 * and whose right-click consumes it to unlock a hull mod for the player character. The right-click
 * also records the item's use in a map kept in sector memory, but only when that map already
 * tracks the item. The tooltip reads the item spec and the shared Misc colors, and the right-click
 * reads sector memory and the hull mod spec from settings.
 */
package data.scripts.campaign.items;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoTransferHandlerAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.campaign.impl.items.BaseSpecialItemPlugin;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.HashMap;

public class Mimikko_zero_specialitem1 extends BaseSpecialItemPlugin {

  public static final String id="Mimikko_zero_specialitem1";

  @Override
  public int getPrice(MarketAPI marketAPI, SubmarketAPI submarketAPI) {
    return super.getPrice(marketAPI, submarketAPI);
  }

  @Override
  public String getDesignType() {
    return spec.getManufacturer();
  }

  @Override
  public void createTooltip(TooltipMakerAPI tooltip, boolean expanded, CargoTransferHandlerAPI transferHandler, Object stackSource) {
    float pad = 3f;
    float opad = 10f;
    float small = 5f;
    Color t = Misc.getTextColor();
    Color h = Misc.getHighlightColor();
    Color g = Misc.getGrayColor();
    Color b = Misc.getButtonTextColor();
    // The button-text color is replaced at once, so the right-click hint at the end is drawn in
    // the positive highlight color.
    b = Misc.getPositiveHighlightColor();

    tooltip.addTitle(this.getName());

    String design = this.getDesignType();
    // getDesignType returns the spec's manufacturer directly, so the design line is left out when
    // no manufacturer is set.
    if (design != null) {
      Misc.addDesignTypePara(tooltip, design, 10f);
    }

    if (!spec.getDesc().isEmpty()) {
      tooltip.addPara(spec.getDesc(), Misc.getTextColor(), opad);
    }

    // Each %s is filled by the trailing argument and drawn in the highlight color h over the base
    // text color t; here "10%" and the metal name are the highlighted values.
    tooltip.addPara("整合后，当舰队内存在}星之眷-级}时，使所有舰队内所有舰船获得}%s}维修速度加成。",opad,t,h,"10%");
    tooltip.addPara("解锁使用}%s}对}星之眷-级}电容甲板进行维修的船插技术。",opad,t,h,"稀有金属");

    this.addCostLabel(tooltip, opad, transferHandler, stackSource);

    tooltip.addPara("右键以整合至舰队中", b, opad);
  }

  @Override
  public float getTooltipWidth() {
    return super.getTooltipWidth();
  }

  @Override
  public boolean isTooltipExpandable() {
    return false;
  }

  @Override
  public boolean hasRightClickAction() {
    return true;
  }

  @Override
  public boolean shouldRemoveOnRightClickAction() {
    // remove on successful right-click action?
    return true;
  }




  //右键功能
  @Override
  public void performRightClickAction() {
    // The flag is written only when the map exists and already holds a non-null entry for this
    // item. Otherwise nothing is recorded, though the hull mod below is still unlocked.
    if (Global.getSector().getMemory().get("$mimikko_datamap")!=null){
      HashMap datamap = (HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
      if (datamap.get("zero_specialitem1")!=null){
        datamap.put("zero_specialitem1",true);
      }
    }
    // The unlock goes to the player's character data by hull mod id, and then a UI sound and a
    // campaign message with the spec's display name confirm it.
    HullModSpecAPI modspec= Global.getSettings().getHullModSpec("mimikko_zero_aircraft_hullmod0_1");
    Global.getSoundPlayer().playUISound("ui_acquired_hullmod", 1.0F, 1.0F);
    Global.getSector().getCharacterData().addHullMod(modspec.getId());
    Global.getSector().getCampaignUI().getMessageDisplay().addMessage("解锁船插: " + modspec.getDisplayName());
  }
}
