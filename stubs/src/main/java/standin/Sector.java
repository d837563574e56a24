// Stand-in engine (the host game): the sector: its memory, the player's fleet and character data, the UI's messages and the intel.
package standin;

import com.fs.starfarer.api.campaign.CoreUITabId;
import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CampaignUIAPI;
import com.fs.starfarer.api.campaign.IntelManagerAPI;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.comm.CommMessageAPI;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.AdminData;
import com.fs.starfarer.api.characters.CharacterDataAPI;
import java.util.ArrayList;
import java.util.List;

public class Sector implements SectorAPI, CharacterDataAPI, CampaignUIAPI, IntelManagerAPI {
    private final Memory memory = new Memory();
    private CampaignFleetAPI playerFleet;
    private final List<AdminData> admins = new ArrayList<>();
    private final List<IntelInfoPlugin> messages = new ArrayList<>();
    private final List<IntelInfoPlugin> intel = new ArrayList<>();

    public MemoryAPI getMemory() { return memory; }
    public MemoryAPI getMemoryWithoutUpdate() { return memory; }
    public CampaignFleetAPI getPlayerFleet() { return playerFleet; }
    public void setPlayerFleet(CampaignFleetAPI fleet) { this.playerFleet = fleet; }
    public CharacterDataAPI getCharacterData() { return this; }
    public List<AdminData> getAdmins() { return admins; }
    public CampaignUIAPI getCampaignUI() { return this; }
    public void addMessage(IntelInfoPlugin message, CommMessageAPI.MessageClickAction action, Object custom) { messages.add(message); }
    public List<IntelInfoPlugin> getMessages() { return messages; }
    public IntelManagerAPI getIntelManager() { return this; }
    public void addIntel(IntelInfoPlugin plugin) { if (!intel.contains(plugin)) intel.add(plugin); }
    public List<IntelInfoPlugin> getIntel() { return intel; }
    private final List<EveryFrameScript> scripts = new ArrayList<>();
    private CoreUITabId coreTab;
    public void addScript(EveryFrameScript script) { scripts.add(script); }
    public void removeScript(EveryFrameScript script) { scripts.remove(script); }
    public boolean hasScript(Class<?> c) { for (EveryFrameScript s : scripts) if (c.isInstance(s)) return true; return false; }
    public List<EveryFrameScript> getScripts() { return scripts; }
    public CoreUITabId getCurrentCoreTab() { return coreTab; }
    public void setCurrentCoreTab(CoreUITabId tab) { this.coreTab = tab; }
}
