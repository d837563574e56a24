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
    public float getSkillLevel(String skillId) { return skills.getOrDefault(skillId, 0f); }
    /** Each skill at its level; setting a level sets it on the person. */
    public List<SkillLevelAPI> getSkillsCopy() {
        List<SkillLevelAPI> list = new ArrayList<>();
        for (String id : skills.keySet()) list.add(new SkillLevelAPI() { public float getLevel() { return getSkillLevel(id); } public void setLevel(float l) { setSkillLevel(id, l); } });
        return list;
    }
}
