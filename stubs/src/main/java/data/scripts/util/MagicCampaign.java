// Stand-in for MagicLib: the members the mod calls, done for real.
package data.scripts.util;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.events.OfficerManagerEvent;
import standin.CharacterStats;
import standin.Person;

public class MagicCampaign {
    public static CaptainBuilder createCaptainBuilder(String factionId) { return new CaptainBuilder(factionId); }

    /** Makes an officer of the asked faction, personality, level and number of elite skills. */
    public static class CaptainBuilder {
        private final String factionId;
        private int level = 1;
        private String personality = "steady";
        private int eliteSkills;
        private OfficerManagerEvent.SkillPickPreference preference;

        CaptainBuilder(String factionId) { this.factionId = factionId; }

        public CaptainBuilder setLevel(int level) {
            this.level = level;
            return this;
        }
        public CaptainBuilder setPersonality(String personality) {
            this.personality = personality;
            return this;
        }
        public CaptainBuilder setEliteSkillsOverride(int eliteSkills) {
            this.eliteSkills = eliteSkills;
            return this;
        }
        public CaptainBuilder setSkillPreference(OfficerManagerEvent.SkillPickPreference preference) {
            this.preference = preference;
            return this;
        }

        /** The officer: one skill a level, the first of them elite as many as asked. */
        public PersonAPI create() {
            Person person = new Person();
            person.setFaction(factionId);
            person.setPersonality(personality);
            CharacterStats stats = (CharacterStats) person.getStats();
            stats.setLevel(level);
            // Skills here are placeholder ids and the skill preference is ignored, unlike
            // MagicLib, which picks real officer skills.
            for (int i = 0; i < level; i++) stats.setSkillLevel("skill_" + (i + 1), i < eliteSkills ? 2f : 1f);
            return person;
        }
    }
}
