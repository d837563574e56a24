/*
 * Consumable special item that gives one randomly chosen, non-automated ship in the player fleet a
 * temporary 3 percent bonus to damage against capitals, cruisers, destroyers, frigates and
 * fighters. Right-click handling runs in two steps that share one eligibility rule:
 * shouldRemoveOnRightClickAction decides whether the item is used up, and performRightClickAction
 * picks the target and attaches a Mimikko_maya_fox_CFR_buff. A member counts as already buffed
 * when its damage-to-capital stat holds a percent mod under the static id, which is also the id
 * the buff applies under. The buff counts its duration down in days and reports expiry when it
 * reaches zero.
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

public class Mimikko_maya_fox_CFR extends BaseSpecialItemPlugin {
    /**
     * Key shared by the buff and the eligibility checks; changing it in only one place breaks the
     * already-buffed test.
     */
    public static final String id = "Mimikko_maya_fox_CFR_buff";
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
        // Overwritten, so "Right click to use" is drawn in the positive highlight color.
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

        // The two highlighted strings mirror the 3 and 1 passed to the buff in
        // performRightClickAction; update both together.
        tooltip.addPara(Mimikko_tools.mmGetItemTxt("maya_fox_CFR_des"), opad, t, h,"3%","1}day");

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
        // Returns true as soon as one non-automated member lacks the capital-damage mod, so the
        // item is consumed only when performRightClickAction will find a target; keep the two
        // filters identical.
        boolean key = false;
        for(FleetMemberAPI mem:Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy()){
            if(!mem.getVariant().hasHullMod(HullMods.AUTOMATED)) {
                if(!mem.getStats().getDamageToCapital().getPercentMods().containsKey(id)){
                    key=true;
                    break;
                }
            }
        }
        return key;
    }

    public void performRightClickAction() {
        // Every eligible member gets weight 1, so the pick is uniform.
        WeightedRandomPicker<FleetMemberAPI> l1=new WeightedRandomPicker<>();
        for(FleetMemberAPI member:Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy()){
            if(member.getVariant().hasHullMod(HullMods.AUTOMATED)){
            }else{
                if(member.getStats().getDamageToCapital().getPercentMods().containsKey(id)){
                }else{
                    l1.add(member,1f);
                }
            }
        }
        // With no eligible member, only a message is shown and no buff is added.
        if(l1.isEmpty()){
            Global.getSector().getCampaignUI().getMessageDisplay().addMessage(Mimikko_tools.mmGetItemTxt("maya_fox_CFR_des2"));
        }else{
            FleetMemberAPI mem=l1.pick();
            // A mult of 3 becomes a +3 percent mod on each damage stat; a dur of 1 means the buff
            // expires after one day of advance calls.
            mem.getBuffManager().addBuff(new Mimikko_maya_fox_CFR_buff(id, 3f, 1f));
            String s1=mem.getShipName();
            // The message is built from the hull name, the literal "- class", the ship name and
            // the item text.
            Global.getSector().getCampaignUI().getMessageDisplay().addMessage(mem.getHullSpec().getHullName()+"- class"+s1+Mimikko_tools.mmGetItemTxt("maya_fox_CFR_des3"));
        }

    }

    /**
     * Static nested buff; its id doubles as the stat mod source key, which the outer class looks
     * up to detect an existing buff.
     */
    public static class Mimikko_maya_fox_CFR_buff implements BuffManagerAPI.Buff {
        private String id;
        private float mult;
        private float dur;
        public Mimikko_maya_fox_CFR_buff(String id, float mult, float dur) {
            this.id = id;
            this.mult = mult;
            this.dur = dur;
        }
        public void advance(float days) {
            // Duration drops by the elapsed days; isExpired turns true once it reaches zero or
            // below, so advancing 1 day by 0.4 and then 0.6 expires it.
            this.dur -= days;
        }
        public void apply(FleetMemberAPI member) {
            // The capital-damage mod written here is the one the outer eligibility checks test
            // for.
            member.getStats().getDamageToCapital().modifyPercent(this.id, this.mult);
            member.getStats().getDamageToCruisers().modifyPercent(this.id, this.mult);
            member.getStats().getDamageToDestroyers().modifyPercent(this.id, this.mult);
            member.getStats().getDamageToFrigates().modifyPercent(this.id, this.mult);
            member.getStats().getDamageToFighters().modifyPercent(this.id, this.mult);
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
            // Replaces the percent value used on the next apply.
            mult=delta;
        }

        public float getDur() {
            return dur;
        }

        public void setDur(float dur) {
            this.dur = dur;
        }
    }
}
