// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Items each with a time left; an item goes when its time runs out. */
public class TimeoutTracker<T> {
    private final Map<T, Float> remaining = new LinkedHashMap<>();

    /** Adds the time to the item's time left, up to the limit. */
    public void add(T item, float time, float limit) {
        remaining.put(item, Math.min(remaining.getOrDefault(item, 0f) + time, limit));
    }
    public void add(T item, float time) { remaining.put(item, remaining.getOrDefault(item, 0f) + time); }
    public float getRemaining(T item) { return remaining.getOrDefault(item, 0f); }
    public boolean contains(T item) { return remaining.containsKey(item); }
    public void remove(T item) { remaining.remove(item); }
    public List<T> getItems() { return new ArrayList<>(remaining.keySet()); }

    public void advance(float amount) {
        remaining.replaceAll((k, v) -> v - amount);
        remaining.values().removeIf(v -> v <= 0f);
    }
}
