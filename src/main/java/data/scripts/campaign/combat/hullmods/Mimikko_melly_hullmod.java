/*
 * Grants combat effects that grow with the deployment points of enemy ships destroyed in the
 * current battle, and debuffs enemy ships that its carriers hit. After ship creation, a listener
 * is attached to each ship and one shared render plugin is registered in the engine's custom data.
 * Once a second, the listener checks enemy losses to unlock three tiers: jitter and a speed burst
 * after hull hits, then a drone subsystem, then afterimages drawn by the render plugin. Its damage
 * hooks attach short-lived listeners to hit enemies that slow them and, if they overload, lock the
 * systems of them and their nearby allies. Hulls whose id lacks "mimikko_melly" get altered CR and
 * supply stats.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.GameState;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.mission.FleetSide;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.IntervalUtil;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;
import data.scripts.campaign.combat.shipsystem.subsystem.Mimikko_melly_drone;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.lazywizard.lazylib.combat.AIUtils;
import org.lwjgl.util.vector.Vector2f;
import org.magiclib.subsystems.MagicSubsystemsManager;

/**
 * The hullmod itself holds no per-ship state; that lives in the listeners it attaches, and
 * per-combat state lives in the render plugin stored in the engine's custom data.
 */
public class Mimikko_melly_hullmod extends BaseHullMod {
    /**
     * Yellow tint used for the tier-one jitter and for afterimages; the under-jitter variant below
     * is the same tint with partial alpha.
     */
    private final static Color JITTER_COLOR = new Color(253, 231, 159);
    private final static Color JITTER_UNDER_COLOR = new Color(253, 231, 159, 155);
    /**
     * Key under which the shared render plugin is stored in the combat engine's custom data; the
     * plugin's constructor writes it and addAfterimage reads it.
     */
    private static final String PLUGINLOCATION = "Mimikko_melly_hullmod1_renderplugin";

    @Override
    public Color getBorderColor() {
        return Mimikko_color.MIMIKKO_MELLY2;
    }


    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        //如果是战机则什么也不干
        if (ship.isFighter()) return;
        // The class check keeps a ship from getting a second listener if this runs again for it.
        if (!ship.hasListenerOfClass(Mimikko_melly_hullmod1_listener.class)) {
            ship.addListener(new Mimikko_melly_hullmod1_listener(ship));
        }

