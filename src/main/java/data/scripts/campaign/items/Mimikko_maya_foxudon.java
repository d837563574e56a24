/*
 * Consumable item that raises the combat readiness of one random non-automated player fleet member
 * whose CR is below 1. shouldRemoveOnRightClickAction consumes the item only when such a member
 * exists, using the same test that performRightClickAction uses to build its candidate list. The
 * CR gain depends on the member's crew fraction and its hull's minimum crew, and the result is
 * reported as a rounded percentage.
 */
package data.scripts.campaign.items;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoTransferHandlerAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.campaign.impl.items.BaseSpecialItemPlugin;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.ids.HullMods;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.Mimikko_tools;

import java.awt.Color;

public class Mimikko_maya_foxudon extends BaseSpecialItemPlugin {
    public static final String id = "Mimikko_maya_foxudon_buff";
    public int getPrice(MarketAPI market, SubmarketAPI submarket) {
        return super.getPrice(market, submarket);
    }

    public String getDesignType() {
        return this.spec.getManufacturer();
    }

    public void createTooltip(TooltipMakerAPI tooltip, boolean expanded,  CargoTransferHandlerAPI transferHandler, Object stackSource) {
        float pad = 3.0F;
        float opad = 10.0F;
        float small = 5.0F;
        Color t = Misc.getTextColor();
        Color h = Misc.getHighlightColor();
        Color g = Misc.getGrayColor();
        Color b = Misc.getButtonTextColor();
        b = Misc.getPositiveHighlightColor();
        tooltip.addTitle(this.getName());
        tooltip.addPara(Mimikko_tools.mmGetItemTxt("item_warn"), g, opad);
        String design = this.getDesignType();
        if (design != null) {
            Misc.addDesignTypePara(tooltip, design, 10.0F);
        }
        if (!this.spec.getDesc().isEmpty()) {
            tooltip.addPara(this.spec.getDesc(), Misc.getTextColor(), opad);
        }

        tooltip.addPara(Mimikko_tools.mmGetItemTxt("maya_foxudon_des"), t, opad);
        tooltip.addPara(Mimikko_tools.mmGetItemTxt("maya_item_tip1"), t, opad);
        this.addCostLabel(tooltip, opad, transferHandler, stackSource);
        tooltip.addPara("Right click to use", b, opad);
    }

    public float getTooltipWidth() {
        return super.getTooltipWidth();
    }

    public boolean isTooltipExpandable() {
        return false;
    }

    public boolean hasRightClickAction() {
        return true;
    }

    public boolean shouldRemoveOnRightClickAction() {
        // The item is consumed only if some non-automated member has CR under 1; keep this test
        // identical to the one in performRightClickAction.
        boolean key = false;
        for(FleetMemberAPI mem:Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy()){
            if(!mem.getVariant().hasHullMod(HullMods.AUTOMATED)) {
                if(mem.getRepairTracker().getCR()<1f){
                    key=true;
                    break;
                }
            }
        }
        return key;
    }

    public void performRightClickAction() {
        // Candidates are weighted equally; members at full CR are excluded.
        WeightedRandomPicker<FleetMemberAPI> l1=new WeightedRandomPicker<>();
        for(FleetMemberAPI member:Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy()){
            if(member.getVariant().hasHullMod(HullMods.AUTOMATED)){
            }else{
                if(member.getRepairTracker().getCR()<1f){
                    l1.add(member,1f);
                }
            }
        }
        if(l1.isEmpty()){
            // No CR changes when every non-automated member is at 1 or the fleet has only
            // automated ships.
            Global.getSector().getCampaignUI().getMessageDisplay().addMessage(Mimikko_tools.mmGetItemTxt("maya_foxudon_des2"));
        }else{
            FleetMemberAPI mem=l1.pick();
            // CR gain scales with crew fraction and inversely with minimum crew, clamped to [0.01, remaining CR]
            float effect=0.05f*mem.getCrewFraction()*50f/(float)mem.getHullSpec().getMinCrew();
            // With crew fraction 1 and minimum crew 50, the gain is 0.05*1*50/50 = 0.05; minimum
            // crew 10 gives 0.25, which at CR 0.9 is cut here to 0.1. A zero minimum crew makes
            // the float quotient infinite, so this cap sets the gain to the full remaining CR.
            if(mem.getRepairTracker().getCR()+effect>1f) effect=1f-mem.getRepairTracker().getCR();
            // The floor runs after the cap, so a member at CR 0.995 gets 0.01 and the requested CR
            // is 1.005; a zero crew fraction also gets 0.01.
            if(effect<0.01f) effect=0.01f;
            mem.getRepairTracker().setCR(mem.getRepairTracker().getCR()+effect);
            String s1=mem.getShipName();
            // The gain is shown as a whole percent; for example, 0.05 becomes 5.
            Global.getSector().getCampaignUI().getMessageDisplay().addMessage(mem.getHullSpec().getHullName()+"-级"+s1+Mimikko_tools.mmGetItemTxt("maya_foxudon_des3")+Math.round(effect*100f)+"%");
        }
    }

}
