/*
 * Drives a beam weapon's visuals and two side effects. The weapon-side advance spawns nebula puffs
 * while the weapon charges, launches one star-link chain each time beams appear, and keeps an ammo
 * listener on the firing ship. The beam-side advance, on the first frame of each damage tick that
 * lands inside a shield, shrinks that shield's active arc and keeps a listener on the target that
 * slows shield unfolding. The ammo listener uses beam damage dealt by the ship to advance the
 * reload of an idle weapon of this id that is short of ammo.
 */
package data.scripts.campaign.combat.weapon;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_kasutariri_smallbeam implements EveryFrameWeaponEffectPlugin, BeamEffectPlugin {
    /**
     * Modifier key for the shield unfold penalty; the inner shield listener reads it from its
     * enclosing instance, so applying and unmodifying use the same key.
     */
    public final String id = this.getClass().getSimpleName() + "_effect";

    /**
     * True when the previous beam frame reported no damage tick, so the beam advance acts once per
     * tick rather than every frame.
     */
    protected boolean wasZero = true;
    float time = 0;
    float time_interv = 0.2f;

    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        if (weapon.getChargeLevel() > 0) {
            time += amount;
            // Resetting to zero instead of subtracting drops any overshoot, so puffs are at least
            // 0.2 seconds apart; each lands within 50 units of the weapon and is 50 to 100 units
            // across.
            if (time >= time_interv) {
                time = 0;
                float dur = 2f;
                float ran = (float) Math.random();
                Global.getCombatEngine().addNebulaSmoothParticle(Misc.getPointWithinRadius(weapon.getLocation(), 50), Misc.ZERO, 50 + ran * 50, 0.9F, dur / 5, 0, dur, Mimikko_color.MIMIKKO_KASUTARIRI, false);
            }
        }
        ShipAPI ship = weapon.getShip();
        // Edge detection on the beam list: the chain spawns when beams first appear, and
        // fireeffect rearms only after the list empties, so one continuous burst draws one chain.
        if (weapon.getBeams().size() > 0 && !fireeffect) {
            fireeffect = true;
            spawnStarlinkEffect(weapon);
        }
        if (weapon.getBeams().size() == 0 && fireeffect) {
            fireeffect = false;
        }
        if (ship == null) return;

        // Each weapon of this id runs this advance, so the check keeps one ammo listener per ship.
        if (!ship.hasListenerOfClass(Mimikko_kasutariri_smallbeam_ammolistener.class)) {
            ship.addListener(new Mimikko_kasutariri_smallbeam_ammolistener(ship));
        }
    }

    @Override
    public void advance(float amount, CombatEngineAPI engine, BeamAPI beam) {
        CombatEntityAPI target = beam.getDamageTarget();
        if (target instanceof ShipAPI && beam.getBrightness() >= 1f && beam.getWeapon() != null) {
            float dur = beam.getDamage().getDpsDuration();
            // only act on the first frame of a damage tick
            if (!wasZero) {
                dur = 0;
            }
            // Example: tick durations 0, 0.1, 0.1, 0 on successive frames act only on the second;
            // wasZero is false on the third, and the fourth rearms it.
            wasZero = beam.getDamage().getDpsDuration() <= 0;
            if (dur > 0) {
                // The shield counts as hit only when the beam's end point lies inside its arc.
                boolean hitShield = target.getShield() != null && target.getShield().isWithinArc(beam.getTo());
                if (hitShield) {
                    ShipAPI ship = (ShipAPI) target;
                    if (!ship.hasListenerOfClass(Mimikko_kasutariri_smallbeam_enm_listener.class)) {
                        ship.addListener(new Mimikko_kasutariri_smallbeam_enm_listener(ship));
                    }
                    List<Mimikko_kasutariri_smallbeam_enm_listener> listeners = ship.getListeners(Mimikko_kasutariri_smallbeam_enm_listener.class);

                    if (listeners.isEmpty()) return;
                    Mimikko_kasutariri_smallbeam_enm_listener listener = listeners.get(0);
                    // Arc loss is three times the tick duration, e.g. a 0.1 second tick removes
                    // 0.3 from the active arc.
                    listener.notifyhit(beam.getDamage().getDpsDuration() * 3f);
                }
            }
        }
    }

    Color colorfrom = Mimikko_color.MIMIKKO_KASUTARIRI;
    Color colorto = Mimikko_color.MIMIKKO_NONONA;
    protected boolean fireeffect = false;

    private void spawnStarlinkEffect(WeaponAPI weapon) {
        List<Vector2f> points = new ArrayList<>();

        Vector2f newlocation = new Vector2f(weapon.getLocation().x, weapon.getLocation().y);
        float ran = (float) Math.random() * 3;
        // ran is in [0,3), so the loop makes 3 points, a 4th when ran is above 0, a 5th above 1
        // and a 6th above 2; each point is 30 units from the previous one.
        for (int i = 0; i < 3 + ran; i++) {
            Vector2f nextLocation = Misc.getPointAtRadius(newlocation, 30);
            points.add(nextLocation);
            newlocation = nextLocation;
        }

        List<Mimikko_tools.starlinkEntity> entities = new ArrayList<>();

        float size = points.size();
        float i = 0;
        for (Vector2f v : points) {
            Mimikko_tools.starlinkEntity entity = new Mimikko_tools.starlinkEntity(v);
            float ran2 = (float) Math.random();
            // i / size never reaches 1: with 4 points the blends are 0, 0.25, 0.5 and 0.75, so the
            // last point stops short of colorto.
            Color newcolor = Misc.interpolateColor(colorfrom, colorto, i / size);
            entity.setColor(newcolor).setRotate(30).setVel(Misc.getPointAtRadius(new Vector2f(), 5))
                    .setSizemultchange(-0.1f).setFadein_interv(0.2f + i * 0.1f).setTime_interv(2)
                    .setFadeout_interv(0.2f).setSizemult(1 + ran2).setLinesizemult(1 + ran2 / 2f);
            i++;
            entities.add(entity);
        }

        Mimikko_tools.starlink_render plugin = new Mimikko_tools.starlink_render(entities);
        Global.getCombatEngine().addLayeredRenderingPlugin(plugin);

    }

    public static class Mimikko_kasutariri_smallbeam_ammolistener implements AdvanceableListener, DamageDealtModifier {
        //以时间流速更新的弹药累计器
        ShipAPI ship;
        /**
         * The weapon that most recently dealt beam damage is kept at index 0, so it is the first
         * candidate for the reload boost.
         */
        List<WeaponAPI> weapons = new ArrayList<>();

        float time = 0;
        float time_interv = 0.33f;

        public Mimikko_kasutariri_smallbeam_ammolistener(ShipAPI ship) {
            this.ship = ship;
            for (WeaponAPI w : ship.getAllWeapons()) {
                if (w.getSpec().getWeaponId().contentEquals("mimikko_kasutariri_smallbeam"))
                    weapons.add(w);
            }
        }

        @Override
        public void advance(float amount) {
        }

        @Override
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            if (param instanceof BeamAPI) {
                BeamAPI beam = ((BeamAPI) param);
                if (beam.getWeapon() != null) {
                    WeaponAPI w = beam.getWeapon();
                    if (w.getSpec().getWeaponId().contentEquals("mimikko_kasutariri_smallbeam")) {
                        if (weapons.contains(w)) {
                            weapons.remove(w);
                            weapons.add(0, w);
                        } else {
                            weapons.add(0, w);
                        }
                    }

                    // This loop runs for any beam whose weapon is known, not only this id; at most
                    // one weapon per damage event is advanced, the first that is not firing and
                    // below max ammo.
                    for (WeaponAPI wea : weapons) {
                        if (!wea.isFiring() && wea.getAmmoTracker().getAmmo() != wea.getAmmoTracker().getMaxAmmo()) {
                            updateReload(wea, beam.getDamage().getDpsDuration());
                            return null;
                        }
                    }


                }
            }
            // Returning null leaves the damage unchanged.
            return null;
        }

        /**
         * Advances reload as if amount extra seconds had passed: with reload size 2 and 0.5 ammo
         * per second a cycle is 4 s, progress 0.5 leaves 2 s, amount 0.1 leaves 1.9 s, so progress
         * becomes 1 - 1.9/4 = 0.525. Progress outside (0, 1] is left alone.
         */
        private void updateReload(WeaponAPI wea, float amount) {
            if (wea.getAmmoTracker().getReloadProgress() <= 0) return;
            if (wea.getAmmoTracker().getReloadProgress() > 1) return;
            float time = (wea.getAmmoTracker().getReloadSize() / wea.getAmmoTracker().getAmmoPerSecond());
            float progress = wea.getAmmoTracker().getReloadProgress();
            float remaintime = time * (1 - progress);
            float newtime = remaintime - amount;
            float newprogress = newtime / time;
            wea.getAmmoTracker().setReloadProgress(1 - newprogress);
        }
    }

    public class Mimikko_kasutariri_smallbeam_enm_listener implements AdvanceableListener {
        // slows the target's shield unfolding until hits stop arriving
        ShipAPI ship;

        float time = 0;
        float time_interv = 0.5f;

        public Mimikko_kasutariri_smallbeam_enm_listener(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() == null) return;
            if (Global.getCombatEngine().isPaused()) return;
            time += amount;
            // time counts seconds since the last notifyhit; under 0.5 s the unfold rate is held at
            // 0.1 times, after that the penalty is removed and the listener detaches, so a later
            // hit creates a fresh one.
            if (time >= time_interv) {
                ship.getMutableStats().getShieldUnfoldRateMult().unmodify(id);
                ship.removeListenerOfClass(this.getClass());
            } else ship.getMutableStats().getShieldUnfoldRateMult().modifyMult(id, 0.1f);
        }

        /**
         * Restarts the 0.5 s window and subtracts arc from the shield's current active arc.
         */
        private void notifyhit(float arc) {
            time = 0;
            ship.getShield().setActiveArc(ship.getShield().getActiveArc() - arc);
        }
    }
}
