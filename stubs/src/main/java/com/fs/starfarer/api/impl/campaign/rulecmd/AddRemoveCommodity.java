// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;
import com.fs.starfarer.api.util.Misc;

public class AddRemoveCommodity {
    /** Adds the line the host shows when weapons are gained. */
    public static void addWeaponGainText(String weaponId, int count, TextPanelAPI text) {
        WeaponSpecAPI spec = Global.getSettings().getWeaponSpec(weaponId);
        text.addPara("Gained %s x %s", Misc.getPositiveHighlightColor(), Misc.getHighlightColor(), "" + count, spec == null ? weaponId : spec.getWeaponName());
    }
}
