/*
 * Makes a ship speed up its own clock while it keeps hitting other ships, and slows each ship it
 * hits. The hull mod attaches the listener after ship creation. The listener records each damaged
 * ship in a timeout tracker and gives that target a second listener that lowers the target's time
 * multiplier. When either listener's ship is the player's, it applies the inverse factor to the
 * engine's global clock under a key made from its id and the fleet member id; otherwise it clears
 * that key.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.TimeoutTracker;

import data.scripts.Mimikko_string;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_rury_boss_hullmod2 extends BaseHullMod {

    @Override
    public Color getBorderColor(){return Mimikko_color.MIMIKKO_ZERO;}

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {

    }

    @Override
    public void applyEffectsAfterShipCreation(final ShipAPI ship, String id) {
        // The class check stops re-application from stacking a second listener, which would double
        // both effects.
        if (!ship.hasListenerOfClass(Mimikko_rury_boss_hullmod2_listener.class)) {
            ship.addListener(new Mimikko_rury_boss_hullmod2_listener(ship));
        }
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {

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

        // Tooltip text is description entry 1 for this class's simple name, because
        // shouldAddDescriptionToTooltip suppresses the standard description.
        Mimikko_string.addTooltipsByBuilder2(tooltip, Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(), 1), false);

    }


    public static class Mimikko_rury_boss_hullmod2_listener implements AdvanceableListener, DamageDealtModifier {
        protected ShipAPI ship;
        private TimeoutTracker<ShipAPI> recentHits = new TimeoutTracker<>();

        private final Color JITTER_COLOR = new Color(39, 191, 255, 255);
        private final Color JITTER_UNDER_COLOR = new Color(39, 191, 255, 145);

        public Mimikko_rury_boss_hullmod2_listener(ShipAPI ship) {
            this.ship = ship;
        }

        public static final String id = "Mimikko_rury_boss_hullmod2_listener";

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() == null) return;
            // On death both the ship's own modifier and its engine modifier are cleared before the
            // listener removes itself, so a dead ship leaves no time change behind.
            if (!ship.isAlive()) {
                ship.getMutableStats().getTimeMult().unmodify(id);
                Global.getCombatEngine().getTimeMult().unmodify(id + "_" + ship.getFleetMemberId());
                ship.removeListenerOfClass(this.getClass());
                return;
            }

            // each recently hit ship speeds this ship up by its remaining timeout
            float effect = 1f;
            // Example: one target with 4 s left gives 1 + 4/4 = 2, doubling this ship's time; two
            // targets with 2 s each also give 2.
            List<ShipAPI> hitShips = recentHits.getItems();
            if (hitShips.size() > 0) {
                for (ShipAPI s : hitShips) {
                    effect += recentHits.getRemaining(s) / 4f;
                }
            }
            // Advancing after the sum means this frame's effect uses remaining times from before
            // this frame's decay.
            recentHits.advance(amount);

            boolean player = ship == Global.getCombatEngine().getPlayerShip();
            if (player) {
                // Only when this ship is the player's does the engine clock slow by 1 / effect, so
                // the ship's speed-up is matched by global slow motion. The engine modifier is keyed per
                // ship, so any other ship clears only its own.
                Global.getCombatEngine().getTimeMult().modifyMult(id + "_" + ship.getFleetMemberId(), 1f / effect);
            } else {
                Global.getCombatEngine().getTimeMult().unmodify(id + "_" + ship.getFleetMemberId());
            }
            ship.getMutableStats().getTimeMult().modifyMult(id, effect);

            // Jitter strength is effect / 6: about 0.17 with no recent hits, 0.33 at effect 2.
            ship.setJitter(this, JITTER_COLOR, 0f + (effect * 0.5f) / 3f, 3, 0f, 0f + (effect * 0.5f) / 3f);
            ship.setJitterUnder(this, JITTER_UNDER_COLOR, 0f + (effect * 0.5f) / 3f, 25, 0f, 0f + 7f * (effect * 0.5f) / 3f);
        }

        @Override
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            if (target instanceof ShipAPI) {
                ShipAPI enmship = (ShipAPI) target;
                // Each damage event adds 0.2 s to this target's timeout, capped at 4 s, so about
                // 20 quick hits reach the full +1 contribution.
                recentHits.add(enmship, 0.2f, 4f);

                // The debuff listener is attached to a target at most once; later hits reuse it
                // through getListeners.
                if (!enmship.hasListenerOfClass(Mimikko_rury_boss_hullmod1_listener2.class)) {
                    enmship.addListener(new Mimikko_rury_boss_hullmod1_listener2(enmship));
                }

                List<Mimikko_rury_boss_hullmod1_listener2> listeners = enmship.getListeners(Mimikko_rury_boss_hullmod1_listener2.class);
                if (listeners.isEmpty()) return null;

                Mimikko_rury_boss_hullmod1_listener2 listener = listeners.get(0);
                // The first hit also notifies, so a fresh debuff starts at effect 0.1 rather than
                // 0.
                listener.notifyHit();
            }

            return null;
        }
    }

    public static class Mimikko_rury_boss_hullmod1_listener2 implements AdvanceableListener {
        protected ShipAPI ship;
        float effect = 0f;
        float time = 4f;

        public Mimikko_rury_boss_hullmod1_listener2(ShipAPI ship) {
            this.ship = ship;
        }

        public static final String id = "Mimikko_rury_boss_hullmod1_listener2";

        @Override
        public void advance(float amount) {

            if (Global.getCombatEngine() == null) {
                return;
            }

            // time starts at 4 and notifyHit resets it, so the debuff ends 4 s after the most
            // recent hit.
            time -= amount;

            boolean player = ship == Global.getCombatEngine().getPlayerShip();
            if (time <= 0f) {
                ship.getMutableStats().getTimeMult().unmodify(id);
                if (player) Global.getCombatEngine().getTimeMult().unmodify(id + "_" + ship.getFleetMemberId());
                ship.removeListenerOfClass(this.getClass());
                return;
            }

            if (player) {
                // Example: after 4 hits effect is 0.4, the ship runs at 0.8 time and, if
                // player-piloted, the engine clock runs at 1.25.
                Global.getCombatEngine().getTimeMult().modifyMult(id + "_" + ship.getFleetMemberId(), 1f / (1f - effect * 0.5f));
            } else {
                Global.getCombatEngine().getTimeMult().unmodify(id + "_" + ship.getFleetMemberId());
            }

            ship.getMutableStats().getTimeMult().modifyMult(id, 1f - effect * 0.5f);
        }

        public void notifyHit() {
            // Each hit adds 0.1 up to 1, so ten hits reach the lowest time multiplier of 0.5.
            effect += 0.1f;
            if (effect >= 1f) effect = 1f;
            time = 4f;
        }
    }
}
