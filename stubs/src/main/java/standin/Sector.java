// Stand-in engine (the host game): the sector: its memory, scripts, plugins, listeners, clock, factions, systems, the player's fleet and character data, the UI's messages and the intel.
package standin;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CampaignPlugin;
import com.fs.starfarer.api.campaign.CampaignUIAPI;
import com.fs.starfarer.api.campaign.CoreUITabId;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.IntelManagerAPI;
import com.fs.starfarer.api.campaign.MessageDisplayAPI;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.comm.CommMessageAPI;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.listeners.ListenerManagerAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.AdminData;
import com.fs.starfarer.api.characters.CharacterDataAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Sector implements SectorAPI, CharacterDataAPI, CampaignUIAPI, IntelManagerAPI, ListenerManagerAPI, MessageDisplayAPI {
    private final Memory memory = new Memory();
    private final Map<String, Object> persistentData = new HashMap<>();
    private CampaignFleetAPI playerFleet;
    private final Person playerPerson = new Person();
    private final List<AdminData> admins = new ArrayList<>();
    private final List<IntelInfoPlugin> messages = new ArrayList<>();
    private final List<String> messageLines = new ArrayList<>();
    private final List<IntelInfoPlugin> intel = new ArrayList<>();
    private final List<EveryFrameScript> scripts = new ArrayList<>();
    private final List<CampaignPlugin> plugins = new ArrayList<>();
    private final List<Object> listeners = new ArrayList<>();
    private final Clock clock = new Clock();
    private final Economy economy = new Economy();
    private final Map<String, FactionAPI> factions = new HashMap<>();
    private final List<StarSystemAPI> systems = new ArrayList<>();
    private final List<MarketAPI> markets = new ArrayList<>();
    private CoreUITabId currentCoreTab;
    private boolean paused;

    public static Sector get() { return (Sector) Global.getSector(); }

    /**
     * In this stub it returns the same memory as getMemoryWithoutUpdate, with no update step
     * before it.
     */
    public MemoryAPI getMemory() { return memory; }
    public MemoryAPI getMemoryWithoutUpdate() { return memory; }
    public Map<String, Object> getPersistentData() { return persistentData; }
    public CampaignFleetAPI getPlayerFleet() { return playerFleet; }
    public void setPlayerFleet(CampaignFleetAPI fleet) { this.playerFleet = fleet; }
    public PersonAPI getPlayerPerson() { return playerPerson; }
    public CharacterDataAPI getCharacterData() { return this; }
    public List<AdminData> getAdmins() { return admins; }

    public CampaignUIAPI getCampaignUI() { return this; }
    public void addMessage(IntelInfoPlugin message, CommMessageAPI.MessageClickAction action, Object custom) { messages.add(message); }
    public List<IntelInfoPlugin> getMessages() { return messages; }
    public MessageDisplayAPI getMessageDisplay() { return this; }
    public void addMessage(String text) { messageLines.add(text); }
    public List<String> getMessageLines() { return messageLines; }
    public CoreUITabId getCurrentCoreTab() { return currentCoreTab; }
    /**
     * Only the tab is recorded here, unlike the game, which opens that screen.
     */
    public void showCoreUITab(CoreUITabId tab) { currentCoreTab = tab; }

    public IntelManagerAPI getIntelManager() { return this; }
    public void addIntel(IntelInfoPlugin plugin) { if (!intel.contains(plugin)) intel.add(plugin); }
    public void removeIntel(IntelInfoPlugin plugin) { intel.remove(plugin); }
    public List<IntelInfoPlugin> getIntel() { return intel; }

    public ListenerManagerAPI getListenerManager() { return this; }
    public void addListener(Object listener) { if (!listeners.contains(listener)) listeners.add(listener); }
    public List<Object> getListeners() { return listeners; }

    public Clock getClock() { return clock; }
    public Economy getEconomy() { return economy; }
    /**
     * Any id gets a faction, made on first request, whereas the game gives null for an id it does
     * not know.
     */
    public FactionAPI getFaction(String id) { return factions.computeIfAbsent(id, Faction::new); }
    /**
     * The paused flag is never set in this stub, so this is always false, unlike the game, which
     * reports whether the campaign is paused.
     */
    public boolean isPaused() { return paused; }

    public void addScript(EveryFrameScript script) { scripts.add(script); }
    public List<EveryFrameScript> getScripts() { return scripts; }
    public void registerPlugin(CampaignPlugin plugin) { plugins.add(plugin); }
    public List<CampaignPlugin> getPlugins() { return plugins; }

    public List<StarSystemAPI> getStarSystems() { return systems; }
    public StarSystemAPI createStarSystem(String name) {
        StarSystem system = new StarSystem(name);
        systems.add(system);
        return system;
    }
    public StarSystemAPI getStarSystem(String name) {
        for (StarSystemAPI s : systems) if (s.getName().equals(name)) return s;
        return null;
    }

    public List<MarketAPI> getMarkets() { return markets; }
    public void addMarket(MarketAPI market) { markets.add(market); }

    /** Advances the campaign by the seconds: the clock, the sector's scripts, the markets' industries and the entities' scripts. */
    public void advance(float seconds) {
        clock.advance(seconds);
        for (EveryFrameScript s : new ArrayList<>(scripts)) {
            if (s.isDone()) scripts.remove(s);
            else s.advance(seconds);
        }
        for (MarketAPI m : new ArrayList<>(markets)) {
            for (Industry i : new ArrayList<>(m.getIndustries())) i.advance(seconds);
        }
        for (StarSystemAPI system : new ArrayList<>(systems)) {
            for (SectorEntityToken e : new ArrayList<>(((StarSystem) system).getEntities())) {
                if (e instanceof Entity entity) entity.advance(seconds);
            }
        }
    }

    /** Advances the campaign day by day, in frames of a tenth of a day. */
    public void advanceDays(float days) {
        for (int i = 0; i < Math.round(days * 10); i++) advance(Clock.SECONDS_PER_DAY / 10f);
    }
    public void removeScript(EveryFrameScript script) { scripts.remove(script); }
    public boolean hasScript(Class<?> c) { for (EveryFrameScript s : scripts) if (c.isInstance(s)) return true; return false; }
    public void setCurrentCoreTab(CoreUITabId tab) { this.currentCoreTab = tab; }
    public FactionAPI getPlayerFaction() { return getFaction("player"); }
    private final java.util.Set<String> knownHullMods = new java.util.LinkedHashSet<>();
    public void addHullMod(String id) { knownHullMods.add(id); }
    public java.util.Set<String> getHullMods() { return knownHullMods; }
    public com.fs.starfarer.api.characters.MutableCharacterStatsAPI getPlayerStats() { return playerPerson.getStats(); }
    /**
     * The colour is dropped and only the text is kept, whereas the game shows the line in that
     * colour.
     */
    public void addMessage(String text, java.awt.Color color) { messageLines.add(text); }
    /** The entity of that id in any system. */
    public SectorEntityToken getEntityById(String id) {
        for (StarSystemAPI s : systems) for (SectorEntityToken e : ((StarSystem) s).getEntities()) if (id.equals(e.getId())) return e;
        return null;
    }
    public void removeScriptsOfClass(Class<?> c) { scripts.removeIf(c::isInstance); }
    /** The player's location. */
    public com.fs.starfarer.api.campaign.LocationAPI getCurrentLocation() { return playerFleet == null ? null : playerFleet.getContainingLocation(); }
    /** Moves the player's fleet to the location. */
    public void setCurrentLocation(com.fs.starfarer.api.campaign.LocationAPI location) {
        if (playerFleet.getContainingLocation() != null) playerFleet.getContainingLocation().removeEntity(playerFleet);
        location.addEntity(playerFleet);
    }
    private final ImportantPeople importantPeople = new ImportantPeople();
    public ImportantPeople getImportantPeople() { return importantPeople; }
    public boolean knowsHullMod(String id) { return knownHullMods.contains(id); }
    public void addAdmin(PersonAPI person) { admins.add(new AdminData(person)); }
    public void addIntel(IntelInfoPlugin plugin, boolean forceNoMessage) { addIntel(plugin); }
    /**
     * Both extra arguments are ignored and the intel is only added, whereas the game may post a
     * message or print to the panel.
     */
    public void addIntel(IntelInfoPlugin plugin, boolean forceNoMessage, com.fs.starfarer.api.campaign.TextPanelAPI textPanel) { addIntel(plugin); }
    private com.fs.starfarer.api.combat.BattleCreationContext startedBattle;
    /**
     * The context is only stored for reading back, unlike the game, where this call starts the
     * battle.
     */
    public void startBattle(com.fs.starfarer.api.combat.BattleCreationContext context) { startedBattle = context; }
    public com.fs.starfarer.api.combat.BattleCreationContext getStartedBattle() { return startedBattle; }
}
