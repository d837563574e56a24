/*
 * Issues the repeatable order in a loop through a script that never finishes. It rereads an
 * acceptance flag from "$mimikko_datamap" once per interval of accumulated frame time, and creates
 * a new order when allowed and not accepted. Once the flag reads false again, it counts DAYS
 * in-game days before allowing another.
 */
package data.scripts.campaign.plugins.missionplugin;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;

import java.util.HashMap;

public class Mimikko_nonona_cycle_script implements EveryFrameScript {
  public final String id="Mimikko_nonona_cycle_script";
  public boolean can_accept=true;//这两个是分别用来判定轮回是否被允许生成（即当前没有存在轮回）和轮回是否已被接受（即已生成了轮回）
  public boolean is_accept=false;
  float time_2=0,time_interv2=1;
  public float time=0;
  public float DAYS=30;//CycleDay。
  @Override
  public boolean isDone() {
    return false;
  }

  @Override
  public boolean runWhilePaused() {
    return false;
  }

  @Override
  public void advance(float amount) {
    // time_2 sums frame time, and the map is reread only once it reaches time_interv2.
    time_2+=amount;
    if(time_2>=time_interv2){
      time_2=0;
      HashMap<String,Object> datamap=(HashMap<String,Object>)Global.getSector().getMemory().get("$mimikko_datamap");
      if(datamap==null){
        return;
      }
      if(datamap.get("Mimikko_nonona_cycle_script")==null){
        // A missing key is seeded true, so is_accept turns false only when the map holds false.
        datamap.put("Mimikko_nonona_cycle_script",true);
        Global.getSector().getMemory().set("$mimikko_datamap",datamap);
      }
      is_accept = (Boolean)datamap.get("Mimikko_nonona_cycle_script");
      //is_accept转换为datamap的映射。
    }
    //datamap在这里用来持久化脚本。
    //获取规则：仅当轮回转变为接受的时候才会尝试获取一次。
    //生成轮回则把datamap里对应加入。
    if(can_accept&&!is_accept){
      is_accept = true;
      can_accept=false;
      HashMap<String,Object> datamap=(HashMap<String,Object>)Global.getSector().getMemory().get("$mimikko_datamap");
      if(datamap==null){
        return;
      }
      datamap.put("Mimikko_nonona_cycle_script",true);
      datamap.put("Mimikko_nonona_cycle_script_accept",true);
      Global.getSector().getIntelManager().addIntel(new Mimikko_nonona_Missionplugin_cycle(null));
      Global.getSector().getMemory().set("$mimikko_datamap",datamap);
    }
    //自增逻辑
    if(!can_accept&&!is_accept){
      // Counts in-game days via convertToDays; after 30 it resets and allows the next order.
      if(time<DAYS){
        time+=Global.getSector().getClock().convertToDays(amount);
      }else{
        time=0;
        can_accept=true;
      }
    }
  }
}
