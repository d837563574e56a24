// Stand-in engine (the host game): a hullmod row of data/hullmods/hull_mods.csv: id, name and the script made from it.
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.loading.HullModSpecAPI;

public class HullModSpec implements HullModSpecAPI {
    private final String id, name;
    private final BaseHullMod effect;

    public HullModSpec(String id, String name, BaseHullMod effect) {
        this.id = id;
        this.name = name;
        this.effect = effect;
    }

    public String getId() { return id; }
    public String getDisplayName() { return name; }
    public BaseHullMod getEffect() { return effect; }

    /** The script of the hullmod with the id, or null for an unknown id or a row with no script. */
    static BaseHullMod effectOf(String id) {
        return Global.getSettings() != null && Global.getSettings().getHullModSpec(id) instanceof HullModSpec s ? s.effect : null;
    }
    public String getManufacturer() { return ""; }
}
