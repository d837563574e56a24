// Stand-in engine (the host game): a hull: size, hitpoints, armour, flux, slots, bays, tags, built-in mods, system.
package standin;

import java.util.EnumSet;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HullSpec implements ShipHullSpecAPI {
    public String hullId, baseHullId, hullName = "", spriteName = "", systemId, defenseId;
    public ShipAPI.HullSize hullSize;
    public float hitpoints = 1000f, armor = 0f, fluxCapacity = 1000f, fluxDissipation = 100f, collisionRadius = 100f, shieldRadius = 0f;
    public float cargo, fuel, rarity = 1f, maxSpeed = 100f;
    public int fighterBays, engines, fleetPoints = 5;
    public boolean phase;
    public final Set<String> tags = new HashSet<>();
    public final List<String> builtInMods = new ArrayList<>();
    public final Map<String, WeaponSlot> slots = new LinkedHashMap<>();

    /** A hull of the id and size, as a test or the example adds it; register it with the settings to make it known. */
    public HullSpec(String hullId, ShipAPI.HullSize hullSize) {
        this.hullId = this.baseHullId = this.hullName = hullId;
        this.hullSize = hullSize;
    }

    /** Adds a slot and returns this hull. */
    public HullSpec slot(WeaponSlot slot) {
        slots.put(slot.getId(), slot);
        return this;
    }

    public String getHullId() { return hullId; }
    public String getBaseHullId() { return baseHullId; }
    public String getHullName() { return hullName; }
    public int getFleetPoints() { return fleetPoints; }
    public HullSpec setFleetPoints(int fleetPoints) { this.fleetPoints = fleetPoints; return this; }
    public String getHullNameWithDashClass() { return hullName + "-class"; }
    public ShipAPI.HullSize getHullSize() { return hullSize; }
    public float getHitpoints() { return hitpoints; }
    public float getRarity() { return rarity; }
    public float getCargo() { return cargo; }
    public float getFuel() { return fuel; }
    public String getSpriteName() { return spriteName; }
    public Set<String> getTags() { return tags; }
    public List<String> getBuiltInMods() { return builtInMods; }
    public int getFighterBays() { return fighterBays; }
    public boolean isPhase() { return phase; }
    public List<WeaponSlotAPI> getAllWeaponSlotsCopy() { return new ArrayList<>(slots.values()); }
    public WeaponSlotAPI getWeaponSlot(String slotId) { return slots.get(slotId); }
    private float minCrew;
    public float getMinCrew() { return minCrew; }
    public void setMinCrew(float minCrew) { this.minCrew = minCrew; }
    private float baseValue;
    public float getBaseValue() { return baseValue; }
    public void setBaseValue(float baseValue) { this.baseValue = baseValue; }
    /**
     * The designation is always empty in this stub, whereas the game's hull specs give each hull's
     * designation from its data.
     */
    public String getDesignation() { return ""; }
    /**
     * Supplies to recover simply equal the fleet points here, whereas the game reads them as a
     * separate value of the hull's data.
     */
    public float getSuppliesToRecover() { return fleetPoints; }
    public void setPhase(boolean phase) { this.phase = phase; }
    public HullSpec setSize(ShipAPI.HullSize size) { this.hullSize = size; return this; }
    public float shieldArc = 360f;
    public final EnumSet<ShipTypeHints> hints = EnumSet.noneOf(ShipTypeHints.class);
    public EnumSet<ShipTypeHints> getHints() { return hints; }
    public EngineSpecAPI getEngineSpec() { return () -> maxSpeed; }
    public ShieldSpecAPI getShieldSpec() { return () -> shieldArc; }
}
