// Stand-in engine (the host game): a ship made from a variant (or fleet member): stats, hullmods applied, flux, shield, armour, weapons, system, listeners.
package standin;

import com.fs.starfarer.api.combat.AutofireAIPlugin;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.*;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.WeaponGroupSpec;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import java.awt.Color;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.lwjgl.util.vector.Vector2f;

/**
 * Imitates the host's combat ship in memory. The constructor applies each hullmod's pre-creation
 * effects to fresh stats, then builds the shield, flux, systems, weapons, groups and bays from the
 * hull and variant. It then applies post-creation effects and captain skills. advance() ticks
 * hullmods, systems, flux, weapons, AI and advanceable listeners once per frame. Many visual and
 * engine calls are empty or return fixed values, unlike the host.
 */
public class Ship extends CombatEntity implements ShipAPI {
    private static int made;
    private final String id = "ship_" + (++made);
    private final ShipVariantAPI variant;
    private final HullSpec hull;
    private final FleetMemberAPI member;
    private final ShipStats stats;
    private final ShipwideAIFlags aiFlags = new ShipwideAIFlags();
    private final FluxTracker flux = new FluxTracker();
    private final ArmorGrid armor;
    private final Bounds bounds = new Bounds();
    private final Sprite sprite = new Sprite();
    private final List<Object> listeners = new ArrayList<>();
    private final List<Weapon> weapons = new ArrayList<>();
    private final List<WeaponGroup> groups = new ArrayList<>();
    final List<LaunchBay> bays = new ArrayList<>();
    final List<ShipAPI> modules = new ArrayList<>(), drones = new ArrayList<>();
    public final List<ShipCommand> commands = new ArrayList<>(), blocked = new ArrayList<>();
    private Shield shield;
    private ShipSystem system, phaseCloak;
    private PersonAPI captain;
    private ShipAIPlugin shipAI;
    private ShipAPI target, parent, carrierTarget;
    private WeaponSlotAPI stationSlot;
    private WeaponGroupAPI selectedGroup;
    private FighterWingAPI wing;
    private Vector2f mouseTarget = new Vector2f();
    private HullSize hullSize;
    private int originalOwner;
    private float extraAlphaMult = 1f;
    private boolean alive = true, hulk, drone, phased, landing, pullBackFighters = true, retreating, split;
    final Map<String, BaseHullMod> hullMods = new LinkedHashMap<>();

    /** Makes the ship as the host does: stats, hullmods before creation, the ship, hullmods after creation. */
    public Ship(ShipVariantAPI variant, FleetMemberAPI member, PersonAPI captain, int owner) {
        this.variant = variant;
        this.hull = (HullSpec) variant.getHullSpec();
        this.member = member;
        this.captain = captain != null ? captain : member != null ? member.getCaptain() : null;
        this.owner = this.originalOwner = owner;
        this.hullSize = hull.hullSize;
        this.stats = new ShipStats(variant, member);
        stats.setEntity(this);
        hitpoints = maxHitpoints = hull.hitpoints;
        collisionRadius = hull.collisionRadius;
        collisionClass = hullSize == HullSize.FIGHTER ? CollisionClass.FIGHTER : CollisionClass.SHIP;
        armor = new ArmorGrid(this, hull.armor);
        // The exact bounds here are an eight-point circle on the collision radius, unlike the
        // host, where bounds follow the hull's outline.
        bounds.circle(collisionRadius, 8);
        for (String modId : new ArrayList<>(variant.getHullMods())) {
            BaseHullMod mod = HullModSpec.effectOf(modId);
            if (mod == null) continue;
            hullMods.put(modId, mod);
            mod.applyEffectsBeforeShipCreation(hullSize, stats, modId);
        }
        if (hull.shieldRadius > 0f) shield = new Shield(this, hull.shieldRadius);
        flux.max = stats.getFluxCapacity().getModifiedValue();
        if (hull.systemId != null) system = new ShipSystem(this, hull.systemId);
        if (hull.defenseId != null) phaseCloak = new ShipSystem(this, hull.defenseId);
        for (Map.Entry<String, String> e : variant instanceof Variant v ? v.getWeapons().entrySet() : new LinkedHashMap<String, String>().entrySet()) {
            WeaponSlotAPI slot = hull.getWeaponSlot(e.getKey());
            if (slot != null) weapons.add(new Weapon(this, slot, e.getValue()));
        }
        if (variant instanceof Variant v) for (WeaponGroupSpec spec : v.getWeaponGroups()) {
            WeaponGroup g = new WeaponGroup();
            for (String slot : spec.getSlots()) for (Weapon w : weapons) if (w.getSlot().getId().equals(slot)) g.weapons.add(w);
            groups.add(g);
        }
        if (!groups.isEmpty()) selectedGroup = groups.get(0);
        for (int i = 0; i < stats.getNumFighterBays().getModifiedValue(); i++) bays.add(new LaunchBay(this, i < variant.getWings().size() ? variant.getWings().get(i) : null));
        for (Map.Entry<String, BaseHullMod> e : new ArrayList<>(hullMods.entrySet())) e.getValue().applyEffectsAfterShipCreation(this, e.getKey());
        SkillSpec.applyToShip(this, stats, this.captain);
    }

