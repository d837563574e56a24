// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import java.util.HashMap;

/**
 * A value with a base and modifiers kept by source id: (base + base * percent / 100 + flat) * mult.
 */
public class MutableStat extends StatBonus {
    /** One modifier of one source. */
    public static class StatMod {
        public String source;
        public float value;
        public String desc;

        public StatMod(String source, float value, String desc) {
            this.source = source;
            this.value = value;
            this.desc = desc;
        }
    }

    protected float base;

    public MutableStat(float base) { this.base = base; }

    public float getBaseValue() { return base; }
    public void setBaseValue(float base) { this.base = base; }
    public float getFlatMod() { return getFlatBonus(); }

    public float getModifiedValue() { return computeEffective(base); }

    static float sum(HashMap<String, StatMod> mods) {
        float total = 0f;
        for (StatMod m : mods.values()) total += m.value;
        return total;
    }
    static float product(HashMap<String, StatMod> mods) {
        float total = 1f;
        for (StatMod m : mods.values()) total *= m.value;
        return total;
    }
}
