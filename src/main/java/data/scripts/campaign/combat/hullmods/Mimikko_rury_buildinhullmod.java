/*
 * Doubles peak combat readiness time and makes the ship's time multiplier swing continuously along
 * a sine wave. When the ship is the player's, the engine clock gets the inverse change. The hull
 * mod adds the listener once with its phase at zero; each advance moves the phase, recomputes the
 * multiplier and sets a jitter whose strength follows it.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

public class Mimikko_rury_buildinhullmod extends BaseHullMod {

    @Override
    public Color getBorderColor(){return Mimikko_color.MIMIKKO_ZERO;}

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {

    }

    @Override
    public void applyEffectsAfterShipCreation(final ShipAPI ship, String id) {
        if (!ship.hasListenerOfClass(Mimikko_rury_buildinhullmod_listener.class)) {
            // The second argument is the starting phase, so every ship begins at sin(0), which
            // gives effect 1.5.
            ship.addListener(new Mimikko_rury_buildinhullmod_listener(ship,0f));
        }
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        stats.getPeakCRDuration().modifyPercent(id, 100f);
    }

    @Override
    public void applyEffectsToFighterSpawnedByShip(ShipAPI fighter, ShipAPI ship, String id) {

    }

    @Override
    public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
        return false;
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {

        Mimikko_string.addTooltipsByBuilder2(tooltip, Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(), 1), false);

    }


    public static class Mimikko_rury_buildinhullmod_listener implements AdvanceableListener {
        protected ShipAPI ship;
        float effect = 1f;
        float x = 0f;
        public Mimikko_rury_buildinhullmod_listener(ShipAPI ship,float x) {
            this.ship = ship;
            this.x = x;
        }

        public static final String id = "Mimikko_rury_buildinhullmod_listener";

        private final Color JITTER_COLOR = new Color(39, 191, 255, 255);
        private final Color JITTER_UNDER_COLOR = new Color(39, 191, 255, 145);

        @Override
        public void advance(float amount) {

            if (Global.getCombatEngine() == null) return;
            // time multiplier oscillates along a sine wave
            x += 0.8 * amount;
            // effect ranges from 0.5 (sin = -1) to 2.5 (sin = 1). It never reaches zero, so the 1
            // / effect below stays finite.
            effect =  1f + (float)(Math.sin(x) + 0.5f);

            boolean player = ship == Global.getCombatEngine().getPlayerShip();
            if (player) {
                // The engine clock runs between 0.4 and 2 times normal as effect moves from 2.5
                // down to 0.5.
                Global.getCombatEngine().getTimeMult().modifyMult(id + "_" + ship.getFleetMemberId(), 1f / effect);
            } else {
                Global.getCombatEngine().getTimeMult().unmodify(id + "_" + ship.getFleetMemberId());
            }
            ship.getMutableStats().getTimeMult().modifyMult(id, effect);
            // Jitter strength (effect + 0.5) / 3 runs from 1/3 at the slowest point to 1 at the
            // fastest.
            ship.setJitter(this, JITTER_COLOR, 0f + (effect+0.5f) / 3f, 3, 0f, 0f + (effect+0.5f) / 3f);
            ship.setJitterUnder(this, JITTER_UNDER_COLOR, 0f + (effect+0.5f) / 3f, 25, 0f, 0f + 7f * (effect+0.5f) / 3f);
        }
    }
}
