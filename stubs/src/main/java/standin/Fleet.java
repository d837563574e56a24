// Stand-in engine (the host game): a fleet on the campaign map.
package standin;

import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.AbilityPluginAPI;
import com.fs.starfarer.api.campaign.BattleAPI;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.FleetInflater;
import com.fs.starfarer.api.campaign.ai.CampaignFleetAIAPI;
import com.fs.starfarer.api.campaign.listeners.FleetEventListener;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.fleet.FleetDataAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Models a fleet with its members, cargo and abilities and a queue of assignments. advance runs
 * the head assignment, then the member buffs, then the ability plugins, then the entity's scripts.
 * The default AI only queues assignments on this fleet. Unlike the game's fleet, it never travels:
 * each advance it jumps to the current assignment's target. forceSync and deflate do nothing, and
 * the includeCaptains flag of setFaction is ignored. An ability whose data row names no plugin
 * gets a toggle that only records that it was activated.
 */
public class Fleet extends Entity implements CampaignFleetAPI {
    private final FleetData fleetData = new FleetData();
    private final Cargo cargo = new Cargo();
    private PersonAPI commander = new Person();
    private BattleAPI battle;
    private final Map<String, Boolean> abilities = new LinkedHashMap<>();
    private final Map<String, com.fs.starfarer.api.impl.campaign.abilities.BaseDurationAbility> abilityPlugins = new LinkedHashMap<>();
    private final MutableStat detectedRangeMod = new MutableStat(0f);
    private final List<FleetEventListener> eventListeners = new ArrayList<>();
    private FleetInflater inflater;
    private boolean noFactionInName;
    private float noEngagingDays;
    private CampaignFleetAIAPI ai = this::addAssignment;

    public Fleet(String factionId, String name) {
        super("fleet_" + name, name);
        setFaction(factionId);
    }

