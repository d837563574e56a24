// Stand-in engine (the host game): a variant: its hull, hullmods (perma and S-mods among them), weapons by slot, groups, wings, tags.
package standin;

import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.loading.VariantSource;
import com.fs.starfarer.api.loading.WeaponGroupSpec;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps a variant in plain collections, where perma-mods and S-mods also sit in the hullmod set.
 * So removeMod leaves a perma-mod in place, while removePermaMod takes it out of all three sets.
 * clone copies each collection but shares the group and module objects.
 */
public class Variant implements ShipVariantAPI {
    private String id;
    private final ShipHullSpecAPI hullSpec;
    private final Set<String> hullMods = new LinkedHashSet<>(), permaMods = new HashSet<>(), sMods = new LinkedHashSet<>(), tags = new HashSet<>();
    private final Map<String, String> weapons = new LinkedHashMap<>();
    private final List<WeaponGroupSpec> groups = new ArrayList<>();
    private final List<String> wings = new ArrayList<>();
    public int numFluxCapacitors, numFluxVents;
    private VariantSource source;

    public Variant(String id, ShipHullSpecAPI hullSpec) {
        this.id = id;
        this.hullSpec = hullSpec;
        if (hullSpec instanceof HullSpec h) hullMods.addAll(h.builtInMods);
    }

    public String getHullVariantId() { return id; }
    public ShipHullSpecAPI getHullSpec() { return hullSpec; }
    public int getNumFluxCapacitors() { return numFluxCapacitors; }
    public int getNumFluxVents() { return numFluxVents; }
    public void addWeapon(String slotId, String weaponId) { weapons.put(slotId, weaponId); }
    public void clearSlot(String slotId) { weapons.remove(slotId); }
    public String getWeaponId(String slotId) { return weapons.get(slotId); }
    public Map<String, String> getWeapons() { return weapons; }
    public void addWeaponGroup(WeaponGroupSpec group) { groups.add(group); }
    public List<WeaponGroupSpec> getWeaponGroups() { return groups; }
    public List<String> getWings() { return wings; }
    public void addMod(String id) { hullMods.add(id); }
    public void removeMod(String id) {
        if (!permaMods.contains(id)) hullMods.remove(id);
    }
    public void addPermaMod(String id) {
        hullMods.add(id);
        permaMods.add(id);
    }
    public void removePermaMod(String id) {
        permaMods.remove(id);
        sMods.remove(id);
        hullMods.remove(id);
    }
    /** An S-mod is a perma-mod built in by a story point; it counts as a hullmod too. */
    public void addSMod(String id) {
        addPermaMod(id);
        sMods.add(id);
    }
    public Collection<String> getHullMods() { return hullMods; }
    public Set<String> getSMods() { return sMods; }
    public boolean hasHullMod(String id) { return hullMods.contains(id); }
    public void addTag(String tag) { tags.add(tag); }
    public void setSource(VariantSource source) { this.source = source; }
    /** A variant not refitted is the hull's or a stock one. */
    public VariantSource getSource() { return source == null ? VariantSource.HULL : source; }
    public boolean hasTag(String tag) { return tags.contains(tag); }

    public ShipVariantAPI clone() {
        Variant v = new Variant(id, hullSpec);
        v.hullMods.clear();
        v.hullMods.addAll(hullMods);
        v.permaMods.addAll(permaMods);
        v.sMods.addAll(sMods);
        v.tags.addAll(tags);
        v.weapons.putAll(weapons);
        v.groups.addAll(groups);
        v.wings.addAll(wings);
        v.numFluxCapacitors = numFluxCapacitors;
        v.numFluxVents = numFluxVents;
        v.source = source;
        v.modules.putAll(modules);
        return v;
    }
    public Set<String> getPermaMods() { return permaMods; }
    public Set<String> getTags() { return tags; }
    public void setHullVariantId(String id) { this.id = id; }
    private final Map<String, ShipVariantAPI> modules = new LinkedHashMap<>();
    public List<String> getModuleSlots() { return new ArrayList<>(modules.keySet()); }
    public ShipVariantAPI getModuleVariant(String slotId) { return modules.get(slotId); }
    public void setModuleVariant(String slotId, ShipVariantAPI variant) { modules.put(slotId, variant); }
    public List<String> getNonBuiltInWeaponSlots() { return new ArrayList<>(weapons.keySet()); }
    public List<String> getNonBuiltInWings() { return new ArrayList<>(wings); }
    /** A plain weapon slot of the id: not built in, decorative, a module or a system slot. */
    public com.fs.starfarer.api.loading.WeaponSlotAPI getSlot(String slotId) { return weapons.containsKey(slotId) ? new WeaponSlot(slotId, null, null, new org.lwjgl.util.vector.Vector2f()) : null; }
}
