/*
 * Tests the Miruko gauss range bonus through the running engine. The ship's and the target's
 * electronic-warfare stats are set, and frames are advanced. The test then reads the registered
 * base-range listener and checks four things: how the bonus follows the lead, that only the gauss
 * weapon gets it, that the listener and plugin are each added once, and that the bonus is zero
 * while paused.
 */
package data.scripts.campaign.combat.weapon;

import static org.junit.jupiter.api.Assertions.*;

import data.scripts.WeaponHost;
import org.junit.jupiter.api.Test;
import standin.DynamicStats;
import standin.Ship;
import standin.Weapon;

class MirukoGaussTest extends WeaponHost {
    /**
     * Writes the value under the fixed source "test", so a later call replaces the earlier value
     * instead of adding to it.
     */
    private static void ew(Ship s, float value) { ((DynamicStats) s.getMutableStats().getDynamic()).getStat("electronic_warfare_flat").modifyFlat("test", value); }

    @Test
    void gaussRangeGrowsWithTheElectronicWarfareLead() {
        Weapon w = gun("mimikko_miruko_gauss"), other = gun("mimikkoex_en");
        Ship s = (Ship) w.getShip(), t = target(1, 300f, 0f, false);
        ew(s, 6f);
        ew(t, 2f);
        // One frame must run before the listener and plugin exist to be looked up.
        engine.advance(0.125f);
        var range = s.getListeners(Mimikko_miruko_gauss_everyframeeffect.Mimikko_miruko_gauss_baserangelistener.class);
        assertEquals(1, range.size());
        assertEquals(1, engine.getLayeredPlugins().keySet().stream().filter(p -> p instanceof Mimikko_miruko_gauss_everyframeeffect.Mimikko_miruko_gauss_plugin).count());
        float mod = 0f;
        // Each pass reads the bonus before advancing, so the value kept is the one seen before the
        // eighth frame.
        for (int i = 0; i < 8; i++) {
            mod = range.get(0).getWeaponBaseRangeFlatMod(s, w);
            engine.advance(0.125f);
        }
        // A ship value of 6 against a target value of 2 is a lead of 4, which must give 120.
        assertEquals(120f, mod, 0.01f);
        assertEquals(0f, range.get(0).getWeaponBaseRangeFlatMod(s, other), 0.01f);
        assertEquals(1, engine.getLayeredPlugins().keySet().stream().filter(p -> p instanceof Mimikko_miruko_gauss_everyframeeffect.Mimikko_miruko_gauss_plugin).count());
        // A ship value of 12 against a target value of 0 is a lead of 12, which must give 300.
        ew(s, 12f);
        ew(t, 0f);
        for (int i = 0; i < 8; i++) {
            mod = range.get(0).getWeaponBaseRangeFlatMod(s, w);
            engine.advance(0.125f);
        }
        assertEquals(300f, mod, 0.01f);
        engine.paused = true;
        assertEquals(0f, range.get(0).getWeaponBaseRangeFlatMod(s, w), 0.01f);
    }
}
