/*
 * Tests a hullmod that spends hull for faster time, the companion mod that keeps a ship from
 * firing, and the tooltip section. maya() builds the player cruiser at 550 hitpoints with armour
 * cell (0,0) emptied, which is the starting point the drain checks read.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipCommand;
import data.scripts.CombatHost;
import org.junit.jupiter.api.Test;
import standin.HullSpec;
import standin.Ship;
import standin.Tooltip;

class MayaKilitachiTest extends CombatHost {
    private static final String MOD = "mimikko_maya_kilitachi_hullmod_1";

    private Ship maya() {
        HullSpec h = hull("maya", HullSize.CRUISER);
        h.armor = 150f;
        Ship s = ship(variant(h, MOD), null, 0);
        engine.setPlayerShip(s);
        s.setHitpoints(550f);
        s.getArmorGrid().setArmorValue(0, 0, 0f);
        return s;
    }

    @Test
    void drainsHullForTime() {
        Ship s = maya();
        // A second ship carrying the mod also exists, and the player ship's figures below are not
        // changed by it.
        ship(variant(hull("maya2", HullSize.CRUISER), MOD), null, 0).setHitpoints(550f);
        // Over 1 s the ship loses 50 hull, from 550 to 500, and its empty armour cell gains 5.
        // Time runs 1.15 times faster for the ship, and the engine runs at 1 / 1.15.
        engine.advance(1f);
        assertEquals(500f, s.getHitpoints(), 0.01f);
        assertEquals(5f, s.getArmorGrid().getArmorValue(0, 0), 0.01f);
        assertEquals(1.15f, s.getMutableStats().getTimeMult().getModifiedValue(), 1e-4f);
        assertEquals(1f / 1.15f, engine.getTimeMult().getModifiedValue(), 1e-4f);

        Ship enemy = ship(variant(hull("e", HullSize.CRUISER)), null, 1);
        // After another half second, with damage dealt to an enemy in between, hull is still 500.
        // Neither further draining nor the damage dealt moves it.
        engine.applyDamage(enemy, enemy.getLocation(), 10f, DamageType.ENERGY, 0f, false, false, s);
        engine.advance(0.5f);
        assertEquals(500f, s.getHitpoints(), 0.01f);

        // Once the ship dies, both the engine's and the ship's time mults return to 1.
        engine.applyDamage(s, s.getLocation(), 1e6f, DamageType.ENERGY, 0f, true, false, null);
        engine.advance(0.1f);
        assertEquals(1f, engine.getTimeMult().getModifiedValue(), 1e-5f);
        assertEquals(1f, s.getMutableStats().getTimeMult().getModifiedValue(), 1e-5f);
    }

    @Test
    void tachiCannotFire() {
        // The companion mod cuts energy range and missile speed to 1 percent. After one tick, a
        // FIRE command given to the ship is not recorded.
        Ship t = ship(variant(hull("tachi", HullSize.FRIGATE), "mimikko_maya_kilitachi_tachi_hullmod_1"), null, 0);
        MutableShipStatsAPI st = t.getMutableStats();
        assertEquals(0.01f, st.getEnergyWeaponRangeBonus().getMult(), 1e-6f);
        assertEquals(0.01f, st.getMissileMaxSpeedBonus().getMult(), 1e-6f);
        engine.advance(0.1f);
        t.giveCommand(ShipCommand.FIRE, null, 0);
        assertFalse(t.commands.contains(ShipCommand.FIRE));
    }

    @Test
    void noMayaNoPortrait() {
        // For this ship the post-description section adds no image and no text containing "--".
        Ship s = maya();
        Tooltip tip = new Tooltip();
        s.getHullModEffects().get(MOD).addPostDescriptionSection(tip, HullSize.CRUISER, s, 400f, false);
        assertTrue(tip.getImages().isEmpty());
        assertFalse(tip.getText().contains("--"));
    }
}
