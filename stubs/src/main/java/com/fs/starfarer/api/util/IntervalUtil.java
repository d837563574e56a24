// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.util;

/** Elapses once per interval, each interval drawn anew between the minimum and the maximum. */
public class IntervalUtil {
    private final float min, max;
    private float interval;
    private float elapsed;
    private boolean intervalElapsed;

    public IntervalUtil(float min, float max) {
        this.min = min;
        this.max = max;
        this.interval = next();
    }

    private float next() { return min + (float) Math.random() * (max - min); }

    public void advance(float amount) {
        intervalElapsed = false;
        elapsed += amount;
        if (elapsed >= interval) {
            elapsed -= interval;
            interval = next();
            intervalElapsed = true;
        }
    }

    public boolean intervalElapsed() { return intervalElapsed; }
    public float getElapsed() { return elapsed; }
    public float getIntervalDuration() { return interval; }
}
