// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.loading;

public interface HullModSpecAPI {
    String getDisplayName();
    String getId();
    String getManufacturer();
}
