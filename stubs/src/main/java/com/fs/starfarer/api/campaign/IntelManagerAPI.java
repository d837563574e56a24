// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;

public interface IntelManagerAPI {
    void addIntel(IntelInfoPlugin intel);
    void removeIntel(com.fs.starfarer.api.campaign.comm.IntelInfoPlugin plugin);
    void addIntel(com.fs.starfarer.api.campaign.comm.IntelInfoPlugin plugin, boolean forceNoMessage);
    void addIntel(com.fs.starfarer.api.campaign.comm.IntelInfoPlugin plugin, boolean forceNoMessage, com.fs.starfarer.api.campaign.TextPanelAPI textPanel);
}
