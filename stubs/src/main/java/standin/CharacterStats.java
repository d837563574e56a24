// Stand-in engine (the host game): a person's level, skills and stats.
package standin;

import java.util.List;
import java.util.ArrayList;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.combat.DynamicStatsAPI;
import java.util.LinkedHashMap;
import java.util.Map;

public class CharacterStats implements MutableCharacterStatsAPI {
    private final DynamicStats dynamic = new DynamicStats();
    private final Map<String, Float> skills = new LinkedHashMap<>();
    private int level = 1;

    public DynamicStatsAPI getDynamic() { return dynamic; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public void setSkillLevel(String skillId, float level) { skills.put(skillId, level); }
    public Map<String, Float> getSkills() { return skills; }
    private int storyPoints;
    public void addStoryPoints(int points) { storyPoints += points; }
    public int getStoryPoints() { return storyPoints; }
    public float getSkillLevel(String skillId) { return skills.getOrDefault(skillId, 0f); }
    private long xp;
    private final com.fs.starfarer.api.combat.MutableStat officerNumber = new com.fs.starfarer.api.combat.MutableStat(0f);
    /**
     * Only the raw amount is added: no bonus XP is spent, no message is shown and the level never
     * rises, unlike the host, where gained XP can level the person up.
     */
    public void addXP(long xp, com.fs.starfarer.api.campaign.TextPanelAPI textPanel, boolean withMessage, boolean allowBonusXP, boolean addedByCheat) { this.xp += xp; }
    public long getXP() { return xp; }
    public com.fs.starfarer.api.combat.MutableStat getOfficerNumber() { return officerNumber; }
    /** Each skill held, as a level that writes back into this person's skills. */
    public java.util.List<SkillLevelAPI> getSkillsCopy() {
        java.util.List<SkillLevelAPI> list = new java.util.ArrayList<>();
        for (String id : skills.keySet()) list.add(new SkillLevelAPI() {
            public com.fs.starfarer.api.characters.SkillSpecAPI getSkill() { return com.fs.starfarer.api.Global.getSettings().getSkillSpec(id); }
            public float getLevel() { return skills.get(id); }
            public void setLevel(float level) { skills.put(id, level); }
        });
        return list;
    }
}
