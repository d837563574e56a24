// Stand-in engine (the host game): the combat engine: ships, projectiles, plugins and listeners advanced each frame; damage applied plainly; no physics, AI, rendering or sound.
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.*;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.combat.listeners.DamageListener;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;
import com.fs.starfarer.api.mission.FleetSide;
import com.fs.starfarer.api.util.Misc;
import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.boxutil.manager.CombatRenderingManager;
import org.json.JSONObject;
import org.lwjgl.util.vector.Vector2f;

public class CombatEngine implements CombatEngineAPI, ViewportAPI, CombatUIAPI {
    private final List<ShipAPI> ships = new ArrayList<>();
    private final List<DamagingProjectileAPI> projectiles = new ArrayList<>();
    private final List<CombatEntityAPI> asteroids = new ArrayList<>(), others = new ArrayList<>();
    private final List<EveryFrameCombatPlugin> plugins = new ArrayList<>();
    private final Map<CombatLayeredRenderingPlugin, CombatEntityAPI> layered = new LinkedHashMap<>();
    private final Map<String, Object> customData = new HashMap<>();
    private final MutableStat timeMult = new MutableStat(1f);
    private final FleetManager[] fleets = {new FleetManager(0), new FleetManager(1)};
    /** What the renderer would show, kept for counting: statuses by key, texts, arcs, explosions, particles by kind, fog reveals. */
    public final Map<Object, String> statuses = new LinkedHashMap<>();
    public final List<String> floatingTexts = new ArrayList<>();
    public final List<Arc> arcs = new ArrayList<>();
    public final List<DamagingExplosionSpec> damagingExplosions = new ArrayList<>();
    public final Map<String, Integer> particles = new HashMap<>();
    public final List<float[]> fogReveals = new ArrayList<>();
    private ShipAPI playerShip;
    private int winningSide = -1;
    private float elapsed;
    public boolean paused;

    /** An EMP arc: its ends, target and amounts. */
    public static class Arc extends CombatEntity implements EmpArcEntityAPI {
        public final ShipAPI source;
        public final CombatEntityAPI target;
        public final DamageType type;
        public final float damage, emp;

        Arc(ShipAPI source, Vector2f from, CombatEntityAPI target, DamageType type, float damage, float emp) {
            this.source = source;
            this.target = target;
            this.type = type;
            this.damage = damage;
            this.emp = emp;
            location.set(from);
        }
    }

    /** Installs the engine as the host's and starts the battle: the settings' combat plugins are made and their init called. */
    public CombatEngine() { this(20000f, 20000f, List.of(), List.of()); }

    // --- the host's part ---
    /** Makes a ship of the variant (hullmods applied) on the side, and puts it in play. */
    public Ship addShip(ShipVariantAPI variant, FleetMemberAPI member, int owner) {
        Ship ship = new Ship(variant, member, null, owner);
        if (member instanceof FleetMember m) m.deployed = ship;
        ships.add(ship);
        pickAI(member, ship);
        return ship;
    }
    /** A ship of the known hull (null for an unknown id), in play at the place. */
    public Ship spawnShip(String hullId, int owner, Vector2f at, float facing) {
        ShipHullSpecAPI hull = Global.getSettings().getHullSpec(hullId);
        if (hull == null) return null;
        Ship ship = addShip(new Variant(hullId, hull), null, owner);
        ship.getLocation().set(at);
        ship.setFacing(facing);
        return ship;
    }
    /** A drone of the hull or wing id beside the mothership, on its side. */
    public Ship spawnDrone(String id, ShipAPI mothership) {
        Ship drone = spawnShip(id, mothership.getOwner(), mothership.getLocation(), mothership.getFacing());
        if (drone != null) drone.setDrone(true);
        return drone;
    }
    public void setPlayerShip(ShipAPI ship) { playerShip = ship; }
    public void setWinningSideId(int side) { winningSide = side; }
    public void addAsteroid(CombatEntityAPI asteroid) { asteroids.add(asteroid); }
    public Map<CombatLayeredRenderingPlugin, CombatEntityAPI> getLayeredPlugins() { return layered; }
    public List<EveryFrameCombatPlugin> getPlugins() { return plugins; }
    void count(String kind) { particles.merge(kind, 1, Integer::sum); }

