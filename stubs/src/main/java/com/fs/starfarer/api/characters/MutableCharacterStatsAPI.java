// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.characters;

import com.fs.starfarer.api.combat.DynamicStatsAPI;
import java.util.List;

public interface MutableCharacterStatsAPI {
    DynamicStatsAPI getDynamic();
    int getLevel();
    void setSkillLevel(String skillId, float level);
    float getSkillLevel(String skillId);
    void addStoryPoints(int points);
    int getStoryPoints();
    void addXP(long xp, com.fs.starfarer.api.campaign.TextPanelAPI textPanel, boolean withMessage, boolean allowBonusXP, boolean addedByCheat);
    long getXP();
    com.fs.starfarer.api.combat.MutableStat getOfficerNumber();
    void setLevel(int level);
    interface SkillLevelAPI {
        SkillSpecAPI getSkill();
        float getLevel();
        void setLevel(float level);
    }
    List<SkillLevelAPI> getSkillsCopy();
}
