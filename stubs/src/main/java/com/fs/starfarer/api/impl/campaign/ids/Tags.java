// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.ids;

public class Tags {
    public static final String NEUTRINO_HIGH = "neutrino_high";
    public static final String SHIP_CAN_NOT_SCUTTLE = "ship_can_not_scuttle";
    public static final String SYSTEM_CUT_OFF_FROM_HYPER = "system_cut_off_from_hyper";
    public static final String THEME_CORE = "theme_core";
    public static final String THEME_HIDDEN = "theme_hidden";
}
