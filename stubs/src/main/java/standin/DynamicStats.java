// Stand-in engine (the host game): stats kept by id, made at their first use.
package standin;

import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.DynamicStatsAPI;
import com.fs.starfarer.api.combat.StatBonus;
import java.util.HashMap;
import java.util.Map;

public class DynamicStats implements DynamicStatsAPI {
    private final Map<String, StatBonus> mods = new HashMap<>();

    public StatBonus getMod(String id) { return mods.computeIfAbsent(id, k -> new StatBonus()); }
    private final Map<String, MutableStat> stats = new HashMap<>();
    public MutableStat getStat(String id) { return stats.computeIfAbsent(id, k -> new MutableStat(0f)); }
    /** The stat of the id if it was made, else the given base. */
    public float getValue(String id, float base) { MutableStat s = stats.get(id); return s == null ? base : s.getModifiedValue(); }
    public float getValue(String id) { return getValue(id, 1f); }
}
