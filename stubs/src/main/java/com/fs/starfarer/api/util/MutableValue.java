// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.util;

/** A plain number that can be read and set, such as the credits of a cargo. */
public class MutableValue {
    private float value;

    public float get() { return value; }
    public void set(float value) { this.value = value; }
    public void add(float amount) { value += amount; }
}
