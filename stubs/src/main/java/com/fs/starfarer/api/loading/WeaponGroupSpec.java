// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.loading;

import java.util.ArrayList;
import java.util.List;

/** A weapon group of a variant: its type and the slots in it. */
public class WeaponGroupSpec {
    private final WeaponGroupType type;
    private final List<String> slots = new ArrayList<>();

    public WeaponGroupSpec(WeaponGroupType type) { this.type = type; }

    public void addSlot(String slotId) { slots.add(slotId); }
    public List<String> getSlots() { return slots; }
    public WeaponGroupType getType() { return type; }
}
