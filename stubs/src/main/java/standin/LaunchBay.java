// Stand-in engine (the host game): a carrier's launch bay with its wing; a launched fighter gets the carrier's hullmods' fighter effects.
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.FighterLaunchBayAPI;
import com.fs.starfarer.api.combat.FighterWingAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.loading.FighterWingSpecAPI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LaunchBay implements FighterLaunchBayAPI {
    private final Ship carrier;
    private final Wing wing;

    public LaunchBay(Ship carrier, String wingId) {
        this.carrier = carrier;
        this.wing = wingId == null ? null : new Wing(wingId);
    }

    public FighterWingAPI getWing() { return wing; }
    /** The fighter lands: it leaves the battle, its wing no longer counts it. */
    public void land(ShipAPI fighter) {
        if (wing == null) return;
        wing.members.remove(fighter);
        wing.returning.removeIf(r -> r.fighter == fighter);
        Global.getCombatEngine().removeEntity(fighter);
    }

    /** Launches a fighter of the wing's hull beside the carrier, as the host does. */
    public Ship launch() {
        if (wing == null) return null;
        Ship fighter = ((CombatEngine) Global.getCombatEngine()).spawnShip(wing.id, carrier.getOwner(), carrier.getLocation(), carrier.getFacing());
        if (fighter == null) return null;
        fighter.setHullSize(ShipAPI.HullSize.FIGHTER);
        fighter.setWing(wing);
        wing.members.add(fighter);
        for (Map.Entry<String, BaseHullMod> e : new ArrayList<>(carrier.hullMods.entrySet())) e.getValue().applyEffectsToFighterSpawnedByShip(fighter, carrier, e.getKey());
        return fighter;
    }

    /** The wing: its spec, fighters in battle and those returning. */
    class Wing implements FighterWingAPI, FighterWingSpecAPI {
        final String id;
        final Set<String> tags = new HashSet<>();
        final List<ShipAPI> members = new ArrayList<>();
        final List<ReturningFighter> returning = new ArrayList<>();

        Wing(String id) { this.id = id; }

        public String getId() { return id; }
        public Set<String> getTags() { return tags; }
        public String getWingName() { return id; }
        public List<ShipAPI> getWingMembers() { return members; }
        public List<ReturningFighter> getReturning() { return returning; }
        public ShipAPI getSourceShip() { return carrier; }
        public FighterLaunchBayAPI getSource() { return LaunchBay.this; }
        public FighterWingSpecAPI getSpec() { return this; }
    }
}
