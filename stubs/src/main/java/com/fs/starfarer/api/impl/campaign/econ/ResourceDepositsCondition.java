// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.econ;

import com.fs.starfarer.api.impl.campaign.ids.Commodities;
import com.fs.starfarer.api.impl.campaign.ids.Conditions;
import java.util.HashMap;
import java.util.Map;

/** The host's resource deposits: which commodity each deposit condition yields. */
public class ResourceDepositsCondition {
    public static Map<String, String> COMMODITY = new HashMap<>();

    static {
        for (String c : new String[]{Conditions.ORE_SPARSE, Conditions.ORE_MODERATE, Conditions.ORE_ABUNDANT, Conditions.ORE_RICH, Conditions.ORE_ULTRARICH})
            COMMODITY.put(c, Commodities.ORE);
        for (String c : new String[]{Conditions.RARE_ORE_SPARSE, Conditions.RARE_ORE_MODERATE, Conditions.RARE_ORE_ABUNDANT, Conditions.RARE_ORE_RICH, Conditions.RARE_ORE_ULTRARICH})
            COMMODITY.put(c, Commodities.RARE_ORE);
        for (String c : new String[]{Conditions.ORGANICS_TRACE, Conditions.ORGANICS_COMMON, Conditions.ORGANICS_ABUNDANT, Conditions.ORGANICS_PLENTIFUL})
            COMMODITY.put(c, Commodities.ORGANICS);
        for (String c : new String[]{Conditions.VOLATILES_TRACE, Conditions.VOLATILES_DIFFUSE, Conditions.VOLATILES_ABUNDANT, Conditions.VOLATILES_PLENTIFUL})
            COMMODITY.put(c, Commodities.VOLATILES);
        for (String c : new String[]{Conditions.FARMLAND_POOR, Conditions.FARMLAND_ADEQUATE, Conditions.FARMLAND_RICH, Conditions.FARMLAND_BOUNTIFUL})
            COMMODITY.put(c, Commodities.FOOD);
    }
    /** The host values of each deposit condition: its richness step, which a test sets. */
    public static Map<String, Integer> MODIFIER = new HashMap<>();
}
