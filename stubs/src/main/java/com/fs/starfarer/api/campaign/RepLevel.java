// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

/**
 * Only four levels here, fewer than the game's.
 */
public enum RepLevel {
    HOSTILE("Hostile", -1f), NEUTRAL("Neutral", -0.5f), FAVORABLE("Favorable", 0.1f), WELCOMING("Welcoming", 0.25f);

    private final String displayName;
    private final float min;

    RepLevel(String displayName, float min) {
        this.displayName = displayName;
        this.min = min;
    }

    public float getMin() { return min; }
    /** The highest level whose least value the relation reaches. */
    public static RepLevel getLevelFor(float rel) {
        RepLevel result = HOSTILE;
        for (RepLevel l : values()) if (rel >= l.min) result = l;
        return result;
    }

    public String getDisplayName() { return displayName; }
    /** At this level or above. */
    public boolean isAtWorst(RepLevel level) { return ordinal() >= level.ordinal(); }
}