    public FleetDataAPI getFleetData() { return fleetData; }
    public CargoAPI getCargo() { return cargo; }
    public PersonAPI getCommander() { return commander; }
    public void setCommander(PersonAPI commander) { this.commander = commander; }
    public int getFleetPoints() {
        int fp = 0;
        for (FleetMemberAPI m : fleetData.getMembersListCopy()) fp += m.getHullSpec().getFleetPoints();
        return fp;
    }
    public boolean isEmpty() { return fleetData.getMembersListCopy().isEmpty(); }
    public BattleAPI getBattle() { return battle; }
    public void setBattle(BattleAPI battle) { this.battle = battle; }
    public void setNoFactionInName(boolean noFactionInName) { this.noFactionInName = noFactionInName; }
    public void setFaction(String factionId, boolean includeCaptains) { setFaction(factionId); }
    public void clearAbilities() { abilities.clear(); abilityPlugins.clear(); }
    /** Adds the ability: the plugin its data row names, else the host's plain toggle. */
    public void addAbility(String id) {
        abilities.put(id, false);
        Spec spec = ((Settings) com.fs.starfarer.api.Global.getSettings()).getSpec("ability", id);
        if (spec != null && spec.getPlugin() != null) {
            com.fs.starfarer.api.impl.campaign.abilities.BaseDurationAbility plugin = ModLoader.create(spec.getPlugin());
            plugin.init(id, this);
            abilityPlugins.put(id, plugin);
        }
    }
    public AbilityPluginAPI getAbility(String id) {
        if (abilityPlugins.containsKey(id)) return abilityPlugins.get(id);
        if (!abilities.containsKey(id)) return null;
        return new AbilityPluginAPI() {
            public void activate() { abilities.put(id, true); }
            public boolean isActive() { return abilities.get(id); }
        };
    }
    public boolean isAbilityActive(String id) { return Boolean.TRUE.equals(abilities.get(id)); }
    public MutableStat getDetectedRangeMod() { return detectedRangeMod; }
    public void addEventListener(FleetEventListener listener) { eventListeners.add(listener); }
    public void setInflater(FleetInflater inflater) { this.inflater = inflater; }
    public void setNoEngaging(float days) { this.noEngagingDays = days; }
    public void setAI(CampaignFleetAIAPI ai) { this.ai = ai; }
    private final FleetStats stats = new FleetStats();
    public FleetStats getStats() { return stats; }
    public boolean hasAbility(String id) { return abilities.containsKey(id); }
    /** An assignment: what, where, the days left and what runs when it is done. */
    public static class Assignment implements com.fs.starfarer.api.campaign.FleetAssignmentDataAPI {
        final com.fs.starfarer.api.campaign.FleetAssignment assignment;
        final SectorEntityToken target;
        float daysLeft;
        final com.fs.starfarer.api.Script onCompletion;
        Assignment(com.fs.starfarer.api.campaign.FleetAssignment a, SectorEntityToken t, float days, com.fs.starfarer.api.Script done) { assignment = a; target = t; daysLeft = days; onCompletion = done; }
        public com.fs.starfarer.api.campaign.FleetAssignment getAssignment() { return assignment; }
        public SectorEntityToken getTarget() { return target; }
    }
    private final List<Assignment> assignments = new ArrayList<>();
    public void addAssignment(com.fs.starfarer.api.campaign.FleetAssignment a, SectorEntityToken target, float days) { addAssignment(a, target, days, null); }
    public void addAssignment(com.fs.starfarer.api.campaign.FleetAssignment a, SectorEntityToken target, float days, com.fs.starfarer.api.Script onCompletion) { assignments.add(new Assignment(a, target, days, onCompletion)); }
    public Assignment getCurrentAssignment() { return assignments.isEmpty() ? null : assignments.get(0); }
    public List<Assignment> getAssignments() { return assignments; }
    public void clearAssignments() { assignments.clear(); }
    /** Advances the current assignment (the fleet is where its target is: no movement is modelled), its buffs, then its scripts. */
    public void advance(float amount) {
        float days = com.fs.starfarer.api.Global.getSector().getClock().convertToDays(amount);
        Assignment current = getCurrentAssignment();
        if (current != null) {
            if (current.target != null && current.target.getLocation() != null) setLocation(current.target.getLocation().x, current.target.getLocation().y);
            current.daysLeft -= days;
            if (current.daysLeft <= 0) {
                assignments.remove(current);
                if (current.onCompletion != null) current.onCompletion.run();
            }
        }
        for (FleetMemberAPI m : fleetData.getMembersListCopy()) if (m instanceof FleetMember fm) fm.getBuffManager().advance(days);
        for (com.fs.starfarer.api.impl.campaign.abilities.BaseDurationAbility a : abilityPlugins.values()) a.advance(amount);
        super.advance(amount);
    }
    private boolean stationMode;
    private boolean transponderOn = true;
    private boolean noAutoDespawn;
    private SectorEntityToken interactionTarget;
    public CampaignFleetAIAPI getAI() { return ai; }
    public void forceSync() { }
    public com.fs.starfarer.api.campaign.FactionAPI getFaction() { return com.fs.starfarer.api.Global.getSector().getFaction(getFactionId()); }
    /** The flagship: the member marked so, else the first. */
    public FleetMemberAPI getFlagship() { for (FleetMemberAPI m : fleetData.getMembersListCopy()) if (m.isFlagship()) return m; return isEmpty() ? null : fleetData.getMembersListCopy().get(0); }
    public List<FleetMemberAPI> getMembersWithFightersCopy() { return fleetData.getMembersListCopy(); }
    public boolean isInHyperspace() { return getContainingLocation() != null && "Hyperspace".equals(getContainingLocation().getName()); }
    public void setNoAutoDespawn(boolean noAutoDespawn) { this.noAutoDespawn = noAutoDespawn; }
    public void setStationMode(boolean stationMode) { this.stationMode = stationMode; }
    public boolean isStationMode() { return stationMode; }
    public void setTransponderOn(boolean on) { transponderOn = on; }
    public boolean isTransponderOn() { return transponderOn; }
    /** Leaves the map for good. */
    public void despawn() { if (getContainingLocation() != null) getContainingLocation().removeEntity(this); setExpired(true); }
    public void deflate() { }
    public FleetInflater getInflater() { return inflater; }
    public SectorEntityToken getInteractionTarget() { return interactionTarget; }
    public void setInteractionTarget(SectorEntityToken target) { interactionTarget = target; }
}