    // --- what the host does each frame and on damage ---
    void advance(float amount) {
        commands.clear();
        blocked.clear();
        for (Map.Entry<String, BaseHullMod> e : new ArrayList<>(hullMods.entrySet())) e.getValue().advanceInCombat(this, amount);
        if (system != null) system.advance(amount);
        if (phaseCloak != null) phaseCloak.advance(amount);
        flux.advance(amount);
        for (Weapon w : new ArrayList<>(weapons)) w.advance(amount);
        if (shipAI != null) shipAI.advance(amount);
        for (Object l : new ArrayList<>(listeners)) if (l instanceof com.fs.starfarer.api.combat.listeners.AdvanceableListener a && listeners.contains(l)) a.advance(amount);
    }
    /** Hull reaching 0 makes a hulk: no longer alive, still in play. */
    void checkDeath() {
        if (hitpoints <= 0f && alive) {
            hitpoints = 0f;
            alive = false;
            hulk = true;
        }
    }
    List<Object> listeners() { return listeners; }
    public void setPhased(boolean phased) { this.phased = phased; }
    public void setShipSystem(ShipSystem system) { this.system = system; }
    public void setParentStation(ShipAPI parent, WeaponSlotAPI slot) {
        this.parent = parent;
        this.stationSlot = slot;
        if (parent instanceof Ship p) p.modules.add(this);
    }
    public void setWing(FighterWingAPI wing) { this.wing = wing; }
    public void setHullSize(HullSize size) { this.hullSize = size; }
    public void setLanding(boolean landing) { this.landing = landing; }
    public void setCaptain(PersonAPI captain) { this.captain = captain; }
    public boolean isRetreating() { return retreating; }
    public boolean isSplit() { return split; }
    public Map<String, BaseHullMod> getHullModEffects() { return hullMods; }

