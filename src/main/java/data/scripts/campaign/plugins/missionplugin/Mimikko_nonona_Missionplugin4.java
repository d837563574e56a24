/*
 * Tracks a five-stage quest as a campaign intel entry and shows its progress in the intel list and
 * description panels. Each unpaused tick, advanceImpl checks the player fleet and moves the state
 * field forward, or back to the first stage when the condition that kept it there no longer holds.
 * Stage 3 and stage 4 share flags with other code through a map stored in sector memory under
 * "$mimikko_datamap". All display methods read the same state and NEUTRON fields, and a change of
 * state pushes an intel update so the shown text follows.
 */
package data.scripts.campaign.plugins.missionplugin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignTerrainAPI;
import com.fs.starfarer.api.campaign.CampaignTerrainPlugin;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class Mimikko_nonona_Missionplugin4 extends BaseIntelPlugin{
    public static final String id="Mimikko_nonona_mission4";

    /**
     * Guards the relationship reward so it is added once, however many ticks reach the reward code
     * after stage 4.
     */
    private Boolean FINISH=false;//判断奖励状态

    /**
     * state is the real progress, and cur_state is the last value an update was sent for;
     * comparing the two at the end of each tick finds a change.
     */
    private State state=State.stage_1;//现在的流程
    private State cur_state=State.stage_1;//表面流程
    /**
     * Stays null until the pulsar scan in stage 3 succeeds, and the sample section of the
     * description is shown only once it is set.
     */
    private PlanetAPI NEUTRON=null;

    ///回复的奖励
    private final float relay_reword=0.02f;

    /**
     * Stages are checked in this order, and only stage 4 and stage 5 reach the reward code after
     * the switch.
     */
    public enum State{
        stage_1,
        stage_2,
        stage_3,
        stage_4,
        stage_5
    }

    /**
     * Registers itself as a sector script, so advanceImpl runs every frame, and as intel, with the
     * notice going to the dialog's text panel when a dialog is given.
     */
    public Mimikko_nonona_Missionplugin4(InteractionDialogAPI dialog){
        this.setImportant(true);

        Global.getSector().addScript(this);

        if(dialog==null){
            Global.getSector().getIntelManager().addIntel(this, false);
        }
        else{
            Global.getSector().getIntelManager().addIntel(this, false, dialog.getTextPanel());
        }
    }


    /**
     * A labeled block sends stages 1 to 3 past the reward with "break checkReward", while a plain
     * break in stages 4 and 5 leaves only the switch and falls into it.
     */
    @Override
    public void advanceImpl(float amount){
        //只有第四、第五阶段会继续执行下面的收尾和奖励
        checkReward:
        {
            switch (state){
                case stage_1:
                    // Stage 1 passes when any fleet member has the hiressensors hull mod and a
                    // captain with id "Mimikko_nonona"; the check must hold on a single ship.
                    List<FleetMemberAPI> list= Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy();
                    for(FleetMemberAPI member:list){
                        if(member.getVariant().hasHullMod("hiressensors")&&member.getCaptain().getId().contentEquals("Mimikko_nonona")) {
                            state=State.stage_2;
                        }
                    }
                    break checkReward;
                case stage_2:
                    boolean testkey=false;
                    List<FleetMemberAPI> list2= Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy();
                    for(FleetMemberAPI member:list2){
                        if(member.getVariant().hasHullMod("hiressensors")&&member.getCaptain().getId().contentEquals("Mimikko_nonona")) {
                            testkey=true;
                        }
                    }
                    // Stage 2 falls back to stage 1 as soon as no ship matches, and that check
                    // runs before the star search.
                    if(!testkey){
                        state=State.stage_1;
                        break checkReward;
                    }
                    // Hyperspace has no star system, so the search runs only inside a system.
                    if (!Global.getSector().getPlayerFleet().isInHyperspace()) {
                        StarSystemAPI sys= Global.getSector().getPlayerFleet().getStarSystem();
                        // A system without a star is skipped entirely, and its planets are not
                        // searched either.
                        if(sys.getStar()!=null){
                            if(sys.getStar().getSpec().getPlanetType().contentEquals("star_neutron")){
                                state=State.stage_3;
                            }
                            else if(sys.getPlanets().size()>0){
                                for(PlanetAPI planet:sys.getPlanets()){
                                    if(planet.getSpec().getPlanetType().contentEquals("star_neutron")){
                                        state=State.stage_3;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    break checkReward;
                case stage_3:
                    if(!Global.getSector().getPlayerFleet().isInHyperspace()){
                        StarSystemAPI sys=Global.getSector().getPlayerFleet().getStarSystem();
                        // Stage 3 needs the fleet inside a "pulsar_beam" terrain in the same tick
                        // as the "$justDidSensorBurst" memory key is present.
                        for(CampaignTerrainAPI te:sys.getTerrainCopy()){
                            if(te.getType().contentEquals("pulsar_beam")){
                                CampaignTerrainPlugin tep=te.getPlugin();
                                if(tep.containsEntity(Global.getSector().getPlayerFleet())&&Global.getSector().getPlayerFleet().getMemoryWithoutUpdate().contains("$justDidSensorBurst")){
                                    state=State.stage_4;
                                    // Stores the system's star, not the terrain, and that star's
                                    // name fills the sample text later.
                                    NEUTRON=sys.getStar();
                                    // The "can finish" flag is written only when the shared map
                                    // already exists; without it the stage still moves to 4.
                                    if(Global.getSector().getMemory().get("$mimikko_datamap")!=null)
                                    {
                                        HashMap<String,Object> m=(HashMap<String,Object>) Global.getSector().getMemory().get("$mimikko_datamap");
                                        m.put("Mimikko_nonona_mission4_canfinish",true);
                                    }
                                    // This break leaves only the terrain loop, so the
                                    // sensor-officer check below still runs in the same tick.
                                    break;
                                }
                            }
                        }
                    }
                    //重新检查诺诺纳是否仍在装有传感器的舰船上
                    boolean testkey2=false;
                    List<FleetMemberAPI> list3= Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy();
                    for(FleetMemberAPI member:list3){
                        if(member.getVariant().hasHullMod("hiressensors")&&member.getCaptain().getId().contentEquals("Mimikko_nonona")) {
                            testkey2=true;
                        }
                    }
                    if(!testkey2){
                        state=State.stage_1;
                    }
                    break checkReward;
                case stage_4:
                    // Stage 4 waits for other code to put Boolean true under
                    // "Mimikko_nonona_mission4_finish"; a missing map or a missing key keeps it at
                    // stage 4.
                    if(Global.getSector().getMemory().get("$mimikko_datamap")!=null)
                    {
                        HashMap<String,Object> m=(HashMap<String,Object>) Global.getSector().getMemory().get("$mimikko_datamap");
                        if(m.get("Mimikko_nonona_mission4_finish")!=null&&m.get("Mimikko_nonona_mission4_finish").equals(true)){
                            state=State.stage_5;
                        }
                    }
                    break;
                case stage_5:
                    break;
                default:
                    break checkReward;
            }

            // Once the player removes the important mark, the intel ends at once. Only stages 4
            // and 5 reach this check.
            if(!isImportant()){
                endAfterDelay(0f);
            }

            ///给奖励
            PersonAPI person= Mimikko_tools.getPersonWithID("Mimikko_nonona", Global.getSector());
            if(person!=null&&!FINISH){
                FINISH=true;
                person.getRelToPlayer().setRel(person.getRelToPlayer().getRel()+relay_reword);
            }
        }

        // An update is sent only on a change, so the first tick, where both fields start at
        // stage_1, sends nothing.
        if(cur_state!=state){
            cur_state=state;
            sendUpdateIfPlayerHasIntel(new Object(), false);
        }
    }

    @Override
    public boolean runWhilePaused(){
        return false;
    }

    @Override
    public void addBulletPoints(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode, boolean isUpdate, Color tc, float initPad){
        Color h=Misc.getHighlightColor();
        Color ph=Mimikko_color.MIMIKKO_NONONA;
        Color g=Misc.getGrayColor();
        float pad=3f;
        float opad=10f;

        // In description mode the first bullet gets the wider 10-pixel gap instead of the caller's
        // padding.
        if(mode==ListInfoMode.IN_DESC){
            initPad=opad;
        }
        FactionAPI faction=getFactionForUIColors();

        bullet(info);
        //分阶段选择显示不同的内容
        switch (state){
            case stage_1:{
                // The stage 1 label holds two highlighted values, so the second gets its own color
                // through setHighlightColors.
                LabelAPI lab= info.addPara("将}%s}指派至一艘安装有}%s}的船上。",initPad,tc,ph,"诺诺纳",Global.getSettings().getHullModSpec("hiressensors").getDisplayName());
                lab.setHighlightColors(ph,Misc.getHighlightColor());
                break;
            }
            case stage_2:{
                info.addPara("前往任意一颗恒星为}%s}的星系。",initPad,tc,h,"star_neutron");
                break;
            }
            case stage_3:{
                info.addPara("在}%s}中进行扫描和采集！",initPad,tc,h,"粒子射流");
                break;
            }
            case stage_4:{
                info.addPara("回到宿舍把样本交给}%s}",initPad,tc,ph,"诺诺纳");
                break;
            }
            case stage_5:{
                info.addPara("任务完成！",initPad,tc,h);
                break;
            }
        }

        unindent(info);
    }

    @Override
    public void createIntelInfo(TooltipMakerAPI info, ListInfoMode mode) {
        Color c = getTitleColor(mode);
        // The list entry is the title line followed by the same bullets as the description, using
        // the shorter addBulletPoints overload.
        info.addPara(getSmallDescriptionTitle(), c, 0f);
        addBulletPoints(info, mode);
    }

    @Override
    public String getSortString() {
        // Sorting uses the title, so it matches the shown name.
        return getSmallDescriptionTitle();
    }

    //自定义标题
    @Override
    public String getSmallDescriptionTitle() {
        return "天体巡游:部分1";
    }

    @Override
    public String getName() {
        return getSmallDescriptionTitle();
    }

    @Override
    public FactionAPI getFactionForUIColors() {
        // Panel colors come from the player faction.
        return Global.getSector().getFaction("player");
    }


    @Override
    public void createSmallDescription(TooltipMakerAPI info, float width, float height) {
        Color h = Misc.getHighlightColor();
        Color g = Misc.getGrayColor();
        Color tc = Misc.getTextColor();
        Color ph=Mimikko_color.MIMIKKO_NONONA;
        float mpad=1f;
        float pad = 3f;
        float opad = 10f;

        PersonAPI p= Mimikko_tools.getPersonWithID("Mimikko_nonona", Global.getSector());
        // When the person is not found, the panel is left empty, with no image, heading or clues.
        if(p==null){
            return;
        }
        float imageheight=128f;
        info.addImage(p.getPortraitSprite(), width, imageheight, pad);

        //是否已完成了
        if(state.equals(State.stage_5)){
            info.addSectionHeading("任务简述", Alignment.MID, pad);
            info.addPara("任务完成。",pad,tc,h);
            info.addPara("}%s}的好感度}%s}",pad,ph,"诺诺纳",""+Math.round(0.02f*100));
        }
        else{
            info.addSectionHeading("任务简述", Alignment.MID, pad);
            LabelAPI lab=info.addPara("收集}%s}提交给}%s}",pad,tc,ph,"扎捆粒子射流","诺诺纳");lab.setHighlightColors(new Color(140,220,255),ph);
        }
        info.addSectionHeading("线索",Alignment.MID, pad);
        // This clue list follows the bullets of addBulletPoints, but the stage 4 line has its own
        // wording and highlight color.
        switch (state){
            case stage_1:{
                info.addPara("将}%s}指派至一艘安装有}%s}的舰船上。",pad,tc,ph,"诺诺纳",Global.getSettings().getHullModSpec("hiressensors").getDisplayName());
                break;
            }
            case stage_2:{
                info.addPara("前往任意一颗恒星为}%s}的星系。",pad,tc,h,"star_neutron");
                break;
            }
            case stage_3:{
                info.addPara("在}%s}中进行扫描和采集！",pad,tc,h,"粒子射流");
                break;
            }
            case stage_4:{
                info.addPara("回到宿舍询问}%s}研究成果。",pad,tc,h,"诺诺纳");
                break;
            }
            case stage_5:{
                info.addPara("任务完成！",pad,tc,h);
                break;
            }
        }

        info.addSectionHeading("诺诺纳的报告", Alignment.MID, pad);
        info.addPara("阁下！诺诺纳的研究终于有了一个稳定的项目啦！在学习了阁下世界的知识之后，一项初步的应用正在研发中。\n" +
                "通过对稀有金属的分解提取，发现其中的魔力会有一种不停向着核心聚合的趋势，并且会受到一些外界特定的能量影响。而经过诺诺纳的实验，这些聚合的趋势在特定条件下不会引发一些等离子发射器发射的能量体紊乱，不过还只对普通的能量手枪做过实验。\n" +
                "阁下！现在诺诺纳需要一些能够影响这些聚合趋势的能量来源，在阁下平日的航行中，诺诺纳已经发现了这些影响总是在向着中子星方向航行时变得格外强大。如果能让诺诺纳跟着船员们在一些有科研设备的船上采集中子星的能量，这项研究肯定能得到巨大的发展！",
                pad, tc, h);
        if (NEUTRON !=null){
            info.addSectionHeading("\"扎捆粒子射流\"", tc, new Color(140, 220, 255), Alignment.MID, pad);
            // The three star-name arguments fill the three placeholders in order, and "%%" prints
            // a literal percent sign in the formatted text.
            LabelAPI lab=info.addPara("来自}%s}的电磁脉冲。在诺诺纳的试管内，这些电磁脉冲被反射率几乎达到99.9%%的单向透射材料围困着。电磁脉冲每次被试管壁反射时都会消耗诺诺纳为试管装填的魔力，在黑暗里发出微微的蓝色荧光。\n" +
                    "}%s}是一个体积比较小的星球，它总在放射出能在阁下的光学仪器上留下严重的伤痕的能量，诺诺纳发誓，不是诺诺纳干的。飞船靠近}%s}的电磁脉冲射流时，没有被施加保护的飞船里会被大量狂暴的魔力填充，这些魔力会摧毁大部分的电子设备，还会让诺诺纳非常难受-虽然诺诺纳并没有亲身试过。其他大人都告诉诺诺纳，这些电磁脉冲的利用非常困难，可是它们在诺诺纳的试管里面能保存很久很久，在需要的时候可以直接打碎试管，让电磁脉冲爆发出来，应该是很厉害的武器才对。\n" +
                    "如果继续研究更加高效的发射方式，一定能帮到阁下！",
                    pad, tc,new Color(140, 220, 255) , NEUTRON.getName(), NEUTRON.getName(), NEUTRON.getName());
            lab.italicize();
            lab=info.addPara("诺诺纳的笔记",pad,g,new Color(0, 166, 255));
            lab.italicize();
            // This note tells the player that removing the important mark deletes the entry, which
            // matches the isImportant check in advanceImpl.
            lab=info.addPara("任务完成后，取消重要标签以删除这条信息。",pad,g,new Color(140, 220, 255));
            lab.italicize();
        }
    }

    //小图标
    @Override
    public String getIcon() {
        // Uses the person's portrait as the icon, falling back to a sprite from the "icons"
        // category when the person is not found.
        PersonAPI p=Mimikko_tools.getPersonWithID("Mimikko_nonona", Global.getSector());
        if(p!=null){
            return p.getPortraitSprite();
        }
        return Global.getSettings().getSpriteName("icons", "MIMIKKO");
    }

    @Override
    public Set<String> getIntelTags(SectorMapAPI map) {
        // Keeps the default tags from the base class and adds one custom tag for filtering.
        Set<String> tags = super.getIntelTags(map);
        tags.add("兽耳助手");
        return tags;
    }

    //定位到玩家舰队
    @Override
    public SectorEntityToken getMapLocation(SectorMapAPI map) {
        // The map centers on the player fleet, because the quest has no fixed location until a
        // system is found.
        return Global.getSector().getPlayerFleet();
    }
}
