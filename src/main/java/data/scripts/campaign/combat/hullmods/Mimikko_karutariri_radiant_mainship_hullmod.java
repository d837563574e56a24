/*
 * A hull mod that shortens peak CR time and attaches a per-ship listener that speeds up the ship's
 * own time while its system charges. The listener keeps the current time multiplier in the ship's
 * custom data. For every 0.2 seconds of charge-up it multiplies that value by 2, or by 2.2 when
 * the stored score for mission "atraya" is 80 or more, up to a cap of 50. Flux is drained in
 * proportion to the multiplier. Overload, venting or the end of a post-charge window reset it to
 * 1, and death removes the listener and its time modifiers.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;

import java.awt.Color;

public class Mimikko_karutariri_radiant_mainship_hullmod extends BaseHullMod {

    /**
     * Cached by applyEffectsBeforeShipCreation and read by the tooltip, so the tooltip uses
     * whatever score the most recent stat application read.
     */
    float MISSION_SCORE = 0;

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {

    }


    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        MISSION_SCORE = Global.getSettings().getMissionScore("atraya");
        // Peak CR time becomes 90%, so a 300-second peak drops to 270.
        stats.getPeakCRDuration().modifyMult(id, 0.9f);
    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        // The guard keeps a second listener from being attached if after-creation effects run
        // again for the same ship. The appended fleet member id gives each ship its own
        // custom-data key and modifier id.
        if (!ship.hasListenerOfClass(Mimikko_karutariri_radiant_mainship_hullmod_listener.class)) {
            ship.addListener(new Mimikko_karutariri_radiant_mainship_hullmod_listener(ship, id + "_" + ship.getFleetMemberId()));
        }

    }

    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        return null;
    }

    public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
        return false;
    }

    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        // A score of 80 or more selects description entry 2 instead of 1, matching the score
        // threshold the listener uses for its stronger growth and lower flux rates.
        if (MISSION_SCORE >= 80) Mimikko_string.addTooltipsByBuilder2(tooltip, Mimikko_string.addHullmodDesc(getClass().getSimpleName(), 2), false);
        else Mimikko_string.addTooltipsByBuilder2(tooltip, Mimikko_string.addHullmodDesc(getClass().getSimpleName(), 1), false);
    }

    public static class Mimikko_karutariri_radiant_mainship_hullmod_listener implements AdvanceableListener {

        private ShipAPI ship;
        private String id;


        protected Color JITTER_COLOR = new Color(255, 255, 255, 255);
        protected Color JITTER_UNDER_COLOR = new Color(159, 159, 159, 145);

        private float inter = 0f;
        private float inter_time = 0.2f;

        float MISSION_SCORE = 0;
        /**
         * Static, so all listeners share it, but advance reloads it from the ship's custom data
         * before any use in each frame.
         */
        private static float TIMEMULT = 1;

        private boolean TIMEMULT_KEY = false;

        /**
         * Grows by amount divided by TIMEMULT, so at a multiplier of 4 the 2-unit window takes 8
         * units of amount to fill.
         */
        private float inter_timemult = 0f;
        private float inter_timemult_time = 2f;

        protected Object key1;

        private final String icon = Global.getSettings().getSpriteName("icons", "TEMPORA");

        private Mimikko_karutariri_radiant_mainship_hullmod_listener(ShipAPI ship, String id) {
            this.ship = ship;
            this.id = id;
            MISSION_SCORE = Global.getSettings().getMissionScore("atraya");
        }


        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() == null) return;

            // On death both time modifiers are removed, so neither the ship nor the whole battle
            // keeps an altered speed after the listener is gone.
            if (!ship.isAlive()) {
                ship.getMutableStats().getTimeMult().unmodify(id);
                Global.getCombatEngine().getTimeMult().unmodify(id);
                ship.removeListenerOfClass(getClass());
                return;
            }


            // The first frame seeds the stored multiplier at 1. The value read here is used for
            // the rest of the frame, even if later steps change the stored one.
            if (ship.getCustomData().get(id) == null) {
                ship.setCustomData(id, 1f);
                TIMEMULT = (float) ship.getCustomData().get(id);
            } else TIMEMULT = (float) ship.getCustomData().get(id);


            // Hard flux is added as base rate * amount * (TIMEMULT - 1), so nothing is drained at
            // 1. A capital ship at multiplier 4 with a score under 80 gains 250 * 3 = 750 flux per
            // unit of amount.
            if (ship.getHullSize().equals(ShipAPI.HullSize.CAPITAL_SHIP)) {
                if (MISSION_SCORE >= 80) ship.getFluxTracker().increaseFlux(200f * amount * (TIMEMULT - 1), true);
                else ship.getFluxTracker().increaseFlux(250f * amount * (TIMEMULT - 1), true);
            } else {
                if (MISSION_SCORE >= 80) ship.getFluxTracker().increaseFlux(80f * amount * (TIMEMULT - 1), true);
                else ship.getFluxTracker().increaseFlux(100f * amount * (TIMEMULT - 1), true);
            }


            // For the player's ship, the whole battle is scaled by 1/TIMEMULT, which cancels the
            // ship's own TIMEMULT on screen while everything else slows. For any other ship the
            // global modifier is removed.
            boolean player = ship == Global.getCombatEngine().getPlayerShip();
            if (player ) {
                Global.getCombatEngine().maintainStatusForPlayerShip(key1, icon, "异步驱动", "时流倍数 " + TIMEMULT + " 倍", false);
                Global.getCombatEngine().getTimeMult().modifyMult(id, 1f / TIMEMULT);
            } else {
                Global.getCombatEngine().getTimeMult().unmodify(id);
            }

            if (ship.isAlive()) {
                // Overload and venting reset only the stored value; TIMEMULT for this frame was
                // already read, so the reset shows from the next frame.
                if (ship.getFluxTracker().isOverloaded()) {
                    ship.setCustomData(id, 1f);
                }

                if (ship.getFluxTracker().isVenting()) {
                    ship.setCustomData(id, 1f);
                }
                // During charge-up, inter accumulates and the post-charge window is held at zero,
                // so the window only starts counting once charge-up ends. Cooldown clears inter so
                // partial charge time does not carry over.
                if (ship.getSystem().isChargeup()) {
                    inter += amount;
                    TIMEMULT_KEY = true;
                    inter_timemult = 0f;

                } else if (ship.getSystem().isCoolingDown()) {
                    inter = 0f;
                }

                inter_timemult += 1f / TIMEMULT * amount;

                ship.getMutableStats().getTimeMult().modifyMult(id, TIMEMULT);

            } else {
                ship.setCustomData(id, 1f);
            }

            // Every 0.2 of charge-up multiplies the stored value. Under a score of 80 it goes 1,
            // 2, 4, 8, 16, 32, then 64 is capped to 50. At 80 or more it goes 1, 2.2, 4.84, 10.65,
            // 23.43, then 51.54 is capped to 50.
            if (inter >= inter_time) {
                inter = 0f;
                float timemult_1 = (float) ship.getCustomData().get(id);
                if (MISSION_SCORE >= 80) timemult_1 = timemult_1 * 2.2f;
                else timemult_1 = timemult_1 * 2f;

                if (timemult_1 >= 50) {
                    timemult_1 = 50;
                }


                ship.setCustomData(id, timemult_1);
            }


            // Visuals scale with the multiplier: at 10 the jitter intensity is 0.2, the outer
            // ranges reach 1 and 8, engines fade toward transparent and flames shorten.
            if (TIMEMULT_KEY) {
                ship.setJitter(this, JITTER_COLOR, (float) 0.02f * TIMEMULT, 3, 0f, 0f + (float) 0.02f * TIMEMULT * 5f);
                ship.setJitterUnder(this, JITTER_UNDER_COLOR, (float) 0.02f * TIMEMULT, 25, 0f, 7f + (float) 0.02f * TIMEMULT * 5f);
                ship.getEngineController().fadeToOtherColor(this, JITTER_COLOR, new Color(0, 0, 0, 0), 0.3f, 0.5f);
                ship.getEngineController().extendFlame(this, -0.25f, -0.25f, -0.25f);
            }


            // Once the window fills, the visuals stop and the stored multiplier returns to 1 for
            // the next frame.
            if (inter_timemult >= inter_timemult_time) {
                inter_timemult = 0f;
                TIMEMULT_KEY = false;
                ship.setCustomData(id, 1f);
            }


        }
    }
}
