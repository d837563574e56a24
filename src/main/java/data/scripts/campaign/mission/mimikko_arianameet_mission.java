/*
 * Builds a two-stage story mission that points the player at the entity with id site_alpha. create
 * fixes that entity and its star system. The description, the next-step text and the interaction
 * values then read both. While in stage one the entity is marked important, and a global memory
 * flag moves the mission to its success stage. Reputation changes are turned off.
 */
package data.scripts.campaign.mission;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.impl.campaign.missions.hub.HubMissionWithBarEvent;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

public class mimikko_arianameet_mission extends HubMissionWithBarEvent {

  public enum Stage {
    STAGE_1,
    STAGE_2,
  }

  protected StarSystemAPI system;
  protected SectorEntityToken object;

  @Override
  protected boolean create(MarketAPI createdAt, boolean barEvent) {
    // Creation aborts and no mission is made if this global reference cannot be set.
    if (!setGlobalReference("$mimikko_arianameet_ref")) {
      return false;
    }
    object = Global.getSector().getEntityById("site_alpha");
    system = object.getStarSystem();
    setStartingStage(Stage.STAGE_1);
    addSuccessStages(Stage.STAGE_2);
    // The site is marked important only during STAGE_1. Setting $mimikko_arianameet_flag1 moves
    // the mission to STAGE_2, which is a success stage.
    makeImportant(object, null, Stage.STAGE_1);
    setStageOnGlobalFlag(Stage.STAGE_2, "$mimikko_arianameet_flag1");
    setStoryMission();
    setRepFactionChangesNone();
    setRepPersonChangesNone();
    return true;
  }

  /**
   * Exposes the system's names and the light-year distance to the site under these memory keys for
   * interaction text.
   */
  @Override
  protected void updateInteractionDataImpl() {
    set("$mimikko_arianameet_system", system.getNameWithNoType());
    set("$mimikko_arianameet_systemName", system.getNameWithLowercaseTypeShort());
    set("$mimikko_arianameet_dist", getDistanceLY(object));
  }

  @Override
  public String getBaseName() {
    return "创造与被造";
  }

  @Override
  public void addDescriptionForNonEndStage(TooltipMakerAPI info, float width, float height) {
    float opad = 10f;
    Color h = Misc.getHighlightColor();
    // Only STAGE_1 has a description. The required core is drawn in the mod's own color rather
    // than in h.
    if (currentStage == Stage.STAGE_1) {
      info.addPara("准备%s，在废墟中搜寻。", opad, Misc.getTextColor(), Mimikko_color.MIMIKKO_ZERO,"1×阿尔法核心");
    }
  }

  @Override
  public boolean addNextStepText(TooltipMakerAPI info, Color tc, float pad) {
    Color h = Misc.getHighlightColor();
    // Inside the target system the hint says to search the ruins, and elsewhere it uses the
    // standard go-to-system line. Returning false outside STAGE_1 shows no next step.
    if (currentStage == Stage.STAGE_1) {
      if (system.isCurrentLocation()) {
        info.addPara("准备好后，在废墟中搜寻。", tc, pad);
      } else {
        info.addPara(getGoToSystemTextShort(system), tc, pad);
      }
      return true;
    }
    return false;
  }
}
