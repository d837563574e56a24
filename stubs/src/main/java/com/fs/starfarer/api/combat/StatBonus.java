// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.combat.MutableStat.StatMod;
import java.util.HashMap;

/**
 * A bonus to a value that the caller supplies: (base + base * percent / 100 + flat) * mult, each
 * kind of modifier kept by its source id, so a source that modifies again replaces its own value.
 */
public class StatBonus {
    final HashMap<String, StatMod> flatMods = new HashMap<>();
    final HashMap<String, StatMod> percentMods = new HashMap<>();
    final HashMap<String, StatMod> multMods = new HashMap<>();

    public void modifyFlat(String source, float value) { modifyFlat(source, value, null); }
    public void modifyFlat(String source, float value, String desc) { flatMods.put(source, new StatMod(source, value, desc)); }
    public void modifyPercent(String source, float value) { modifyPercent(source, value, null); }
    public void modifyPercent(String source, float value, String desc) { percentMods.put(source, new StatMod(source, value, desc)); }
    public void modifyMult(String source, float value) { modifyMult(source, value, null); }
    public void modifyMult(String source, float value, String desc) { multMods.put(source, new StatMod(source, value, desc)); }

    public void unmodify(String source) {
        flatMods.remove(source);
        percentMods.remove(source);
        multMods.remove(source);
    }
    public void unmodifyFlat(String source) { flatMods.remove(source); }
    public void unmodifyPercent(String source) { percentMods.remove(source); }
    public void unmodifyMult(String source) { multMods.remove(source); }

    public float getFlatBonus() { return MutableStat.sum(flatMods); }
    public float getPercentMod() { return MutableStat.sum(percentMods); }
    public float getMult() { return MutableStat.product(multMods); }
    public StatMod getFlatStatMod(String source) { return flatMods.get(source); }
    public HashMap<String, StatMod> getPercentMods() { return percentMods; }

    public float computeEffective(float base) {
        return (base + base * getPercentMod() / 100f + getFlatBonus()) * getMult();
    }


    public StatBonus createCopy() {
        StatBonus copy = new StatBonus();
        copy.applyMods(this);
        return copy;
    }

    /** Adds the other bonus's modifiers to this one, source by source. */
    public void applyMods(StatBonus other) {
        flatMods.putAll(other.flatMods);
        percentMods.putAll(other.percentMods);
        multMods.putAll(other.multMods);
    }
}