        // Only one render plugin exists per combat. Its constructor registers it under
        // PLUGINLOCATION, and that key is what this check and addAfterimage look up. Outside
        // battle no plugin is added.
        if (Global.getCombatEngine()!=null && Global.getCurrentState()==GameState.COMBAT && !Global.getCombatEngine().getCustomData().containsKey(PLUGINLOCATION)) {
            Mimikko_melly_hullmod1_renderplugin plugin = new Mimikko_melly_hullmod1_renderplugin();
            Global.getCombatEngine().addLayeredRenderingPlugin(plugin);
        }
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // Fighters keep their stats unchanged.
        if (hullSize.equals(ShipAPI.HullSize.FIGHTER)) return;
        // Hulls whose id lacks "mimikko_melly" have their stats changed: max CR rises by 0.01
        // flat, peak CR time is multiplied by 0.98, and monthly supplies rise by 50%.
        if (!stats.getVariant().getHullSpec().getHullId().contains("mimikko_melly")) {
            stats.getMaxCombatReadiness().modifyFlat(id, 0.01f);
            stats.getPeakCRDuration().modifyMult(id, 0.98f);
            stats.getSuppliesPerMonth().modifyPercent(id, 50f);
        }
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
        // Sections 1, 2, 3, 4 and 6 are always added in that order; section 5 is appended after
        // them only for a real ship whose hull id lacks "mimikko_melly", matching
        // applyEffectsBeforeShipCreation.
        Mimikko_string.addTooltipsByBuilder2(tooltip, Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(), 1), false);
        Mimikko_string.addTooltipsByBuilder2(tooltip, Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(), 2), false);
        Mimikko_string.addTooltipsByBuilder2(tooltip, Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(), 3), false);
        Mimikko_string.addTooltipsByBuilder2(tooltip, Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(), 4), false);
        Mimikko_string.addTooltipsByBuilder2(tooltip, Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(), 6), false);
        // The mod-spec view passes no ship, so the hull check below cannot run there.
        if (ship == null) return;
        if (!ship.getVariant().getHullSpec().getHullId().contains("mimikko_melly")) {
            Mimikko_string.addTooltipsByBuilder2(tooltip, Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(), 5), false);
        }
    }


    /**
     * Single per-combat renderer for afterimage entities, drawn under ships; addAfterimage finds
     * it through the custom-data key.
     */
    public static class Mimikko_melly_hullmod1_renderplugin extends BaseCombatLayeredRenderingPlugin {
        /**
         * Set once the engine is missing; isExpired reports it so the engine drops the plugin.
         */
        public boolean should_exexpired = false;

        public Color color_1 = new Color(255, 255, 255, 255);

        private CombatEngineAPI engine = null;
        /**
         * Entities still to draw; rebuilt in each advance so that only those with shouldrender
         * true remain.
         */
        List<Mimikko_tools.renderEntity> entities = new ArrayList<>();

        public Mimikko_melly_hullmod1_renderplugin() {
            layer = CombatEngineLayers.UNDER_SHIPS_LAYER;
            engine = Global.getCombatEngine();
            if (engine != null) {
                engine.getCustomData().put(PLUGINLOCATION, this);
            }
        }

        public void addRenderentity(Mimikko_tools.renderEntity entity) {
            entities.add(entity);
        }


        @Override
        public boolean shouldPause() {
            // With no engine captured at construction, pausing also marks the plugin expired.
            if (engine == null) {
                should_exexpired = true;
                return true;
            }
            if (engine.isPaused()) return true;
            else return false;
        }

        @Override
        public float getRenderRadius() {
            // The largest possible radius keeps the plugin from being culled by distance from the
            // viewport.
            return Float.MAX_VALUE;
        }

        @Override
        public boolean isExpired() {
            return should_exexpired;
        }

        public void advance(float amount) {
            if (shouldPause()) return;
            if (!entities.isEmpty()) {
                // Building a new list drops finished entities without changing the list being
                // iterated; an entity whose shouldrender is already false is not advanced again.
                List<Mimikko_tools.renderEntity> remaining = new ArrayList<>();
                for (Mimikko_tools.renderEntity e : entities) {
                    if (e.shouldrender) {
                        e.advance(amount);
                        remaining.add(e);
                    }
                }
                entities = remaining;
            }
        }


        /**
         * Sprite state is set right before each draw, so every entity gets its own additive blend,
         * alpha, color and angle, centred on its render location.
         */
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            if (!entities.isEmpty()) {
                for (Mimikko_tools.renderEntity e : entities) {
                    SpriteAPI s = e.s;
                    s.setAdditiveBlend();
                    s.setAlphaMult(e.alpha);
                    s.setColor(e.color);
                    s.setAngle(e.facing);
                    s.renderAtCenter(e.getRenderlocation().x, e.getRenderlocation().y);
                }
            }
        }

    }

    /**
     * Snapshots the ship's hull sprite at its current position and queues it in the shared render
     * plugin. Assumes applyEffectsAfterShipCreation has already registered that plugin in this
     * combat.
     */
    private static void addAfterimage(ShipAPI ship) {
        Mimikko_tools.renderEntity entity = new Mimikko_tools.renderEntity(Global.getSettings().getSprite(ship.getHullSpec().getSpriteName()), 0.1f, 0, 0.5f, 0.3f);

        // Copied so the afterimage stays where the ship was instead of following it.
        entity.location = new Vector2f(ship.getLocation());
        // Hull sprites point up while a ship facing of 0 points right, hence the -90 degree
        // offset.
        entity.facing = ship.getFacing() - 90f;
        entity.color = JITTER_COLOR;

        // Steps the entity once by a negligible time before it is queued, so it has been advanced
        // before the plugin first draws it.
        entity.advance(0.0001f);

        Mimikko_melly_hullmod1_renderplugin plugin = (Mimikko_melly_hullmod1_renderplugin) Global.getCombatEngine().getCustomData().get(PLUGINLOCATION);

        plugin.addRenderentity(entity);
    }

    /**
     * Per-ship controller: it polls enemy losses to unlock tiers, applies the tier effects each
     * frame, and through its damage hooks tags enemy ships with the enm, enm3 and enm2 listeners.
     */
    public static class Mimikko_melly_hullmod1_listener implements AdvanceableListener, DamageDealtModifier, DamageTakenModifier {
        protected ShipAPI ship;
        /**
         * Tier flags set by updatelevel; they are only ever set to true, so a tier, once reached,
         * lasts for the rest of the battle.
         */
        boolean level1 = false;
        /**
         * Filled each frame by Mimikko_tools.setflash; only its y component is read, as the jitter
         * strength.
         */
        Vector2f jitterlevel = new Vector2f(0, 0);
        boolean level2 = false;
        boolean level3 = false;
        boolean havedrone = false;
        /**
         * These flags make each glow plugin get added only once per ship; havedrone does the same
         * for the drone subsystem.
         */
        boolean lightkey = false;
        boolean lightkey2 = false;
        boolean mellyshipkey = false;
        /**
         * Glow sprite id for the recognised base hulls; it stays empty for any other hull.
         */
        String mellyshipid = "";

        /**
         * Sums the deployment point cost of every destroyed enemy fleet member and compares the
         * sum with 40, 100 and 240. Example: losses costing 30, 25 and 50 give 105 points, which
         * sets level1 and level2 but not level3.
         */
        private void updatelevel() {
            if (Global.getCombatEngine() == null) return;
            if (Global.getCombatEngine().getFleetManager(FleetSide.ENEMY) == null) return;
            if (Global.getCombatEngine().getFleetManager(FleetSide.ENEMY).getDestroyedCopy().isEmpty()) return;
            List<FleetMemberAPI> members = Global.getCombatEngine().getFleetManager(FleetSide.ENEMY).getDestroyedCopy();
            float point = 0;
            for (FleetMemberAPI mem : members) {
                point += mem.getDeploymentPointsCost();
            }
            if (point >= 40) {
                level1 = true;
            }
            if (point >= 100) {
                level2 = true;
            }
            if (point >= 240) {
                level3 = true;
            }
        }

        public Mimikko_melly_hullmod1_listener(ShipAPI ship) {
            this.ship = ship;
            if (ship.getHullSpec().getHullId().contains("mimikko_melly")) {
                mellyshipkey = true;
                // The glow is chosen by base hull id, so skins of a listed hull share its glow
                // sprite.
                switch (ship.getHullSpec().getBaseHullId()) {
                    case "mimikko_melly_station":
                        mellyshipid = "mimikko_melly_station_glow";
                        break;
                    case "mimikko_melly_ca":
                        mellyshipid = "mimikko_melly_ca_glow";
                        break;
                    case "mimikko_melly_dd":
                        mellyshipid = "mimikko_melly_dd_glow";
                        break;
                    case "mimikko_melly_fr1":
                        mellyshipid = "mimikko_melly_fr1_glow";
                        break;
                    case "mimikko_melly_fr2":
                        mellyshipid = "mimikko_melly_fr2_glow";
                        break;
                }
            }
        }

        /**
         * Afterimages come every 0.1 s at tier three; the tier check runs once a second.
         */
        IntervalUtil afterimageinter = new IntervalUtil(0.1f, 0.1f);
        IntervalUtil updateinterv = new IntervalUtil(1f, 1f);

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() == null) return;
            if (Global.getCombatEngine().isPaused()) return;
            updateinterv.advance(amount);
            if (updateinterv.intervalElapsed()) {
                updatelevel();
            }
            // When this ship dies at tier three, every ship with this hullmod not owned by side 1
            // gets the two-second flux-venting listener2, then this listener detaches.
            if (!ship.isAlive() || ship.isHulk()) {
                if (level3) {
                    for (ShipAPI ship : Global.getCombatEngine().getShips()) {
                        if (ship.getOwner() == 1) continue;
                        if (ship.getVariant().getHullMods().contains("mimikko_melly_hullmod")) {
                            ship.addListener(new Mimikko_melly_hullmod1_listener2(ship));
                        }
                    }
                }
                ship.removeListenerOfClass(this.getClass());
            }
            // Tier one gives a pulsing jitter plus a speed bonus of 30% times speeduptime: a hull
            // or armor hit sets speeduptime to 1 for +30%, which has decayed to +15% after 0.5 s.
            if (level1) {
                Mimikko_tools.setflash(1, 2, 0.5f, jitterlevel);

                ship.setJitter(this, JITTER_COLOR, jitterlevel.y / 25f, 4, 0f, 1f);
                ship.setJitterUnder(this, JITTER_UNDER_COLOR, jitterlevel.y / 25f, 4, 3f, 5f);
                if (speeduptime >= 0) {
                    speeduptime -= amount;
                } else {
                    speeduptime = 0;
                }
                // The modifier id is the class name, so each frame overwrites the bonus rather
                // than stacking it.
                ship.getMutableStats().getMaxSpeed().modifyPercent(this.getClass().getSimpleName(), 30 * speeduptime);
                if (mellyshipkey && !lightkey) {
                    lightkey=true;
                    Mimikko_tools.addFloatLight plugin = new Mimikko_tools.addFloatLight(ship, 0.6f, 0.4f, 0.8f, 0.3f, Global.getSettings().getSprite("fx", mellyshipid), 0f, 1.2f, 0, -0.5f, Mimikko_color.MIMIKKO_MELLY2, Mimikko_color.MIMIKKO_MELLY2, Mimikko_color.MIMIKKO_MELLY3);
                    Global.getCombatEngine().addLayeredRenderingPlugin(plugin);
                }
            }
            // Tier two adds the drone subsystem once and, on Melly hulls, a second glow whose
            // sprite id has "2" appended.
            if (level2) {
                if (!havedrone) {
                    havedrone = true;
                    MagicSubsystemsManager.addSubsystemToShip(ship, new Mimikko_melly_drone(ship));
                }
                if (mellyshipkey && !lightkey2) {
                    lightkey2=true;
                    Mimikko_tools.addFloatLight plugin = new Mimikko_tools.addFloatLight(ship, 0.6f, 0.4f, 0.8f, 0.3f, Global.getSettings().getSprite("fx", mellyshipid+"2"), 0f, 1.2f, 0, -0.5f, Mimikko_color.MIMIKKO_MELLY2, Mimikko_color.MIMIKKO_MELLY2, Mimikko_color.MIMIKKO_MELLY);
                    Global.getCombatEngine().addLayeredRenderingPlugin(plugin);
                }
            }
            // Tier three leaves an afterimage roughly ten times a second.
            if (level3) {
                afterimageinter.advance(amount);
                if (afterimageinter.intervalElapsed()) {
                    addAfterimage(ship);
                }


            }
        }

        @Override
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            // Only targets owned by side 1 are affected.
            if (target.getOwner() != 1) return null;

            // Any ship hit gets an enm3 overload watch or has its window refreshed; at tier three,
            // non-fighters are also slowed by enm, and fighters return early, before the watch.
            if (target instanceof ShipAPI) {
                ShipAPI enmship = (ShipAPI) target;
                if (level3) {
                    if (enmship.isFighter()) return null;
                    if (!enmship.hasListenerOfClass(Mimikko_melly_hullmod1_listener_enm.class)) {
                        enmship.addListener(new Mimikko_melly_hullmod1_listener_enm(enmship));
                    } else {
                        // The check above keeps a target to one enm listener, so the first entry
                        // is the one to refresh.
                        Mimikko_melly_hullmod1_listener_enm listener = (Mimikko_melly_hullmod1_listener_enm) enmship.getListeners(Mimikko_melly_hullmod1_listener_enm.class).get(0);
                        listener.notifyHitted();
                    }
                }

                if (enmship.hasListenerOfClass(Mimikko_melly_hullmod1_listener_enm3.class)) {
                    Mimikko_melly_hullmod1_listener_enm3 l = (Mimikko_melly_hullmod1_listener_enm3) enmship.getListeners(Mimikko_melly_hullmod1_listener_enm3.class).get(0);
                    l.notifyhit();
                } else {
                    enmship.addListener(new Mimikko_melly_hullmod1_listener_enm3(enmship));
                }
            }
            return null;
        }

        /**
         * Seconds of speed boost left; a non-shield hit resets it to 1 and advance decays it at
         * tier one.
         */
        float speeduptime = 0;

        @Override
        public String modifyDamageTaken(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {

            if (level1) {
                // Shield hits do not count; only hits that reach armor or hull restart the speed
                // boost.
                if (!shieldHit) {
                    speeduptime = 1;
                }
            }
            return null;
        }


    }

    /**
     * Slows an enemy ship by multiplying max speed by 1 - 0.5 × time: a fresh hit gives about half
     * speed, 0.75 after 0.5 s, and full speed once time runs out and the modifier is removed.
     */
    public static class Mimikko_melly_hullmod1_listener_enm implements AdvanceableListener {
        protected ShipAPI ship;
        public static final String id = "Mimikko_melly_hullmod1_listener_enm";
        float time = 1f;

        public Mimikko_melly_hullmod1_listener_enm(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() == null) return;
            if (Global.getCombatEngine().isPaused()) return;
            if (time <= 0) {
                ship.getMutableStats().getMaxSpeed().unmodify(id);
                ship.removeListenerOfClass(this.getClass());
                return;
            }
            time -= amount;
            ship.getMutableStats().getMaxSpeed().modifyMult(id, 1 - 0.5f * time);

        }

        /**
         * Called on each later hit, so sustained fire keeps the slow near its strongest.
         */
        public void notifyHitted() {
            time = 1f;
        }
    }

    /**
     * Three-second watch on a ship hit by a carrier of this mod. If the ship is overloaded while
     * watched, it and every ally within 1000 units get an enm2 system lockout or have theirs
     * refreshed; this repeats every frame while the overload lasts.
     */
    public static class Mimikko_melly_hullmod1_listener_enm3 implements AdvanceableListener {
        protected ShipAPI ship;
        public static final String id = "Mimikko_melly_hullmod1_listener_enm3";
        float time = 3f;

        public Mimikko_melly_hullmod1_listener_enm3(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() == null) return;
            if (Global.getCombatEngine().isPaused()) return;
            if (time >= 0) {
                time -= amount;
            } else {
                ship.removeListenerOfClass(this.getClass());
            }
            if (ship.getFluxTracker().isOverloaded()) {
                if (ship.hasListenerOfClass(Mimikko_melly_hullmod1_listener_enm2.class)) {
                    ((Mimikko_melly_hullmod1_listener_enm2) ship.getListeners(Mimikko_melly_hullmod1_listener_enm2.class).get(0)).notifyhit();
                } else {
                    ship.addListener(new Mimikko_melly_hullmod1_listener_enm2(ship));
                }
                for (ShipAPI s : AIUtils.getNearbyAllies(ship, 1000)) {
                    if (s.hasListenerOfClass(Mimikko_melly_hullmod1_listener_enm2.class)) {
                        Mimikko_melly_hullmod1_listener_enm2 l = (Mimikko_melly_hullmod1_listener_enm2) s.getListeners(Mimikko_melly_hullmod1_listener_enm2.class).get(0);
                        l.notifyhit();
                    } else {
                        s.addListener(new Mimikko_melly_hullmod1_listener_enm2(s));
                    }
                }

            }
        }

        public void notifyhit() {
            time = 3f;
        }
    }

    /**
     * System lockout: for six seconds the ship's system is shut off every frame, after which the
     * listener removes itself; notifyhit restarts the six seconds.
     */
    public static class Mimikko_melly_hullmod1_listener_enm2 implements AdvanceableListener {
        protected ShipAPI ship;
        public static final String id = "Mimikko_melly_hullmod1_listener_enm2";
        float time = 6f;
        float systemcooldownremain = 0;


        public Mimikko_melly_hullmod1_listener_enm2(ShipAPI ship) {
            this.ship = ship;
            // A 0.01 s overload and an immediate system shutdown make the lockout take hold before
            // the first advance.
            ship.getFluxTracker().beginOverloadWithTotalBaseDuration(0.01f);
            if (ship.getSystem() != null) {
                ship.getSystem().deactivate();
            } else {
                ship.removeListenerOfClass(this.getClass());
            }
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() == null) return;
            if (Global.getCombatEngine().isPaused()) return;
            if (time >= 0) {
                time -= amount;
                if (ship.getSystem() != null) {
                    ship.getSystem().deactivate();
                }
            } else {
                ship.removeListenerOfClass(this.getClass());
            }
        }

        public void notifyhit() {
            time = 6f;
        }
    }

    //增援buff
    public static class Mimikko_melly_hullmod1_listener2 implements AdvanceableListener {
        protected ShipAPI ship;
        public static final String id = "Mimikko_melly_hullmod1_listener2";
        float time = 2f;


        public Mimikko_melly_hullmod1_listener2(ShipAPI ship) {
            this.ship = ship;
        }


        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() == null) return;
            if (Global.getCombatEngine().isPaused()) return;

            // For about two seconds, flux drops by half of max flux every frame, so the ship is
            // vented almost at once; after that the listener removes itself.
            if (time >= 0) {
                time -= amount;
                ship.getFluxTracker().decreaseFlux(ship.getFluxTracker().getMaxFlux() / 2);
            } else {
                ship.removeListenerOfClass(this.getClass());
            }

        }
    }


}
