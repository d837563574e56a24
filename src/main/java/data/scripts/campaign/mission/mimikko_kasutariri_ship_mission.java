/*
 * Sets up a two-stage story mission aimed at a star system and a ship entity that are read from
 * sector memory rather than looked up by id. Creation fails if either value is missing. Otherwise
 * the ship is marked important in stage one, and a global flag moves the mission to its success
 * stage. The stored system supplies the names and distance used by the tooltips and interaction
 * data.
 */
package data.scripts.campaign.mission;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.impl.campaign.missions.hub.HubMissionWithBarEvent;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;

public class mimikko_kasutariri_ship_mission extends HubMissionWithBarEvent {

  public enum Stage {
    STAGE_1,
    STAGE_2,
  }

  protected StarSystemAPI system;
  protected SectorEntityToken object;

  @Override
  protected boolean create(MarketAPI createdAt, boolean barEvent) {
    if (!setGlobalReference("$mimikko_kasutariri_ship_ref")) {
      return false;
    }
    // Both values are read without a memory update and cast. If either key is unset, create
    // returns false and no mission starts.
    system= (StarSystemAPI) Global.getSector().getMemoryWithoutUpdate().get("$mimikko_radiant_system");
    object= (SectorEntityToken) Global.getSector().getMemoryWithoutUpdate().get("$mimikko_radiant_system_ship");
    if (system==null||object==null){
      return false;
    }
    setStartingStage(Stage.STAGE_1);
    addSuccessStages(Stage.STAGE_2);
    // The ship is marked important only during STAGE_1. Setting $mimikko_kasutariri_ship_flag1
    // moves the mission to STAGE_2, a success stage.
    makeImportant(object, null, Stage.STAGE_1);
    setStageOnGlobalFlag(Stage.STAGE_2, "$mimikko_kasutariri_ship_flag1");
    setStoryMission();
    setRepFactionChangesNone();
    setRepPersonChangesNone();
    return true;
  }

  /**
   * The distance here is measured to the system's star, not to the ship itself.
   */
  @Override
  protected void updateInteractionDataImpl() {
    set("$mimikko_kasutariri_ship_system", system.getNameWithNoType());
    set("$mimikko_kasutariri_ship_systemName", system.getNameWithLowercaseTypeShort());
    set("$mimikko_kasutariri_ship_dist", getDistanceLY(system.getStar()));
  }

  @Override
  public String getBaseName() {
    return "荣光？";
  }

  @Override
  public void addDescriptionForNonEndStage(TooltipMakerAPI info, float width, float height) {
    float opad = 10f;
    Color h = Misc.getHighlightColor();
    // The system's short name is spliced into the sentence. The in-system next step reuses the
    // same text.
    if (currentStage == Stage.STAGE_1) {
      info.addPara("准备好后，去 "+system.getNameWithLowercaseTypeShort()+" 寻求祂的荣光", opad);
    }
  }

  @Override
  public boolean addNextStepText(TooltipMakerAPI info, Color tc, float pad) {
    Color h = Misc.getHighlightColor();
    if (currentStage == Stage.STAGE_1) {
      // Outside the system the standard go-to-system line is shown instead. After STAGE_1 the
      // method returns false, so no next step appears.
      if (system.isCurrentLocation()) {
        info.addPara("准备好后，去 "+system.getNameWithLowercaseTypeShort()+" 寻求祂的荣光", tc, pad);
      } else {
        info.addPara(getGoToSystemTextShort(system), tc, pad);
      }
      return true;
    }
    return false;
  }

}
