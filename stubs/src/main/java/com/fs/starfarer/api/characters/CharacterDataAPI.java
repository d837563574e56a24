// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.characters;

import com.fs.starfarer.api.characters.PersonAPI;
import java.util.List;

public interface CharacterDataAPI {
    List<AdminData> getAdmins();
    void addHullMod(String id);
    java.util.Set<String> getHullMods();
    boolean knowsHullMod(String id);
    void addAdmin(PersonAPI person);
    com.fs.starfarer.api.campaign.rules.MemoryAPI getMemoryWithoutUpdate();
}
