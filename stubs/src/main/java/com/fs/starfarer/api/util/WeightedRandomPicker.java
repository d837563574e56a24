// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** Picks items at random, each as likely as its weight. */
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
    public void remove(T item) {
        int i = items.indexOf(item);
        if (i < 0) return;
        items.remove(i);
        weights.remove(i);
    }
    public void clear() {
        items.clear();
        weights.clear();
    }
    public boolean isEmpty() { return items.isEmpty(); }
    public List<T> getItems() { return items; }
    public float getTotal() {
        float total = 0f;
        for (float w : weights) total += w;
        return total;
    }

    public T pick() {
        if (items.isEmpty()) return null;
        float r = random.nextFloat() * getTotal();
        for (int i = 0; i < items.size(); i++) {
            r -= weights.get(i);
            if (r < 0f) return items.get(i);
        }
        return items.get(items.size() - 1);
    }
    public T pickAndRemove() {
        T item = pick();
        remove(item);
        return item;
    }
    public void addAll(java.util.Collection<T> items) { for (T item : items) add(item); }
}
