// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.loading;

import java.util.Set;

public interface IndustrySpecAPI {
    String getId();
    String getName();
    Set<String> getTags();
    boolean hasTag(String tag);
    String getData();
}
