// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.loading;

import java.util.Set;

public interface FighterWingSpecAPI {
    String getId();
    Set<String> getTags();
    String getWingName();
}
