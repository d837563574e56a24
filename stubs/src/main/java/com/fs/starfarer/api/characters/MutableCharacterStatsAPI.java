// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.characters;

import java.util.List;
import com.fs.starfarer.api.combat.DynamicStatsAPI;

public interface MutableCharacterStatsAPI {
    DynamicStatsAPI getDynamic();
    int getLevel();
    void setSkillLevel(String skillId, float level);
    float getSkillLevel(String skillId);
    interface SkillLevelAPI { float getLevel(); void setLevel(float level); }
    List<SkillLevelAPI> getSkillsCopy();
}
