// Stand-in engine (the host game): a star system (or hyperspace): the entities in it.
package standin;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.NascentGravityWellAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class StarSystem implements StarSystemAPI {
    private final String name;
    private PlanetAPI star;
    private final List<SectorEntityToken> entities = new ArrayList<>();

    public StarSystem(String name) { this.name = name; }

    public String getName() { return name; }
    public List<SectorEntityToken> getEntities() { return entities; }
    public PlanetAPI getStar() { return star; }

    /**
     * coronaSize is ignored and no corona terrain is added, unlike the game's initStar, which also
     * creates the star's corona.
     */
    public PlanetAPI initStar(String id, String type, float radius, float coronaSize) {
        star = new Planet(id, name, type, radius);
        addEntity(star);
        return star;
    }

    public SectorEntityToken addEntity(SectorEntityToken entity) {
        if (entity instanceof Entity e) e.containingLocation = this;
        if (!entities.contains(entity)) entities.add(entity);
        return entity;
    }
    public void removeEntity(SectorEntityToken entity) {
        entities.remove(entity);
        if (entity instanceof Entity e && e.containingLocation == this) e.containingLocation = null;
    }

    /** The planets, the star among them, in the order they were added. */
    public List<PlanetAPI> getPlanets() {
        List<PlanetAPI> planets = new ArrayList<>();
        for (SectorEntityToken e : entities) if (e instanceof PlanetAPI p) planets.add(p);
        return planets;
    }

    public PlanetAPI addPlanet(String id, SectorEntityToken focus, String name, String type, float angle, float radius, float orbitRadius, float orbitDays) {
        Planet planet = new Planet(id, name, type, radius);
        addEntity(planet);
        if (focus != null) planet.setCircularOrbitPointingDown(focus, angle, orbitRadius, orbitDays);
        return planet;
    }

    /** An entity of a type among the mod's rows or the host's own types; the host refuses an unknown type. */
    public SectorEntityToken addCustomEntity(String id, String name, String type, String factionId) {
        if (((Settings) com.fs.starfarer.api.Global.getSettings()).getSpec("custom_entity", type) == null) throw new RuntimeException("unknown custom entity type " + type);
        Entity entity = new Entity(id, name);
        entity.addTag(type);
        entity.customType = type;
        if (factionId != null) entity.setFaction(factionId);
        return addEntity(entity);
    }

    public NascentGravityWellAPI createNascentGravityWell(SectorEntityToken target, float radius) {
        GravityWell well = new GravityWell(target);
        well.setRadius(radius);
        addEntity(well);
        return well;
    }

    /**
     * The stub uses x and y as absolute coordinates and ignores near, whereas the game places the
     * fleet at that offset from the anchor entity.
     */
    public void spawnFleet(SectorEntityToken near, float x, float y, CampaignFleetAPI fleet) {
        addEntity(fleet);
        fleet.setLocation(x, y);
    }

    /** A well in space that leads to a target. */
    public static class GravityWell extends Entity implements NascentGravityWellAPI {
        private final SectorEntityToken target;
        private Color colorOverride;

        GravityWell(SectorEntityToken target) {
            super("nascent_gravity_well", "Nascent gravity well");
            this.target = target;
        }

        public SectorEntityToken getTarget() { return target; }
        public void setColorOverride(Color color) { this.colorOverride = color; }
        public Color getColorOverride() { return colorOverride; }
    }
    private final org.lwjgl.util.vector.Vector2f location = new org.lwjgl.util.vector.Vector2f();
    private final java.util.Set<String> tags = new java.util.LinkedHashSet<>();
    public List<SectorEntityToken> getAllEntities() { return new ArrayList<>(entities); }
    public List<CampaignFleetAPI> getFleets() { List<CampaignFleetAPI> f = new ArrayList<>(); for (SectorEntityToken e : entities) if (e instanceof CampaignFleetAPI c) f.add(c); return f; }
    public String getId() { return name.toLowerCase().replace(' ', '_'); }
    public org.lwjgl.util.vector.Vector2f getLocation() { return location; }
    public String getNameWithNoType() { return name; }
    public String getNameWithLowercaseTypeShort() { return name + " star system"; }
    public java.util.Set<String> getTags() { return tags; }
    public void addTag(String tag) { tags.add(tag); }
    public boolean hasTag(String tag) { return tags.contains(tag); }
    public List<com.fs.starfarer.api.campaign.CampaignTerrainAPI> getTerrainCopy() { List<com.fs.starfarer.api.campaign.CampaignTerrainAPI> t = new ArrayList<>(); for (SectorEntityToken e : entities) if (e instanceof com.fs.starfarer.api.campaign.CampaignTerrainAPI c) t.add(c); return t; }
    public boolean hasBlackHole() { return star != null && star.getTypeId().equals("black_hole"); }
    public boolean hasPulsar() { return star != null && star.getTypeId().equals("star_neutron"); }
    public boolean isCurrentLocation() { return Sector.get().getCurrentLocation() == this; }
}