    // --- ShipAPI ---
    public HullSize getHullSize() { return hullSize; }
    public MutableShipStatsAPI getMutableStats() { return stats; }
    public ShipwideAIFlags getAIFlags() { return aiFlags; }
    public FluxTrackerAPI getFluxTracker() { return flux; }
    public SpriteAPI getSpriteAPI() { return sprite; }
    public int getOriginalOwner() { return originalOwner; }
    public boolean isAlive() { return alive; }
    public boolean isHulk() { return hulk; }
    public boolean isDrone() { return drone; }
    public void setDrone(boolean drone) { this.drone = drone; }
    public boolean isFighter() { return hullSize == HullSize.FIGHTER; }
    /**
     * The layer is ignored here, unlike the host, which draws the ship on the given layer.
     */
    public void setLayer(CombatEngineLayers layer) { }
    public void giveCommand(ShipCommand command, Object param, int groupNumber) {
        if (blocked.contains(command)) return;
        commands.add(command);
        if (command == ShipCommand.SELECT_GROUP && groupNumber < groups.size()) selectedGroup = groups.get(groupNumber);
        if (command == ShipCommand.VENT_FLUX) flux.venting = true;
        if (command == ShipCommand.TOGGLE_SHIELD_OR_PHASE_CLOAK && shield != null) shield.on = !shield.on;
    }
    public void blockCommandForOneFrame(ShipCommand command) { blocked.add(command); }
    public void addListener(Object listener) { listeners.add(listener); }
    public void removeListener(Object listener) { listeners.remove(listener); }
    public void removeListenerOfClass(Class<?> c) { listeners.removeIf(l -> l.getClass() == c); }
    public boolean hasListenerOfClass(Class<?> c) { return listeners.stream().anyMatch(l -> l.getClass() == c); }
    public <T> List<T> getListeners(Class<T> c) {
        List<T> found = new ArrayList<>();
        for (Object l : listeners) if (c.isInstance(l)) found.add(c.cast(l));
        return found;
    }
    /**
     * The jitter, colour-fade and glow calls here draw nothing and keep no state, unlike the host,
     * which renders these effects.
     */
    public void setJitter(Object source, Color color, float intensity, int copies, float range) { }
    public void setJitter(Object source, Color color, float intensity, int copies, float minRange, float range) { }
    public void setJitterUnder(Object source, Color color, float intensity, int copies, float range) { }
    public void setJitterUnder(Object source, Color color, float intensity, int copies, float minRange, float range) { }
    public void setJitterShields(boolean jitterShields) { }
    public void fadeToColor(Object source, Color color, float durIn, float durOut, float maxShift) { }
    public void setWeaponGlow(float glow, Color color, EnumSet<WeaponAPI.WeaponType> types) { }
    public void ensureClonedStationSlotSpec() { }
    public List<WeaponAPI> getAllWeapons() { return new ArrayList<>(weapons); }
    public void addWeapon(Weapon w) { weapons.add(w); }
    public List<FighterWingAPI> getAllWings() {
        List<FighterWingAPI> wings = new ArrayList<>();
        for (LaunchBay b : bays) if (b.getWing() != null) wings.add(b.getWing());
        return wings;
    }
    public List<FighterLaunchBayAPI> getLaunchBaysCopy() { return new ArrayList<>(bays); }
    public float getAlphaMult() { return 1f; }
    public float getExtraAlphaMult() { return extraAlphaMult; }
    public void setExtraAlphaMult(float mult) { this.extraAlphaMult = mult; }
    public ArmorGridAPI getArmorGrid() { return armor; }
    public PersonAPI getCaptain() { return captain; }
    public List<ShipAPI> getChildModulesCopy() { return new ArrayList<>(modules); }
    public float getCurrFlux() { return flux.curr; }
    public float getMaxFlux() { return flux.getMaxFlux(); }
    public float getHardFluxLevel() { return flux.getMaxFlux() <= 0f ? 0f : flux.hard / flux.getMaxFlux(); }
    public float getFluxLevel() { return flux.getFluxLevel(); }
    public List<ShipAPI> getDeployedDrones() { return drones; }
    public ShipEngineControllerAPI getEngineController() { return engines == null ? engines = makeEngines() : engines; }
    private ShipEngineControllerAPI engines;
    private ShipEngineControllerAPI makeEngines() {
        List<ShipEngineControllerAPI.ShipEngineAPI> list = new ArrayList<>();
        for (int i = 0; i < hull.engines; i++) {
            EngineSlotAPI slot = new EngineSlotAPI() {
                private Color color = Color.WHITE;
                public Color getColor() { return color; }
                public void setColor(Color c) { color = c; }
            };
            list.add(new ShipEngineControllerAPI.ShipEngineAPI() {
                public Vector2f getLocation() { return new Vector2f(location); }
                // Engines here are never disabled and repair does nothing, unlike the host, where
                // engines can flame out and be repaired.
                public boolean isDisabled() { return false; }
                public EngineSlotAPI getEngineSlot() { return slot; }
                public void repair() { }
            });
        }
        return new ShipEngineControllerAPI() {
            public List<ShipEngineAPI> getShipEngines() { return list; }
            public void extendFlame(Object source, float l, float w, float g) { }
            public void fadeToOtherColor(Object source, Color c, Color contrail, float level, float blend) { }
            public void forceShowAccelerating() { }
        };
    }
    public String getFleetMemberId() { return member == null ? id : member.getId(); }
    public FleetMemberAPI getFleetMember() { return member; }
    public ShipHullSpecAPI getHullSpec() { return hull; }
    public String getId() { return id; }
    public float getMaxSpeed() { return stats.getMaxSpeed().getModifiedValue(); }
    public Vector2f getMouseTarget() { return mouseTarget; }
    public ShipAPI getParentStation() { return parent; }
    public ShipSystemAPI getPhaseCloak() { return phaseCloak; }
    public ShipSystemAPI getSystem() { return system; }
    public Vector2f getRenderOffset() { return new Vector2f(); }
    public WeaponGroupAPI getSelectedGroupAPI() { return selectedGroup; }
    public WeaponGroupAPI getWeaponGroupFor(WeaponAPI weapon) {
        for (WeaponGroup g : groups) if (g.weapons.contains(weapon)) return g;
        return null;
    }
    public List<WeaponGroupAPI> getWeaponGroupsCopy() { return new ArrayList<>(groups); }
    /**
     * This is always 1 here, unlike the host, where the rate drops as fighters are lost and
     * recovers over time.
     */
    public float getSharedFighterReplacementRate() { return 1f; }
    public Vector2f getShieldCenterEvenIfNoShield() { return new Vector2f(location); }
    public float getShieldRadiusEvenIfNoShield() { return shield != null ? shield.getRadius() : collisionRadius; }
    public ShieldAPI getShield() { return shield; }
    public void setShield(ShieldAPI.ShieldType type, float upkeep, float efficiency, float arc) {
        // Upkeep and efficiency are ignored here, and the new shield takes the collision radius
        // rather than any hull shield radius, unlike the host, which applies them to the shield.
        shield = type == ShieldAPI.ShieldType.NONE ? null : new Shield(this, collisionRadius);
        if (shield != null) shield.arc = arc;
    }
    public ShipAIPlugin getShipAI() { return shipAI; }
    public void setShipAI(ShipAIPlugin ai) { this.shipAI = ai; }
    /** The host's own AI is not part of the stand-in: the ship is left without one. */
    public void resetDefaultAI() { shipAI = null; }
    public ShipAPI getShipTarget() { return target; }
    public void setShipTarget(ShipAPI target) { this.target = target; }
    public void setForceCarrierTarget(ShipAPI target) { this.carrierTarget = target; }
    public ShipAPI getForceCarrierTarget() { return carrierTarget; }
    public WeaponSlotAPI getStationSlot() { return stationSlot; }
    public ShipVariantAPI getVariant() { return variant; }
    public FighterWingAPI getWing() { return wing; }
    public boolean isLanding() { return landing; }
    public boolean isPhased() { return phased; }
    /**
     * This is always false here, unlike the host, where a piece broken off a split ship reports
     * true.
     */
    public boolean isPiece() { return false; }
    public boolean isPullBackFighters() { return pullBackFighters; }
    public void setPullBackFighters(boolean pullBack) { this.pullBackFighters = pullBack; }
    public boolean isStation() { return hull.tags.contains("station"); }
    public boolean isStationModule() { return parent != null; }
    /**
     * The direct flag is ignored here; only the retreating state is stored.
     */
    public void setRetreating(boolean retreating, boolean direct) { this.retreating = retreating; }
    public void splitShip() { split = true; }
    /**
     * This does nothing here, unlike the host, which brings the ship's state in line with its
     * armor grid.
     */
    public void syncWithArmorGridState() { }
    public void useSystem() { if (system != null) system.activate(); }
    public int getNumFighterBays() { return bays.size(); }
    /**
     * This is always 0 here, unlike the host, which counts the time deployed toward the CR loss.
     * setTimeDeployed does not feed it.
     */
    public float getTimeDeployedForCRReduction() { return 0f; }
    /**
     * Mass here is the hull's hitpoints, unlike the host, where mass is its own value in the hull
     * spec.
     */
    public float getMass() { return hull.hitpoints; }
    public BoundsAPI getExactBounds() { return bounds; }