    /** One frame: plugins, layered plugins, ships (hullmods, systems, weapons, listeners), projectiles, the renderer's entities. */
    public void advance(float amount) {
        elapsed = amount;
        List<InputEventAPI> events = new ArrayList<>();
        for (EveryFrameCombatPlugin p : new ArrayList<>(plugins)) if (plugins.contains(p)) p.advance(amount, events);
        for (CombatLayeredRenderingPlugin p : new ArrayList<>(layered.keySet())) {
            if (paused) continue;
            p.advance(amount);
            if (p.isExpired()) {
                p.cleanup();
                layered.remove(p);
            }
        }
        if (paused) return;
        for (ShipAPI s : new ArrayList<>(ships)) if (s instanceof Ship ship) ship.advance(amount);
        for (DamagingProjectileAPI p : new ArrayList<>(projectiles)) {
            if (p instanceof Projectile proj) proj.advance(amount);
            if (p.isExpired()) projectiles.remove(p);
        }
        CombatRenderingManager.advance(amount);
    }

    /** The host's hit of a projectile on a target: the damage through the listeners, then its on-hit effect; the projectile is gone. */
    public ApplyDamageResultAPI hit(DamagingProjectileAPI p, CombatEntityAPI target, Vector2f point) {
        boolean shieldHit = target.getShield() != null && target.getShield().isWithinArc(point);
        ApplyDamageResultAPI result = dealDamage(p, target, point, p.getDamage().getDamage(), p.getDamage().getType(), p.getEmpAmount(), false, false, p.getSource());
        if (p instanceof Projectile proj && proj.onHit != null) proj.onHit.onHit(p, target, point, shieldHit, result, this);
        if (p instanceof CombatEntity e) e.setExpired(true);
        projectiles.remove(p);
        return result;
    }

    /**
     * Damage as the host applies it: the source ship's dealt modifiers, the target's taken modifiers, then amount
     * times the modifier and the target's taken multiplier for the damage's type lowers shield flux, or armour then
     * hull; then the target's damage listeners.
     */
    public Damage.Result dealDamage(Object param, CombatEntityAPI target, Vector2f point, float amount, DamageType type, float emp,
                                    boolean bypassShields, boolean softFlux, Object source) {
        Damage damage = new Damage(amount, type);
        if (param instanceof Beam b) damage.setDpsDuration(b.damage.getDpsDuration());
        boolean shieldHit = !bypassShields && target.getShield() != null && target.getShield().isWithinArc(point);
        if (source instanceof Ship s) for (DamageDealtModifier m : s.getListeners(DamageDealtModifier.class)) m.modifyDamageDealt(param, target, damage, point, shieldHit);
        if (target instanceof Ship t) for (DamageTakenModifier m : t.getListeners(DamageTakenModifier.class)) m.modifyDamageTaken(param, target, damage, point, shieldHit);
        float total = damage.getDamage() * damage.getModifier().getModifiedValue();
        Damage.Result r = new Damage.Result();
        r.type = damage.getType();
        if (target instanceof Ship t) {
            MutableShipStatsAPI st = t.getMutableStats();
            total *= switch (damage.getType()) {
                case ENERGY -> st.getEnergyDamageTakenMult().getModifiedValue();
                case KINETIC -> st.getKineticDamageTakenMult().getModifiedValue();
                case HIGH_EXPLOSIVE -> st.getHighExplosiveDamageTakenMult().getModifiedValue();
                case FRAGMENTATION -> st.getFragmentationDamageTakenMult().getModifiedValue();
            };
            if (shieldHit) {
                r.toShields = total * damage.getType().getShieldMult() * st.getShieldDamageTakenMult().getModifiedValue();
                t.getFluxTracker().increaseFlux(r.toShields, !softFlux);
            } else {
                // The whole hit lands on the one nearest cell of a fixed 4 by 4 grid, and armour
                // soaks damage point for point, unlike the host, which spreads a hit over the
                // cells around the impact and cuts damage by the armour's strength against the
                // hit's strength.
                ArmorGrid grid = (ArmorGrid) t.getArmorGrid();
                int[] c = grid.cellAt(point == null ? t.getLocation() : point);
                float armorDamage = total * damage.getType().getArmorMult() * st.getArmorDamageTakenMult().getModifiedValue();
                r.toArmor = Math.min(grid.getArmorValue(c[0], c[1]), armorDamage);
                grid.setArmorValue(c[0], c[1], grid.getArmorValue(c[0], c[1]) - r.toArmor);
                float left = armorDamage <= 0f ? 0f : total * (1f - r.toArmor / armorDamage);
                r.toHull = Math.min(t.getHitpoints(), left * damage.getType().getHullMult() * st.getHullDamageTakenMult().getModifiedValue());
                if (aboutToTakeHullDamage(param, t, point, r.toHull)) r.toHull = 0f;
                t.setHitpoints(t.getHitpoints() - r.toHull);
                t.checkDeath();
            }
            // EMP is only scaled and reported to the listeners and nothing is disabled, while in
            // the host EMP can knock out the target's weapons and engines.
            r.emp = emp * st.getEmpDamageTakenMult().getModifiedValue();
            for (DamageListener l : t.getListeners(DamageListener.class)) l.reportDamageApplied(source, target, r);
        } else if (target != null) {
            r.toHull = total;
            target.setHitpoints(target.getHitpoints() - total);
        }
        if (param instanceof Projectile p) {
            p.didDamage = true;
            p.damageTarget = target;
        }
        if (param instanceof Beam b) b.target = target;
        return r;
    }

