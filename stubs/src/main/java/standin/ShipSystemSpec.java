// Stand-in engine (the host game): a ship system row of data/shipsystems/<id>.system: id, scripts, name, icon and durations.
package standin;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipSystemSpecAPI;

public class ShipSystemSpec implements ShipSystemSpecAPI {
    public final String id;
    public String name = "", icon = "", statsScript, aiScript;
    public float in, active, out, cooldown, fluxPerUse;
    public int ammo = -1;

    public ShipSystemSpec(String id) { this.id = id; }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getIconSpriteName() { return icon; }
    /**
     * Ignores stats here; the game applies the ship's system cooldown bonus.
     */
    public float getCooldown(MutableShipStatsAPI stats) { return cooldown; }
}
