/*
 * Runs a repeatable delivery order as a campaign intel item. The constructor randomly picks 2 or 3
 * goods and 1 or 2 survey data items, prices the credit reward from their base prices, and
 * registers the object both as a sector script and as intel. Each unpaused frame in stage_1, it
 * checks the player's cargo against the order and records the result in the sector memory map
 * "$mimikko_datamap". Once that map's finish flag reads true, it moves to stage_2, takes the
 * goods, pays out and ends. The tooltip methods render the order and its reward for the current
 * stage.
 */
package data.scripts.campaign.plugins.missionplugin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class Mimikko_nonona_Missionplugin_cycle extends BaseIntelPlugin {
  public static final String id="Mimikko_nonona_mission_cycle";
  /**
   * Guards the stage_2 payout so it runs a single time, because advanceImpl keeps being called
   * every frame until the intel ends.
   */
  private Boolean FINISH=false;
  private State state=State.stage_1;
  /**
   * Last stage an update was sent for; it differs from state for one frame after a change, which
   * triggers sendUpdateIfPlayerHasIntel.
   */
  private State cur_state=State.stage_1;
  /**
   * Added to the person's relationship on completion and shown times 100, rounded, so 0.02
   * displays as 2.
   */
  private float relay_reword=0.01f;
  private float credits_reword=0f;
  private boolean item_reword=false;
  private boolean can_finish=false;
  /**
   * Set with a 50% chance; only then is the relationship bonus granted and shown.
   */
  private boolean relay_rewordkey=false;
  public enum State{
    stage_1,
    stage_2
  }

  /**
   * w1 and w2 are the candidate pools; s1 holds the chosen commodities, each needing 50 units, and
   * s2 the chosen survey items, each needing 1.
   */
  private WeightedRandomPicker<String> w1=new WeightedRandomPicker<>();
  private WeightedRandomPicker<String> w2=new WeightedRandomPicker<>();
  private List<String> s1=new ArrayList<>();
  private List<String> s2=new ArrayList<>();
  public Mimikko_nonona_Missionplugin_cycle(InteractionDialogAPI dialog){
    //随机选择需要的商品。把物资直接转为最后的信用点奖励
    w1.add("food");
    w1.add("rare_metals");
    w1.add("metals");
    w1.add("volatiles");
    w1.add("drugs");
    w1.add("luxury_goods");
    w2.add("survey_data_1");
    w2.add("survey_data_2");
    w2.add("survey_data_3");
    w2.add("survey_data_4");
    w2.add("survey_data_5");
    // (int)(Math.random()*2) is 0 or 1, so 2 or 3 commodities are picked.
    int pickCount=2+(int)(Math.random()*2);//取2-3个
    float surveyCount=0.5f+(float)(Math.random()*1.5);//取0.5-2个
    //按几率和数量增加奖励。
    if(surveyCount>0){
      relay_reword+=0.01f;
      item_reword=true;
    }
    for(int i=0;i<pickCount;i++) {
      String s=w1.pick();
      s1.add(s);
      // Removing the picked id keeps later picks distinct; six entries cover the at most three
      // picks.
      w1.remove(s);
    }
    // The int index is compared to a float in [0.5, 2): i=0 always runs and i=1 runs only above 1,
    // so 1.3 gives two survey items and 0.9 gives one.
    for(int i=0;i<surveyCount;i++) {
      String s=w2.pick();
      s2.add(s);
      w2.remove(s);
    }
    for(String s:s1){
      float basePrice=Global.getSettings().getCommoditySpec(s).getBasePrice();
      // For example, a commodity with a base price of 20 adds 20*50*1.1 = 1100 credits.
      credits_reword+=basePrice*50*1.1f;//设置50个参考价*1.1倍为基准
    }
    for(String s:s2){
      //目前先按1个来。
      float basePrice=Global.getSettings().getCommoditySpec(s).getBasePrice();
      credits_reword+=basePrice*1*1.1f;
    }
    float roll=(float) Math.random();
    if(roll>=0.5f){
      relay_rewordkey=true;
    }
    setImportant( true );
    // Registering as a script makes the sector call advance, which drives advanceImpl;
    // runWhilePaused returns false, so this only happens while unpaused.
    Global.getSector().addScript( this );
    if (dialog == null) {
      Global.getSector().getIntelManager().addIntel(this, false);
    } else {
      Global.getSector().getIntelManager().addIntel(this, false, dialog.getTextPanel());
    }
  }
  @Override
  public void advanceImpl(float amount) {
    if(state.equals(State.stage_1)){
      // Without the shared map, stage_1 neither checks the cargo nor advances.
      if(Global.getSector().getMemory().get("$mimikko_datamap")!=null){
        HashMap<String,Object> datamap=(HashMap<String,Object>)Global.getSector().getMemory().get("$mimikko_datamap");
        if(datamap.get("Mimikko_nonona_mission_cycle_finish")==null) {
          // Seeding false keeps the equals call below from running on null.
          datamap.put("Mimikko_nonona_mission_cycle_finish",false);
        }
        // After switching to stage_2 it returns at once, so the payout happens on the next frame
        // and the update notice is skipped this frame.
        if(datamap.get("Mimikko_nonona_mission_cycle_finish").equals(true)){
          state=State.stage_2;
          return;
        }
        //可完成判定
        boolean can_finish=true;
        for(String s:s1) {
          //目前是做好50个。
          if(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity(s)<50){
            can_finish=false;
          }
        }
        for(String s:s2){
          if(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity(s)<1){
            can_finish=false;
          }
        }
        this.can_finish=can_finish;
        if(can_finish){
          // Mirrors the check into the shared map for whatever reads it there.
          datamap.put("Mimikko_nonona_mission_cycle_canfinish",true);
        }else{
          datamap.put("Mimikko_nonona_mission_cycle_canfinish",false);
        }
      }
    }
    if(state.equals(State.stage_2)){
      if(Global.getSector().getMemory().get("$mimikko_datamap")!=null) {
        HashMap<String, Object> datamap = (HashMap<String, Object>) Global.getSector().getMemory().get("$mimikko_datamap");
        if (datamap != null) {
          // Resets the finish flag, so a later instance in stage_1 does not read a leftover true
          // and jump straight to stage_2.
          datamap.put("Mimikko_nonona_mission_cycle_finish", false);
          Global.getSector().getMemory().set("$mimikko_datamap", datamap);
        }
        if(!FINISH){
          FINISH=true;
          if(relay_rewordkey) {
            PersonAPI person= Mimikko_tools.getPersonWithID("Mimikko_nonona",Global.getSector());
            if(person!=null) {
              // Adds to the current value, for example 0.30 becomes 0.32 with the 0.02 bonus.
              person.getRelToPlayer().setRel(person.getRelToPlayer().getRel() + relay_reword);
            }
          }
          //移除物品，添加报酬和物品奖励
          for(String s:s1) {
            // Removes the same fixed amounts the stage_1 check required.
            Global.getSector().getPlayerFleet().getCargo().removeCommodity(s,50);
          }
          for(String s:s2) {
            Global.getSector().getPlayerFleet().getCargo().removeCommodity(s,1);
          }
          Global.getSector().getPlayerFleet().getCargo().getCredits().add(credits_reword);
          if(item_reword){
            Global.getSector().getPlayerFleet().getCargo().addSpecial(new SpecialItemData("mm_nonona_magiccell",null),1f);
          }
        }
      }
      // Runs on every stage_2 frame, even when the map is missing and no payout happened, and
      // schedules the intel's removal after a delay of 3.
      setImportant(false);
      endAfterDelay(3);
    }

    // Sends one update per stage change rather than one per frame.
    if(cur_state!=state){
      cur_state=state;
      sendUpdateIfPlayerHasIntel(new Object(), false);
    }
  }

  @Override
  public boolean runWhilePaused() {
    return false;
  }

  @Override
  public void addBulletPoints(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode, boolean isUpdate, Color tc, float initPad) {
    Color h = Misc.getHighlightColor();
    Color ph = Mimikko_color.MIMIKKO_NONONA;
    Color g = Misc.getGrayColor();
    float pad = 3f;
    float opad = 10f;

    // In the full description view, the first bullet gets the larger 10-pixel top padding.
    if (mode == IntelInfoPlugin.ListInfoMode.IN_DESC) initPad = opad;

    FactionAPI faction = getFactionForUIColors();

    bullet(info);
    if (state==State.stage_1) {
      info.addPara("收集下列物资提交给}%s}", initPad, tc, ph,
              "诺诺纳");
    } else if (state == State.stage_2) {
      info.addPara("任务完成！", initPad, tc, h);
    }
    unindent(info);
  }

  @Override
  public void createIntelInfo(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode) {
    Color c = getTitleColor(mode);
    // Title first, then the same bullets through the base class overload.
    info.addPara(getSmallDescriptionTitle(), c, 0);

    addBulletPoints(info, mode);
  }

  /**
   * Sorting and the name both reuse the fixed title.
   */
  public String getSortString() {
    return getSmallDescriptionTitle();
  }

  public String getSmallDescriptionTitle() {
    return "日常订单！";
  }

  public String getName(){
    return getSmallDescriptionTitle();
  }
  @Override
  public FactionAPI getFactionForUIColors() {
    return Global.getSector().getFaction("player");
  }

  @Override
  public void createSmallDescription(TooltipMakerAPI info, float width, float height) {
    Color h = Misc.getHighlightColor();
    Color g = Misc.getGrayColor();
    Color tc = Misc.getTextColor();
    Color ph = Mimikko_color.MIMIKKO_NONONA;
    float pad = 3f;
    float opad=10f;
    float mpad=1f;
    PersonAPI person= Mimikko_tools.getPersonWithID("Mimikko_nonona",Global.getSector());
    // Without the person, the description is left empty, with no portrait or text.
    if(person==null){
      return;
    }
    float imageheight=128f;

    info.addImage(person.getPortraitSprite(),width,  imageheight, pad);

    NumberFormat format=NumberFormat.getInstance();
    format.setMaximumFractionDigits(4);
    // Math.round gives a whole number of credits, which the locale formatter groups, for example
    // 2345 as 2,345.
    String credits=format.format(Math.round(credits_reword));
    if(state.equals(State.stage_2)) {
      info.addSectionHeading("任务简述", Alignment.MID, pad);
      info.addPara("任务完成。",pad,tc,h);
      info.addSectionHeading("任务奖励", Alignment.MID, pad);
      info.addPara("-}%s}"+Global.getSettings().getCommoditySpec("credits").getName(),pad,tc,h,
              credits+"¢");
      if(item_reword){
        info.addPara("-}1}X}%s}",pad,tc,ph,
                Global.getSettings().getSpecialItemSpec("mm_nonona_magiccell").getName());
      }
      if(relay_rewordkey) {
        info.addPara("}%s}的好感度}%s}",pad,ph,"诺诺纳",""+Math.round(relay_reword*100));
      }
    }
    // Stage_1 lists the credits and item reward but never the relationship bonus, which only
    // appears once the order is done.
    if(state.equals(State.stage_1)) {
      info.addSectionHeading("任务简述", Alignment.MID, pad);
      info.addPara("收集物资提交给}%s}",pad,tc,ph,"诺诺纳");
      info.addSectionHeading("任务奖励", Alignment.MID, pad);
      info.addPara("-}%s}"+Global.getSettings().getCommoditySpec("credits").getName(),pad,tc,h,
              credits+"¢");
      if(item_reword){
        info.addPara("-}1}X}%s}",pad,tc,ph,
                Global.getSettings().getSpecialItemSpec("mm_nonona_magiccell").getName());
      }
    }
    info.addSectionHeading("线索", Alignment.MID, pad);
    if(state.equals(State.stage_1)) {
      Color testc=Misc.getPositiveHighlightColor();             // 绿色， 表示可以完成
      info.addPara( "收集下列物资提交给}%s}", pad, tc, ph,"诺诺纳");
      for(String s:s1){
        TooltipMakerAPI img=info.beginImageWithText(Global.getSettings().getCommoditySpec(s).getIconName(),48f);
        img.addPara(Global.getSettings().getCommoditySpec(s).getName()+"}%s}单位", 0f,
                Misc.getTextColor(), Misc.getHighlightColor(),"50");
        // The color is rebuilt each time the description is drawn: green once the held quantity
        // reaches 50, red below.
        if(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity(s)>=50){
          testc=Misc.getPositiveHighlightColor();
        }else{
          testc=Misc.getNegativeHighlightColor();
        }
        img.addPara("当前你有}%s}单位",0f, Misc.getTextColor(), testc,""+Math.round(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity(s)));
        //如果不足，改为红色；如果符合，改为绿色。
        info.addImageWithText(opad);
      }
      for(String s:s2){
        TooltipMakerAPI img=info.beginImageWithText(Global.getSettings().getCommoditySpec(s).getIconName(),48f);
        img.addPara(Global.getSettings().getCommoditySpec(s).getName()+"}%s}单位", 0f,
                Misc.getTextColor(), Misc.getHighlightColor(),"1");
        // Same coloring as above, but against the single unit needed for a survey item.
        if(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity(s)>=1){
          testc=Misc.getPositiveHighlightColor();
        }else{
          testc=Misc.getNegativeHighlightColor();
        }
        img.addPara("当前你有}%s}单位",0f, Misc.getTextColor(), testc,""+Math.round(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity(s)));
        //如果不足，改为红色；如果符合，改为绿色。
        info.addImageWithText(opad);
      }
    }


  }
  public String getIcon() {
    PersonAPI person=Mimikko_tools.getPersonWithID("Mimikko_nonona",Global.getSector());
    if(person!=null){
      return person.getPortraitSprite();
    }
    // Falls back to a generic sprite when the person cannot be found.
    return Global.getSettings().getSpriteName("icons", "MIMIKKO");
  }
  @Override
  public Set<String> getIntelTags(SectorMapAPI map) {
    Set<String> tags = super.getIntelTags(map);
    // Adds a custom tag so the intel can be filtered under it on the intel screen.
    tags.add("兽耳助手");
    return tags;
  }
  public SectorEntityToken getMapLocation(SectorMapAPI map) {
      // The map marker follows the player fleet, since the order has no fixed location.
      return Global.getSector().getPlayerFleet();
  }
}