    // --- CombatEngineAPI ---
    public boolean isPaused() { return paused; }
    public float getElapsedInLastFrame() { return elapsed; }
    /**
     * Kept as a stat only: advance uses its amount as given and never reads this, while in the
     * host the multiplier speeds up or slows the whole battle.
     */
    public MutableStat getTimeMult() { return timeMult; }
    public ViewportAPI getViewport() { return this; }
    public Map<String, Object> getCustomData() { return customData; }
    public List<ShipAPI> getShips() { return new ArrayList<>(ships); }
    public List<DamagingProjectileAPI> getProjectiles() { return new ArrayList<>(projectiles); }
    public List<MissileAPI> getMissiles() {
        List<MissileAPI> list = new ArrayList<>();
        for (DamagingProjectileAPI p : projectiles) if (p instanceof MissileAPI m) list.add(m);
        return list;
    }
    public List<CombatEntityAPI> getAsteroids() { return new ArrayList<>(asteroids); }
    private CollisionGridAPI grid(boolean withShips, boolean withProjectiles, boolean withAsteroids) {
        return (loc, w, h) -> {
            List<Object> found = new ArrayList<>();
            List<CombatEntityAPI> all = new ArrayList<>();
            if (withShips) all.addAll(ships);
            if (withProjectiles) all.addAll(withShips ? projectiles : getMissiles());
            if (withAsteroids) all.addAll(asteroids);
            for (CombatEntityAPI e : all) if (Math.abs(e.getLocation().x - loc.x) <= w / 2f && Math.abs(e.getLocation().y - loc.y) <= h / 2f) found.add(e);
            return found.iterator();
        };
    }
    public CollisionGridAPI getShipGrid() { return grid(true, false, false); }
    public CollisionGridAPI getMissileGrid() { return grid(false, true, false); }
    public CollisionGridAPI getAllObjectGrid() { return grid(true, true, true); }
    public boolean isEntityInPlay(CombatEntityAPI e) { return ships.contains(e) || projectiles.contains(e) || asteroids.contains(e) || others.contains(e); }
    public boolean isInPlay(CombatEntityAPI e) { return isEntityInPlay(e); }
    public boolean isInEngine(CombatEntityAPI e) { return isEntityInPlay(e); }
    /** A ship of the variant, its weapons and groups, as a drone: not in play until added. */
    public ShipAPI createFXDrone(ShipVariantAPI variant) {
        Ship drone = new Ship(variant, null, null, 0);
        drone.setDrone(true);
        return drone;
    }
    public CombatEntityAPI addEntity(CombatEntityAPI e) {
        if (e instanceof ShipAPI s) ships.add(s);
        else if (e instanceof DamagingProjectileAPI p) projectiles.add(p);
        else others.add(e);
        return e;
    }
    public void removeEntity(CombatEntityAPI e) {
        ships.remove(e);
        projectiles.remove(e);
        asteroids.remove(e);
        others.remove(e);
        if (e instanceof CombatEntity en && !(e instanceof Ship)) en.setExpired(true);
    }
    public void removeObject(Object o) { if (o instanceof CombatEntityAPI e) removeEntity(e); }
    public CombatEntityAPI addLayeredRenderingPlugin(CombatLayeredRenderingPlugin plugin) {
        CombatEntity e = new CombatEntity();
        layered.put(plugin, e);
        plugin.init(e);
        return e;
    }
    public void addPlugin(EveryFrameCombatPlugin plugin) { plugins.add(plugin); }
    public void removePlugin(EveryFrameCombatPlugin plugin) { plugins.remove(plugin); }
    public EmpArcEntityAPI spawnEmpArcVisual(Vector2f from, CombatEntityAPI fromAnchor, Vector2f to, CombatEntityAPI toAnchor, float thickness, Color fringe, Color core) {
        Arc arc = new Arc(null, from, toAnchor, null, 0f, 0f);
        arcs.add(arc);
        return arc;
    }
    private EmpArcEntityAPI arc(ShipAPI source, Vector2f point, CombatEntityAPI target, DamageType type, float damage, float emp, boolean pierce) {
        Arc arc = new Arc(source, point, target, type, damage, emp);
        arcs.add(arc);
        if (target != null) dealDamage(arc, target, target.getLocation(), damage, type, emp, pierce, false, source);
        return arc;
    }
    public EmpArcEntityAPI spawnEmpArc(ShipAPI source, Vector2f point, CombatEntityAPI anchor, CombatEntityAPI target, DamageType type, float damage, float emp, float maxRange, String sound, float thickness, Color fringe, Color core) {
        return arc(source, point, target, type, damage, emp, false);
    }
    public EmpArcEntityAPI spawnEmpArcPierceShields(ShipAPI source, Vector2f point, CombatEntityAPI anchor, CombatEntityAPI target, DamageType type, float damage, float emp, float maxRange, String sound, float thickness, Color fringe, Color core) {
        return arc(source, point, target, type, damage, emp, true);
    }
    public ApplyDamageResultAPI applyDamage(CombatEntityAPI target, Vector2f point, float damage, DamageType type, float emp, boolean bypassShields, boolean dealsSoftFlux, Object source) {
        return dealDamage(null, target, point, damage, type, emp, bypassShields, dealsSoftFlux, source);
    }
    public ApplyDamageResultAPI applyDamage(CombatEntityAPI target, Vector2f point, float damage, DamageType type, float emp, boolean bypassShields, boolean dealsSoftFlux, Object source, boolean playSound) {
        return dealDamage(null, target, point, damage, type, emp, bypassShields, dealsSoftFlux, source);
    }
    /** The spec is kept; the explosion is a projectile of its maximum damage and type. */
    public DamagingProjectileAPI spawnDamagingExplosion(DamagingExplosionSpec spec, ShipAPI source, Vector2f location) {
        damagingExplosions.add(spec);
        WeaponSpec w = new WeaponSpec("damaging_explosion");
        w.damage = spec.getMaxDamage();
        w.damageType = spec.getDamageType();
        Projectile p = new Projectile(w, source, null);
        p.getLocation().set(location);
        return p;
    }
    public DamagingProjectileAPI spawnDamagingExplosion(DamagingExplosionSpec spec, ShipAPI source, Vector2f location, boolean canDamageSource) {
        return spawnDamagingExplosion(spec, source, location);
    }
    /** Makes the weapon row's projectile (a missile for a missile weapon) at the point, moving along the angle; an unknown id gives null. */
    public CombatEntityAPI spawnProjectile(ShipAPI ship, WeaponAPI weapon, String weaponId, Vector2f point, float angle, Vector2f shipVelocity) {
        WeaponSpec spec = CombatData.weaponSpecOrNull(weaponId);
        if (spec == null) return null;
        Projectile p = spec.type == WeaponAPI.WeaponType.MISSILE ? new Missile(spec, ship, weapon, point) : new Projectile(spec, ship, weapon);
        p.getLocation().set(point);
        p.setFacing(angle);
        Vector2f dir = Misc.getUnitVectorAtDegreeAngle(angle);
        p.getVelocity().set(dir.x * spec.projectileSpeed + (shipVelocity == null ? 0f : shipVelocity.x), dir.y * spec.projectileSpeed + (shipVelocity == null ? 0f : shipVelocity.y));
        projectiles.add(p);
        return p;
    }
    /** The source's damage multiplier for the weapon type applies to the damage. */
    public void applyDamageModifiersToSpawnedProjectileWithNullWeapon(ShipAPI source, WeaponAPI.WeaponType type, boolean beam, DamageAPI damage) {
        if (source == null) return;
        MutableShipStatsAPI s = source.getMutableStats();
        MutableStat mult = beam ? s.getBeamWeaponDamageMult() : switch (type) {
            case BALLISTIC -> s.getBallisticWeaponDamageMult();
            case MISSILE -> s.getMissileWeaponDamageMult();
            default -> s.getEnergyWeaponDamageMult();
        };
        damage.setDamage(damage.getDamage() * mult.getModifiedValue());
    }
    public void spawnExplosion(Vector2f loc, Vector2f vel, Color color, float size, float duration) { count("explosion"); }
    public void addSmoothParticle(Vector2f loc, Vector2f vel, float size, float brightness, float duration, Color color) { count("smooth"); }
    public void addHitParticle(Vector2f loc, Vector2f vel, float size, float brightness, float duration, Color color) { count("hit"); }
    public void addSmokeParticle(Vector2f loc, Vector2f vel, float size, float opacity, float duration, Color color) { count("smoke"); }
    public void addNebulaParticle(Vector2f loc, Vector2f vel, float size, float endSizeMult, float rampUp, float full, float total, Color color) { count("nebula"); }
    public void addNegativeNebulaParticle(Vector2f loc, Vector2f vel, float size, float endSizeMult, float rampUp, float full, float total, Color color) { count("negativeNebula"); }
    public void addNebulaSmoothParticle(Vector2f loc, Vector2f vel, float size, float endSizeMult, float rampUp, float full, float total, Color color, boolean additive) { count("nebula"); }
    public void addFloatingText(Vector2f loc, String text, float size, Color color, CombatEntityAPI attachedTo, float flashFrequency, float flashDuration) { floatingTexts.add(text); }
    public void addFloatingDamageText(Vector2f loc, float damage, Color color, CombatEntityAPI attachedTo, CombatEntityAPI source) { floatingTexts.add(String.valueOf(damage)); }
    /**
     * Stored until the same key is given again, so a status stays after the calls stop, while the
     * host shows it only in frames where it is maintained.
     */
    public void maintainStatusForPlayerShip(Object key, String sprite, String title, String data, boolean isDebuff) { statuses.put(key, data); }
    public CombatUIAPI getCombatUI() { return this; }
    /**
     * Fixed at 0 and false here with no screen; the host reports the command UI's actual fade and
     * whether the HUD is on screen.
     */
    public float getCommandUIOpacity() { return 0f; }
    public boolean isUIShowingHUD() { return false; }
    public FogOfWarAPI getFogOfWar(int owner) { return (source, x, y, radius) -> fogReveals.add(new float[]{owner, x, y, radius}); }
    public ShipAPI getPlayerShip() { return playerShip; }
    public int getWinningSideId() { return winningSide; }
    public CombatFleetManagerAPI getFleetManager(FleetSide side) { return fleets[side == FleetSide.PLAYER ? 0 : 1]; }
    public CombatFleetManagerAPI getFleetManager(int owner) { return fleets[owner == 0 ? 0 : 1]; }
    public FleetManager fleet(int owner) { return fleets[owner == 0 ? 0 : 1]; }

