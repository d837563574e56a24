// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.ui;

public interface ButtonAPI {
    void setEnabled(boolean enabled);
    boolean isEnabled();
}
