// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.characters;

public interface SkillSpecAPI {
    String getName();
    String getSpriteName();
    String getId();
}
