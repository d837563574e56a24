/*
 * Runs a two-stage story mission that sends the player to the entity station_galatia_academy,
 * using memory keys and a flag under the momonameet prefix. create resolves the station and its
 * star system, and the tooltip and interaction methods later read them. A global flag advances the
 * mission to its success stage, and reputation changes are turned off.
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

public class testmission extends HubMissionWithBarEvent {

  public enum Stage {
    STAGE_1,
    STAGE_2,
  }

  protected StarSystemAPI system;
  protected SectorEntityToken object;

  @Override
  protected boolean create(MarketAPI createdAt, boolean barEvent) {
    // Creation aborts if this global reference cannot be set.
    if (!setGlobalReference("$mimikko_momonameet_ref")) {
      return false;
    }
    // The system is taken straight from the looked-up station, so the station's location decides
    // where the hints point.
    object = Global.getSector().getEntityById("station_galatia_academy");
    system = object.getStarSystem();
    setStartingStage(Stage.STAGE_1);
    addSuccessStages(Stage.STAGE_2);
    makeImportant(object, null, Stage.STAGE_1);
    // Setting $mimikko_momonameet_flag1 moves the mission to STAGE_2, a success stage. The station
    // stays marked important only during STAGE_1.
    setStageOnGlobalFlag(Stage.STAGE_2, "$mimikko_momonameet_flag1");
    setStoryMission();
    setRepFactionChangesNone();
    setRepPersonChangesNone();
    return true;
  }

  /**
   * Here the distance is measured to the station itself rather than to a star.
   */
  @Override
  protected void updateInteractionDataImpl() {
    set("$mimikko_momonameet_system", system.getNameWithNoType());
    set("$mimikko_momonameet_systemName", system.getNameWithLowercaseTypeShort());
    set("$mimikko_momonameet_dist", getDistanceLY(object));
  }

  @Override
  public String getBaseName() {
    return "一封信件";
  }

  @Override
  public void addDescriptionForNonEndStage(TooltipMakerAPI info, float width, float height) {
    float opad = 10f;
    Color h = Misc.getHighlightColor();
    if (currentStage == Stage.STAGE_1) {
      info.addPara("去 "+system.getNameWithLowercaseTypeShort()+" 星系探访学院。", opad);
    }
  }

  @Override
  public boolean addNextStepText(TooltipMakerAPI info, Color tc, float pad) {
    Color h = Misc.getHighlightColor();
    // Only STAGE_1 gives a next step. Inside the system it says to ask at the academy, and
    // otherwise it uses the standard go-to-system line.
    if (currentStage == Stage.STAGE_1) {
      if (system.isCurrentLocation()) {
        info.addPara("到学院去问问。", tc, pad);
      } else {
        info.addPara(getGoToSystemTextShort(system), tc, pad);
      }
      return true;
    }
    return false;
  }


}
