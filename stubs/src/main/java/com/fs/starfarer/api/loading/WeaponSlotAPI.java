// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.loading;

public interface WeaponSlotAPI {
    String getId();
    boolean isBuiltIn();
    boolean isDecorative();
    boolean isStationModule();
    boolean isSystemSlot();
}
