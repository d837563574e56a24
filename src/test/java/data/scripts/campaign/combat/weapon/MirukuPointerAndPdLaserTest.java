/*
 * Tests the Miruku pointer and PD laser effects. The pointer drains its ship's flux only while it
 * is enabled. It makes an idle AI ship with high flux vent, and while venting it arcs enemies in
 * range, with damage set by the electronic-warfare lead. The PD laser's damage, width and colour
 * grow with the number of sibling PD lasers firing, and it still runs when the beam has no source
 * ship.
 */
package data.scripts.campaign.combat.weapon;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.ShipAIPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import data.scripts.WeaponHost;
import org.junit.jupiter.api.Test;
import standin.Beam;
import standin.CombatEngine;
import standin.DynamicStats;
import standin.Ship;
import standin.Weapon;

class MirukuPointerAndPdLaserTest extends WeaponHost {
    /**
     * Builds a pointer ship whose flux changes only through the weapon. The capacity gets 9000
     * more, dissipation is multiplied by zero, and the given amount is added as hard flux.
     */
    private Weapon pointer(float flux) {
        Weapon w = gun("mimikko_miruku_pointer");
        Ship s = (Ship) w.getShip();
        s.getMutableStats().getFluxCapacity().modifyFlat("test", 9000f);
        s.getMutableStats().getFluxDissipation().modifyMult("test", 0f);
        s.getFluxTracker().increaseFlux(flux, true);
        return w;
    }

    @Test
    void pointerDrainsFluxVentsTheIdleAiAndArcsWhileVenting() {
        Weapon w = pointer(1000f);
        Weapon off = pointer(1000f);
        off.disable();
        // Over one second in 0.125 s steps, the enabled pointer must drain 1000 to 980, while the
        // disabled one leaves its ship's flux untouched.
        advance(1f, 0.125f);
        assertEquals(980f, w.getShip().getCurrFlux(), 0.01f);
        assertEquals(1000f, off.getShip().getCurrFlux(), 0.01f);

        Ship ai = (Ship) pointer(8500f).getShip();
        // An AI that does nothing, so any venting has to come from the weapon effect.
        ai.setShipAI(new ShipAIPlugin() {
            public void advance(float amount) { }
            public boolean needsRefit() { return false; }
            public ShipwideAIFlags getAIFlags() { return null; }
            public void cancelCurrentManeuver() { }
        });
        engine.advance(0.125f);
        // At 8500 flux, one frame is enough for the effect to start the vent.
        assertTrue(ai.getFluxTracker().isVenting());
    }

    @Test
    void ventingPointerArcsEnemiesInRangeByTheLead() {
        Weapon w = pointer(6000f);
        Ship s = (Ship) w.getShip();
        ((DynamicStats) s.getMutableStats().getDynamic()).getStat("electronic_warfare_flat").modifyFlat("test", 5f);
        // The target at 300 units counts as in range and the one at 3000 does not. Every arc must
        // therefore hit the near ship.
        Ship near = target(1, 300f, 0f, false), far = target(1, 3000f, 0f, false);
        s.giveCommand(com.fs.starfarer.api.combat.ShipCommand.VENT_FLUX, null, 0);
        advance(1f, 0.125f);
        assertTrue(engine.arcs.size() >= 2);
        for (CombatEngine.Arc a : engine.arcs) {
            assertSame(near, a.target);
            // With an electronic-warfare value of 5 on the pointer ship, each arc must deal about
            // 30 damage.
            assertEquals(30f, a.damage, 0.5f);
        }
    }

    @Test
    void pdLaserGrowsWithTheOtherFiringPdLasers() {
        Weapon w = gun("mimikko_miruku_pdlaser");
        Ship s = (Ship) w.getShip();
        // Six more PD lasers on the same slot make seven firing together.
        for (int i = 0; i < 6; i++) s.addWeapon(new Weapon(s, w.getSlot(), "mimikko_miruku_pdlaser"));
        s.getAllWeapons().forEach(x -> ((Weapon) x).fire());
        Beam b = (Beam) w.getBeams().get(0);
        engine.advance(0.1f);
        // With seven firing, the beam's damage multiplier must be 1.6, its width 14.2 and its
        // fringe blue 245.
        assertEquals(1.6f, b.getDamage().getModifier().getModifiedValue(), 1e-4f);
        assertEquals(14.2f, b.getWidth(), 1e-4f);
        assertEquals(245, b.getFringeColor().getBlue());
        for (int i = 0; i < 30; i++) engine.advance(0.1f);
        // After three more seconds the fringe blue must have fallen to 0.
        assertEquals(0, b.getFringeColor().getBlue());

        // A beam with no source ship, run straight through the effect, must keep a width of 10 and
        // not fail.
        Beam lone = new Beam(w) {
            public ShipAPI getSource() { return null; }
        };
        w.beamEffect.advance(0.1f, engine, lone);
        assertEquals(10f, lone.getWidth(), 1e-4f);
    }
}
