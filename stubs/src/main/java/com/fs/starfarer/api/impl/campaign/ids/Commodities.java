// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.ids;

public class Commodities {
    public static final String CREW = "crew";
    public static final String SUPPLIES = "supplies";
    public static final String LUXURY_GOODS = "luxury_goods";
    public static final String MARINES = "marines";
    public static final String FOOD = "food";
    public static final String ORE = "ore";
    public static final String RARE_ORE = "rare_ore";
    public static final String ORGANICS = "organics";
    public static final String VOLATILES = "volatiles";
    public static final String ALPHA_CORE = "alpha_core";
    public static final String BETA_CORE = "beta_core";
    public static final String GAMMA_CORE = "gamma_core";
    public static final String DRUGS = "drugs";
    public static final String FUEL = "fuel";
    public static final String HEAVY_MACHINERY = "heavy_machinery";
    public static final String METALS = "metals";
    public static final String RARE_METALS = "rare_metals";
}
