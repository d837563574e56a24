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
    public MutableStat getStat(String id) { return stats.computeIfAbsent(id, k -> new MutableStat(1f)); }
}
