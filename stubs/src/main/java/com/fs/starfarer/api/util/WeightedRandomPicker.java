// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

/** Picks an item at random, each as likely as its weight. */
public class WeightedRandomPicker<T> {
    private final List<T> items = new ArrayList<>();
    private final List<Float> weights = new ArrayList<>();
    private final Random random;

    public WeightedRandomPicker() { this(new Random()); }
    public WeightedRandomPicker(Random random) { this.random = random; }

    public void add(T item) { add(item, 1f); }
    /** An item of no weight is not taken: it could never be picked. */
    public void add(T item, float weight) {
        if (weight <= 0f) return;
        items.add(item);
        weights.add(weight);
    }
    public void addAll(Collection<T> all) { for (T t : all) add(t); }
    public void clear() {
        items.clear();
        weights.clear();
    }
    public boolean isEmpty() { return items.isEmpty(); }

    /** An item by weight; null when there is none or no weight above nothing. */
    public T pick() {
        float total = 0f;
        for (float w : weights) total += Math.max(0f, w);
        if (total <= 0f) return null;
        float roll = random.nextFloat() * total;
        for (int i = 0; i < items.size(); i++) {
            roll -= Math.max(0f, weights.get(i));
            if (roll < 0f) return items.get(i);
        }
        return items.get(items.size() - 1);
    }
    public void remove(T item) { int i = items.indexOf(item); if (i >= 0) { items.remove(i); weights.remove(i); } }
}
