/*
 * Consumable item that gives one random non-automated player fleet member a 5 percent max-speed
 * bonus for one day. shouldRemoveOnRightClickAction and performRightClickAction use the same test,
 * a percent mod under the static id on the member's max-speed stat, so the item is consumed only
 * when a target exists. The inner buff class applies that mod and expires once its day counter,
 * reduced by advance, reaches zero.
 */
package data.scripts.campaign.items;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.BuffManagerAPI;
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

public class Mimikko_maya_fox_EFR extends BaseSpecialItemPlugin {
    /**
     * Source key for the max-speed percent mod; the eligibility checks detect an active buff by
     * it.
     */
    public static final String id = "Mimikko_maya_fox_EFR_buff";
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
        // Overwritten, so the right-click hint uses the positive highlight color.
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

        // "5%" and "1}day" are highlighted and correspond to the 5 and 1 passed to the buff below;
        // keep them in sync.
        tooltip.addPara(Mimikko_tools.mmGetItemTxt("maya_fox_EFR_des"), opad, t, h,"5%","1}day");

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

    /**
     * True once a non-automated member lacks the max-speed mod; this must match the filter in
     * performRightClickAction, or the item could be consumed without a target or kept after use.
     */
    public boolean shouldRemoveOnRightClickAction() {
        boolean key = false;
        for(FleetMemberAPI mem:Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy()){
            if(!mem.getVariant().hasHullMod(HullMods.AUTOMATED)) {
                if(!mem.getStats().getMaxSpeed().getPercentMods().containsKey(id)){
                    key=true;
                    break;
                }
            }
        }
        return key;
    }

    public void performRightClickAction() {
        // Uniform weights make every eligible member equally likely.
        WeightedRandomPicker<FleetMemberAPI> l1=new WeightedRandomPicker<>();
        for(FleetMemberAPI member:Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy()){
            if(member.getVariant().hasHullMod(HullMods.AUTOMATED)){
            }else{
                if(member.getStats().getMaxSpeed().getPercentMods().containsKey(id)){
                }else{
                    l1.add(member,1f);
                }
            }
        }
        if(l1.isEmpty()){
            // Shown when every non-automated member already has the mod or the fleet has only
            // automated ships; no buff is added.
            Global.getSector().getCampaignUI().getMessageDisplay().addMessage(Mimikko_tools.mmGetItemTxt("maya_fox_CFR_des2"));
        }else{
            FleetMemberAPI mem=l1.pick();
            // Adds +5 percent to max speed under id, lasting one day of advance calls.
            mem.getBuffManager().addBuff(new Mimikko_maya_fox_EFR_buff(id, 5f, 1f));
            String s1=mem.getShipName();
            Global.getSector().getCampaignUI().getMessageDisplay().addMessage(mem.getHullSpec().getHullName()+"-class"+s1+Mimikko_tools.mmGetItemTxt("maya_fox_EFR_des3"));
        }
    }

    /**
     * Inner (non-static) class, so instances are created through an outer plugin instance, as
     * performRightClickAction does.
     */
    public class Mimikko_maya_fox_EFR_buff implements BuffManagerAPI.Buff {
        private String id;
        private float mult;
        private float dur;

        public Mimikko_maya_fox_EFR_buff(String id, float mult, float dur) {
            this.id = id;
            this.mult = mult;
            this.dur = dur;
        }

        public void advance(float days) {
            // Counts down in days; isExpired becomes true at zero or below.
            this.dur -= days;
        }

        public void apply(FleetMemberAPI member) {
            // Only max speed changes, under the same key the outer class checks.
            member.getStats().getMaxSpeed().modifyPercent(id, mult);
        }

        public String getId() {
            return this.id;
        }

        public boolean isExpired() {
            return this.dur <= 0.0F;
        }

        public float getMult() {
            return mult;
        }

        public void setMult(float delta) {
            mult = delta;
        }

        public float getDur() {
            return dur;
        }

        public void setDur(float dur) {
            this.dur = dur;
        }
    }
}