    // --- ViewportAPI: a view of 2000 x 2000 around the origin ---
    public float getViewMult() { return 1f; }
    public float getAlphaMult() { return 1f; }
    public Vector2f getCenter() { return new Vector2f(); }
    public boolean isNearViewport(Vector2f loc, float nearDistance) { return Math.abs(loc.x) <= 1000f + nearDistance && Math.abs(loc.y) <= 1000f + nearDistance; }

    /** A side's fleet in battle: deployed and destroyed members, assignments, retreat orders. */
    public class FleetManager implements CombatFleetManagerAPI, CombatTaskManagerAPI {
        private final int owner;
        public final List<FleetMemberAPI> destroyed = new ArrayList<>();
        public final Map<ShipAPI, CombatAssignmentType> assignments = new HashMap<>();

        FleetManager(int owner) { this.owner = owner; }

        public List<DeployedFleetMemberAPI> getDeployedCopyDFM() {
            List<DeployedFleetMemberAPI> list = new ArrayList<>();
            for (ShipAPI s : ships) if (s.getOwner() == owner) list.add(getDeployedFleetMember(s));
            return list;
        }
        public List<FleetMemberAPI> getDestroyedCopy() { return new ArrayList<>(destroyed); }
        public ShipAPI getShipFor(PersonAPI captain) {
            for (ShipAPI s : ships) if (s.getOwner() == owner && s.getCaptain() == captain) return s;
            return null;
        }
        public DeployedFleetMemberAPI getDeployedFleetMember(ShipAPI ship) {
            return new DeployedFleetMemberAPI() {
                public ShipAPI getShip() { return ship; }
                public FleetMemberAPI getMember() { return ship.getFleetMember(); }
                public boolean isFighterWing() { return ship.isFighter(); }
                public boolean isStationModule() { return ship.isStationModule(); }
            };
        }
        public CombatTaskManagerAPI getTaskManager(boolean ally) { return this; }
        public AssignmentInfo getAssignmentFor(ShipAPI ship) {
            CombatAssignmentType t = assignments.get(ship);
            AssignmentTargetAPI at = targets.get(ship);
            return t == null && at == null ? null : new AssignmentInfo() {
                public CombatAssignmentType getType() { return t; }
                public AssignmentTargetAPI getTarget() { return at; }
            };
        }
        /**
         * Only the RETREAT assignment is stored and the ship stays in play, the other arguments
         * unused; in the host the ship heads for the map edge and leaves the battle, which here
         * takes a call to retreat.
         */
        public void orderRetreat(DeployedFleetMemberAPI member, boolean withSameCommand, boolean direct) { assignments.put(member.getShip(), CombatAssignmentType.RETREAT); }
        public final Map<ShipAPI, AssignmentTargetAPI> targets = new HashMap<>();
        public boolean fullRetreat;
        public boolean isInFullRetreat() { return fullRetreat; }
        public final List<FleetMemberAPI> reserves = new ArrayList<>(), retreated = new ArrayList<>();
        public List<FleetMemberAPI> getReservesCopy() { return new ArrayList<>(reserves); }
        public List<FleetMemberAPI> getRetreatedCopy() { return new ArrayList<>(retreated); }
        /** The members of this side's ships in play. */
        public List<FleetMemberAPI> getDeployedCopy() {
            List<FleetMemberAPI> list = new ArrayList<>();
            for (ShipAPI s : ships) if (s.getOwner() == owner && s.getFleetMember() != null && s.isAlive()) list.add(s.getFleetMember());
            return list;
        }
        public ShipAPI getShipFor(FleetMemberAPI member) {
            for (ShipAPI s : ships) if (s.getFleetMember() == member) return s;
            return null;
        }
        /** Puts a reserve member in play at the place. */
        public ShipAPI spawnFleetMember(FleetMemberAPI member, Vector2f location, float facing, float initialBurnDur) {
            reserves.remove(member);
            Ship ship = addShip(member.getVariant(), member, owner);
            ship.getLocation().set(location);
            ship.setFacing(facing);
            return ship;
        }
        /** A ship of the known variant or hull id in play on this side. */
        public ShipAPI spawnShipOrWing(String specId, Vector2f location, float facing, float initialBurnDur) {
            return spawnMember(specId, owner, location, facing);
        }
        public ShipAPI spawnShipOrWing(String specId, Vector2f location, float facing) { return spawnShipOrWing(specId, location, facing, 0f); }
    }
    public float mapWidth = 20000f, mapHeight = 20000f, endCombatDelay = -1f;
    public boolean inCampaignSim, doNotEndCombat;
    public FleetSide combatWinner;
    public float getMapWidth() { return mapWidth; }
    public float getMapHeight() { return mapHeight; }
    public boolean isInCampaignSim() { return inCampaignSim; }
    /** Kept: the battle ends that many seconds later, the side named winning. */
    public void endCombat(float delay, FleetSide winner) {
        endCombatDelay = delay;
        combatWinner = winner;
    }
    public void setDoNotEndCombat(boolean doNotEndCombat) { this.doNotEndCombat = doNotEndCombat; }
    public void setPaused(boolean paused) { this.paused = paused; }
    /** The combat UI's messages. */
    public final List<String> messages = new ArrayList<>();

