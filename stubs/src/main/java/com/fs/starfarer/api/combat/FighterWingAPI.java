// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.combat;

import java.util.List;
import com.fs.starfarer.api.loading.FighterWingSpecAPI;

public interface FighterWingAPI {
    /** A fighter on its way back to its bay. */
    class ReturningFighter {
        public ShipAPI fighter;

        public ReturningFighter(ShipAPI fighter) { this.fighter = fighter; }
    }

    List<ShipAPI> getWingMembers();
    List<ReturningFighter> getReturning();
    ShipAPI getSourceShip();
    FighterLaunchBayAPI getSource();
    FighterWingSpecAPI getSpec();
}
