// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

public enum RepLevel {
    FAVORABLE("Favorable");

    private final String displayName;

    RepLevel(String displayName) { this.displayName = displayName; }

    public String getDisplayName() { return displayName; }
}
