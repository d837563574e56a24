/*
 * Counts the floating-light layered plugins the engine holds, to check that two glow hullmods add
 * their lights only once. One adds two lights when the ship is created. The other adds one light
 * on its first combat frames, and only for a ship in play.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import data.scripts.CombatHost;
import data.scripts.Mimikko_tools;
import org.junit.jupiter.api.Test;
import standin.Ship;

class GlowOverlayTest extends CombatHost {

    private long lights() {
        return engine.getLayeredPlugins().keySet().stream().filter(p -> p instanceof Mimikko_tools.addFloatLight).count();
    }

    @Test
    void scholarAddsTwoOnce() {
        Ship s = ship(variant(hull("h", HullSize.CRUISER), "mimikko_scholar_hullmod"), null, 0);
        // After creation the plugin flag is set in custom data, and a second
        // applyEffectsAfterShipCreation call leaves the count at two.
        assertEquals(2, lights());
        assertEquals(true, s.getCustomData().get("Mimikko_scholar_hullmod_plugin"));
        s.getHullModEffects().get("mimikko_scholar_hullmod").applyEffectsAfterShipCreation(s, "mimikko_scholar_hullmod");
        assertEquals(2, lights());
    }

    @Test
    void tempestOnFirstFrameInPlay() {
        // Advancing the mod on an FX drone adds no light. A real ship needs two engine ticks
        // before its single light appears.
        Ship out = (Ship) engine.createFXDrone(variant(hull("t", HullSize.FRIGATE), "mimikko_tempest_mrk_rgb_hullmod"));
        out.getHullModEffects().get("mimikko_tempest_mrk_rgb_hullmod").advanceInCombat(out, 0.1f);
        assertEquals(0, lights());
        ship(variant(hull("t", HullSize.FRIGATE), "mimikko_tempest_mrk_rgb_hullmod"), null, 0);
        engine.advance(0.1f);
        engine.advance(0.1f);
        assertEquals(1, lights());
    }
}
