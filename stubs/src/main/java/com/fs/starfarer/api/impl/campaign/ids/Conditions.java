// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.ids;

public class Conditions {
    public static final String WATER_SURFACE = "water_surface";
    public static final String POLLUTION = "pollution";
    public static final String INIMICAL_BIOSPHERE = "inimical_biosphere";
    public static final String FARMLAND_POOR = "farmland_poor";
    public static final String FARMLAND_ADEQUATE = "farmland_adequate";
    public static final String FARMLAND_RICH = "farmland_rich";
    public static final String FARMLAND_BOUNTIFUL = "farmland_bountiful";
    public static final String ORE_SPARSE = "ore_sparse";
    public static final String ORE_MODERATE = "ore_moderate";
    public static final String ORE_ABUNDANT = "ore_abundant";
    public static final String ORE_RICH = "ore_rich";
    public static final String ORE_ULTRARICH = "ore_ultrarich";
    public static final String RARE_ORE_SPARSE = "rare_ore_sparse";
    public static final String RARE_ORE_MODERATE = "rare_ore_moderate";
    public static final String RARE_ORE_ABUNDANT = "rare_ore_abundant";
    public static final String RARE_ORE_RICH = "rare_ore_rich";
    public static final String RARE_ORE_ULTRARICH = "rare_ore_ultrarich";
    public static final String ORGANICS_TRACE = "organics_trace";
    public static final String ORGANICS_COMMON = "organics_common";
    public static final String ORGANICS_ABUNDANT = "organics_abundant";
    public static final String ORGANICS_PLENTIFUL = "organics_plentiful";
    public static final String VOLATILES_TRACE = "volatiles_trace";
    public static final String VOLATILES_DIFFUSE = "volatiles_diffuse";
    public static final String VOLATILES_ABUNDANT = "volatiles_abundant";
    public static final String VOLATILES_PLENTIFUL = "volatiles_plentiful";
    public static final String EXTREME_TECTONIC_ACTIVITY = "extreme_tectonic_activity";
    public static final String HABITABLE = "habitable";
    public static final String TECTONIC_ACTIVITY = "tectonic_activity";
    public static final String EXTREME_WEATHER = "extreme_weather";
    public static final String RUINS_SCATTERED = "ruins_scattered";
}