    /** The flux: soft plus hard, capped at the capacity, dissipated each frame when not overloaded. */
    class FluxTracker implements FluxTrackerAPI {
        float curr, hard, max, overload;
        boolean venting;

        public boolean isOverloaded() { return overload > 0f; }
        public boolean isVenting() { return venting; }
        public boolean isOverloadedOrVenting() { return isOverloaded() || venting; }
        /** An overload drops the shield. */
        public void beginOverloadWithTotalBaseDuration(float duration) { overload = duration; if (shield != null) shield.on = false; }
        public float getCurrFlux() { return curr; }
        public void setCurrFlux(float flux) { curr = Math.max(0f, Math.min(getMaxFlux(), flux)); hard = Math.min(hard, curr); }
        public float getHardFlux() { return hard; }
        public void setHardFlux(float flux) { hard = Math.max(0f, Math.min(curr, flux)); }
        public float getMaxFlux() { return stats.getFluxCapacity().getModifiedValue(); }
        public float getFluxLevel() { return getMaxFlux() <= 0f ? 0f : curr / getMaxFlux(); }
        public void increaseFlux(float amount, boolean hardFlux) {
            float before = curr;
            setCurrFlux(curr + amount);
            if (hardFlux) hard = Math.min(curr, hard + (curr - before));
            if (curr >= getMaxFlux() && amount > 0f) beginOverloadWithTotalBaseDuration(1f);
        }
        public void decreaseFlux(float amount) { setCurrFlux(curr - amount); }
        public void ventFlux() { venting = true; }
        void advance(float amount) {
            if (overload > 0f) { overload = Math.max(0f, overload - amount); return; }
            float soft = curr - hard;
            float dissipate = stats.getFluxDissipation().getModifiedValue() * amount * (venting ? 2f * stats.getVentRateMult().getModifiedValue() : 1f);
            float fromSoft = Math.min(soft, dissipate);
            curr -= fromSoft;
            if (venting || shield == null || !shield.on) {
                float fromHard = Math.min(hard, dissipate - fromSoft);
                hard -= fromHard;
                curr -= fromHard;
            }
            if (venting && curr <= 0f) venting = false;
        }
    }

    /** A weapon group: its weapons, in the host's order. */
    static class WeaponGroup implements WeaponGroupAPI {
        final List<WeaponAPI> weapons = new ArrayList<>();
        boolean autofiring;

        public List<WeaponAPI> getWeaponsCopy() { return new ArrayList<>(weapons); }
        public boolean isAutofiring() { return autofiring; }
        /** The host's autofire AIs are not part of the stand-in: none. */
        public List<AutofireAIPlugin> getAIPlugins() { return new ArrayList<>(); }
        public void toggleOn() { autofiring = true; }
        public void toggleOff() { autofiring = false; }
    }
    public boolean ally, holdFire;
    public void setAlly(boolean ally) { this.ally = ally; }
    public void setHoldFire(boolean holdFire) { this.holdFire = holdFire; }

    /** The point the player aims at; null when the mouse is off the field. */
    public void setMouseTarget(Vector2f target) { mouseTarget = target; }
    public float timeDeployed;
    public boolean isFrigate() { return hullSize == HullSize.FRIGATE; }
    /** The host's shuttle pod is the hull "shuttlepod". */
    public boolean isShuttlePod() { return "shuttlepod".equals(hull.getHullId()); }
    public void setTimeDeployed(float time) { timeDeployed = time; }
}
