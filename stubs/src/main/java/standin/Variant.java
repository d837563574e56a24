// Stand-in engine (the host game): a variant: a hull with its hullmods, weapons and tags.
package standin;

import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.loading.VariantSource;
import com.fs.starfarer.api.loading.WeaponGroupSpec;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Variant implements ShipVariantAPI {
    private String id;
    private final ShipHullSpecAPI hullSpec;
    private final Set<String> hullMods = new LinkedHashSet<>();
    private final Set<String> tags = new LinkedHashSet<>();
    private final Map<String, String> weapons = new LinkedHashMap<>();
    private final List<WeaponGroupSpec> weaponGroups = new ArrayList<>();
    private final List<String> wings = new ArrayList<>();
    private VariantSource source;
    private int fluxCapacitors;
    private int fluxVents;

    public Variant(String id, ShipHullSpecAPI hullSpec) {
        this.id = id;
        this.hullSpec = hullSpec;
    }

    public String getHullVariantId() { return id; }
    public ShipHullSpecAPI getHullSpec() { return hullSpec; }
    public int getNumFluxCapacitors() { return fluxCapacitors; }
    public int getNumFluxVents() { return fluxVents; }
    public void addWeapon(String slotId, String weaponId) { weapons.put(slotId, weaponId); }
    public Map<String, String> getWeapons() { return weapons; }
    public void addWeaponGroup(WeaponGroupSpec group) { weaponGroups.add(group); }
    public List<WeaponGroupSpec> getWeaponGroups() { return weaponGroups; }
    public List<String> getWings() { return wings; }
    public void addTag(String tag) { tags.add(tag); }
    public boolean hasTag(String tag) { return tags.contains(tag); }
    public void setSource(VariantSource source) { this.source = source; }
    /** A variant not refitted is the hull's or a stock one. */
    public VariantSource getSource() { return source == null ? VariantSource.HULL : source; }
    public boolean hasHullMod(String hullModId) { return hullMods.contains(hullModId); }
    public void addMod(String hullModId) { hullMods.add(hullModId); }

    public Variant clone() {
        Variant copy = new Variant(id, hullSpec);
        copy.hullMods.addAll(hullMods);
        copy.tags.addAll(tags);
        copy.weapons.putAll(weapons);
        copy.weaponGroups.addAll(weaponGroups);
        copy.wings.addAll(wings);
        copy.source = source;
        copy.fluxCapacitors = fluxCapacitors;
        copy.fluxVents = fluxVents;
        copy.permaMods.addAll(permaMods);
        copy.sMods.addAll(sMods);
        copy.modules.putAll(modules);
        return copy;
    }
    private final Set<String> permaMods = new LinkedHashSet<>();
    /** A perma-mod is a hullmod that stays. */
    public void addPermaMod(String id) { hullMods.add(id); permaMods.add(id); }
    public Set<String> getPermaMods() { return permaMods; }
    public Set<String> getHullMods() { return hullMods; }
    public Set<String> getTags() { return tags; }
    public void setHullVariantId(String id) { this.id = id; }
    private final Set<String> sMods = new LinkedHashSet<>();
    public Set<String> getSMods() { return sMods; }
    private final Map<String, ShipVariantAPI> modules = new LinkedHashMap<>();
    public List<String> getModuleSlots() { return new ArrayList<>(modules.keySet()); }
    public ShipVariantAPI getModuleVariant(String slotId) { return modules.get(slotId); }
    public void setModuleVariant(String slotId, ShipVariantAPI variant) { modules.put(slotId, variant); }
    public List<String> getNonBuiltInWeaponSlots() { return new ArrayList<>(weapons.keySet()); }
    public List<String> getNonBuiltInWings() { return new ArrayList<>(wings); }
    /** A plain weapon slot of the id: not built in, decorative, a module or a system slot. */
    public com.fs.starfarer.api.loading.WeaponSlotAPI getSlot(String slotId) { return weapons.containsKey(slotId) ? new Slot(slotId) : null; }
    public String getWeaponId(String slotId) { return weapons.get(slotId); }
    /** A plain weapon slot. */
    record Slot(String getId) implements com.fs.starfarer.api.loading.WeaponSlotAPI {
        public boolean isBuiltIn() { return false; }
        public boolean isDecorative() { return false; }
        public boolean isStationModule() { return false; }
        public boolean isSystemSlot() { return false; }
    }
}
