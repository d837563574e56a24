// Stand-in engine (the host game): an entity of the campaign map: a planet, station, fleet or custom object.
package standin;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.lwjgl.util.vector.Vector2f;

public class Entity implements SectorEntityToken {
    private String id;
    private String name;
    private String factionId = "neutral";
    private final Vector2f location = new Vector2f();
    private final Vector2f velocity = new Vector2f();
    private float radius;
    private float facing;
    LocationAPI containingLocation;
    private final Memory memory = new Memory();
    private final Set<String> tags = new HashSet<>();
    final List<EveryFrameScript> scripts = new ArrayList<>();
    private SectorEntityToken orbitFocus;
    private boolean expired;

    public Entity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getFactionId() { return factionId; }
    public void setFaction(String factionId) { this.factionId = factionId; }
    public Vector2f getLocation() { return location; }
    public void setLocation(float x, float y) { location.set(x, y); }
    public Vector2f getVelocity() { return velocity; }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    public float getFacing() { return facing; }
    public void setFacing(float facing) { this.facing = facing; }
    public LocationAPI getContainingLocation() { return containingLocation; }
    public StarSystemAPI getStarSystem() {
        return containingLocation instanceof StarSystemAPI s ? s : null;
    }
    public MemoryAPI getMemoryWithoutUpdate() { return memory; }
    public boolean hasTag(String tag) { return tags.contains(tag); }
    public void addTag(String tag) { tags.add(tag); }
    /** Every entity is shown; the host draws only those where the player is. */
    public boolean isInCurrentLocation() {
        return Sector.get().getPlayerFleet() != null && Sector.get().getPlayerFleet().getContainingLocation() == containingLocation;
    }
    /** Puts the entity on its orbit: at the focus, the radius away, at the angle. */
    public void setCircularOrbitPointingDown(SectorEntityToken focus, float angle, float orbitRadius, float orbitDays) {
        orbitFocus = focus;
        double r = Math.toRadians(angle);
        location.set(focus.getLocation().x + (float) Math.cos(r) * orbitRadius, focus.getLocation().y + (float) Math.sin(r) * orbitRadius);
    }
    public SectorEntityToken getOrbitFocus() { return orbitFocus; }
    public void addScript(EveryFrameScript script) { scripts.add(script); }
    public List<EveryFrameScript> getScripts() { return scripts; }
    public boolean isExpired() { return expired; }
    public void setExpired(boolean expired) { this.expired = expired; }

    /** Advances the entity's scripts, a script that is done being dropped. */
    public void advance(float amount) {
        for (EveryFrameScript s : new ArrayList<>(scripts)) {
            if (s.isDone()) scripts.remove(s);
            else s.advance(amount);
        }
    }
    private com.fs.starfarer.api.campaign.econ.MarketAPI market;
    private final List<com.fs.starfarer.api.impl.campaign.procgen.SalvageEntityGenDataSpec.DropData> dropRandom = new ArrayList<>();
    public com.fs.starfarer.api.campaign.econ.MarketAPI getMarket() { return market; }
    public void setMarket(com.fs.starfarer.api.campaign.econ.MarketAPI market) { this.market = market; }
    /** The type a custom entity was made of (null for planets, fleets and the like). */
    String customType;
    /** The spec of a custom entity: its type; none for other entities. */
    public com.fs.starfarer.api.campaign.CustomEntitySpecAPI getCustomEntitySpec() { return customType == null ? null : () -> customType; }
    /** Where the entity's system sits in hyperspace: the system's location (the entity's own in hyperspace). */
    public Vector2f getLocationInHyperspace() { return containingLocation instanceof StarSystem s ? s.getLocation() : location; }
    public void addDropRandom(com.fs.starfarer.api.impl.campaign.procgen.SalvageEntityGenDataSpec.DropData data) { dropRandom.add(data); }
    public List<com.fs.starfarer.api.impl.campaign.procgen.SalvageEntityGenDataSpec.DropData> getDropRandom() { return dropRandom; }
    public Set<String> getTags() { return tags; }
}
