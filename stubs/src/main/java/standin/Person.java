// Stand-in engine (the host game): a person: officer, admin or contact.
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.RelationshipAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;

public class Person implements PersonAPI {
    private static int made;
    private String id = "person_" + (++made);
    private final CharacterStats stats = new CharacterStats();
    private MutableCharacterStatsAPI fleetCommanderStats;
    private final Memory memory = new Memory();
    private final Relationship relToPlayer = new Relationship();
    private String portraitSprite = "";
    private com.fs.starfarer.api.characters.FullName fullName = new com.fs.starfarer.api.characters.FullName("", "", com.fs.starfarer.api.characters.FullName.Gender.ANY);
    private String factionId = "player";
    private String aiCoreId;
    private String postId;
    private String rankId;
    private String personality = "steady";

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public MutableCharacterStatsAPI getStats() { return stats; }
    public MutableCharacterStatsAPI getFleetCommanderStats() { return fleetCommanderStats; }
    public void setFleetCommanderStats(MutableCharacterStatsAPI stats) { this.fleetCommanderStats = stats; }
    public MemoryAPI getMemoryWithoutUpdate() { return memory; }
    public RelationshipAPI getRelToPlayer() { return relToPlayer; }
    public String getPortraitSprite() { return portraitSprite; }
    public void setPortraitSprite(String sprite) { this.portraitSprite = sprite; }
    public String getNameString() { return fullName.getFullName(); }
    public void setName(String name) { fullName = new com.fs.starfarer.api.characters.FullName(name, "", com.fs.starfarer.api.characters.FullName.Gender.ANY); }
    public String getFactionId() { return factionId; }
    public void setFaction(String factionId) { this.factionId = factionId; }
    /** A person of no one: the blank captain of a ship with no officer. */
    public boolean isDefault() { return getNameString().isEmpty() && aiCoreId == null && !isPlayer(); }
    public boolean isPlayer() { return this == Global.getSector().getPlayerPerson(); }
    public boolean isAICore() { return aiCoreId != null; }
    public String getAICoreId() { return aiCoreId; }
    public void setAICoreId(String aiCoreId) { this.aiCoreId = aiCoreId; }
    public String getPostId() { return postId; }
    public void setPostId(String postId) { this.postId = postId; }
    public String getRankId() { return rankId; }
    public void setRankId(String rankId) { this.rankId = rankId; }
    public String getPersonality() { return personality; }
    public void setPersonality(String personality) { this.personality = personality; }
    public com.fs.starfarer.api.characters.FullName getName() { return fullName; }
    public void setName(com.fs.starfarer.api.characters.FullName name) { fullName = name; }
    public void setGender(com.fs.starfarer.api.characters.FullName.Gender gender) { fullName = new com.fs.starfarer.api.characters.FullName(fullName.getFirst(), fullName.getLast(), gender); }
    public com.fs.starfarer.api.characters.FullName.Gender getGender() { return fullName.getGender(); }
    private com.fs.starfarer.api.campaign.PersonImportance importance;
    /**
     * The random argument is ignored and only the importance is stored; the game also uses it to
     * pick the person's voice, which this stub never sets.
     */
    public void setImportanceAndVoice(com.fs.starfarer.api.campaign.PersonImportance importance, java.util.Random random) { this.importance = importance; }
    public com.fs.starfarer.api.campaign.PersonImportance getImportance() { return importance; }
}
