// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.characters.PersonAPI;

public interface VisualPanelAPI {
    void showPersonInfo(PersonAPI person);
    void showPersonInfo(PersonAPI person, boolean minimalMode, boolean withRelBar);
    boolean showCore(CoreUITabId tab, SectorEntityToken other, Object custom, Object callback);
    boolean showCore(CoreUITabId tab, SectorEntityToken other, Object callback);
}