    /** As the host does when a ship is made in battle: the mod plugin's pick of AI, if it makes one, is installed. */
    void pickAI(FleetMemberAPI member, Ship ship) {
        // Only the one mod plugin in the settings is asked and the pick's priority is not weighed,
        // while the host compares the picks of every mod plugin by priority and otherwise uses its
        // own AI.
        if (!(Global.getSettings() instanceof Settings s) || s.modPlugin == null) return;
        com.fs.starfarer.api.PluginPick<ShipAIPlugin> pick = s.modPlugin.pickShipAI(member, ship);
        if (pick != null && pick.plugin != null) ship.setShipAI(pick.plugin);
    }

    // --- skills: the hull damage listeners, the AI grids, aiming, the external player ship ---
    /** The host's hull damage listeners are asked in turn; true from any keeps the hull part from being dealt. */
    private boolean aboutToTakeHullDamage(Object param, Ship t, Vector2f point, float amount) {
        boolean skip = false;
        for (com.fs.starfarer.api.combat.listeners.HullDamageAboutToBeTakenListener l : t.getListeners(com.fs.starfarer.api.combat.listeners.HullDamageAboutToBeTakenListener.class))
            skip |= l.notifyAboutToTakeHullDamage(param, t, point, amount);
        return skip;
    }
    public CollisionGridAPI getAiGridShips() { return grid(true, false, false); }
    public CollisionGridAPI getAiGridAsteroids() { return grid(false, false, true); }
    /** Where to aim to meet the target moving at its velocity, for a shot of the speed. */
    public Vector2f getAimPointWithLeadForAutofire(CombatEntityAPI shooter, float accuracyBonus, CombatEntityAPI target, float projSpeed) {
        float time = projSpeed <= 0f ? 0f : Misc.getDistance(shooter.getLocation(), target.getLocation()) / projSpeed;
        return new Vector2f(target.getLocation().x + target.getVelocity().x * time, target.getLocation().y + target.getVelocity().y * time);
    }
    /** The missile faces the heading and moves along it at the speed, capped by its engine's top speed. */
    public void headInDirectionWithoutTurning(MissileAPI missile, float desiredHeading, float desiredSpeed) {
        float speed = Math.min(desiredSpeed, missile.getEngineStats().getMaxSpeed().getModifiedValue());
        Vector2f dir = Misc.getUnitVectorAtDegreeAngle(desiredHeading);
        missile.setFacing(desiredHeading);
        missile.getVelocity().set(dir.x * speed, dir.y * speed);
    }
    public void setPlayerShipExternal(ShipAPI ship) { playerShip = ship; }
    /** The message's texts are kept, joined; colours and ships are left out. */
    public void addMessage(int messageSlot, Object... args) {
        StringBuilder b = new StringBuilder();
        for (Object o : args) if (o instanceof String s) b.append(s);
        messages.add(b.toString());
    }
    public void reFanOutShipInfo() { }

