// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.procgen;

import java.util.LinkedHashMap;
import java.util.Map;

public class SalvageEntityGenDataSpec {
    /** What salvaging drops: items by id and weight, drawn chances times. */
    public static class DropData {
        public int chances;
        public int maxChances;
        public final Map<String, Float> specialItems = new LinkedHashMap<>();

        public void addSpecialItem(String id, float weight) { specialItems.put(id, weight); }
    }
}
