// Stand-in engine (the host game): a cargo hold: stacks of commodities, weapons and items, and credits.
package standin;

import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.util.MutableValue;
import java.util.ArrayList;
import java.util.List;

public class Cargo implements CargoAPI {
    /** One stack: what it holds and how many. */
    public static class Stack implements CargoStackAPI {
        public final String type;
        public final Object data;
        public float size;

        public Stack(String type, Object data, float size) {
            this.type = type;
            this.data = data;
            this.size = size;
        }
        public float getSize() { return size; }
        public boolean isCommodityStack() { return type.equals("resource"); }
        /** The base price of one unit: of the commodity or item spec. */
        public float getBaseValuePerUnit() {
            String id = data instanceof com.fs.starfarer.api.campaign.SpecialItemData d ? d.getId() : String.valueOf(data);
            // Anything not special is looked up among commodity rows, so weapon and fighter stacks
            // are priced from commodity rows here, not from their weapon or wing specs as in the
            // host.
            Spec spec = ((Settings) com.fs.starfarer.api.Global.getSettings()).getSpec(type.equals("special") ? "special_item" : "commodity", id);
            return spec == null ? 0f : spec.getBasePrice();
        }
        public String getDisplayName() {
            String id = data instanceof com.fs.starfarer.api.campaign.SpecialItemData d ? d.getId() : String.valueOf(data);
            Spec spec = ((Settings) com.fs.starfarer.api.Global.getSettings()).getSpec(type.equals("special") ? "special_item" : "commodity", id);
            return spec == null ? id : spec.getName();
        }
        public com.fs.starfarer.api.campaign.SpecialItemData getSpecialDataIfSpecial() {
            return data instanceof com.fs.starfarer.api.campaign.SpecialItemData d ? d : null;
        }
    }

    private final List<Stack> stacks = new ArrayList<>();
    private final MutableValue credits = new MutableValue();
    private float maxCapacity;
    private float maxFuel;

    /**
     * Capacity and fuel limit are plain fields that stay 0 until set by hand, whereas the host
     * derives a fleet's cargo and fuel capacity from its ships.
     */
    public float getMaxCapacity() { return maxCapacity; }
    public void setMaxCapacity(float maxCapacity) { this.maxCapacity = maxCapacity; }
    public float getMaxFuel() { return maxFuel; }
    public void setMaxFuel(float maxFuel) { this.maxFuel = maxFuel; }
    public MutableValue getCredits() { return credits; }
    public List<CargoStackAPI> getStacksCopy() { return new ArrayList<>(stacks); }
    public void clear() { stacks.clear(); }
    public void removeStack(CargoStackAPI stack) { stacks.remove(stack); }

    public void addFromStack(CargoStackAPI stack) {
        Stack s = (Stack) stack;
        add(s.type, s.data, s.size);
    }

    /** Adds to the stack of that kind, or starts one. */
    public void add(String type, Object data, float amount) {
        for (Stack s : stacks) {
            if (s.type.equals(type) && s.data.equals(data)) {
                s.size += amount;
                return;
            }
        }
        stacks.add(new Stack(type, data, amount));
    }

    /** Takes up to the amount from the stack of that kind; an emptied stack goes. */
    public void remove(String type, Object data, float amount) {
        for (Stack s : new ArrayList<>(stacks)) {
            if (s.type.equals(type) && s.data.equals(data)) {
                s.size -= Math.min(amount, s.size);
                if (s.size <= 0) stacks.remove(s);
                return;
            }
        }
    }

    public float count(String type, Object data) {
        for (Stack s : stacks) if (s.type.equals(type) && s.data.equals(data)) return s.size;
        return 0f;
    }

    public void addWeapons(String id, int count) { add("weapon", id, count); }
    public void removeWeapons(String id, int count) { remove("weapon", id, count); }
    private final FleetData mothballed = new FleetData();
    public void addSpecial(com.fs.starfarer.api.campaign.SpecialItemData data, float quantity) { add("special", data, quantity); }
    /** Adds items of the type: resources by id, weapons and wings by id, specials by their data. */
    public void addItems(CargoItemType type, Object data, float quantity) { add(type == CargoItemType.RESOURCES ? "resource" : type == CargoItemType.WEAPONS ? "weapon" : type == CargoItemType.FIGHTER_CHIP ? "fighter" : "special", data, quantity); }
    public FleetData getMothballedShips() { return mothballed; }
    /**
     * Does nothing here, so stacks stay in the order their kinds were first added; the host's sort
     * reorders the cargo's stacks.
     */
    public void sort() { }
    public void removeAllWeapons() { stacks.removeIf(s -> s.type.equals("weapon")); }
    public float getCommodityQuantity(String id) { return count("resource", id); }
    public float getFuel() { return getCommodityQuantity("fuel"); }
    public void removeCommodity(String id, float quantity) { remove("resource", id, quantity); }
    public void addCommodity(String id, float quantity) { add("resource", id, quantity); }
    private static String kind(CargoItemType type) { return type == CargoItemType.RESOURCES ? "resource" : type == CargoItemType.WEAPONS ? "weapon" : type == CargoItemType.FIGHTER_CHIP ? "fighter" : "special"; }
    public float getQuantity(CargoItemType type, Object data) { return count(kind(type), data); }
    public void removeItems(CargoItemType type, Object data, float quantity) { remove(kind(type), data, quantity); }
    public void addCrew(int quantity) { addCommodity("crew", quantity); }
    public void addFighters(String wingId, int count) { add("fighter", wingId, count); }
    public void addHullmods(String id, int count) { add("hullmod", id, count); }
    public int getNumWeapons(String id) { return (int) count("weapon", id); }
    /** The player right-clicks a stack of the item, as the host does: plugin from its row, init, ask, act, then take one if asked. */
    public void rightClick(String itemId) {
        com.fs.starfarer.api.campaign.SpecialItemData data = null;
        for (Stack s : stacks) if (s.data instanceof com.fs.starfarer.api.campaign.SpecialItemData d && d.getId().equals(itemId)) data = d;
        Stack stack = new Stack("special", data, count("special", data));
        Spec spec = ((Settings) com.fs.starfarer.api.Global.getSettings()).getSpec("special_item", itemId);
        com.fs.starfarer.api.campaign.SpecialItemPlugin plugin = ModLoader.create(spec.getPlugin());
        plugin.init(stack);
        boolean remove = plugin.shouldRemoveOnRightClickAction();
        plugin.performRightClickAction();
        if (remove) remove("special", data, 1f);
    }
}
