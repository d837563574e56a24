// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.util;

/** A timer that elapses after a random interval between min and max, then starts a new one. */
public class IntervalUtil {
    private float min, max, interval, elapsed;
    private boolean intervalElapsed;

    public IntervalUtil(float min, float max) { setInterval(min, max); }

    public void setInterval(float min, float max) {
        this.min = min;
        this.max = max;
        interval = min + (float) Math.random() * (max - min);
    }

    public void advance(float amount) {
        if (intervalElapsed) intervalElapsed = false;
        elapsed += amount;
        if (elapsed >= interval) {
            elapsed -= interval;
            intervalElapsed = true;
            interval = min + (float) Math.random() * (max - min);
        }
    }

    public boolean intervalElapsed() { return intervalElapsed; }
    public float getElapsed() { return elapsed; }
    public void setElapsed(float elapsed) { this.elapsed = elapsed; }
    public float getIntervalDuration() { return interval; }
    public float getMinInterval() { return min; }
    public float getMaxInterval() { return max; }
}
