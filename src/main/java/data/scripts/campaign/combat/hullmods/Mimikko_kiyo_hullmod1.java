/*
 * A hull mod that, when stats are applied to a ship with a fleet member, empties every ordinary
 * small weapon slot into the player fleet's cargo. It then starts a sector script that holds that
 * member and the recorded slot ids. Only one such script can exist in the sector, and while it
 * runs later applications skip the whole step. The script ends once the member is no longer in the
 * player's fleet. The tooltip text is written inline with highlighted values instead of coming
 * from description entries.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CoreUITabId;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class Mimikko_kiyo_hullmod1 extends BaseHullMod {


    public static final String id = "Mimikko_kiyo_hullmod1";

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {

    }

    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        if (stats.getFleetMember() == null) return;
        // The check is by class across the whole sector, so another ship with this mod is not
        // processed until the first ship's script has finished.
        if (Global.getSector().hasScript(Mimikko_kiyo_hullmod1_everyframescript.class)) return;

        FleetMemberAPI m = stats.getFleetMember();
        ShipVariantAPI v = stats.getVariant();
        {

            List<String> l1 = new ArrayList<>();

            // Only ordinary small slots qualify: system, decorative, station-module and built-in
            // slots are skipped, as is every slot that is not small.
            for (WeaponSlotAPI slot : v.getHullSpec().getAllWeaponSlotsCopy()) {
                if (slot.isSystemSlot()) continue;
                if (slot.isDecorative()) continue;
                if (slot.isStationModule()) continue;
                if (slot.isBuiltIn()) continue;
                if (slot.getSlotSize() != WeaponAPI.WeaponSize.SMALL) continue;

                //数据库准备，并卸载武器位上的小口径武器
                l1.add(slot.getId());
                // A fitted weapon is added to the player fleet's cargo as one unit before its slot
                // is cleared, while empty qualifying slots are still recorded.
                if (v.getWeaponId(slot.getId()) != null) {
                    String weaponid = v.getWeaponId(slot.getId());
                    Global.getSector().getPlayerFleet().getCargo().addWeapons(weaponid, 1);
                    v.clearSlot(slot.getId());
                }
            }

            // The script receives this list itself rather than a copy.
            Global.getSector().addScript(new Mimikko_kiyo_hullmod1_everyframescript(m, l1));
        }

    }

    /**
     * Runs while paused, so the script also works on refit screens. It finishes once the member
     * leaves the player's fleet.
     */
    public class Mimikko_kiyo_hullmod1_everyframescript implements EveryFrameScript {
        /**
         * Set once the tracked member leaves the player's fleet; isDone then returns true so the
         * sector can drop the script.
         */
        boolean shoulddown = false;
        boolean havehullmod = true;
        FleetMemberAPI member;
        List<String> l1 = new ArrayList<>();

        public Mimikko_kiyo_hullmod1_everyframescript(FleetMemberAPI member, List<String> l) {
            this.member = member;
            l1 = l;
        }

        @Override
        public boolean isDone() {
            return shoulddown;
        }

        @Override
        public boolean runWhilePaused() {
            return true;
        }

        @Override
        public void advance(float amount) {
            // Membership is checked against a copy of the player's member list on every frame,
            // paused or not.
            if (!Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy().contains(member)) {
                shoulddown = true;
            }

            if (Global.getSector().getCampaignUI().getCurrentCoreTab() == CoreUITabId.REFIT) {
            }

        }

        public void changeShipSlot() {
            ShipHullSpecAPI spec = (member.getVariant().clone().getHullSpec());
            for(String s:l1){
                spec.getWeaponSlot(s);
            }

        }

        public void resetShipSlot() {

        }

    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        return true;
    }

    @Override
    public String getUnapplicableReason(ShipAPI ship) {
        return null;
    }


    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        return null;
    }

    @Override
    public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
        return false;
    }

    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        // Spacing in pixels: 10 above the first paragraph and 3 above the second.
        float pads = 10f;
        float pad = 3f;

        // Each %s is filled by the following strings in order and drawn in the highlight color;
        // the %% in the second paragraph prints a literal percent sign.
        tooltip.addPara("舰船上的}%s}转化为}%s}并使所有中型实弹武器所需的装配点}%s}.", pads, Misc.getTextColor(), Mimikko_color.MIMIKKO_KIYO, "小型实弹武器槽位", "中型实弹武器槽位", "-1");
        tooltip.addPara("每有一个中型实弹武器安装在}%s}上,%s}最大幅能容量(不会低于50%%),%s}CR消耗速度.", pad, Misc.getTextColor(), Mimikko_color.MIMIKKO_KIYO,"小型槽位", "-5%",  "+20%");
    }

    @Override
    public Color getBorderColor() {
        return Mimikko_color.MIMIKKO_CRI;
    }

    @Override
    public Color getNameColor() {
        return Mimikko_color.MIMIKKO_CRI;
    }
}
