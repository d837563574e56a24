// Stand-in engine (the host game): a person: officer, admin or contact.
package standin;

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

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public MutableCharacterStatsAPI getStats() { return stats; }
    public MutableCharacterStatsAPI getFleetCommanderStats() { return fleetCommanderStats; }
    public void setFleetCommanderStats(MutableCharacterStatsAPI stats) { this.fleetCommanderStats = stats; }
    public MemoryAPI getMemoryWithoutUpdate() { return memory; }
    public RelationshipAPI getRelToPlayer() { return relToPlayer; }
    public String getPortraitSprite() { return portraitSprite; }
    public void setPortraitSprite(String sprite) { this.portraitSprite = sprite; }
    private String aiCoreId;
    /** An AI core person names its core commodity, as the host marks it. */
    public boolean isAICore() { return aiCoreId != null; }
    public String getAICoreId() { return aiCoreId; }
    public void setAICoreId(String id) { this.aiCoreId = id; }
}