    /** The host's spawn of a variant (or a hull's bare variant) on the side: a copy of it with a fleet member of its own, in play; an unknown id gives null. */
    Ship spawnMember(String specId, int owner, Vector2f at, float facing) {
        Variant v;
        try {
            v = ((Settings) Global.getSettings()).getVariant(Global.getSettings().getHullSpec(specId) != null ? specId + "_Hull" : specId);
        } catch (IllegalArgumentException unknown) {
            return null;
        }
        Ship ship = addShip(v, new FleetMember(v), owner);
        ship.getLocation().set(at);
        ship.setFacing(facing);
        return ship;
    }
    /** A ship that retreats leaves play, and its member joins its side's retreated list. */
    public void retreat(ShipAPI ship) {
        ships.remove(ship);
        if (ship.getFleetMember() != null) fleet(ship.getOwner()).retreated.add(ship.getFleetMember());
    }
    /** A side's full retreat: the order is kept and its ships in play retreat. */
    public void fullRetreat(int owner) {
        fleet(owner).fullRetreat = true;
        for (ShipAPI s : getShips()) if (s.getOwner() == owner && s.isAlive()) retreat(s);
    }

    // --- a battle's start: the map and the sides' reserves are set before the settings' plugins are made ---
    /** Starts a battle as the host does: the map's size and each side's reserve members are set, then the settings' `plugins` rows are made and init'ed. */
    public CombatEngine(float mapWidth, float mapHeight, List<? extends FleetMemberAPI> playerReserves, List<? extends FleetMemberAPI> enemyReserves) {
        Global.setCombatEngine(this);
        CombatRenderingManager.getEntities().clear();
        this.mapWidth = mapWidth;
        this.mapHeight = mapHeight;
        fleets[0].reserves.addAll(playerReserves);
        fleets[1].reserves.addAll(enemyReserves);
        JSONObject rows = Global.getSettings() instanceof Settings s ? s.getSettingsJSON().optJSONObject("plugins") : null;
        if (rows != null) for (String key : rows.keySet()) {
            EveryFrameCombatPlugin p = CombatData.create(rows.getString(key), EveryFrameCombatPlugin.class);
            plugins.add(p);
            p.init(this);
        }
    }
}
